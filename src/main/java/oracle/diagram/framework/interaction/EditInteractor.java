package oracle.diagram.framework.interaction;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvManagerView;
import ilog.views.IlvManagerViewInteractor;
import ilog.views.event.InteractorChangedEvent;
import ilog.views.event.InteractorListener;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.SwingUtilities;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.interaction.CoreSelectInteractor;
import oracle.diagram.framework.readonly.ReadOnlyUtil;

/**
 * Handles tracking history of the in place edition of objects and to be used
 * as a base class of all in place editor interactors.
 *
 */
public class EditInteractor
  extends IlvManagerViewInteractor
{

  /**
   * The initial context is used on every attach. Grapher mode starts on and is switched off in
   * attach when the view's manager is not an IlvGrapher.
   */
  public EditInteractor(InPlaceEditContext initialContext)
  {
    super();
    _initialContext = initialContext;
    setGrapherMode(true);
  }

  /**
   * Retrieves the DiagramContext associated to this editor.
   * @return DiagramContext.
   */
  public final DiagramContext getDiagramContext()
  {
    return DiagramContext.getDiagramContext(this.getManagerView());
  }
  
  /**
   * Returns whether or not this interactor reinvokes after commit.
   * 
   * @return whether or not this interactor reinvokes after commit
   */
  public boolean isReinvokeEnabled()
  {
    return _reinvokeEnabled;
  }
  
  /**
   * Set the reinvoke exit status.
  * @param status
  */
  public final void setExitStatus(EditInteractor.Status status)
  {
    _exitStatus = status;
  }

 /**
  * Returns the exit status to be submitted after invocation.
  * @return EditInteractor.Status
  */
  public final EditInteractor.Status getExitStatus()
  {
    return _exitStatus;
  }  
  /**
   * Attaches the InPlaceEditor interactor to the specified view.
   * @param view where this interactor is attached.
   */
  @Override
  protected void attach(final IlvManagerView view)
  {
    super.attach(view);
    final IlvGraphic mainObject = _initialContext.getMainObject();
    final IlvGraphic subObject = _initialContext.getSubObject();
    // Each attach starts as a commit, and the abort paths below overwrite it.
    setExitStatus(Status.COMMIT);
    // An editor that is still set means a previous edit has not finished, so this attachment is
    // undone later instead of starting a second editor.
    if (_inplaceEditor != null) {
      SwingUtilities.invokeLater(new AbortInteractorListener());
      setExitStatus(Status.ABORT);
    } else {

      _inplaceEditor = createInplaceEditor(_initialContext);    
      
      // Editing needs both an editor and a writable target. Otherwise this interactor removes
      // itself.
      if (_inplaceEditor != null && ReadOnlyUtil.checkWritableEdit(getDiagramContext(), mainObject, subObject)) {
        // This listener finishes or continues the cycle once the editor has been detached.
        view.addInteractorListener(_interactorListener);

        // Cache the mouse events received by the editor
        if(_mouseEventCache == null) {
          // Cleanup nulls the cache on detach, so it is recreated here.
          _mouseEventCache = new LinkedList<MouseEvent>();
        }
        _mouseEventCache.clear();
        _inplaceEditor.addMouseListener(_mouseListener);

        if(!(view.getManager() instanceof IlvGrapher)) {
          setGrapherMode(false);
        }

        _reinvokeContext = null;

        // Delay pushing the editor interactor.
        final InPlaceEditor editor = _inplaceEditor;
        // Pushing is deferred to a later event. By then this interactor may have been replaced or
        // aborted, which is checked before pushing.
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            // If the view has no interactor, nothing is done.
            if(view.getInteractor() != null) {
              if(view.getInteractor() == EditInteractor.this
                  && getExitStatus() != EditInteractor.Status.ABORT) {
                view.pushInteractor(editor);
                editor.edit();
              } else {                
                SwingUtilities.invokeLater(new AbortInteractorListener());
                setExitStatus(Status.ABORT);
              }
            }
          }
        });
      } else {

        SwingUtilities.invokeLater(new AbortInteractorListener());
        setExitStatus(Status.ABORT);
      }
    }    
  }

  /**
   * Detaches the InPlaceEditor interactor and releases all resources related to
   *     the interactor.
   */
  @Override
  protected void detach()
  {
    // The listener is removed first so that later interactor changes on the view no longer reach
    // this instance.
    getManagerView().removeInteractorListener(_interactorListener);
    cleanup();
    super.detach();
  }

  /**
   * Sets the reinvoke context to be used in place editor detach.
   * @param context of the invocaton, null if no reinvocation.
   */
  public void setReinvokeContext(InPlaceEditContext context)
  {
    _reinvokeContext = context;
  }

  /**
   * Sets whether or not this interactor reinvokes after the current one
   * commits.
   * 
   * @param enable whether or not to reinvoke
   */
  public void setReinvokeEnabled(boolean enable)
  {
    _reinvokeEnabled = enable;
  }
  
  /**
   * Returns whether the object may be edited with this interactor.
   * @return true if edition is allowed.
   */
  public final boolean isEditionAllowed()
  {
    return _editionAllowed;
  }

  /**
   * Sets whether the object may be edited with this interactor.
   * @param allowed true if edition is allowed.
   */
  public final void setEditionAllowed(boolean allowed)
  {
    _editionAllowed = allowed;
    if (!allowed)
    {
      // Edition and creation are never both switched off through these setters, because turning
      // one off turns the other on.
      _creationAllowed = true;
    }
  }

  /**
   * Returns whether the object may be created with this interactor.
   * @return true if creation is allowed.
   */
  public final boolean isCreationAllowed()
  {
    return _creationAllowed;
  }

  /**
   * Sets whether the object may be created with this interactor.
   * @param allowed true if creation is allowed.
   */
  public final void setCreationAllowed(boolean allowed)
  {
    _creationAllowed = allowed;
    if (!allowed)
    {
      _editionAllowed = true;
    }
  }

  //
  // METHODS TO BE OVERRIDDEN BY SUBCLASSES
  //

  /**
   * Implementation method to be called during detach operations to cleanup
   * resources related to the interactor attachment to the view.
   */
  protected void cleanup()
  {
    // Attach recreates the cache, so it only exists while this interactor is attached.
    this._mouseEventCache = null;
  }

  /**
   * Returns whether the context is grapher or not.
   * By default, returns true.
   * @return boolean. true if context is grapher.
   */
  public boolean isGrapherMode()
  {
    return _grapherMode;
  }

  /**
  * Sets if the context is grapher mode.
  * @param value of mode status.
  */
  public void setGrapherMode(boolean value)
  {
    _grapherMode = value;
  }

  /**
   * Creates and returns a new instance of the default in place editor for this
   *     interactor.
   * @return InPlacEditor
   */
  protected InPlaceEditor createInplaceEditor(InPlaceEditContext context)
  {
    return new LabelInPlaceEditor(this, context);
  }


  //
  // PRIVATE HELPERS
  //

  /**
  * Reinvokes the edit in order to extend the edition cycle from one object to
  * another one.
  *
  * @param context the next edit context.
  */
  protected void reinvoke(InPlaceEditContext context)
  {
    // Requires a prior attach, since the mouse event cache must exist. The new editor is pushed on
    // a later event, as in attach.
    _inplaceEditor = createInplaceEditor(context);
    // The editor is pushed later on the event queue
    final IlvManagerView view = getManagerView();
    final InPlaceEditor editor = _inplaceEditor;
    _mouseEventCache.clear();
    _inplaceEditor.addMouseListener(_mouseListener);
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
          view.pushInteractor(editor);
          // Starts the in place edition
          editor.edit();
      }
    });
  }
  
  // Reinvokes or removes this interactor only when current editor detach
  // has occured.
  private final class MyInteractorListener
  implements InteractorListener
  {
    private boolean _isEditorDetached = false;
    
    public void interactorChanged(InteractorChangedEvent event)
    {
      // The flag stays set once the current editor has left the view. Work waits until this
      // interactor is current again, after the editor has been popped.
      if(event.getOldValue() == _inplaceEditor)
      {
        _isEditorDetached = true;
      }
      if(_isEditorDetached)
      {
        if(event.getManagerView().getInteractor() == EditInteractor.this)
        {
          _inplaceEditor.removeMouseListener(_mouseListener);
          _inplaceEditor = null;
          InPlaceEditContext context = null;
          // The reinvoke context is consumed, so it serves one reinvocation only.
          context = _reinvokeContext;
          _reinvokeContext = null;
          if (context != null && isReinvokeEnabled())
          {
            reinvoke(context);
          }
          else
          {
            IlvManagerView view = getManagerView();
            List<MouseEvent> events = null;
            if(_mouseEventCache != null) {
              // The events are copied before popping, because popping detaches this interactor and
              // cleanup then nulls the cache.
              events = new ArrayList<MouseEvent>(_mouseEventCache);
            }
            // Revert focus to original view.
            view.requestFocus();
            view.popInteractor();
            // Propagate the mouse events to CoreSelectInteractor.
            IlvManagerViewInteractor interactor = view.getInteractor();
            if(events != null && interactor instanceof CoreSelectInteractor) {
              ((CoreSelectInteractor)interactor).processMouseEvents(events);
            }
          }
        }
      }      
    }
  }

  private final class AbortInteractorListener
  implements InteractorListener, Runnable
  {
    /**
     * Pops this interactor once it becomes current again, then stops listening.
     */
    public void interactorChanged(InteractorChangedEvent interactorChangedEvent)
    {
      IlvManagerView view = interactorChangedEvent.getManagerView();
      if(view.getInteractor() == EditInteractor.this) {
        view.popInteractor();
        view.removeInteractorListener(this);
      }
    }

    /**
     * Pops at once if this interactor is current. Otherwise it waits, through the listener, for
     * this interactor to become current.
     */
    public void run()
    {
      IlvManagerView view = getManagerView();
      if(view != null) {
        if(view.getInteractor() == EditInteractor.this) {
          view.popInteractor();          
        } else {
          view.addInteractorListener(this);
        }
      }
    }
  }

  // Manages cache of mouse events consumed during in place editing
  private class MyMouseListener
  extends MouseAdapter
  {
    public void mouseClicked(MouseEvent e)
    {
      cacheEvent(e);
    }

    public void mousePressed(MouseEvent e)
    {
      cacheEvent(e);
    }

    public void mouseReleased(MouseEvent e)
    {
      cacheEvent(e);
    }

    private void cacheEvent(MouseEvent e)
    {
      // Popup triggers are not cached, so they are never replayed to the select interactor.
      if (!e.isPopupTrigger())
      {
        // The cache is non-null here because this listener is only added after the cache has been
        // created.
        _mouseEventCache.add(e);
      }
    }
  }
  
  /**
   * Outcome of an edit cycle. It is COMMIT unless an abort path or the editor sets ABORT.
   */
  public static enum Status
  { 
    COMMIT, ABORT
  }

  //
  // INNER MEMBERS
  //
  
  private boolean _reinvokeEnabled = true;
  private final InPlaceEditContext _initialContext;
  private final InteractorListener _interactorListener = new MyInteractorListener();
  private final MyMouseListener _mouseListener = new MyMouseListener();
  private InPlaceEditContext _reinvokeContext = null;
  private InPlaceEditor _inplaceEditor = null;
  private boolean _editionAllowed = true;
  private boolean _creationAllowed = true;
  private boolean _grapherMode = false;  
  private EditInteractor.Status _exitStatus = Status.COMMIT;
  private LinkedList<MouseEvent> _mouseEventCache = new LinkedList<MouseEvent>();
}
