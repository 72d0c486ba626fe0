/*
 * Undoable removal of an object from the SDM model; undo adds it back under the parent recorded at
 * construction.
 */
package oracle.diagram.sdm.undo;

import ilog.views.sdm.IlvSDMModel;

import java.text.MessageFormat;

import oracle.ide.Ide;

/**
 * Removes an IlvSDMObject from its model via IlvSDMModel.removeObject().
 */
public class SDMRemoveObjectCommand
  extends SDMModelObjectCommand 
{
  private static final int ID =
    Ide.findOrCreateCmdID(SDMRemoveObjectCommand.class.getName());

  final Object _parent;
  final Object _before;

  public SDMRemoveObjectCommand(IlvSDMModel model, Object obj) {
    super(ID, MessageFormat.format(REMOVE_OBJECT, model.getTag(obj)), model,
          obj);
    // The parent is captured here, so the command has to be built while the object is still in the
    // model.
    _parent = model.getParent(obj);
    // No sibling is recorded, so undo appends the object at the end of the parent's children
    // rather than at its former position.
    _before = null;
  }

  protected int doitImpl() {
    getModel().removeObject(getObject());
    return 0;
  }

  protected int undoImpl() {
    getModel().addObject(getObject(), _parent, _before);
    return 0;
  }
}
