/*
 * Starts in-place label editing of SDM graphics by pushing an SDMEditInteractor onto the diagram's
 * manager view. performInPlaceEdit runs a series of guards and returns false at the first one that
 * fails, or true once the interactor is pushed. performLabelEditAndEndTransaction works inside a
 * command transaction the caller already opened. It defers the push to the Swing event queue and
 * attaches a one-shot listener that ends or aborts that transaction when the view returns from the
 * edit interactor to the one active before it. Subclasses can replace the context and the
 * interactor through the two creation hooks.
 */
package oracle.diagram.sdm.interaction;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvLabelInterface;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvManagerViewInteractor;
import ilog.views.event.InteractorChangedEvent;
import ilog.views.event.InteractorListener;
import ilog.views.sdm.IlvSDMEngine;

import java.util.Enumeration;

import javax.swing.SwingUtilities;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.editor.JViewsEditor;
import oracle.diagram.core.plugin.AbstractPlugin;
import oracle.diagram.framework.interaction.EditInteractor;
import oracle.diagram.framework.interaction.InPlaceEditPlugin;
import oracle.diagram.framework.manager.ManagerUtil;
import oracle.diagram.framework.readonly.ReadOnlyUtil;
import oracle.diagram.sdm.context.SDMDiagramContextUtil;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.controller.IdeAction;

/**
 * Default InPlaceEdit plugin that supports editing "label" properties of SDM objects
 */
public class DefaultSDMInPlaceEditPlugin extends AbstractPlugin implements InPlaceEditPlugin {
  
  /**
   * Constructor
   */
  public DefaultSDMInPlaceEditPlugin(DiagramContext diagramContext) {
    _context = diagramContext;
  }

  /*
   * @see InPlaceEditPlugin#performInPlaceEdit(IlvManager, IlvGraphic, IlvGraphic)
   */
  public boolean performInPlaceEdit(IlvManager manager, IlvGraphic mainObj, IlvGraphic subobj) {
    // The outer graphic is kept because mainObj is replaced by its encapsulated graphic below,
    // while the edit context and the grapher lookup still use the outer one.
    final IlvGraphic originalGraphic = mainObj;
    if (mainObj == null || !(mainObj instanceof IlvLabelInterface)) {
      return false;
    }  
    
    final IlvSDMEngine engine = IlvSDMEngine.getSDMEngine(mainObj);
    // Editing needs an engine, an editable model and exactly one selected object.
    if (engine == null ||
        !engine.getModel().isEditable() ||
        !hasSingleSelection(engine)) {
      return false;
    }
    
    if (ReadOnlyUtil.isPermanentReadOnlyContext(getDiagramContext())) {
      return false;
    }
    // Both the outer graphic and the graphic it encapsulates must implement IlvLabelInterface, and
    // the inner one must also pass the writable-edit check.
    mainObj = engine.getRenderer().getEncapsulatedGraphic(mainObj);
    if (!(mainObj instanceof IlvLabelInterface) ||
        !ReadOnlyUtil.checkWritableEdit(getDiagramContext(), mainObj)) {
      return false;
    }
    
    IlvManagerView view = getManagerView();
    SDMInPlaceEditContext context =
      createInPlaceEditContext((IlvGrapher)ManagerUtil.getManager(originalGraphic),
                               originalGraphic);
    SDMEditInteractor i = createEditInteractor(context);
    view.pushInteractor(i);
    return true;
  }
  
  /**
   * Invokes "Rename" on the particular model object specified
   * Does not open a new transaction - assumes that one is already open
   * This will end the transaction after editing
   * @param modelObject
   */
  public void performLabelEditAndEndTransaction(Object modelObject) {
    IlvSDMEngine engine = SDMDiagramContextUtil.getSDMEngine(getManagerView());
    IlvGraphic g = engine.getGraphic(modelObject, false);
    final IlvGraphic originalGraphic = g;
    if (g != null) {        
      g = engine.getRenderer().getEncapsulatedGraphic(g);
      if (g instanceof IlvLabelInterface) {
        IlvManagerView view = getManagerView();
        SDMInPlaceEditContext context =
          createInPlaceEditContext((IlvGrapher)ManagerUtil.getManager(originalGraphic),
                                   originalGraphic);
        // Local undo transactions are switched off because the caller's open transaction is closed
        // by the cleanup listener instead.
        context.setLocalUndoTransactions(false);      
        final SDMEditInteractor edit = createEditInteractor(context);
        // Schedule the pushing of the interactor
        SwingUtilities.invokeLater(new Runnable() {          
          public void run() {
            // The current interactor is captured at push time so the listener can recognise the
            // moment editing hands control back to it.
            IlvManagerViewInteractor lastInteractor = view.getInteractor();
            view.pushInteractor(edit);
            attachUndoTransactionCleanupListener(view, edit, lastInteractor);
          }
        });
      } else {
        // With no label to edit, the caller's transaction is ended at once so it is not left open.
        CommandProcessor.getInstance().endTrans();
      }      
    } else {
      CommandProcessor.getInstance().endTrans();
    }
  }
  
  protected static void attachUndoTransactionCleanupListener(final IlvManagerView view, final SDMEditInteractor edit, 
                                                             final IlvManagerViewInteractor current) {
    view.addInteractorListener(new InteractorListener() {
      public void interactorChanged(InteractorChangedEvent interactorChangedEvent) {
        // Only the switch from this edit interactor back to the recorded one is handled; other
        // interactor changes on the view are ignored.
        if (interactorChangedEvent.getNewValue() == current &&
            interactorChangedEvent.getOldValue() == edit) {
          // A committed edit ends the transaction and refreshes an IDE action; any other exit
          // status aborts the transaction.
          if (edit.getExitStatus().equals(EditInteractor.Status.COMMIT)) {
            if (CommandProcessor.getInstance().isTransactionActive())
              CommandProcessor.getInstance().endTrans();
            IdeAction action = IdeAction.find(5);
            if (action != null)
              action.updateAction();
          } else {
            if (CommandProcessor.getInstance().isTransactionActive())
              CommandProcessor.getInstance().abortTrans();
          }
          // The listener removes itself after handling, so each edit closes its transaction once.
          view.removeInteractorListener(this);
        }
      }      
    });    
  }

  /**
   * Hook method to allow subclasses to control the InplaceEditContext creation
   * @param grapher
   * @param hit
   * @return new InPlaceEditContext
   */
  protected SDMInPlaceEditContext createInPlaceEditContext(IlvGrapher grapher, IlvGraphic hit) {
      return new SDMInPlaceEditContext(grapher, hit);
  }

  
  /**
   * Deprecated - subclasses should override createEditInteractor(SDMInPlaceEditContext)
   * @param editor
   * @param context
   * @return SDMEditInteractor
   */
  protected final SDMEditInteractor createEditInteractor(JViewsEditor editor,
                                                         SDMInPlaceEditContext context) {
      // Because this overload is final and always throws, it cannot be used; subclasses override
      // the one-argument createEditInteractor instead.
      throw new IllegalStateException("should be calling createEditInteractor(SDMInPlaceEditContext)");
  }
  
  /**
   * Hook method to allow subclasses to control the EditInteractor creation
   * @param context
   * @return SDMEditInteractor
   */
  protected SDMEditInteractor createEditInteractor(SDMInPlaceEditContext context) {
      return new SDMEditInteractor(context);
  }
  
  /**
   * For access by subclasses
   * @return DiagramContext associated with this instance
   */
  protected final DiagramContext getDiagramContext() {
    return _context;
  }
  
  protected final IlvManagerView getManagerView() {
    return getDiagramContext().getManagerView();
  }
  
  protected boolean hasSingleSelection(IlvSDMEngine engine) {
    // Reads at most two elements: no selection gives false, one gives true, and two or more give
    // false.
    Enumeration e = engine.getSelectedObjects();
    if (e.hasMoreElements()) {
      e.nextElement();
      return !e.hasMoreElements();
    } else {
      return false;
    }
  }

  // == Attributes
  
  private final DiagramContext _context;
}
