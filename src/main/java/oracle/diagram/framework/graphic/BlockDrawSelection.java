/*
 * Draws the selection mark for a graphic that sits inside another graphic: a half-transparent
 * fill, in the Graphics' current color, of the part of the object's box that lies within its
 * parent's box. When the object's bag is not itself a graphic, nothing is drawn.
 */
package oracle.diagram.framework.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvRect;
import ilog.views.IlvSelection;
import ilog.views.IlvTransformer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Area;

public class BlockDrawSelection extends IlvSelection
{
  public BlockDrawSelection(IlvGraphic obj)
  {
    super(obj);
  }

  public void draw(Graphics dst, IlvTransformer t)
  {
    IlvGraphic obj = getObject();
    if (!(obj.getGraphicBag() instanceof IlvGraphic)) return;
    // TODO: why boundingBox on Selection does not return the selectionBBox here
    IlvRect r = obj.boundingBox(t);
    Color color = dst.getColor();
    dst.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(),128));
    Area area1 = new Area(r);
    Area area2 = new Area(((IlvGraphic)obj.getGraphicBag()).boundingBox(t));
    // Intersecting with the parent's box keeps the fill from spilling outside the container.
    area1.intersect(area2);
    ((Graphics2D)dst).fill(area1);
    // Put back the caller's color, which the alpha copy replaced.
    dst.setColor(color);
  }

  @Override
  public IlvRect boundingBox(IlvTransformer ilvTransformer)
  {
    return getObject().boundingBox(ilvTransformer);
  }
}
