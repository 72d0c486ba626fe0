/* Stand-in for the graphics library's ObjectRemovedEvent (plain replacement, see README). */
package ilog.views.event;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;

public class ObjectRemovedEvent extends ManagerContentChangedEvent
{
  private final IlvGraphic graphic;

  public ObjectRemovedEvent(IlvManager manager, IlvGraphic graphic)
  {
    super(manager, 2);
    this.graphic = graphic;
  }

  public IlvGraphic getGraphicObject() { return graphic; }
}
