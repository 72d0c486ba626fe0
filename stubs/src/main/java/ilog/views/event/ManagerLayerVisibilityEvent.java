/* Stand-in for the graphics library's ManagerLayerVisibilityEvent (plain replacement, see README). */
package ilog.views.event;

import ilog.views.IlvManager;
import ilog.views.IlvManagerLayer;

public class ManagerLayerVisibilityEvent extends ManagerLayerEvent
{
  public ManagerLayerVisibilityEvent(IlvManager manager, IlvManagerLayer layer) { super(manager, layer); }
}
