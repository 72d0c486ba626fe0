/* Stand-in for the graphics library's ObjectVisibilityChangedEvent (plain replacement, see README). */
package ilog.views.event;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;

public class ObjectVisibilityChangedEvent extends ManagerContentChangedEvent
{
  private final IlvGraphic graphic;
  private final boolean visible;

  public ObjectVisibilityChangedEvent(IlvManager manager, IlvGraphic graphic, boolean visible)
  {
    super(manager, 8);
    this.graphic = graphic;
    this.visible = visible;
  }

  public IlvGraphic getGraphicObject() { return graphic; }
}
