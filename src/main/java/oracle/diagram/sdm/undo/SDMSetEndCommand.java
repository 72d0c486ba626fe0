/*
 * Undoable change of one end of a link, chosen by the origin flag: true uses setFrom and false
 * uses setTo. The caller supplies both the old and the new end.
 */
package oracle.diagram.sdm.undo;

import ilog.views.sdm.IlvSDMModel;

import oracle.ide.Ide;

/**
 * Changes one endpoint of a IlvSDMObject.
 */
class SDMSetEndCommand 
  extends SDMModelObjectCommand
{
  private final static int ID =
    Ide.findOrCreateCmdID(SDMSetEndCommand.class.getName());

  private final Object _newValue;
  private final Object _oldValue;
  private final boolean _origin;

  public SDMSetEndCommand(IlvSDMModel model, Object obj, 
    Object oldValue, Object newValue, boolean origin)
  {
    super(ID, origin ? SET_FROM : SET_TO, model, obj);
    _newValue = newValue;
    _oldValue = oldValue;
    _origin = origin;
  }

  protected int doitImpl() throws Exception 
  {
    if (_origin)
      getModel().setFrom(getObject(), _newValue);
    else
      getModel().setTo(getObject(), _newValue);
    return 0;
  }

  protected int undoImpl() throws Exception 
  {
    // Undo is skipped when both values are null. For example, with origin true, old A and new B,
    // undo calls setFrom(obj, A).
    if (_oldValue != null || _newValue != null) {
      if (_origin)
        getModel().setFrom(getObject(), _oldValue);
      else
        getModel().setTo(getObject(), _oldValue);
    }
    return 0;
  }
}
