package oracle.diagram.sdm.interaction;

import oracle.diagram.framework.interaction.EditInteractor;
import oracle.diagram.framework.interaction.InPlaceEditContext;
import oracle.diagram.framework.interaction.InPlaceEditor;

/**
 * An instance of EditInteractor that performs a specific sub-set of
 * operations for a specific kind of rendered object.  In practice,
 * the context is used to pass information about the edit operation
 * to be performed.  This context should be specialized for the kind
 * of edit operation (eg label editing) and for the kind of expected
 * rendered object (eg an IlvLabelInterface) to maximize reuse.
 * These specialized EditInteractors can then be inserted into an
 * interactor chain using standard chaining mechanism.
 */
public class SDMEditInteractor extends EditInteractor {

  /**
   * Constructor
   * @param initialContext context for which this EditInteractor
   * was created
   */
  public SDMEditInteractor(SDMInPlaceEditContext initialContext) {
    super(initialContext);
  }
  
  @Override
  protected InPlaceEditor createInplaceEditor(InPlaceEditContext context) {
    // This assumes the context is an SDMInPlaceEditContext, as the constructor requires. Any other
    // type throws ClassCastException.
    return new SDMLabelInPlaceEditor(this, (SDMInPlaceEditContext)context);
  }
}
