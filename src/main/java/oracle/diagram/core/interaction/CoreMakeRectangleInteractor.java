package oracle.diagram.core.interaction;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.event.InteractorChangedEvent;
import ilog.views.event.InteractorListener;
import ilog.views.event.TransformerChangedEvent;
import ilog.views.event.TransformerListener;
import ilog.views.interactor.IlvMakeRectangleInteractor;

import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.framework.graphic.IMultipresentationView;
import oracle.diagram.framework.manager.ManagerUtil;

/** This Interactor is responsible for dragging a creation rectangle over a valid target.<br>
 * classes extending that one should redefine the validity of a given target and handle the real
 * creation when the creation rectangle is validated.<br>
 * <code>getActualTargetFromHit</code> get the real target from the hit object.
 * <code>isValidTarget</code> to determine the target validity and should update the cursor accordingly.<br>
 * <br>To highlight the target, redefine the <code>highlight</code> and <code>unhighlight</code> methods.<br>
 * Warning: This interactor will only work if a manager is set! (an IlvUndoableManager will work too).<br>
 */

public class CoreMakeRectangleInteractor extends IlvMakeRectangleInteractor
  implements AutoscrollInteractorMarker
{
  /**
   * Rotation is enabled through super, because this class's setRotationAllowed ignores every later
   * call.
   */
  public CoreMakeRectangleInteractor()
  {
    super.setRotationAllowed(true);
  }

  /**
   * attach
   * 
   * @param view
   *          IlvManagerView
   */
  @Override
  protected void attach(IlvManagerView view)
  {
    // Each attach starts with a clean hit state and fresh listeners, which detach removes again.
    super.attach(view);
    _lastHitObject = null;
    _lastTarget = null;
    _started = false;
    _transformerListener = new MyTransformerListener();
    view.addTransformerListener(_transformerListener);

    m_InteractorChangedListener = new InteractorChangedListener();
    view.addInteractorListener(m_InteractorChangedListener);
  }

  /**
   * detach
   */
  @Override
  protected void detach()
  {
    // The listeners are removed while getManagerView still returns the view, that is, before
    // super.detach.
    IlvManagerView view = getManagerView();

    // remove our listeners before we detach
    view.removeTransformerListener(_transformerListener);
    _transformerListener = null;

    view.removeInteractorListener(m_InteractorChangedListener);
    m_InteractorChangedListener = null;

    // Clearing the last drag makes any replay already queued on the event thread do nothing.
    _lastDragEvent = null;
    super.detach();
    _lastHitObject = null;
    _lastTarget = null;
    _started = false;
  }

  /*==========================================================================*\
   *                     Protected Utility Methods 
  \*==========================================================================*/
  /**
   * getCurentHitObject
   * 
   * @return IlvGraphic
   */
  protected IlvGraphic getCurentHitObject()
  {
    return _lastHitObject;
  }

  /**
   * getCurrentTarget
   * 
   * @return IlvGraphic
   */
  protected IlvGraphic getCurrentTarget()
  {
    return _lastTarget;
  }

  /**
   * Retrurns the actual manager that contains the hit object
   * 
   * @return a manager or null.
   */
  protected IlvGraphic getActualTargetFromHit(IlvGraphic hit)
  {
    // A manager is its own target, and a multi-presentation view maps to its container. Any other
    // graphic maps to the manager holding it, which may be null.
    if (hit instanceof IlvManager)
    {
      if (hit instanceof IMultipresentationView)
      {
        return ((IMultipresentationView) hit).getContainer();
      }
      return hit;
    }
    return ManagerUtil.getManager(hit);
  }

  /**
   * Tests whether or not this target is a valid target. The default
   * implementation tests if the object is a IlvManager.
   * 
   * @param target
   *          the target to test.
   * @return true if the target is valid, false if it is not.
   */
  protected boolean isValidTarget(IlvGraphic target)
  {
    return (target instanceof IlvManager);
  }

  /**
   * highlight
   * 
   * @param target
   *          IlvGraphic
   */
  protected void highlight(IlvGraphic target)
  {
  }

  /**
   * unhighlight
   * 
   * @param target
   *          IlvGraphic
   */
  protected void unhighlight(IlvGraphic target)
  {
  }

  /**
   * updateCursor
   * 
   * @param target
   *          IlvGraphic
   * @param valid
   *          boolean
   */
  protected void updateCursor(IlvGraphic target,
                              boolean valid)
  {
  }

  /*==========================================================================*\
   *                        IlvInteractor implementation
  \*==========================================================================*/
  /**
   * processMouseMotionEvent
   * 
   * @param event
   *          MouseEvent
   */
  @Override
  protected void processMouseMotionEvent(MouseEvent event)
  {
    // Target tracking runs on every move before the superclass handles it. Both paths still
    // forward the event.
    if (event.getID() == MouseEvent.MOUSE_MOVED)
    {
      // If the move was not consumed, pass it on to the model
      if (!handleMouseMove(event))
      {
        super.processMouseMotionEvent(event);
        return;
      }
    }
    // this call will make the event going to the model - processEvent(...)
    super.processMouseMotionEvent(event);
  }

  /**
   * handleButtonDragged
   * 
   * @param event
   *          MouseEvent
   * @return boolean
   */
  @Override
  protected boolean handleButtonDragged(MouseEvent event)
  {
    // Auto-scroll is suspended during the superclass drag and then restored to its earlier value.
    // The event is kept so a transformer change can replay it.
    boolean allowEnsureVisible = allowEnsureVisible();
    allowEnsureVisible(false);
    boolean rc = super.handleButtonDragged(event);
    allowEnsureVisible(allowEnsureVisible);
    _lastDragEvent = event;
    return rc;
  }

  /**
   * handleButtonDown
   * 
   * @param event
   *          MouseEvent
   * @return boolean
   */
  @Override
  protected boolean handleButtonDown(MouseEvent event)
  {
    // After another interactor was active, the cached target may be stale. It is recomputed from
    // the press position before it is checked.
    if (m_forceMouseMotionEvent)
    {
      handleMouseMove(event);
      m_forceMouseMotionEvent = false;
    }

    // A press with no valid target is not consumed and does not start a rectangle. The highlight
    // is dropped once drawing starts.
    if (isValidTarget(_lastTarget))
    { // start only if we have a valid drop target
      _started = true;
      if (_lastTarget != null)
      {
        unhighlight(_lastTarget);
      }
      return super.handleButtonDown(event);
    }
    return false;
  }

  /**
   * handleButtonUp
   * 
   * @param event
   *          MouseEvent
   * @return boolean
   */
  @Override
  protected boolean handleButtonUp(MouseEvent event)
  {
    _started = false;
    return super.handleButtonUp(event);
  }

  /*==========================================================================*\
   *                     Hit Testing Methods 
  \*==========================================================================*/
  /**
   * getHitObject
   * @param point IlvPoint
   * @param view IlvManagerView
   * @return IlvGraphic
   */
  protected IlvGraphic getHitObject(IlvPoint point,
                                     IlvManagerView view)
  {
    return getManager().getObject(point, view, true);
  }

  /**
   * handleMouseMove
   * @return true to consume the event
   */
  protected boolean handleMouseMove(MouseEvent event)
  {
    // The scratch point is overwritten on every move, and the hit test works in view coordinates.
    _tmpPoint.setLocation(event.getX(), event.getY());

    IlvManager mgr = getManager();
    IlvManagerView view = getManagerView();
    IlvGraphic hit = getHitObject(_tmpPoint, view);
    // Empty space maps to the manager itself, so the top-level manager can be a target.
    if (hit == null)
    {
      hit = mgr;
    }
    // Work is done only when the hit object changes, and validity is rechecked only when the
    // resolved target also changes.
    if (hit != _lastHitObject)
    {
      if (hit != null)
      {
        IlvGraphic target = getActualTargetFromHit(hit);
        if (target != _lastTarget)
        {
          updateTargetValidity(target);
        }
        _lastHitObject = hit;
      }
    }
    m_forceMouseMotionEvent = false;
    return false;
  }

  protected void updateTargetValidity(IlvGraphic target)
  {
    // The old target is always unhighlighted first. An invalid target clears _lastTarget, so the
    // next press is refused.
    if (_lastTarget != null)
    {
      unhighlight(_lastTarget);
    }
    if (isValidTarget(target))
    {
      _lastTarget = target;
      if (target != null)
      {
        highlight(target);
      }
      updateCursor(target, true);
    }
    else
    {
      _lastTarget = null;
      updateCursor(target, false);
    }
  }

  /**
   * Returns the ghost rect of this interactor renamed to something a little more appropriate
   * @return the ghost rectangle
   */
  public IlvRect getGhostRectangle()
  {
    return getDraggedRectangle();
  }

  public final DiagramContext getDiagramContext()
  {
    return DiagramContext.getDiagramContext(getManagerView());
  }

  /**
   * Ignores every call, so rotation stays as the constructor set it.
   */
  @Override
  public void setRotationAllowed(boolean b)
  {
    // rotation stays as set by the constructor
  }

  private class InteractorChangedListener
    implements InteractorListener
  {
    InteractorChangedListener()
    {
    }

    public void interactorChanged(InteractorChangedEvent event)
    {
      // Set whenever the view's interactor becomes something other than this one. The next press
      // recomputes the target first.
      if (event.getNewValue() != CoreMakeRectangleInteractor.this)
      {
        // Recompute the hit target on the next button press
        m_forceMouseMotionEvent = true;
      }
    }
  }

  private class MyTransformerListener
    implements TransformerListener
  {
    public void transformerChanged(TransformerChangedEvent transformerChangedEvent)
    {
      // Only an active drag on the current interactor is replayed, after the transformer change
      // has been applied.
      if (_started && _lastDragEvent != null)
      {
        if (getManagerView().getInteractor() == CoreMakeRectangleInteractor.this)
        {
          // replay the last drag so the rectangle follows the new transformer
          SwingUtilities.invokeLater(new Runnable()
            {
              public void run()
              {
                // Checked again, because detach may clear the event before this runs.
                if (_lastDragEvent != null)
                {
                  // Same component, position, modifiers and button as the last drag, with a fresh
                  // timestamp and no popup trigger.
                  MouseEvent event =
                      new MouseEvent(_lastDragEvent.getComponent(),
                                     MouseEvent.MOUSE_DRAGGED,
                                     System.currentTimeMillis(),
                                     _lastDragEvent.getModifiers(),
                                     _lastDragEvent.getX(),
                                     _lastDragEvent.getY(),
                                     _lastDragEvent.getClickCount(),
                                     false, _lastDragEvent.getButton());
                  processEvent(event);

                }
              }
            });

        }
      }
    }
  }

  /**
   * A shared scratch point, reused for every mouse move.
   */
  private final IlvPoint _tmpPoint = new IlvPoint();
  private IlvGraphic _lastHitObject = null;
  private IlvGraphic _lastTarget = null;
  private boolean _started = false;
  private boolean m_forceMouseMotionEvent;
  private MyTransformerListener _transformerListener;
  private MouseEvent _lastDragEvent;
  private InteractorListener m_InteractorChangedListener;
}
