/* Stand-in for the graphics library's ManagerContentChangedListener (plain replacement, see README). */
package ilog.views.event;

import java.util.EventListener;

public interface ManagerContentChangedListener extends EventListener
{
  void contentsChanged(ManagerContentChangedEvent event);
}
