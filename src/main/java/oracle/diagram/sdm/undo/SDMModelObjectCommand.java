/*
 * Model command that also holds the single model object it acts on, which subclasses reach through
 * getObject().
 */
package oracle.diagram.sdm.undo;

import ilog.views.sdm.IlvSDMModel;

public abstract class SDMModelObjectCommand
  extends SDMModelCommand 
{
  private final Object _modelObject;

  public SDMModelObjectCommand(int cmdId, String description,
                               IlvSDMModel model, Object modelObject) {
    super(cmdId, description, model);
    _modelObject = modelObject;
  }

  protected final Object getObject() {
    return _modelObject;
  }
}
