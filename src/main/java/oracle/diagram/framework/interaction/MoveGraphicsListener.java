/*
 * Callback for MoveGraphicsEvent; the event's type gives the phase.
 */
package oracle.diagram.framework.interaction;

import java.util.EventListener;

public interface MoveGraphicsListener extends EventListener
{
  public void graphicsMoving(MoveGraphicsEvent ev);
}
