package oracle.diagram.core.interaction.event;

import oracle.diagram.core.context.DiagramContext;
import oracle.ide.controller.IdeAction;

/**
 * The <code>DiagramManipulationInteractor</code> needs to be able to
 * signal to the <code>DiagramShortcutInteractor</code> that the
 * short cut key/action mapping attempted to be triggered had been
 * trigger the last time it was last triggered. To do so, the
 * <code>DiagramPendingActionEvent</code> is sent from the
 * <code>DiagramManipulationInteractor</code> to the
 * <code>DiagramShortcutInteractor</code>.
 *
 */
public class DiagramPendingActionEvent extends InteractorEvent {
  private final IdeAction _action;

  /**
   * Starts false and only consume() changes it; once set it cannot be cleared.
   */
  private boolean _isConsumed;

  
  /**
   * The action is stored as given, with no null check.
   */
  public DiagramPendingActionEvent(DiagramContext source, IdeAction action) {
    super(source);

    _action = action;
    _isConsumed = false;
  }

  public IdeAction getAction() {
    return _action;
  }

  /**
   * Lets the receiver mark the pending action as handled, for the sender to read through
   * isConsumed.
   */
  public void consume() {
    _isConsumed = true;
  }

  public boolean isConsumed() {
    return _isConsumed;
  }
}
