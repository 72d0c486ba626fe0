/*
 * Base for undoable commands on one IlvSDMModel. It loads the localized descriptions its
 * subclasses share once, and it passes command type 0 to StatefulCommand. It also supplies the
 * state helpers registered for the model.
 */
package oracle.diagram.sdm.undo;

import ilog.views.sdm.IlvSDMModel;

import java.util.Collection;
import java.util.ResourceBundle;

import oracle.diagram.res.UndoResource;

/**
 * Wrapper for SDM changes in the Undo Framework.
 */
public abstract class SDMModelCommand
  extends StatefulCommand 
{
  /**
   * Message patterns used by subclasses. SET_ID, SET_PROPERTY, ADD_OBJECT and REMOVE_OBJECT are
   * filled in with MessageFormat.
   */
  protected static final String SET_ID,
                                SET_PROPERTY,
                                SET_FROM, SET_TO,
                                ADD_OBJECT, REMOVE_OBJECT,
                                BEGIN_ADJUSTMENT, END_ADJUSTMENT;

  static {
    final ResourceBundle rb = UndoResource.getBundle();
    SET_ID = rb.getString("setId.text");
    SET_PROPERTY = rb.getString("setProperty.text");
    SET_FROM = rb.getString("setFrom.text");
    SET_TO = rb.getString("setTo.text");
    ADD_OBJECT = rb.getString("addObject.text");
    REMOVE_OBJECT = rb.getString("removeObject.text");
    BEGIN_ADJUSTMENT = rb.getString("beginAdjustment.text");
    END_ADJUSTMENT = rb.getString("endAdjustment.text");
  }

  private final IlvSDMModel _model;

  public SDMModelCommand(int cmdId, String description, IlvSDMModel model) 
  {
    // The type is fixed at 0 for every model command.
    super(cmdId, 0, description);
    _model = model;
  }

  protected final IlvSDMModel getModel() {
    return _model;
  }

  protected Collection<StateHelper> getStateHelpers() {
    return SDMUndoUtil.getStateHelpers(getModel());
  }
}
