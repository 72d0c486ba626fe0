package oracle.diagram.core.interaction;

import oracle.diagram.core.interaction.event.InteractorEvent;

/**
 * Objects that receive events their Interactor forwards; returning true stops further propagation.
 */
public interface InteractorEventAware 
{

  /**
   * process an event for this object. The Interactor is itself subscribed
   * to receive the event notification, and is its responsibility to pass
   * the event through. 
   *
   * @param event the event to process
   * @return true to stop propagation of the event.
   */
  boolean processInteractorEvent(InteractorEvent  event);

}
