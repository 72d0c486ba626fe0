package oracle.diagram.framework.interaction;

import ilog.views.IlvManagerView;
import ilog.views.IlvManagerViewInteractor;
import ilog.views.IlvRect;
import ilog.views.event.TransformerChangedEvent;
import ilog.views.event.TransformerListener;

import java.awt.Rectangle;

import oracle.diagram.core.interaction.InteractorEventAware;
import oracle.diagram.core.interaction.event.DiagramPendingActionEvent;
import oracle.diagram.core.interaction.event.InteractorEvent;

/**
 * Basic support for in place editors that can interact.
 *
 */
public abstract class InPlaceEditor
  extends IlvManagerViewInteractor
  implements InteractorEventAware
{
  /**
   * Set to TRUE on contexts created by reinvoke.
   */
  protected static final String REINVOKED_PROPERTY = "oracle.diagram.reInvoked";
  
  /**
   * Commit types passed to commit and reported by getCommitType.
   */
  protected static final int COMMIT_TYPE_ONE_SHOT = 0;
  protected static final int COMMIT_TYPE_REINVOKE = 1;

  /**
   * Constructs the information needed to have a valid in place editor.
   *
   * @param editInteractor the parent edit interactor hosting the inplace editor.
   * @param context the edit context to use for this editor.
   */
  protected InPlaceEditor(EditInteractor editInteractor, 
                          InPlaceEditContext context)
  {
    super();
    _editInteractor = editInteractor;
    _context = context;
  }

  protected final boolean isEditionAllowed()
  {
    return getEditInteractor().isEditionAllowed();
  }
  
  protected final boolean isCreationAllowed()
  {
    return getEditInteractor().isCreationAllowed();
  }
  
  protected final boolean isGrapherMode()
  {
    return getEditInteractor().isGrapherMode();
  }

  protected final int getCommitType()
  {
    return _commitType;
  }

  /**
   * Attaches the InPlaceEditor interactor to the specified view.
   * @param view where this interactor is attached.
   */
  @Override
  protected void attach(IlvManagerView view)
  {
    super.attach(view);
    // Removed again in detach, so only an attached editor reacts to zoom changes.
    view.addTransformerListener(_transformerListener);
  }

  /**
   * Detaches the InPlaceEditor interactor and releases all resources related to
   *     the interactor.
   */
  @Override
  protected void detach()
  {
    getManagerView().removeTransformerListener(_transformerListener);
    cleanup();
    super.detach();
  }


   /**
    * Returns the inplace edition cycle of the interactor.
    *
    * @return the interactor cycle.
    */
   protected final EditInteractor getEditInteractor()
   {
      return _editInteractor;
   }
   
   /**
    * Returns the inplaceEdit context of the interactor.
    *
    * @return the inplace edit context.
    */
   protected final InPlaceEditContext getContext()
   {
      return _context;
   }

   //
   // OVERRIDABLE METHODS
   //

   /**
    * Method for subclasses to implement so as to free resources in presence of
    * an in place edition component.
    */
   protected void cleanup()
   {
      // Nothing to cleanup
   }

  /**
   * Gets the bounds of the in place editor component.
   * @return Rectangle or null if no bounds are defined.
   */
  protected abstract Rectangle getEditComponentBounds();

  /**
   * Activates the edit component in the current view and triggers in place edition as
   * a result of this interactor being added as current interactor on the view.
   */
  public abstract void edit();

  /**
   * Submit the changes of an in place edition. Subclasses should override this
   * method to make some clean up related to the edition commitment.
   *
   * @param commitType the type of the commit operation. Its value is
   * {@link #COMMIT_TYPE_ONE_SHOT} for regular commit and
   * {@link #COMMIT_TYPE_REINVOKE} for extended commit cycles.
   */
  public void commit(int commitType)
  {
    // getCommitType reports this value, so an overriding subclass keeps it current only by calling
    // super.
    _commitType = commitType;
  }

  /**
   * Reverts the changes of an edit.
   */
  public abstract void abort();

  @Override
  public boolean processInteractorEvent(InteractorEvent event)
  {
    // Any pending diagram action ends the edit first. All such events are reported as handled,
    // whether they were committed or only consumed.
    if(event instanceof DiagramPendingActionEvent)
    {
      DiagramPendingActionEvent actionEvent = (DiagramPendingActionEvent)event;
      // Command id 5 is consumed without committing
      if(actionEvent.getAction().getCommandId() == 5)
      {
        actionEvent.consume();
      } else
      {        
        commit(COMMIT_TYPE_ONE_SHOT);        
      }
      return true;
    }    
    return false;
  }

  /**
   * Reinvoke the editor interactor using this object context options.
   * Prepares a context for reinvoking the inplace editor after commit is done
   * for one object.
   */
  protected InPlaceEditContext reinvoke()
  {
    // The copy leaves the source context unchanged. EditInteractor uses this context after the
    // current editor is detached, if reinvocation is enabled.
    InPlaceEditContext reinvokeContext = new InPlaceEditContext(getContext());
    reinvokeContext.setProperty(REINVOKED_PROPERTY, Boolean.TRUE);
    getEditInteractor().setReinvokeContext(reinvokeContext);
    return reinvokeContext;
  }
  
  // Implementation of the transformer listener.
  private final class ViewTransformerListener
    implements TransformerListener
  {
    /**
     * Method called when the view transformer (ie the zoom factor) changed. The
     *     implementation repaints the edition area and commits the edition.
     *
     * @param evt the transformer changed event.
     */
    public void transformerChanged(TransformerChangedEvent evt)
    {
      // Bounds are in view coordinates. Mapping them back through the old and the new transformer
      // and taking the union gives an area that covers the editor at both zoom levels. That area
      // is repainted, then the edit is committed.
      Rectangle b = getEditComponentBounds();
      if (b != null)
      {
        IlvRect rOld = new IlvRect(b.x, b.y, b.width, b.height);
        // A null old transformer leaves the rectangle unchanged.
        if (evt.getOldValue() != null)
        {
          evt.getOldValue().inverse(rOld);
        }
        IlvRect rNew = new IlvRect(b.x, b.y, b.width, b.height);
        if (evt.getNewValue() != null)
        {
          evt.getNewValue().inverse(rNew);
        }
        rNew.add(rOld);
        evt.getNewValue().apply(rNew);
        getManagerView().invalidateRect(rNew);
        getManagerView().reDrawViews();
        // A zoom change always ends the edit when bounds exist.
        commit(COMMIT_TYPE_ONE_SHOT);
      }
      else if(getManagerView() != null &&
         getManagerView().getInteractor() == InPlaceEditor.this)
      {
        // This case is the one where there is no edition rectangle and yet the
        // in place edit have not been unloaded...
        getManagerView().popInteractor();
      }
    }
  }

  // The edit interactor.
  private final EditInteractor _editInteractor;

  // The transformer listener.
  private final TransformerListener _transformerListener = new ViewTransformerListener();

  // The commit type (COMMIT_TYPE_ONE_SHOT or COMMIT_TYPE_REINVOKE).
  private int _commitType = COMMIT_TYPE_ONE_SHOT;

  // The edit context
  private final InPlaceEditContext _context;
  
}
