package oracle.diagram.core.util;

import ilog.views.IlvApplyObject;
import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

/**
 * Translates a list of objects in a manager, taking account of the
 * possible practical lack of symmetry in the transformers as
 * applied to translations.
 */
public class Translator
  implements IlvApplyObject
{
  /**
   * Set only by init. Call init before apply or translateObj.
   */
  float _dx;
  float _dy;
  IlvTransformer _tx;
  /**
   * A shared scratch point, so one instance must not run apply on two threads at once.
   */
  private final IlvPoint _point = new IlvPoint();
  
  /**
   * Initializes the Translator instance
   * @param dx translation distance along the X axis
   * @param dy translation distance along the Y axis
   * @param tx the transformer indicating a potential lack of symmetry
   * in the affine transformation
   */
  public final void init(
    float dx, 
    float dy, 
    IlvTransformer tx
    )
  {
    _dx = dx;
    _dy = dy;
    _tx = tx;
  }
  
  /**
   * Translates a manager's object graphic.  
   * May be called directly instead of the manager's Manager.applyToObject
   * to translate an object by a required amount in world coordinates.
   * @param manager the manager
   * @param graphic the graphic object
   * @param invalidate true to invalidate the region
   */
  public final void translateObj(
    IlvManager manager, 
    IlvGraphic graphic, 
    boolean invalidate
    )
  {
    // The invalidate flag travels both to applyToObject and, as a Boolean, to apply. apply
    // repaints on its own only for Boolean.TRUE.
    manager.applyToObject(graphic, this, invalidate ? Boolean.TRUE : Boolean.FALSE, invalidate);
  }
  
  /**
   * Applies the transformation.
   * @param g the IlvGraphic to which the transformation is applied
   * @param arg an optional argument
   */
  public final void apply(
    IlvGraphic g,
    Object arg
    )
  {
    // With a transformer, dx and dy are view distances. The center is mapped to view space,
    // shifted, mapped back, and the difference becomes the world delta. Example: with a scale of
    // 2, dx = 10 moves the object 5 world units.
    if (_tx != null)
    {
      IlvRect r = g.boundingBox(null);
      _point.setLocation(r.x + r.width / 2, r.y + r.height / 2);
      _tx.apply(_point);
      _point.x += _dx;
      _point.y += _dy;
      _tx.inverse(_point);
      _point.x = _point.x - (r.x + r.width / 2);
      _point.y = _point.y - (r.y + r.height / 2);
      // Invalidating both before and after the move repaints the old area and the new one. The
      // graphic bag must be an IlvManager.
      if (Boolean.TRUE.equals(arg))
      {
        ((IlvManager) g.getGraphicBag()).invalidateRegion(g);
      }
      translateGraphic(g, _point.x, _point.y);
      if (Boolean.TRUE.equals(arg))
      {
        ((IlvManager) g.getGraphicBag()).invalidateRegion(g);
      }
    }
    else
    {
      // Without a transformer, dx and dy are used as world distances directly.
      translateGraphic(g, _dx, _dy);
    }
  }
  
  /**
   * Moves an IlvGraphic along the given axis.
   * @param g the IlvGraphic to which the transformation is applied
   * @param dx the horizontal translation
   * @param dy the vertical translation
   * @see IlvGraphic#translate
   */
  protected void translateGraphic(
    IlvGraphic g, 
    float dx,
    float dy
    )
  {
    // Subclasses override this to change how the computed delta is applied.
    g.translate(dx, dy);
  }
}
