/*
 * Paints a selection as a translucent fill over the selected object: draw takes the object's
 * untransformed bounding box, grows it by one unit in width and height, maps it through the view
 * transformer and fills it at 15% opacity over what is already drawn.
 */
package oracle.diagram.framework.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvRect;
import ilog.views.IlvSelection;
import ilog.views.IlvTransformer;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Applies a "glow" selection effect to the selected object.
 *
 */
public class HighlightSelection extends IlvSelection {
  private static final AlphaComposite SELECTION_COMPOSITE =
    AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                               0.15f);

  public HighlightSelection(IlvGraphic object) {
    super(object);
  }
  
  public boolean isOptimizedDrawingEnabled() {
    return true;
  }

  @Override
  public void draw(Graphics graphics, IlvTransformer ilvTransformer) {
    // Works on a copy of the graphics context, so the composite change and the dispose below leave
    // the caller's context untouched.
    Graphics2D g2d = (Graphics2D)graphics.create();
    g2d.setComposite(SELECTION_COMPOSITE);

    IlvRect r = new IlvRect(boundingBox(null));
    r.width += 1;
    r.height += 1;
    if (ilvTransformer != null) {
      ilvTransformer.apply(r);
    }

    Rectangle clipRect = g2d.getClipBounds();
    g2d.setClip(clipRect);

    g2d.fill(r);
    g2d.dispose();
  }

  @Override
  public IlvRect boundingBox(IlvTransformer ilvTransformer) {
    return getObject().boundingBox(ilvTransformer);
  }
  
}
