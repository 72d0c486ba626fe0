package oracle.diagram.sdm.undo;

import ilog.views.sdm.IlvSDMModel;

import java.text.MessageFormat;

import oracle.ide.Ide;

/**
 * Adds an object to a given parent.
 */
public class SDMAddObjectCommand
  extends SDMModelObjectCommand 
{
  /**
   * One command ID per class, looked up by class name and shared by all instances.
   */
  private static final int ID =
    Ide.findOrCreateCmdID(SDMAddObjectCommand.class.getName());

  private final Object _parent;
  private final Object _before;

  /**
   * @param model The model to modify
   * @param obj The node to add
   * @param parent The parent model object for the node
   * @param before An other node in the model that is already a child of parent,
   *              before which node is added. If null, the node is appended at the end of
   *              the children list
   */
  public SDMAddObjectCommand(IlvSDMModel model, Object obj, Object parent, 
    Object before) 
  {
    // The description uses the object's tag as it is when the command is built.
    super(ID, MessageFormat.format(ADD_OBJECT, model.getTag(obj)), model, obj);
    _parent = parent;
    _before = before;
  }

  protected int doitImpl() throws Exception 
  {
    getModel().addObject(getObject(), _parent, _before);
    return 0;
  }

  protected int undoImpl() throws Exception 
  {
    // Undo removes the object wholly, whatever position it was added at.
    getModel().removeObject(getObject());
    return 0;
  }
}
