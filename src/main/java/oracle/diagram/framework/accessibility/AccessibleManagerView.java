/*
 * Adds Java Accessibility support, limits on the scrollable area and a focus check to a diagram
 * manager view. getAccessibleContext creates an inner AccessibleViewContext on first request. That
 * context presents the view as a list whose children come from the accessible object that the
 * AccessibleGraphicPlugin returns for the manager itself, and whose selection is the manager's
 * selection. It listens to the manager tree for selection and content changes, delays selection
 * events with a Swing timer, and uses a PluginController to switch the
 * SelectionChangeNotificationPlugin off during a change and back on once selection queries stop.
 * ensureVisible and transformerChanged consult the ScrollManagerViewPlugin, and requestFocus first
 * runs the current focus owner's InputVerifier.
 */
package oracle.diagram.framework.accessibility;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.event.ManagerContentChangedEvent;
import ilog.views.event.ManagerContentChangedListener;
import ilog.views.event.ManagerSelectionChangedEvent;
import ilog.views.event.ManagerSelectionListener;
import ilog.views.event.ObjectInsertedEvent;
import ilog.views.event.ObjectRemovedEvent;
import ilog.views.event.ObjectVisibilityChangedEvent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.IllegalComponentStateException;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedExceptionAction;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleExtendedComponent;
import javax.accessibility.AccessibleKeyBinding;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleSelection;
import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleStateSet;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import oracle.diagram.core.editor.ScrollManagerViewPlugin;
import oracle.diagram.core.interaction.SelectionChangeNotificationPlugin;
import oracle.diagram.core.plugin.Plugin;
import oracle.diagram.core.plugin.PluginUtil;
import oracle.diagram.framework.view.ViewUtil;

//------------------------------------------------------------------------------------------------
public class AccessibleManagerView 
  extends IlvManagerView
  implements Accessible
{
  public AccessibleManagerView(IlvManager ilvManager)
  {
    // Both zoom axes share the same floor, and the aspect ratio is kept when the view is
    // transformed.
    super(ilvManager);

    setMinZoomXFactor(ViewUtil.MIMINUM_SCALE);
    setMinZoomYFactor(ViewUtil.MIMINUM_SCALE);
    
    setKeepingAspectRatio(true);
    setBackground(Color.WHITE);
    setAntialiasing(true);
  }

  //------------------------------------------------------------------------------------------------
  public AccessibleContext getAccessibleContext() 
  {
    // The context is created once per view and then reused, so its listeners are never registered
    // twice for the same manager.
    if(_ac == null) 
    {
      _ac = new AccessibleViewContext();
    }
    return _ac;
  }

  //------------------------------------------------------------------------------------------------
  public final Accessible getAccessibleGraphic(IlvGraphic graphic)
  {
    // Lookups go through the overridable getAccessibleGraphicImpl; the child, hit-test and
    // selection methods of the context all call this entry point.
    Accessible accessible = this.getAccessibleGraphicImpl(graphic);
    return (accessible);
  }

  //------------------------------------------------------------------------------------------------
  protected Accessible getAccessibleGraphicImpl(IlvGraphic graphic)
  {
    // The plugin is resolved through PluginUtil for this view and graphic; without one the graphic
    // has no accessible counterpart and null is returned to the caller.
    AccessibleGraphicPlugin agp = this.getPlugin(graphic, AccessibleGraphicPlugin.class);
    if (agp != null)
    {
      return (agp.getAccessible(graphic, this));
    }

    return (null);
  }

  //------------------------------------------------------------------------------------------------
  public <T extends Plugin> T getPlugin(IlvGraphic graphic, java.lang.Class<T> key)
  {
    return PluginUtil.getPlugin(this, graphic, key);
  }
  
  //------------------------------------------------------------------------------------------------
  protected void managerChanged(IlvManager oldManager, IlvManager newManager)
  {
    // If the context already exists, its selection and content listeners move from the old manager
    // to the new one before the superclass updates the view. If it does not exist yet, its
    // constructor registers on whichever manager is current when it is created.
    if (_ac != null)
    {
      _ac.managerChanged(oldManager, newManager);
    }
    super.managerChanged(oldManager, newManager);
  }

  //------------------------------------------------------------------------------------------------
  public void ensureVisible(IlvRect rect)
  {
    // limit the rectangle to the scrollable area, if any
    IlvRect test = new IlvRect(rect);
    ScrollManagerViewPlugin plugin = PluginUtil.getPlugin(this, ScrollManagerViewPlugin.class);
    if (plugin != null)
    {
      // The intersection is taken on a copy, so the caller's rectangle is not changed; e.g.
      // requesting (0,0,500,500) with a scrollable area of (0,0,300,400) makes only (0,0,300,400)
      // visible.
      test.intersection(plugin.getScrollableRect(this));
    }
    super.ensureVisible(test);
  }

  //------------------------------------------------------------------------------------------------
  public void ensureVisible(IlvPoint point)
  {
    // points outside the scrollable area are ignored
    ScrollManagerViewPlugin plugin = PluginUtil.getPlugin(this, ScrollManagerViewPlugin.class);
    // Without a ScrollManagerViewPlugin every point is passed to the superclass.
    if (plugin != null && !plugin.getScrollableRect(this).contains(point))
    {
      return;
    }
    super.ensureVisible(point);
  }

  //------------------------------------------------------------------------------------------------
  protected void transformerChanged(IlvTransformer newTransformer, IlvTransformer oldTransformer)
  {
    // The flag is set just before the two setTransformer calls below and cleared on the next
    // entry, so exactly one following notification returns without being constrained or reaching
    // the superclass.
    if (_ignoreTransformerChangedEvent)
    {
      _ignoreTransformerChangedEvent = false;
      return;
    }
    ScrollManagerViewPlugin plugin = PluginUtil.getPlugin(this, ScrollManagerViewPlugin.class);
    if (plugin != null)
    {
      // if the plugin constrains the transformer, apply the constrained one instead
      IlvTransformer test = new IlvTransformer(newTransformer);
      // Constraining works on a copy, so newTransformer is left as it is. When the plugin reports
      // a change, the view is reset to oldTransformer and then set to the constrained copy, and
      // the unconstrained notification never reaches the superclass.
      if (plugin.constrainViewTransformer(this, test))
      {
        _ignoreTransformerChangedEvent = true;
        setTransformer(oldTransformer);
        setTransformer(test);
        return;
      }
    }
    super.transformerChanged(newTransformer, oldTransformer);
  }
  
  //------------------------------------------------------------------------------------------------
  protected class AccessibleViewContext 
    extends Container.AccessibleAWTContainer
    implements AccessibleSelection, 
               AccessibleExtendedComponent
  {
    /**
     * Relays components added to or removed from the view as ACCESSIBLE_CHILD_PROPERTY changes,
     * with the child's context as the new value on add and the old value on removal; components
     * that are not Accessible are ignored.
     */
    protected class AccessibleContainerHandler implements ContainerListener {
      //----------------------------------------------------------------------------------
      public void componentAdded(ContainerEvent e) 
      {
        Component c = e.getChild();
        if (c != null && c instanceof Accessible)
        {
          AccessibleViewContext.this.firePropertyChange(AccessibleContext.ACCESSIBLE_CHILD_PROPERTY,
                                          null, ((Accessible) c).getAccessibleContext());
        }
      }

      //----------------------------------------------------------------------------------
      public void componentRemoved(ContainerEvent e) 
      {
        Component c = e.getChild();
        if (c != null && c instanceof Accessible)
        {
          AccessibleViewContext.this.firePropertyChange(AccessibleContext.ACCESSIBLE_CHILD_PROPERTY,
                                          ((Accessible) c).getAccessibleContext(), null);
        }
      }
    } // end AccessibleContainerHandler

    //----------------------------------------------------------------------------------
    protected class AccessibleFocusHandler implements FocusListener 
    {
      /**
       * Focus changes on the view become FOCUSED state changes on this context, with null standing
       * for the absent state.
       */
      public void focusGained(FocusEvent fe) 
      {
        AccessibleViewContext.this.firePropertyChange(
            AccessibleContext.ACCESSIBLE_STATE_PROPERTY,
            null, AccessibleState.FOCUSED);
      }

      public void focusLost(FocusEvent fe) 
      {
        AccessibleViewContext.this.firePropertyChange(
            AccessibleContext.ACCESSIBLE_STATE_PROPERTY,
            AccessibleState.FOCUSED, null);
      }
    } // end AccessibleFocusHandler

    //----------------------------------------------------------------------------------
    public AccessibleViewContext() 
    {
      super();
      // Field initializers run before this body, so the listener fields are already set when they
      // are registered on the current manager.
      managerChanged(null, getManager());
    }

    //----------------------------------------------------------------------------------
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
      // Both handlers are created and attached with the first listener and reused while they
      // exist, so adding several listeners attaches each handler only once.
      if (_accessibleFocusHandler == null) 
      {
        _accessibleFocusHandler = new AccessibleFocusHandler();
        AccessibleManagerView.this.addFocusListener(_accessibleFocusHandler);
      }
      if (_accessibleContainerHandler == null)
      { 
        _accessibleContainerHandler = new AccessibleViewContext.AccessibleContainerHandler();
        AccessibleManagerView.this.addContainerListener(_accessibleContainerHandler);
      }
      super.addPropertyChangeListener(listener);
    }
  
    //----------------------------------------------------------------------------------
    public void removePropertyChangeListener(PropertyChangeListener listener) 
    {
      // Any removal detaches both handlers and clears them; the next addPropertyChangeListener
      // attaches new ones.
      if (_accessibleFocusHandler != null) 
      {
        AccessibleManagerView.this.removeFocusListener(_accessibleFocusHandler);
        _accessibleFocusHandler = null;
      }
      if (_accessibleContainerHandler != null)
      {
        AccessibleManagerView.this.removeContainerListener(_accessibleContainerHandler);
        _accessibleContainerHandler = null;
      } 
      super.removePropertyChangeListener(listener);
    }
    
    //----------------------------------------------------------------------------------
    private final SelectionListener _selListener = new SelectionListener();
    /**
     * These same instances are passed to both add and remove in managerChanged, which is how the
     * listeners are detached from an old manager.
     */
    private final ManagerContentChangedListener _mgrListener = new ManagerChangeListener();
    private final PluginController m_pluginController = new PluginController();
    
    /**
     * Either argument may be null: a null old manager means nothing is detached, and a null new
     * manager leaves the context unregistered.
     */
    protected void managerChanged(IlvManager oldManager, IlvManager newManager)
    {
      if (oldManager != null)
      {
        oldManager.removeManagerTreeSelectionListener(_selListener);
        oldManager.removeManagerTreeContentChangedListener(_mgrListener);
      }
      if (newManager != null)
      {
        newManager.addManagerTreeSelectionListener(_selListener);
        newManager.addManagerTreeContentChangedListener(_mgrListener);
      }
      
    }

    //----------------------------------------------------------------------------------
    public AccessibleRole getAccessibleRole() 
    {
      // The view reports itself as a list, matching the AccessibleSelection it exposes over the
      // diagram's objects.
      return AccessibleRole.LIST;
    }

    //----------------------------------------------------------------------------------
    private AccessibleContext getManagerContext()
    {
      // The manager itself is passed as a graphic to the accessible lookup, and its context
      // supplies the children; the result is null when no plugin provides one.
      Accessible as = AccessibleManagerView.this.getAccessibleGraphic(AccessibleManagerView.this.getManager());
      return as == null ? null : as.getAccessibleContext();
    }

    //----------------------------------------------------------------------------------
    //  ::AccessibleComponent::getAccessibleAt(Point)
    //----------------------------------------------------------------------------------
    public Accessible getAccessibleAt(Point p) 
    {
      AccessibleManagerView.this._tmpPt.setLocation(p.getX(), p.getY());
      IlvGraphic obj = AccessibleManagerView.this.getManager().getObject(AccessibleManagerView.this._tmpPt, AccessibleManagerView.this, false);
  
      // When no object lies under p, the view itself is returned as the hit rather than null.
      if (obj != null)
      {
        return AccessibleManagerView.this.getAccessibleGraphic(obj);
      } else
      {
        return AccessibleManagerView.this;
      }
    }

    //----------------------------------------------------------------------------------
    //  ::AccessibleContext::getAccessibleIndexInParent()
    //----------------------------------------------------------------------------------
    public int getAccessibleIndexInParent() 
    {
       return 0;
    }

    //----------------------------------------------------------------------------------
    //  ::AccessibleContext::getAccessibleChildrenCount()
    //----------------------------------------------------------------------------------
    public int getAccessibleChildrenCount()
    {
      AccessibleContext ac = getManagerContext();
      // The child count comes from the manager's accessible context; without that context the list
      // is empty.
      return (ac == null) ? 0 : ac.getAccessibleChildrenCount();
    }

    //----------------------------------------------------------------------------------
    //  ::AccessibleContext::getAccessibleChild(int)
    //----------------------------------------------------------------------------------
    public Accessible getAccessibleChild(int i)
    {
      AccessibleContext ac = getManagerContext();
      // Children are indexed in the manager context's order, and the result is null without that
      // context.
      return (ac == null) ? null : ac.getAccessibleChild(i);
    }

    //----------------------------------------------------------------------------------
    //  ::AccessibleContext::getLocale()
    //----------------------------------------------------------------------------------
    public Locale getLocale() throws IllegalComponentStateException 
    {
      return AccessibleManagerView.this.getLocale();
    }

    //----------------------------------------------------------------------------------
    public AccessibleSelection getAccessibleSelection()
    {
       // The context is its own AccessibleSelection, so the selection methods below act on the
       // manager's selection.
       return this;
    }

    //----------------------------------------------------------------------------------
    public AccessibleStateSet getAccessibleStateSet()
    {
      // OPAQUE is added to the inherited state set only when the view is opaque.
      AccessibleStateSet ass = super.getAccessibleStateSet();
      if (AccessibleManagerView.this.isOpaque())
      {
        ass.add(AccessibleState.OPAQUE);
      }
      return ass;
    }
    
    //----------------------------------------------------------------------------------
    //  ::AccessSel:: implementation
    private int _selectionCount = -1;
    //----------------------------------------------------------------------------------
    public int getAccessibleSelectionCount() 
    {
      // The count uses the same true argument as the enumeration in getSelected, so valid indices
      // for getAccessibleSelection run from 0 to count-1.
      int count = AccessibleManagerView.this.getManager().getSelectedObjectsCount(true);
      _selectionCount = count;
      
      // restart the timer that re-enables the selection change notification plug-in
      m_pluginController.selectionAccessed();
      
      return count;
    }

    //----------------------------------------------------------------------------------
    //  ::AccessSel:: implementation
    //----------------------------------------------------------------------------------
    public Accessible getAccessibleSelection(int i) 
    {  
      // Returns the accessible for the i-th selected graphic in enumeration order. The query also
      // counts as activity and pushes back the plugin's re-enable.
      IlvGraphic g = this.getSelected(i);
      Accessible ia = AccessibleManagerView.this.getAccessibleGraphic(g);
      
      // restart the timer that re-enables the selection change notification plug-in
      m_pluginController.selectionAccessed();
      
      return ia;
    }
    
    //----------------------------------------------------------------------------------
    //  ::AccessSel:: implementation
    //----------------------------------------------------------------------------------
    public void addAccessibleSelection(int i) 
    {
      // Index i addresses the manager context's children, not the current selection. Only a child
      // that is an AccessibleGraphic with a non-null graphic gets selected; any other index does
      // nothing.
      Accessible a = getManagerContext().getAccessibleChild(i);
      IlvGraphic g = null;
      if (a instanceof AccessibleGraphic)
      {
        g = ((AccessibleGraphic) a).getGraphic();
      }
      if (g != null)
      {
        AccessibleManagerView.this.getManager().setSelected(g, true, true);
      }
    }

    //----------------------------------------------------------------------------------
    //  ::AccessSel:: implementation
    //----------------------------------------------------------------------------------
    public void clearAccessibleSelection() 
    {
      AccessibleManagerView.this.getManager().deSelectAll(true, true);
    }

    //----------------------------------------------------------------------------------
    //  ::AccessSel:: implementation
    //----------------------------------------------------------------------------------
    public boolean isAccessibleChildSelected(int i) 
    {
      // Selection is read from the child's SELECTED state as reported by its own context, not from
      // the manager.
      Accessible a = getManagerContext().getAccessibleChild(i);
      AccessibleStateSet ass = a.getAccessibleContext().getAccessibleStateSet();
      return ass.contains(AccessibleState.SELECTED);
    }

    //----------------------------------------------------------------------------------
    //  ::AccessSel:: implementation
    //----------------------------------------------------------------------------------
    public void removeAccessibleSelection(int i)
    {
      // Deselection goes through the graphic's own bag, cast to IlvManager, so a graphic in a
      // nested manager is deselected in that manager.
      Accessible a = getManagerContext().getAccessibleChild(i);
      IlvGraphic g = null;
      if (a instanceof AccessibleGraphic)
      {
        g = ((AccessibleGraphic) a).getGraphic();
      }
      if (g != null)
      {
        ((IlvManager)g.getGraphicBag()).setSelected(g, false, true);
      }
    }
    
    //----------------------------------------------------------------------------------
    //  ::AccessSel:: implementation
    //----------------------------------------------------------------------------------
    public void selectAllAccessibleSelection()
    {
      AccessibleManagerView.this.getManager().selectAll(false, true);
    }

    //----------------------------------------------------------------------------------
    
    protected IlvGraphic getSelected(int i)
    { 
      // Walks the selection, decrementing i for each element, and returns the element reached when
      // i is 0; e.g. i=2 returns the third selected object. A negative i, or one at or past the
      // selection count, yields null.
      IlvGraphicEnumeration e = AccessibleManagerView.this.getManager().getSelectedObjects(true);
      while (e.hasMoreElements()) 
      {
         IlvGraphic g = e.nextElement();
         if (i == 0)
         {
           return g;
         } else
         {
           --i;
         }
      }
      return null;
    }

    AccessibleExtendedComponent getAccessibleExtendedComponent() 
    {
      return this;
    }
    
    //---- accessible key binding
    public AccessibleKeyBinding getAccessibleKeyBinding() 
    {
      // No key binding, titled border text or tooltip text is exposed for the view.
      return null;
    }
  
    public String getTitledBorderText() 
    {
      return null;
    }
  
    public String getToolTipText() 
    {
      return null;
    }

    //----------------------------------------------------------------------------------
    private class PluginController implements Runnable
    {
      /**
       * Keeps the SelectionChangeNotificationPlugin off from a selection change until the new
       * selection has been announced and no selection query has arrived for VIEW_SELECTION_WAIT.
       * The timer runs on a daemon thread because true is passed to it, and m_isDisabled and
       * m_task are only accessed under this object's lock.
       */
      private final Timer m_waitTimer;
      private boolean m_isDisabled;
      private boolean m_isSelectionUpdated;
      private TimerTask m_task;
      
      //----------------------------------------------------------------------------------
      public PluginController()
      {
        m_isDisabled = false;
        m_isSelectionUpdated = false;
        m_waitTimer = new Timer(true);
      }

      //----------------------------------------------------------------------------------
      private synchronized boolean isDisabled()
      {
        return m_isDisabled;
      }

      //----------------------------------------------------------------------------------
      private synchronized void setDisabled(boolean isDisabled)
      {
        m_isDisabled = isDisabled;
      }

      //----------------------------------------------------------------------------------
      private synchronized void cancelTimer(boolean restart)
      {
        // Any pending task is cancelled first. With restart, a new task is scheduled
        // VIEW_SELECTION_WAIT ms ahead, so each call pushes the re-enable back; e.g. queries at 0,
        // 200 and 400 ms let the task run at 650 ms.
        if (m_task != null)
        {
          m_task.cancel();
          m_task = null;
        }
        
        if (restart)
        {
          m_task = new TimerTask()
          {
            public void run()
              {
                // The task clears m_task only while it is still the current task, so a task that
                // was replaced meanwhile cannot erase its successor. The re-enable itself is
                // posted to the Swing event thread.
                synchronized (PluginController.this)
                {
                  if (m_task == this)
                  {
                    m_task = null;
                  }
                }
                SwingUtilities.invokeLater(PluginController.this);
              }
          };
        
          m_waitTimer.schedule(m_task, VIEW_SELECTION_WAIT);
        }
      }
      
      //----------------------------------------------------------------------------------
      public void disablePlugin()
      {
        // Only the first call after an enable turns the plugin off. Every call clears the updated
        // flag and cancels any pending task, so run cannot re-enable until selectionUpdated
        // follows.
        if (!isDisabled())
        {
          SelectionChangeNotificationPlugin scnp = PluginUtil.getPlugin(AccessibleManagerView.this, SelectionChangeNotificationPlugin.class);
          
          scnp.setEnabled(false);
          setDisabled(true);
        }

        m_isSelectionUpdated = false;
        cancelTimer(false);
      }
      
      //----------------------------------------------------------------------------------
      public void selectionAccessed()
      {
        // Queries while the plugin is enabled leave the timer alone; only a disabled plugin has
        // its re-enable deferred.
        if (isDisabled())
        {
          cancelTimer(true);
        }
      }
      
      //----------------------------------------------------------------------------------
      public void selectionUpdated()
      {
        // Marks that the new selection has been announced, which run requires, and starts the
        // wait.
        m_isSelectionUpdated = true;
        selectionAccessed();
      }
      
      //----------------------------------------------------------------------------------
      public void run()
      {
        // Runs on the Swing thread. It enables the plugin only when the plugin is still disabled
        // and the selection was announced after the last disablePlugin; otherwise it does nothing.
        if (isDisabled() && m_isSelectionUpdated)
        {
          SelectionChangeNotificationPlugin scnp = PluginUtil.getPlugin(AccessibleManagerView.this, SelectionChangeNotificationPlugin.class);
          
          scnp.setEnabled(true);
          setDisabled(false);
          m_isSelectionUpdated = false;
        }
      }
    }

    //----------------------------------------------------------------------------------
    protected class SelectionListener 
      implements ManagerSelectionListener,  ActionListener
    {
      private final javax.swing.Timer m_selectionTimer;

      //----------------------------------------------------------------------------------
      public SelectionListener()
      {
        // The timer does not repeat and is restarted on each settled change, so a burst of changes
        // produces one actionPerformed ACC_SELECTION_WAIT ms after the last one.
        m_selectionTimer = new javax.swing.Timer(ACC_SELECTION_WAIT, this);
        m_selectionTimer.setRepeats(false);
        m_selectionTimer.setCoalesce(true);
      }

      //----------------------------------------------------------------------------------
      public void selectionChanged(ManagerSelectionChangedEvent selectionChangedEvent) 
      {
        // suspend the selection change notification plug-in; the accessible
        // selection events are only fired once the selection has settled
        m_pluginController.disablePlugin();
        
        // make sure we fire at least one focus state change event for screen readers
        firePropertyChange(AccessibleContext.ACCESSIBLE_STATE_PROPERTY,
                           null, AccessibleState.FOCUSED);
        
        // Adjusting events in the middle of a change do not restart the timer; only standalone
        // changes or the end of an adjustment do. Every event still disables the plugin and fires
        // FOCUSED.
        if (!selectionChangedEvent.isAdjusting() || selectionChangedEvent.isAdjustmentEnd())
        {
          m_selectionTimer.restart();
        }
      }
      
      //----------------------------------------------------------------------------------
      public void actionPerformed(ActionEvent ae)
      {
        // first, invalidate stored count
        AccessibleViewContext.this._selectionCount = -1;
        // get old and new accessible selection
        Accessible oldSelected = AccessibleViewContext.this._selected;
        // Only the first selected object becomes the active descendant; with an empty selection
        // newSelected is null.
        IlvGraphic gsel = AccessibleViewContext.this.getSelected(0);
        Accessible newSelected = gsel == null ? null : AccessibleManagerView.this.getAccessibleGraphic(gsel);
        AccessibleViewContext.this._selected = newSelected;
      
        // fire all necessary property change events
        AccessibleViewContext.this.firePropertyChange(
                              AccessibleContext.ACCESSIBLE_STATE_PROPERTY,
                              null, AccessibleState.FOCUSED);
        // The old and new values show where the active descendant moved. The visible-data and
        // selection events go from FALSE to TRUE so that the values differ and each change is
        // actually fired.
        AccessibleViewContext.this.firePropertyChange(
            AccessibleContext.ACCESSIBLE_ACTIVE_DESCENDANT_PROPERTY,
            oldSelected, newSelected);
                    
        AccessibleViewContext.this.firePropertyChange(
            AccessibleContext.ACCESSIBLE_VISIBLE_DATA_PROPERTY,
            Boolean.FALSE, Boolean.TRUE);
      
        AccessibleViewContext.this.firePropertyChange(
            AccessibleContext.ACCESSIBLE_SELECTION_PROPERTY,
            Boolean.FALSE, Boolean.TRUE);
              
        // The plugin can come back only after these events have been fired, and only after the
        // PluginController wait.
        m_pluginController.selectionUpdated();
      }
    }
    
    /**
     * Both values are milliseconds: the quiet period before the plugin is re-enabled, and the
     * settling delay before selection events are fired.
     */
    private final int VIEW_SELECTION_WAIT = 250;
    private final int ACC_SELECTION_WAIT = 100;
    
    //----------------------------------------------------------------------------------
    protected class ManagerChangeListener implements ManagerContentChangedListener
    {
      /**
       * _dirty keeps a pending invalidation across adjusting events until one arrives that lets it
       * fire.
       */
      private boolean _dirty = false;
      
      public void contentsChanged(ManagerContentChangedEvent mcce)
      {
        // only non-temporary inserted, removed or visibility-changed objects invalidate the children
        if (!_dirty)
        {
          // Each type code is checked together with the event class cast in the same branch.
          // Objects whose Interaction.temporaryGraphic property is TRUE never mark the children
          // dirty, and once the flag is set later events skip these checks.
          if (mcce.getType() == 1 &&
              !Boolean.TRUE.equals(((ObjectInsertedEvent)mcce).getGraphicObject().getProperty("Interaction.temporaryGraphic")))
          {
            _dirty = true;
          } else if (mcce.getType() == 2 &&
              !Boolean.TRUE.equals(((ObjectRemovedEvent)mcce).getGraphicObject().getProperty("Interaction.temporaryGraphic")))
          {
            _dirty = true;
          } else if (mcce.getType() == 8 &&
              !Boolean.TRUE.equals(((ObjectVisibilityChangedEvent)mcce).getGraphicObject().getProperty("Interaction.temporaryGraphic")))
          {
            _dirty = true;
          }
        }
        // The invalidation fires on a non-adjusting event or one of type 32, and then the flag is
        // reset; e.g. three inserts made while adjusting, followed by such an event, fire a single
        // ACCESSIBLE_INVALIDATE_CHILDREN.
        if ((!mcce.isAdjusting() || mcce.getType() == 32) && _dirty)
        {
          firePropertyChange(AccessibleContext.ACCESSIBLE_INVALIDATE_CHILDREN,
              null, AccessibleManagerView.this);
          _dirty = false;
        }
      }
    }

    /**
     * The handlers are non-null only while they are attached to the view.
     */
    protected FocusListener _accessibleFocusHandler = null;
    protected ContainerListener _accessibleContainerHandler = null;
    /**
     * Holds the last announced active descendant, which becomes the old value in the next
     * announcement.
     */
    private Accessible _selected = null;
  }

  //------------------------------------------------------------------------------------------------
  public void setRequestFocusEnabled(boolean requestFocusEnabled)
  {
    // The flag is kept in this class's own field, and requestFocus consults it.
    _isRequestFocusEnabled = requestFocusEnabled;
  }

  //------------------------------------------------------------------------------------------------
  public boolean isRequestFocusEnabled()
  {
    return _isRequestFocusEnabled;
  }

  //------------------------------------------------------------------------------------------------
  public void requestFocus()
  {
    // Focus is requested only when enabled and when the current focus owner's InputVerifier lets
    // the focus go.
    if (isRequestFocusEnabled() && runInputVerifier())
    {
      super.requestFocus();
    }
  }
  
  /**
   * Returns whether focus may move to this view. A re-entrant call made during verification
   * returns true instead of running the verifier again.
   */
  private boolean runInputVerifier()
  {
    if( inInputVerifier )
    {
      return true;
    }
    // With no current focus owner, the window's most recent focus owner is used; if that lookup
    // fails there is no owner, and focus is allowed.
    Component focOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    if( focOwner == null )
    {
      Window window = SwingUtilities.getWindowAncestor( this );
      if( window != null )
      {
        // getMostRecentFocusOwner is not public, so it is called reflectively
        try
        {
          // The reflective lookup runs under doPrivileged so that setAccessible on the non-public
          // method is permitted under a security manager.
          final PrivilegedExceptionAction<Method> ACCESSIBLE_METHOD = 
            new PrivilegedExceptionAction<Method>()
            {
              public Method run() throws Exception
              {
                Method accessibleMethod = KeyboardFocusManager.class.getDeclaredMethod( "getMostRecentFocusOwner", 
                                                                                        new Class[] {Window.class} );
                accessibleMethod.setAccessible( true );
                return accessibleMethod;
              }
            };
          Method m = AccessController.doPrivileged( ACCESSIBLE_METHOD );
          focOwner = (Component)m.invoke( null, window );
        }
        catch(Exception e)
        {
          focOwner = null;
        }
      }
    }
    // nothing to verify if this is the owner
    if( focOwner == this )
    {
      return true;
    }
    // Only a JComponent owner can carry a verifier; any other owner, or no owner, allows focus.
    if( focOwner != null && focOwner instanceof JComponent )
    {
      JComponent jFocOwner = (JComponent)focOwner;
      InputVerifier inputVerifier = jFocOwner.getInputVerifier();
      if( inputVerifier == null )
      {
        return true;
      }
      // The flag is reset in finally, so an exception from the verifier does not leave later
      // checks short-circuited.
      inInputVerifier = true;
      try
      {
        return inputVerifier.shouldYieldFocus( jFocOwner );
      }
      finally
      {
        inInputVerifier = false;
      }
    }
    return true;
  }

  //------------------------------------------------------------------------------------------------
  public void repaint (long millis, int x, int y, int w, int h)
  {
    super.repaint (millis, x, y, w, h);
  }

  //------------------------------------------------------------------------------------------------
  public void repaint (IlvRect rect)
  {
    super.repaint (rect);
  }

  //----- paints through the HCGraphics2D wrapper
  public void paint(Graphics g)
  {
    super.paint(HCGraphics2D.get(g));
  }

  /**
   * Scratch point that getAccessibleAt reuses for each hit test.
   */
  private final IlvPoint _tmpPt = new IlvPoint();
  private AccessibleViewContext _ac;
  private boolean _isRequestFocusEnabled = true;
  private boolean _ignoreTransformerChangedEvent;
  private boolean inInputVerifier;
}
