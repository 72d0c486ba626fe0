/*
 * Undoable command that begins or ends the model's adjusting phase, labelled with the matching
 * shared description.
 */
package oracle.diagram.sdm.undo;

import ilog.views.sdm.IlvSDMModel;

import oracle.ide.Ide;

/**
 * IlvSDMModel Adjustment Command which wraps IlvSDMModel.setAdjusting().
 */
public class SDMModelAdjustingCommand
  extends SDMModelCommand 
{
  private static final int ID =
    Ide.findOrCreateCmdID(SDMModelAdjustingCommand.class.getName());

  private final boolean _adjusting;

  public SDMModelAdjustingCommand(IlvSDMModel model, boolean adjusting) 
  {
    // The labels come from the strings loaded by SDMModelCommand.
    super(ID, adjusting ? BEGIN_ADJUSTMENT : END_ADJUSTMENT, model);
    _adjusting = adjusting;
  }

  protected int doitImpl() throws Exception 
  {
    getModel().setAdjusting(_adjusting);
    return 0;
  }

  protected int undoImpl() 
  {
    // Undo sets the inverse flag rather than a saved one; unlike doitImpl, it declares no checked
    // exception.
    getModel().setAdjusting(!_adjusting);
    return 0;
  }
}
