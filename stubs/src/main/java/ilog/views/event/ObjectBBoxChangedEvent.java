/* Stand-in for the graphics library's ObjectBBoxChangedEvent (plain replacement, see README). */
package ilog.views.event;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.IlvRect;

public class ObjectBBoxChangedEvent extends ManagerContentChangedEvent
{
  private final IlvGraphic graphic;
  /**
   * The old and new boxes are kept, but this stub has no getOldBoundingBox or getNewBoundingBox,
   * which the library's event provides.
   */
  private final IlvRect oldBBox, newBBox;

  public ObjectBBoxChangedEvent(IlvManager manager, IlvGraphic graphic, IlvRect oldBBox, IlvRect newBBox)
  {
    super(manager, 4);
    this.graphic = graphic;
    this.oldBBox = oldBBox;
    this.newBBox = newBBox;
  }

  public IlvGraphic getGraphicObject() { return graphic; }
}
