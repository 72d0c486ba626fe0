/* Stand-in for the graphics library's InteractorListener: told when a view's current interactor changes (plain replacement, see README). */
package ilog.views.event;

import java.util.EventListener;

public interface InteractorListener extends EventListener {
  void interactorChanged(InteractorChangedEvent event);
}
