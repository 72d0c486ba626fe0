/* Stand-in for the graphics library's ManagerLayerInsertedEvent (plain replacement, see README). */
package ilog.views.event;

import ilog.views.IlvManager;
import ilog.views.IlvManagerLayer;

public class ManagerLayerInsertedEvent extends ManagerLayerEvent
{
  public ManagerLayerInsertedEvent(IlvManager manager, IlvManagerLayer layer) { super(manager, layer); }
}
