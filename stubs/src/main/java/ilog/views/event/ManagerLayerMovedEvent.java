/* Stand-in for the graphics library's ManagerLayerMovedEvent (plain replacement, see README). */
package ilog.views.event;

import ilog.views.IlvManager;
import ilog.views.IlvManagerLayer;

public class ManagerLayerMovedEvent extends ManagerLayerEvent
{
  private final int oldIndex;

  public ManagerLayerMovedEvent(IlvManager manager, IlvManagerLayer layer, int oldIndex)
  {
    super(manager, layer);
    this.oldIndex = oldIndex;
  }

  public int getOldIndex() { return oldIndex; }
}
