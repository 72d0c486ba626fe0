/* Stand-in for the graphics library's ManagerChangedListener: told when a view shows another manager (plain replacement, see README). */
package ilog.views.event;

import java.util.EventListener;

public interface ManagerChangedListener extends EventListener {
  void managerChanged(ManagerChangedEvent event);
}
