/* Stand-in for the graphics library's RectangleDraggedListener: told when a rectangle drag ends (plain replacement, see README). */
package ilog.views.interactor;

import java.util.EventListener;

public interface RectangleDraggedListener extends EventListener {
  void rectangleDragged(RectangleDraggedEvent event);
}
