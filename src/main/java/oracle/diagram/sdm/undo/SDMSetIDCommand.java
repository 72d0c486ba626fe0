/*
 * Undoable change of a model object's ID, switching between the old and new IDs the caller passes.
 */
package oracle.diagram.sdm.undo;

import ilog.views.sdm.IlvSDMModel;

import java.text.MessageFormat;

import oracle.ide.Ide;

/**
 * Command allowing to modify the ID of an IlvSDMObject
 * via IlvSDMModel.setID().
 */
public class SDMSetIDCommand
  extends SDMModelObjectCommand 
{
  public static final int ID =
    Ide.findOrCreateCmdID(SDMSetIDCommand.class.getName());

  private final String _oldValue;
  private final String _newValue;

  public SDMSetIDCommand(IlvSDMModel model, Object obj, String oldValue,
    String newValue) 
  {
    // The description shows the new ID. The old value is not read from the model, so the caller
    // must pass the current ID for undo to restore it.
    super(ID, MessageFormat.format(SET_ID, newValue), model, obj);
    _oldValue = oldValue;
    _newValue = newValue;
  }

  protected int doitImpl() throws Exception 
  {
    getModel().setID(getObject(), _newValue);
    return 0;
  }

  protected int undoImpl() throws Exception 
  {
    getModel().setID(getObject(), _oldValue);
    return 0;
  }
}
