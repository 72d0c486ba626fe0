/* Stand-in for the graphics library's ObjectInsertedEvent (plain replacement, see README). */
package ilog.views.event;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;

public class ObjectInsertedEvent extends ManagerContentChangedEvent
{
  private final IlvGraphic graphic;

  public ObjectInsertedEvent(IlvManager manager, IlvGraphic graphic)
  {
    super(manager, 1);
    this.graphic = graphic;
  }

  public IlvGraphic getGraphicObject() { return graphic; }
}
