/*
 * Inspector property model that applies edits through IDE Commands and refreshes when the SDM
 * model changes. setValueAt builds a PropertySetCommand for the edited cell. For rows whose id is
 * a PreferenceDefinition, it first finds the SDM model of the active inspected view, opens a
 * transaction named after the preference and runs the command inside a model undo capture; other
 * rows run the command directly. The nested coalescer subscribes to that same model's property
 * changes while it has observers and restarts its timer on each change.
 */
package oracle.diagram.sdm.inspector;

import ilog.views.IlvGrapher;
import ilog.views.IlvManagerView;
import ilog.views.sdm.IlvSDMEngine;
import ilog.views.sdm.IlvSDMModel;
import ilog.views.sdm.event.SDMPropertyChangeEvent;
import ilog.views.sdm.event.SDMPropertyChangeListener;

import java.util.List;

import oracle.bali.inspector.multi.SelectionModel;
import oracle.diagram.core.context.DiagramView;
import oracle.diagram.framework.inspector.AbstractDiagramContextPropertyModel;
import oracle.diagram.framework.preference.PreferenceDefinition;
import oracle.diagram.sdm.undo.SDMUndoUtil;
import oracle.ide.Context;
import oracle.ide.controller.Command;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.inspector.PropertySetCommand;
import oracle.ide.model.Observer;

public class SDMDiagramContextPropertyModel 
  extends AbstractDiagramContextPropertyModel{
  public SDMDiagramContextPropertyModel() {
    super();
  }
  
  @Override
  public void setValueAt(Object data, int row, int col) {
    final Context ideContext = getContext();  
    final Object id = getValueAt(row, getColumnIndex(COLUMN_ID));
    if (id instanceof PreferenceDefinition) {
      // Assumes the IDE context holds a DiagramView under the active-inspected-view key whose
      // manager is an SDM grapher; otherwise this line fails.
      final IlvManagerView view = ((DiagramView)ideContext.getProperty("oracle.diagram.inspector.ActiveInspectedView")).getActiveManagerView();
      final IlvSDMEngine engine = IlvSDMEngine.getSDMEngine((IlvGrapher)view.getManager());
      final IlvSDMModel model = engine.getModel();
      CommandProcessor.getInstance().beginTrans(((PreferenceDefinition)id).getNLSName());
      try {      
        SDMUndoUtil.captureModelUndo(ideContext, model, new Runnable() {
          @Override
          public void run() {
            invokePropertySetCommand(ideContext, data, row, col);
          }
        });
      } finally {
        // Closed in finally so the transaction is ended even if the undo capture or the command
        // throws.
        CommandProcessor.getInstance().endTrans();
      }
    } else {
      invokePropertySetCommand(ideContext, data, row, col);
    }      

  }
  
  @Override
  protected Command createCommandImpl(SelectionModel selectionModel, Object id, Object data, int row, int col) {
    // A null id yields no command, so invokePropertySetCommand then does nothing.
    return (id != null) ? 
             new PropertySetCommand(selectionModel, id, col, data) : 
           null;
  }
  
  protected void invokePropertySetCommand(Context ideContext, Object data, int row, int col) {
    //JDeveloper Command Framework       
    Command cmd = createCommand(data, row, col);
    if (cmd != null) {
      cmd.setContext(ideContext);
      try {
        cmd.doit();        
      } catch (Exception ex) {
        // Command failures are reported to the user and not rethrown, so setValueAt returns
        // normally.
        FeedbackManager.reportException(ex);
      }
    }    
  }

  @Override
  protected EventCoalesce createEventCoalesce(List subjects) {
    return new SDMDiagramEventCoalesce(subjects);
  }

  private class SDMDiagramEventCoalesce extends EventCoalesce implements SDMPropertyChangeListener {
    
    /**
     * Constructor
     * @param subjects
     */
    public SDMDiagramEventCoalesce(List subjects) {
      super(subjects);
    }

    @Override
    public void attach(Observer observer) {
      // First setup listener
      if (getObservers().isEmpty()) {
        if (SDMDiagramContextPropertyModel.this.getContext() != null) {
          IlvManagerView view = ((DiagramView)SDMDiagramContextPropertyModel.this.getContext().getProperty("oracle.diagram.inspector.ActiveInspectedView")).getActiveManagerView();
          IlvSDMEngine engine = IlvSDMEngine.getSDMEngine((IlvGrapher)view.getManager());
          IlvSDMModel model = engine.getModel();
          model.addSDMPropertyChangeListener(this);
          _model = model;
        }
      }
      super.attach(observer);
    }
    
    private IlvSDMModel _model;

    @Override
    public void detach(Observer observer) {
      super.detach(observer);
      // The listener is removed only once the last observer has detached, mirroring the
      // registration in attach.
      if (_model != null && getObservers().isEmpty()) {
        _model.removeSDMPropertyChangeListener(this);
      }
    }

    private boolean _updated = false;

    public void propertyChanged(SDMPropertyChangeEvent e) {
      restartTimer();
    }
  }
}
