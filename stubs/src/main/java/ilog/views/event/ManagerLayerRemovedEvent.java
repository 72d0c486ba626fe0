/* Stand-in for the graphics library's ManagerLayerRemovedEvent (plain replacement, see README). */
package ilog.views.event;

import ilog.views.IlvManager;
import ilog.views.IlvManagerLayer;

public class ManagerLayerRemovedEvent extends ManagerLayerEvent
{
  public ManagerLayerRemovedEvent(IlvManager manager, IlvManagerLayer layer) { super(manager, layer); }
}
