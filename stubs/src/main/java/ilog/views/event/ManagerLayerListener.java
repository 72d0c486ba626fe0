/* Stand-in for the graphics library's ManagerLayerListener (plain replacement, see README). */
package ilog.views.event;

import java.util.EventListener;

public interface ManagerLayerListener extends EventListener
{
  void layerInserted(ManagerLayerInsertedEvent event);

  void layerRemoved(ManagerLayerRemovedEvent event);

  void layerMoved(ManagerLayerMovedEvent event);

  void layerChanged(ManagerLayerEvent event);
}
