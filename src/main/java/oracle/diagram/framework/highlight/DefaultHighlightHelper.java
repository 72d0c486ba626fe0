/*
 * Draws a light-gray highlight outline around a diagram graphic. Graphics that are shape paths are
 * outlined along their own path, while any other graphic gets a rounded rectangle built from its
 * bounding box, shrunk by 2 units and mapped through the view transformer. The line width is the
 * 4-unit thickness passed through TransformerUtil with the same transformer. A single static
 * rectangle is reused as scratch space by every instance for each rectangle outline.
 */
package oracle.diagram.framework.highlight;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.linkconnector.IlvShapePath;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

import oracle.diagram.framework.notification.Notification;
import oracle.diagram.framework.transformer.TransformerUtil;

public class DefaultHighlightHelper implements HighlightHelper {
  
  /**
   * Nominal outline width, converted through the transformer before it is used as the stroke
   * width.
   */
  private static final float BORDER_THICKNESS = 4.0F;
  /**
   * Offset of each rounded corner, applied after the transform, so corners keep this size at any
   * zoom.
   */
  private static final float CORNER_SIZE = 4.0F;
  
  /**
   * Scratch rectangle shared by all instances; each rectangle outline overwrites it before reading
   * it.
   */
  private static final IlvRect M_TEMPRECT = new IlvRect();

  public DefaultHighlightHelper() {
  }

  public String getId() {
    return "oracle.diagram.framework.highlight.DefaultHighlightHelper";
  }
  
  public void drawHighlighted(Graphics2D graphics2D, IlvManager mgr, IlvGraphic graphic, 
      IlvRect highlightingBounds, IlvTransformer transformer) {
    Shape shape = createHighlighterShape(graphic, transformer);
    float borderThickness = TransformerUtil.getApplied(transformer, BORDER_THICKNESS);
    // The caller's stroke is restored afterwards so later drawing on the same Graphics2D keeps its
    // own line width.
    Stroke savedStroke = graphics2D.getStroke();
    graphics2D.setStroke(new BasicStroke(borderThickness));
    graphics2D.setPaint(Color.lightGray);
    graphics2D.draw(shape);
    graphics2D.setStroke(savedStroke);
  }  
  
  protected Shape createHighlighterShape(IlvGraphic graphic, IlvTransformer t) {
    GeneralPath shape = new GeneralPath();
    // Shape paths are outlined along their real path under t, so no rectangle is built.
    if(graphic instanceof IlvShapePath) {
      PathIterator path = ((IlvShapePath)graphic).getShapePath(t);
      shape.append(path, false);
      return shape;
    }
    // Bounds are written into the shared scratch rectangle and then mapped in place to view
    // coordinates.
    IlvRect r = calcHighlightingBounds(graphic,M_TEMPRECT);
    t.apply(r);
    // Traces the rectangle clockwise from the top edge; for x=10, y=20, width=100, the top line
    // runs from 14 to 106 and curves to (110, 24).
    shape.moveTo(r.x+CORNER_SIZE, r.y);
    shape.lineTo(r.x+r.width-CORNER_SIZE, r.y);
    shape.quadTo(r.x+r.width, r.y, r.x + r.width, r.y + CORNER_SIZE);
    shape.lineTo(r.x+r.width, r.y+r.height-CORNER_SIZE);
    shape.quadTo(r.x + r.width, r.y + r.height, r.x+r.width-CORNER_SIZE, r.y+r.height);
    shape.lineTo(r.x+CORNER_SIZE, r.y + r.height);
    shape.quadTo(r.x, r.y + r.height, r.x, r.y + r.height-CORNER_SIZE);
    shape.lineTo(r.x, r.y + CORNER_SIZE);
    shape.quadTo(r.x, r.y, r.x+CORNER_SIZE, r.y);
    return shape;
  }
  
  public IlvRect calcHighlightingBounds(IlvGraphic graphic, IlvRect bounds) {
    IlvRect bBox = graphic.boundingBox();
    // shrink the bounding box slightly
    float border = 2.0f;
    bBox.setFrame(bBox.x, bBox.y, bBox.width-border, bBox.height-border);
    // With null bounds the adjusted box itself is returned; otherwise its frame is copied into the
    // caller's rectangle.
    if(bounds == null) {
      bounds = bBox;
    }
    else {
      bounds.setFrame(bBox);
    }
    return bounds;
  }

  public boolean shouldHighlight(Notification notification,
                                 IlvGraphic graphic) {
    // Notifications never cause highlighting here; only the default path does.
    return false;
  }
  
  public boolean shouldHighlightDefault(IlvGraphic graphic) {
    return true;
  }

  public void willHighlightGraphic(IlvGraphic g) {
  }

  public void willUnhighlightGraphic(IlvGraphic g) {
  }
}
