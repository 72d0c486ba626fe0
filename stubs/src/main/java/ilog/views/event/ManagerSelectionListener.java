/* Stand-in for the graphics library's ManagerSelectionListener (plain replacement, see README). */
package ilog.views.event;

import java.util.EventListener;

public interface ManagerSelectionListener extends EventListener
{
  void selectionChanged(ManagerSelectionChangedEvent event);
}
