/*
 * Undoable assignment of one named property on a model object. Doing it writes the new value, and
 * undoing it writes back the old value the caller supplied.
 */
package oracle.diagram.sdm.undo;

import ilog.views.sdm.IlvSDMModel;

import java.text.MessageFormat;

import oracle.ide.Ide;

/**
 * Sets a property of an IlvSDMObject via IlvSDMModel.setObjectProperty().
 */
public class SDMSetPropertyCommand 
  extends SDMModelObjectCommand 
{
  private static final int ID =
    Ide.findOrCreateCmdID(SDMSetPropertyCommand.class.getName());

  private final String _property;
  private final Object _oldValue, _newValue;

  public SDMSetPropertyCommand(IlvSDMModel model, Object obj, 
    String property, Object oldValue, Object newValue) 
  {
    // The description names the property but not its values.
    super(ID, MessageFormat.format(SET_PROPERTY, property), model, obj);
    _property = property;
    _oldValue = oldValue;
    _newValue = newValue;
  }

  protected int doitImpl() throws Exception {
    getModel().setObjectProperty(getObject(), _property, _newValue);
    return 0;
  }

  protected int undoImpl() throws Exception {
    // Undo writes _oldValue exactly as given, null included.
    getModel().setObjectProperty(getObject(), _property, _oldValue);
    return 0;
  }
}
