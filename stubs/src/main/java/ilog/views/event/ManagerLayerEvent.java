/* Stand-in for the graphics library's ManagerLayerEvent (plain replacement, see README). */
package ilog.views.event;

import ilog.views.IlvManager;
import ilog.views.IlvManagerLayer;

public class ManagerLayerEvent extends ManagerEvent
{
  private final IlvManagerLayer layer;

  public ManagerLayerEvent(IlvManager manager, IlvManagerLayer layer)
  {
    super(manager);
    this.layer = layer;
  }
}
