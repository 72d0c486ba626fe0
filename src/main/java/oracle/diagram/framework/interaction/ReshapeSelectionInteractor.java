package oracle.diagram.framework.interaction;

import ilog.views.IlvDrawSelection;
import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvObjectInteractorContext;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;

import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.interaction.SelectionHandles;
import oracle.diagram.framework.undo.CompositeUndoableStep;
import oracle.diagram.framework.undo.UndoableStep;
import oracle.diagram.framework.undo.UndoableStepManager;

/**
 * Reshape interactor that adds undo support and plugin-supplied helpers on top of the read-only
 * veto.
 */
public class ReshapeSelectionInteractor extends ReadOnlyReshapeSelection implements SelectionHandles
{
  private UndoableStep _undoStep;
  private boolean _isPivotAllowed = true;
  private IlvRect _originalRect;
  /**
   * Stays -1 until a button press lands on a handle.
   */
  private int _handle = -1;
  /**
   * Empty outside a session, so the helper loops do nothing. It is replaced when a reshape starts
   * and reset when it completes.
   */
  private List<ReshapeSelectionHelper> _helpers = Collections.emptyList();
  /**
   * Set by reshape() so that preReshapeObject fires only on the first reshapeObject call of that
   * reshape.
   */
  private boolean _callPreReshape = false;

  public ReshapeSelectionInteractor()
  {
    super();
    _undoStep = null;
    setOpaqueMode(true);
  }

  /**
   * Returns whether pivoting is allowed during reshape operation.
   * @return whether pivoting is allowed during reshape operation.
   */
  public final boolean isPivotAllowed()
  {
    return _isPivotAllowed;
  }

  /**
   * Sets whether pivoting is allowed during reshape operation.
   * @param allowed whether pivoting is allowed 
   */
  public final void setPivotAllowed(boolean allowed)
  {
    _isPivotAllowed = allowed;
  }

  protected boolean handleButtonDown(IlvDrawSelection sel, MouseEvent event, IlvObjectInteractorContext context)
  {
    if (super.handleButtonDown(sel, event, context))
    {
      // The pressed handle is found with the context transformer. Helpers and the right-edge snap
      // rely on it.
      _handle = sel.getHandle(new IlvPoint(event.getX(), event.getY()), context.getTransformer());
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Subclasses add graphics that change along with the reshaped one, so the undo step covers them
   * too.
   */
  protected void getAllAffectedGraphics(IlvGraphic reshapeGraphic, Set<IlvGraphic> allGraphics)
  {
    allGraphics.add(reshapeGraphic);
  }


  // -------------------------------------------------------------------------
  // Undo Management

  /**
   * ReshapeSelectionInteractor allows to create a step that is managed to enable undo/redo.
   * @see oracle.diagram.framework.undo.UndoableStep, oracle.diagram.framework.undo.UndoableStepManager
   */
  protected void reshapeInitiated(IlvDrawSelection ds, IlvObjectInteractorContext context)
  {
    super.reshapeInitiated(ds, context);
    IlvGraphic ilvGraphic = ds.getObject();
    // Copied once per session. Later reshapes compare against this rectangle, so it must not
    // follow the object.
    _originalRect = new IlvRect(ilvGraphic.boundingBox(null));

    HashSet<IlvGraphic> allGraphics = new HashSet<IlvGraphic>();
    getAllAffectedGraphics(ilvGraphic, allGraphics);
    _undoStep = createUndoableStep(allGraphics);
    if (_undoStep != null)
    {
      // Undo state is captured before any helper runs.
      _undoStep.storeUndoState();
    }

    DiagramContext dc = getDiagramContext(getLastContext());
    // Without a plugin, _helpers keeps the empty list left by the previous completion.
    ReshapeSelectionPlugin plugin = dc.getPlugin(ReshapeSelectionPlugin.class);
    if (plugin != null)
    {
      _helpers = plugin.getReshapeSelectionHelpers();
      CompositeUndoableStep compositeStep = new CompositeUndoableStep();
      for (ReshapeSelectionHelper helper : _helpers)
      {
        helper.reshapeInitiated(ilvGraphic);
        UndoableStep step = helper.createUndoableStep(ilvGraphic);
        if (step != null)
          compositeStep.addUndoableStep(step);
      }
      if (compositeStep.hasSteps())
      {
        // Helper undo state is stored after the helpers' reshapeInitiated calls. The interactor's
        // own step, already stored, is appended last.
        compositeStep.storeUndoState();
        compositeStep.addUndoableStep(_undoStep);
        _undoStep = compositeStep;
      }
    }
  }

  protected void reshapeComplete(IlvDrawSelection ds, IlvObjectInteractorContext context)
  {
    IlvGraphic ilvGraphic = ds.getObject();

    if (_undoStep != null)
    {
      // The step is registered only if a subclass supplies a manager; by default it is dropped.
      _undoStep.storeRedoState();
      UndoableStepManager usm = getUndoableStepManager(ilvGraphic);
      if (usm != null)
      {
        usm.addUndoableStep(_undoStep, getUndoDescription(ilvGraphic));
      }
    }

    for (ReshapeSelectionHelper helper : _helpers)
    {
      helper.reshapeComplete(ilvGraphic);
    }
    // Reset so a later session without a plugin cannot call stale helpers.
    _helpers = Collections.emptyList();

    super.reshapeComplete(ds, context);
  }

  protected final int getHandle()
  {
    return _handle;
  }

  protected final IlvRect getOriginalRect()
  {
    return _originalRect;
  }

  /**
   * These defaults return null, so no undo is recorded unless a subclass overrides them.
   */
  protected String getUndoDescription(IlvGraphic ilvGraphic)
  {
    return null;
  }

  protected UndoableStepManager getUndoableStepManager(IlvGraphic ilvGraphic)
  {
    return null;
  }

 /**
  * Return an UndoableStep for the given graphic objects, if undo/redo should be managed.
  * @param allGraphics the selection of graphic objects being reshaped
  * @return the undoable step, or null
  */
 protected UndoableStep createUndoableStep(Set<IlvGraphic> allGraphics)
 {
   return null;
 }

  /**
   * Lets the helpers constrain the new rectangle, then reshapes the object.
   * @param ilvGraphic the graphic object reshaped by this interactor
   * @param rect the new reshape rectangle
   */
  protected void reshapeObject(IlvGraphic ilvGraphic, IlvRect rect)
  {
    // Helpers may adjust rect in place before the superclass applies it.
    for (ReshapeSelectionHelper helper : _helpers)
    {
      helper.constrainReshapeRect(ilvGraphic, _handle, _isPivotAllowed, _originalRect, rect);
    }

    if (_callPreReshape)
    {
      preReshapeObject(ilvGraphic, _handle, _isPivotAllowed, _originalRect, rect);
      _callPreReshape = false;
    }
    
    // use the original bounding box transformed to view coordinates
    IlvRect newOriginalRect = new IlvRect(_originalRect);
    // The superclass receives the original box in view coordinates. At zoom 2 with no translation,
    // x=10, w=50 becomes x=20, w=100.
    this.getLastContext().getTransformer().apply(newOriginalRect);
    setOriginalBoundingBox(newOriginalRect);
    
    super.reshapeObject(ilvGraphic, rect);

    // For these handles, keep the right edge from moving past its original position.
    switch (_handle)
    {
      case 0:
      case 3:
      case 5:
      {
        IlvRect newRect = new IlvRect(ilvGraphic.boundingBox(null));
        // Example: the original box is x=100, w=50, so its right edge is 150. If the new box is
        // x=120, w=40, its right edge is 160, so rect.x becomes 150-40=110 and the object is
        // reshaped again.
        if (newRect.x + newRect.width > _originalRect.x + _originalRect.width)
        {
          // snap the rectangle to where it should be
          rect.x = _originalRect.x + _originalRect.width - newRect.width;
          super.reshapeObject(ilvGraphic, rect);
        }
      }
    }

  }

  // -------------------------------------------------------------------------
  // Handle Ghost Reshaping
  
  /**
   * We override this method so we can do our custom processing for this handle
   * around ghost-feedback style reshape operations.
   */
  protected void reshape(IlvGraphic ilvGraphic, IlvObjectInteractorContext context, IlvPoint trackPoint)
  {
    DiagramContext dc = this.getDiagramContext(this.getLastContext());
    IlvManagerView view = dc.getManagerView();
    IlvManager topManager = view.getManager();
    // Contents adjustment and initReDraws batch the redraws of the reshape until reDrawViews
    // below.
    topManager.setContentsAdjusting(true);
    topManager.initReDraws();
    // change the redraw mode while we reshape.
    int redrawMode = view.getRedrawMode();
    // Redraw mode 1 is used while reshaping, and the caller's mode is restored in the inner
    // finally.
    view.setRedrawMode(1);
    try
    {
      // Captured before the superclass reshape and handed to the post-reshape helpers.
      IlvRect oldRect = new IlvRect(ilvGraphic.boundingBox(null));
      _callPreReshape = true;
      super.reshape(ilvGraphic, context, trackPoint);
      postReshapeObject(ilvGraphic, _handle, _isPivotAllowed, _originalRect, oldRect);
    }
    finally
    {
      // Runs even if the reshape throws. The nested finally restores the redraw mode even if
      // reDrawViews throws.
      topManager.setContentsAdjusting(false);
      try
      {
        view.setRedrawMode(1);
        topManager.reDrawViews();
      }
      finally
      {
        // restore redraw mode
        view.setRedrawMode(redrawMode);
      }
    }
  }

  /**
   * Called once per reshape call, after the helpers have constrained newRect.
   */
  protected void preReshapeObject(IlvGraphic ilvGraphic, int handle, boolean isPivotAllowed, IlvRect originalRect,
                                  IlvRect newRect)
  {
    for (ReshapeSelectionHelper helper : _helpers)
    {
      helper.preReshapeObject(ilvGraphic, handle, isPivotAllowed, originalRect, newRect);
    }
  }

  protected void postReshapeObject(IlvGraphic ilvGraphic, int handle, boolean isPivotAllowed,
          IlvRect originalRect, IlvRect oldRect)
  {
    for (ReshapeSelectionHelper helper : _helpers)
    {
      helper.postReshapeObject(ilvGraphic, handle, isPivotAllowed, originalRect, oldRect);
    }
  }

}
