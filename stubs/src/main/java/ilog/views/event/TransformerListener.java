/* Stand-in for the graphics library's TransformerListener: told when a view's transformer changes (plain replacement, see README). */
package ilog.views.event;

import java.util.EventListener;

public interface TransformerListener extends EventListener {
  void transformerChanged(TransformerChangedEvent event);
}
