package oracle.diagram.framework.interaction;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvManagerViewInteractor;
import ilog.views.IlvPoint;
import ilog.views.event.InteractorChangedEvent;
import ilog.views.event.InteractorListener;
import ilog.views.event.ManagerContentChangedEvent;
import ilog.views.event.ManagerContentChangedListener;
import ilog.views.event.ObjectRemovedEvent;
import ilog.views.interactor.IlvMoveRectangleInteractor;
import ilog.views.interactor.IlvSelectInteractor;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import oracle.diagram.core.util.CoreGraphicUtils;
import oracle.diagram.framework.graphic.IMultipresentationView;
import oracle.diagram.framework.manager.ManagerUtil;

/**
 * Objects of this class keeps track of the
 * IlvGraphic object that the mouse is over.
 * 
 * When the object changes, a notification is posted.
 *  
 * Note: this class has a single detection graphic
 * per instance. If multiple graphics should be detected,
 * for instance, when using a marquee selection,
 * it is recommended to create multiple instances,
 * one per graphic that must be considered.
 * 
 */
public abstract class MouseOverGraphicTracker
{
  private IlvManagerView m_view;
  private IlvManagerViewInteractor m_interactor;
  private Listener m_listener;
  private IlvGraphic m_currentGraphic;
  private IlvGraphic m_currentRootShape;
  private IlvManager m_currentRootShapeMgr;
  /**
   * Reused for every mouse event to avoid allocation. It holds the view coordinates of the latest
   * event.
   */
  private IlvPoint m_tempPoint;
  /**
   * Kept so that a newly enabled interactor can re-evaluate what is under the pointer without
   * waiting for the mouse to move.
   */
  private MouseEvent m_lastEvent;
  /**
   * While false, mouse events are recorded but not evaluated.
   */
  private boolean m_enabled;
  
  /**
   * Constructs an instance to track the graphic under
   * the mouse pointer.
   * @param view a valid diagram view 
   */
  public MouseOverGraphicTracker(IlvManagerView view)
  {
    m_view = view;
    m_tempPoint = new IlvPoint(0,0);
    m_enabled = false;
    m_listener = new Listener();
    m_view.addInteractorListener(m_listener);
    // The current interactor is processed only after the view listener is registered.
    processNewInteractor(m_view.getInteractor());
  }
  
  /**
   * Cleans up this instance. 
   */
  public void clean()
  {
    // Sends an exit for the current graphic before detaching, so subclasses see every enter
    // matched by an exit.
    if (m_currentGraphic != null)
    {
      graphicExited(m_currentGraphic);
      setCurrentGraphic(null);
    }
    if (m_listener != null)
    {
      // A null m_listener marks the tracker as cleaned, which guards against detaching twice.
      m_view.removeInteractorListener(m_listener);
      removeCurrentInteractor();
      m_listener = null;
    }
    m_lastEvent = null;
    m_view = null;
  }
  
  private void setCurrentGraphic(IlvGraphic graphic)
  {
    // At most one manager is watched at a time: the previous root shape's manager is released
    // before a new one is registered. After clean, m_listener is null and nothing is removed.
    if (m_currentRootShapeMgr != null && m_listener != null)
    {
      m_currentRootShapeMgr.removeManagerContentChangedListener(m_listener);
    }
    m_currentRootShapeMgr = null;
    m_currentRootShape = null;
    m_currentGraphic = null;
    if (graphic != null)
    {
      m_currentGraphic = graphic;
      // The root node is watched rather than the graphic itself, because removal is detected by
      // comparing against the root in contentsChanged.
      m_currentRootShape = CoreGraphicUtils.getManagedParentNode(m_currentGraphic);
      m_currentRootShapeMgr = ManagerUtil.getManager(m_currentRootShape);
      // The root shape must have a manager, otherwise this call throws.
      m_currentRootShapeMgr.addManagerContentChangedListener(m_listener);
    }
  }
  
  
  /**
   * Gets the manager view active for this instance.
   */
  protected final IlvManagerView getManagerView()
  {
    return m_view;
  }
  
  /**
   * Gets the current interactor of the manager view active for this instance.
   */
  protected final IlvManagerViewInteractor getCurrentInteractor()
  {
    return m_interactor;
  }
  
  /**
   * This method is called when the mouse moves 
   * when it is over a new graphic that this instance
   * allows notification for.
   * @param graphic the graphic 
   */  
  protected abstract void graphicEntered(IlvGraphic graphic);
    
  /**
   * This method is called when the mouse moves 
   * when it is no longer over a graphic that this instance
   * provides notification for.
   * @param graphic the graphic 
   */  
  protected abstract void graphicExited(IlvGraphic graphic);
  
  /**
   * This method is called when the current graphic for
   * this instance is removed from its manager. 
   */  
  protected void graphicRemoved(IlvGraphic graphic)
  {
  }
  
  /**
   * This method is called when the mouse is dragged,
   * but is located over a graphic for which the 
   * notification was last fired.
   * 
   */  
  protected void mouseDraggedOverGraphic(IlvGraphic graphic, MouseEvent e)
  {
  }
  
  /**
   * This method maps the main object to the graphic that this 
   * instance is actually tracking. By default, only visible
   * grapher nodes are tracked.
   * This method provides filter capabilities too.
   * @param mainObject the main object over which the mouse is located
   * @param p the current point
   * @param view the view
   */
  protected IlvGraphic getNotificationGraphic(IlvGraphic mainObject, IlvPoint p, IlvManagerView view)
  {
    // Returns null for graphics outside a grapher, for links and for invisible nodes. Null means
    // nothing is tracked.
    IlvGraphic g = null;
    if (mainObject != null)
    {   
      IlvGraphicBag bag = mainObject.getGraphicBag();
      if ((bag instanceof IlvGrapher))
      {
        IlvGrapher grapher = (IlvGrapher)bag;
        if ((grapher.isNode(mainObject)) && (grapher.isVisible(mainObject)))
        {
          g = mainObject;
        }
      }
    }
    return g;
  }


  
  /**
   * Checks whether this instance should monitor mouse actions for
   * the specified interactor.  By default, the tracker is active 
   * for instance of IlvSelectInteractor, EditInteractor and InPlaceEditor.
   */
  protected boolean isNotificationEnabled(IlvManagerViewInteractor interactor)
  {
    return (interactor instanceof IlvSelectInteractor ||
            interactor instanceof EditInteractor ||
            interactor instanceof InPlaceEditor);
  }
  
  /**
   * Removes the mouse motion listener from the current interactor for the manager 
   * view.
   */
  protected void removeCurrentInteractor()
  {
    if (m_interactor != null)
    {
      m_interactor.removeMouseMotionListener(m_listener);
      m_interactor = null;
    }
  }
  
  /**
   * Registers to the specified interactor for the manager view.
   */
  protected void processNewInteractor(IlvManagerViewInteractor newInteractor)
  {
    // On a change from disabled to enabled, the last event is replayed. On a change from enabled
    // to disabled, the current graphic receives an exit.
    boolean wasEnabled = m_enabled;
    m_enabled = false;
    if (newInteractor != null)
    { 
      // The previous interactor is not detached here. Callers must call removeCurrentInteractor
      // first, as interactorChanged does.
      m_interactor = newInteractor;
      m_interactor.addMouseMotionListener(m_listener);
      m_enabled = isNotificationEnabled(m_interactor);
      if (!wasEnabled && m_enabled) // check if new is mouse over graphic
      {
        if (m_lastEvent != null)
        {
          // Cleared so that the replayed move sees a change and fires graphicEntered for the
          // graphic under the pointer.
          setCurrentGraphic(null);
          m_listener.mouseMoved(m_lastEvent);
        }
      }
    }
    if (wasEnabled && !m_enabled)
    {
      if (m_currentGraphic != null)
      {
        graphicExited(m_currentGraphic);
        setCurrentGraphic(null);
      }
    }
  }
  
  private class Listener 
    implements InteractorListener, ManagerContentChangedListener, MouseMotionListener
  {

    public void mouseDragged(MouseEvent e)
    {
      m_lastEvent = e;
      // Drags are evaluated only under a move-rectangle interactor. Otherwise they are just
      // recorded.
      if (m_interactor != null)
      {
        // we handle dragged only in move
        // rectangle interactors
        if (m_interactor instanceof IlvMoveRectangleInteractor)
          processMouseEvent(e);
      }
    }

    public void mouseMoved(MouseEvent e)
    {
      processMouseEvent(e);
    }

    private void processMouseEvent(MouseEvent e)
    {
      // Recorded even while disabled so that a later enable can replay it.
      m_lastEvent = e;
      if (!m_enabled)
        return;
      IlvManager manager = m_view.getManager();
      m_tempPoint.setLocation(e.getPoint());
      // Hit-tests in view coordinates and considers only selectable objects.
      IlvGraphic g = manager.getObject( m_tempPoint,
                                        m_view, 
                                        /*selectable*/true 
                                        );
      if (g instanceof IMultipresentationView)
      {
        // A multipresentation view is replaced by its container, so the pointer stays on the
        // container while moving across its views.
        g = ((IMultipresentationView)g).getContainer();
      }
      IlvGraphic newGraphic = getNotificationGraphic(g, m_tempPoint, m_view);
      // The exit is sent before the enter, and the tracked graphic is cleared in between so that
      // the content listener moves to the new root's manager.
      if (newGraphic != m_currentGraphic)
      {
        if (m_currentGraphic != null)
        {
          graphicExited(m_currentGraphic);
          setCurrentGraphic(null);
        }
        if (newGraphic != null)
        {
          graphicEntered(newGraphic);
          setCurrentGraphic(newGraphic);
        }
      }
      if (m_currentGraphic != null)
      {
        // Drag notification goes to the tracked graphic, including one that was entered during
        // this same event.
        if (e.getID() == MouseEvent.MOUSE_DRAGGED)
        {
          mouseDraggedOverGraphic(m_currentGraphic, e);
        }
      }  
    }   
    
    public void interactorChanged(InteractorChangedEvent interactorChangedEvent)
    {
      // interactor changed: remove listener from old interactor
      removeCurrentInteractor();
      // The event's values are ignored, and the view's interactor is read again.
      processNewInteractor(getManagerView().getInteractor());
    }

    /**
     * When the currently monitored object receives a removed 
     * contents changed event, it is de-registered and a mouse exited 
     * for it is simulated.
     */
    public void contentsChanged(ManagerContentChangedEvent evt)
    {
      // Only removal events are handled, and the event is cast to ObjectRemovedEvent below.
      if (evt.getType() == 2)
      {
        if (m_currentGraphic != null && m_currentRootShape != null)
        {
          ObjectRemovedEvent ore = (ObjectRemovedEvent)evt;
          // Only removal of the root node is detected. A nested graphic removed on its own stays
          // tracked.
          if (m_currentRootShape.equals(ore.getGraphicObject()))
          {
            // The order is exit, then removed, then clearing the tracked graphic and its manager
            // listener.
            graphicExited(m_currentGraphic);
            graphicRemoved(m_currentGraphic);
            setCurrentGraphic(null);
          }
        }
      }
    }
    
  }  
}
