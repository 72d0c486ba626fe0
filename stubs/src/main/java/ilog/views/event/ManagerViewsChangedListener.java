/* Stand-in for the graphics library's ManagerViewsChangedListener (plain replacement, see README). */
package ilog.views.event;

import java.util.EventListener;

public interface ManagerViewsChangedListener extends EventListener
{
  void viewChanged(ManagerViewsChangedEvent event);
}
