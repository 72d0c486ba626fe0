/*
 * Hosts an IlvManagerView with a horizontal and a vertical scroll bar and keeps the bars and the
 * view's translation in step in both directions. Manager, layer, transformer and resize events
 * reach the inner Listener, which calls adjustScrollBars; that runs adjustScrollBarsImpl on the
 * event dispatch thread to set each bar's range from getScrollableRect, with the bar listener
 * detached. When a bar moves, whether by dragging, arrow or page keys, the mouse wheel or drag
 * autoscroll, adjustView translates the view by the change from the last recorded bar values, with
 * the transformer listener detached. _lastHsbValue and _lastVsbValue hold the bar positions that
 * match the current translation, and _active limits updates to the time between addNotify and
 * removeNotify. A ScrollManagerViewPlugin found on the view can replace the scrollable rectangle
 * and adjust background graphics after each change.
 */
package oracle.diagram.core.editor;

import ilog.views.IlvManagerView;
import ilog.views.IlvRect;
import ilog.views.event.ManagerChangedEvent;
import ilog.views.event.ManagerChangedListener;
import ilog.views.event.ManagerContentChangedEvent;
import ilog.views.event.ManagerContentChangedListener;
import ilog.views.event.ManagerLayerEvent;
import ilog.views.event.ManagerLayerInsertedEvent;
import ilog.views.event.ManagerLayerListener;
import ilog.views.event.ManagerLayerMovedEvent;
import ilog.views.event.ManagerLayerRemovedEvent;
import ilog.views.event.ManagerLayerVisibilityEvent;
import ilog.views.event.TransformerChangedEvent;
import ilog.views.event.TransformerListener;
import ilog.views.internal.IlvUtility;

import java.awt.Adjustable;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.Autoscroll;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.io.Serializable;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;

import oracle.diagram.core.interaction.AutoscrollInteractorMarker;
import oracle.diagram.core.interaction.CoreSelectInteractor;
import oracle.diagram.core.plugin.PluginUtil;

/**
 * A ScrollManagerView contains an IlvManagerView and 2 scroll bars.
 * It can be considered as a scrollable panel of an IlvManagerView.
 * It supports the  scroll(up, down, right, left) actions of the keyboard
 * as well as the mouse wheel widget.
 * A change of the scroll bar position creates a translation of the view.
 */
public class ScrollManagerView
  extends JComponent
  implements Autoscroll, Accessible
 {
    /** Implements AccessibleContext specific to this class.
     @see Component#getAccessibleContext() */
    protected class AccessibleScrollManagerView extends AccessibleJComponent
    {
        protected AccessibleScrollManagerView()
        {
            super();
        }
        
        /**
         * Reports the scroll pane role, so assistive technologies treat this component as a
         * scrolling container.
         */
        @Override public AccessibleRole getAccessibleRole()
        {
            return AccessibleRole.SCROLL_PANE;
        }
    }
    
    /**
     * Returns the AccessibleContext associated with this ScrollManagerView.
     *
     * @see Component#getAccessibleContext()
     */
    @Override
    public AccessibleContext getAccessibleContext()
    {
        // Created on first request and then cached in the inherited accessibleContext field, so
        // later calls return the same object.
        if (accessibleContext == null)
        {
            accessibleContext = new AccessibleScrollManagerView();
        }
        return accessibleContext;
    }
    
    // for autoscrolling
    private static final Insets AUTOSCROLL_INSETS = new Insets(40,40,40,40);
    
    /**
     * Action keys shared by the ActionMap and the InputMap built in the constructor; each key
     * stroke resolves to one of these names, and the name resolves to its scrolling action.
     */
    private static final String SCROLL_LEFT = "oracle.diagrammer.scrollLeft";
    private static final String SCROLL_RIGHT = "oracle.diagrammer.scrollRight";
    private static final String SCROLL_UP = "oracle.diagrammer.scrollUp";
    private static final String SCROLL_DOWN = "oracle.diagrammer.scrollDown";
    private static final String PAGE_UP = "oracle.diagrammer.pageUp";
    private static final String PAGE_DOWN = "oracle.diagrammer.pageDown";
    
    /**
     * Padding added on every side of the graphics' bounding box in getScrollableRect when graphics
     * exist; for example, it widens the scrollable width and height by 400 each and moves the
     * origin 200 up and to the left.
     */
    private static final float _MARGIN = 200.0f;
    /**
     * One UI instance shared by every ScrollManagerView, created the first time updateUI runs.
     */
    private static UI VIEW_UI;
    
    
    /**
     * The hosted view; replaced only through addImpl, which also moves all listener registrations
     * to the new view.
     */
    private IlvManagerView _view;
    private JScrollBar _vsb;
    private JScrollBar _hsb;
    
    /**
     * Bar values that match the view's current translation; adjustView computes the translation as
     * the difference between the live bar value and these.
     */
    private int _lastHsbValue;
    private int _lastVsbValue;
    
    /**
     * True only between addNotify and removeNotify; adjustScrollBarsImpl returns immediately while
     * it is false, and adjustBackgroundGraphics re-registers manager listeners only while it is
     * true.
     */
    private boolean _active;
    /**
     * A single object that receives view, manager, layer and bar events, and also serves as the
     * Runnable queued by adjustScrollBars.
     */
    private Listener _listener;
    
    private MouseWheelAdapter _mwa = new MouseWheelAdapter();
    /**
     * Set before each request to adjust the background and cleared when the adjustment runs, so a
     * deferred request finds nothing to do if an earlier call already handled it.
     */
    private boolean _doAdjustBackgroundGraphics = false;
    
    /**
     * constructs a new ScrollManagerView containing the argument view.
     * It adds 2 default scroll bars in the panel
     */
    public ScrollManagerView(IlvManagerView view)
    {
        // Delegates with two new bars, which the other constructor adds as children because they
        // have no parent.
        this(view, new JScrollBar(JScrollBar.HORIZONTAL),
             new JScrollBar(JScrollBar.VERTICAL));
    }
    
    
    /**
     * constructs a new ScrollManagerView containing the argument
     * IlvManagerView and 2 argument (horizontal and vertical) scrollbars.
     */
    public ScrollManagerView(IlvManagerView view,
                             JScrollBar hsb,
                             JScrollBar vsb)
    {
        super();
        
        _listener = new Listener();
        _view = view;
        
        addMouseWheelListener(_mwa);
        setBorder(BorderFactory.createEmptyBorder());
        setLayout(null);
        
        // Goes through the addImpl override, which wires the listeners and turns off double
        // buffering and transparency on the view.
        this.add(_view);
        
        _vsb = vsb;
        // A step of 10 pixels, used by the arrow key actions, by wheel unit scrolling and by each
        // autoscroll step.
        _vsb.setUnitIncrement(10);
        
        // A bar that already belongs to another container stays there; doLayout still sets its
        // bounds as if it were a child of this component.
        if (_vsb.getParent() == null)
        {
            add(_vsb);
        }
        
        _hsb = hsb;
        _hsb.setUnitIncrement(10);
        
        if (_hsb.getParent() == null)
        {
            add(_hsb);
        }
        
        setOpaque(true);
        // Installs the shared UI; the constructor sets opacity first, so the UI's background fill
        // check sees the final value.
        updateUI();
        
        // install keyboard action & binding
        ActionMap parentActionMap = this.getActionMap();
        // The new map is chained to the existing one, so actions registered earlier still resolve
        // when no scroll key matches.
        ActionMap actionMap = new ActionMap();
        actionMap.setParent(parentActionMap);
        
        actionMap.put(SCROLL_LEFT, new AbstractAction()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Each arrow action moves one bar by one unit in its direction and does
                    // nothing while that bar is hidden.
                    JScrollBar hsb = getHorizontalScrollBar();
                    if ((hsb != null) && hsb.isVisible())
                {
                    IlvUtility.scrollByUnits(hsb, -1, 1);
                }
                }
            });
        
        actionMap.put(SCROLL_RIGHT, new AbstractAction()
            {
                public void actionPerformed(ActionEvent e)
                {
                    JScrollBar hsb = getHorizontalScrollBar();
                    if ((hsb != null) && hsb.isVisible())
                {
                    IlvUtility.scrollByUnits(hsb, 1, 1);
                }
                }
            });
        
        actionMap.put(SCROLL_UP, new AbstractAction()
            {
                public void actionPerformed(ActionEvent e)
                {
                    JScrollBar vsb = getVerticalScrollBar();
                    if ((vsb != null) && vsb.isVisible())
                {
                    IlvUtility.scrollByUnits(vsb, -1, 1);
                }
                }
            });
        
        actionMap.put(SCROLL_DOWN, new AbstractAction()
            {
                public void actionPerformed(ActionEvent e)
                {
                    JScrollBar vsb = getVerticalScrollBar();
                    if ((vsb != null) && vsb.isVisible())
                {
                    IlvUtility.scrollByUnits(vsb, 1, 1);
                }
                }
            });
        
        actionMap.put(PAGE_UP, new AbstractAction()
            {
                public void actionPerformed(ActionEvent e)
                {
                    JScrollBar vsb = getVerticalScrollBar();
                    // If the whole height is already shown (visible amount equals maximum), Page
                    // Up has nothing to do vertically and scrolls the horizontal bar by a block
                    // instead; with a 500 high view and a maximum of 500, the horizontal bar
                    // moves.
                    if ( vsb != null && vsb.isVisible() && vsb.getVisibleAmount()!=vsb.getMaximum())
                    {
                        IlvUtility.scrollByBlock(vsb, -1);
                    }
                    else
                    {
                        JScrollBar hsb = getHorizontalScrollBar();
                        if (hsb != null && hsb.isVisible())
                        {
                            IlvUtility.scrollByBlock(hsb, -1);
                        }
                    }
                }
            });
        
        actionMap.put(PAGE_DOWN, new AbstractAction()
            {
                public void actionPerformed(ActionEvent e)
                {
                    JScrollBar vsb = getVerticalScrollBar();
                    // Same fallback as Page Up, moving forward by a block.
                    if ( vsb != null && vsb.isVisible() && vsb.getVisibleAmount()!=vsb.getMaximum())
                    {
                        IlvUtility.scrollByBlock(vsb, 1);
                    }
                    else
                    {
                        JScrollBar hsb = getHorizontalScrollBar();
                        if (hsb != null && hsb.isVisible())
                            IlvUtility.scrollByBlock(hsb, 1);
                    }
                }
            });
        setActionMap(actionMap);
        
        
        // Bound for the ancestor-of-focused condition, so the keys scroll while the inner view or
        // any other descendant has focus; chained so inherited key bindings still apply.
        InputMap parentInputMap = this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        InputMap inputMap = new InputMap();
        inputMap.setParent(parentInputMap);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), SCROLL_LEFT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), 
                     SCROLL_RIGHT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), SCROLL_UP);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0),
                     SCROLL_DOWN);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0),
                     PAGE_UP);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0),
                     PAGE_DOWN);
        
        setInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, inputMap);
        
    }
    
    
    /**
     * Calls setUI with VIEW_UI
     */
    @Override
    public void updateUI()
    {
        // Created lazily and then reused by every instance.
        if (VIEW_UI == null)
            VIEW_UI = new UI();
        setUI(VIEW_UI);
    }
    
    
    /**
     * This method optimizes redrawing of the view.
     */
    @Override
    public boolean isOptimizedDrawingEnabled()
    {
        // Tells Swing the children do not overlap, which holds because doLayout places the view
        // and the bars side by side.
        return true;
    }
    
    /**
     * @return  JScrollBar: the vertical scroll bar
     */
    public final JScrollBar getVerticalScrollBar()
    {
        return _vsb;
    }
    
    /**
     * @return  JScrollBar: the horizontal scroll bar
     */
    public final JScrollBar getHorizontalScrollBar()
    {
        return _hsb;
    }
    
    /**
     * removes its listeners
     */
    @Override
    public void removeNotify()
    {
        // Cleared first, so an adjustScrollBarsImpl already queued through invokeLater does
        // nothing after removal; the view's transformer and component listeners stay registered.
        _active = false;
        _hsb.removeAdjustmentListener(_listener);
        _vsb.removeAdjustmentListener(_listener);
        _view.getManager().removeManagerContentChangedListener(_listener);
        _view.getManager().removeManagerLayerListener(_listener);
        super.removeNotify();
    }
    
    /**
     * adds its listeners, sets _active to true and calls
     * adjustScrollBars.
     */
    @Override public void addNotify()
    {
        super.addNotify();
        // first remove the manager listeners so they are not registered twice
        _view.getManager().removeManagerContentChangedListener(_listener);
        _view.getManager().removeManagerLayerListener(_listener);
        _view.getManager().addManagerContentChangedListener(_listener);
        _view.getManager().addManagerLayerListener(_listener);
        // Bar listeners are added here and removed in removeNotify, so each add and remove pair
        // leaves exactly one registration.
        _hsb.addAdjustmentListener(_listener);
        _vsb.addAdjustmentListener(_listener);
        _active = true;
        // Runs after _active is set, because adjustScrollBarsImpl returns early while it is false.
        adjustScrollBars();
    }
    
    
    /**
     * Lays out the view and the scroll bars inside the border.
     */
    @Override public void doLayout()
    {
        // Let the width and height be the dimensions of the ScrollManagerView.
        int w = getWidth();
        // Space for the bars is reserved whether they are visible or not; with a 600 by 400
        // component, no insets and 15 pixel bars, the view gets 585 by 385, the vertical bar sits
        // at x 585 and the horizontal bar at y 385, leaving a 15 by 15 corner that paintComponent
        // fills. getBorder must be non-null here; the constructor installs an empty border for
        // that reason.
        int h = getHeight();
        
        // The x and y of the component itself are (0,0).
        // So take the border into account.        
        Insets insets = getBorder().getBorderInsets(this);
        
        // Calculate the width of the scroll bars to
        // get us started.
        int sbw = _vsb.getPreferredSize().width;
        int sbh = _hsb.getPreferredSize().height;
        
        // The view takes up the middle of the remaining area.
        // Shave off space for the borders and the scroll bars.
        _view.setBounds(insets.left, // x
                        insets.top, // y
                        Math.max(0, w - sbw - (insets.left + // width
                                               insets.right)),
                        Math.max(0, h - sbh - (insets.top + // height
                                               insets.bottom)));
        
        // Lay out the vertical scroll bar on the right, spanning the height
        // of the view (plus insets).
        _vsb.setBounds(w - sbw - insets.right, // x
                                     insets.top, // y
                                     sbw, // width
                                     h - sbh - (insets.top + // height
                                                    insets.bottom));
        // Lay out the horizontal scroll bar on the bottom, spanning the width
        // of the view (plus insets).
        _hsb.setBounds(insets.left, // x
                                     h - sbh - insets.bottom, // y
                                     w - sbw - (insets.left + // width
                                                    insets.right),
                                     sbh); // height
        
    }
    
    
    /**
     * @return IlvManagerView: the view in the ScrollManagerView
     */
    public final IlvManagerView getView(){ return _view; }
    
    /**
     * sets the input view to be viewed in the ScrollManagerView
     * @param view 
     */
    public final void setView(IlvManagerView view)
    {
        // A null view is rejected before any listener is touched.
        if (view==null) 
        {
            throw new IllegalArgumentException("view cannot be null");
        }
        
        // Calls addImpl directly at index 0, which detaches the old view and wires the new one in
        // a single step.
        addImpl(view, null, 0);
    }
    
    
    /**
     * call adjustScrollBarsImpl from Event Dispatch thread.
     */
    public void adjustScrollBars()
    {
        // Bar state is changed only on the event dispatch thread; from any other thread the
        // listener's run method is queued and calls adjustScrollBarsImpl later.
        if (SwingUtilities.isEventDispatchThread())
        {
          adjustScrollBarsImpl();
        }
        else
        {
          SwingUtilities.invokeLater(_listener);
        }
    }

    /**
     * Method intent. It allows to handle different scrollable area behaviours.
     * The scrollable area is computed relying on the full area occupied by the
     * graphics (shapes) in the view and the view dimensions.
     * @return the scrollable rectangle
     */
    protected IlvRect getScrollableRect()
    {
        // A plugin registered on the view fully replaces the default computation below.
        ScrollManagerViewPlugin smvp = PluginUtil.getPlugin(_view,
                                                     ScrollManagerViewPlugin.class);

                
        if (smvp != null)
        {
            return smvp.getScrollableRect(_view);
        }
            
        IlvRect fullViewRect = _view.computeBBox();
        // A bounding box no wider and no taller than 1 pixel counts as empty, and then no margin
        // is added.
        boolean hasGraphics = 
               fullViewRect.width >1 && fullViewRect.height >1;
        
        int displayedViewWidth = _view.getWidth();
        int displayedViewHeight = _view.getHeight();
            
        // Rounds the box out to whole pixels: x 10.4 and width 99.3 become x 10 and width 100.
        fullViewRect.width = (float)Math.floor(fullViewRect.width + 1D);
        fullViewRect.height = (float)Math.floor(fullViewRect.height + 1D);
        
        fullViewRect.x = (float)Math.floor(fullViewRect.x);
        fullViewRect.y = (float)Math.floor(fullViewRect.y);
            
        IlvRect displayViewRect = new IlvRect(0f, 0f, displayedViewWidth,
                                              displayedViewHeight);
        // The union with the area at the view origin keeps the displayed area inside the
        // scrollable range. For a 500 by 300 view with graphics at (10, 20, 100, 50), the rounded
        // box (10, 20, 101, 51) grows to (0, 0, 500, 300), and the margin then makes it (-200,
        // -200, 900, 700).
        fullViewRect.add(displayViewRect);
        if ( hasGraphics )
        {
        fullViewRect.width += 2*_MARGIN;
        fullViewRect.height += 2*_MARGIN;

        fullViewRect.x -= _MARGIN;
        fullViewRect.y -= _MARGIN;
        }
            
            
        
        return fullViewRect;
    }
    
    /**
     * invokes adjustBackgroundGraphics of the registered plugin if _doAdjustBackgroundGraphics is set to true.
     */
    private void adjustBackgroundGraphics()
    {
        // Returns without work unless a request is pending, which collapses repeated or deferred
        // requests into one run.
        if ( _doAdjustBackgroundGraphics )
        {
            ScrollManagerViewPlugin smvp = PluginUtil.getPlugin(_view,
                                                                ScrollManagerViewPlugin.class);
            if (smvp != null)
            {
                // The manager listeners are detached while the plugin changes the background, so
                // its own edits do not fire contentsChanged and call back into this method. They
                // are re-added only while the component is displayed.
                _view.getManager().removeManagerContentChangedListener(_listener);
                _view.getManager().removeManagerLayerListener(_listener);
            
                smvp.adjustBackgroundGraphics(_view);
                
                if (_active)
                {
                    _view.getManager().addManagerContentChangedListener(_listener);
                    _view.getManager().addManagerLayerListener(_listener);   
                }
            }
            // Cleared whether or not a plugin exists, so a pending request never stays set.
            _doAdjustBackgroundGraphics = false;
        }
      
    }
    
    
    /**
     * adjust the scrollbars values and visible amount with the view
     * dimensions.
     * It is an atomic adjust and no event are sent.
     */
    protected void adjustScrollBarsImpl()
    {
        // Does nothing while the component is not displayed; addNotify calls it again once _active
        // is true.
        if (! _active) return;
        
        
        int displayedViewWidth =  _view.getWidth();
        int displayedViewHeight = _view.getHeight();
        
        IlvRect fullViewRect = getScrollableRect();
        
        // The view origin lies at offset -x in a range that starts at 0; for the rectangle (-200,
        // -200, 900, 700) with a 500 pixel wide view, the horizontal bar gets value 200, extent
        // 500 and maximum 900.
        _lastHsbValue = (int)(-fullViewRect.x);
        _lastVsbValue = (int)(-fullViewRect.y);
        
        // The bar is reset only when something differs, and its listener is detached while it
        // changes, so this update does not fire adjustView and translate the view. The extent is
        // raised to at least 1 for a view that has no size yet.
        if ( (_vsb.getValue() !=  _lastVsbValue )
            || (_vsb.getVisibleAmount() != displayedViewHeight)
            || (_vsb.getMaximum() != fullViewRect.height ))
        {
            _vsb.removeAdjustmentListener(_listener);
            _vsb.setValues(_lastVsbValue, // value,
                           displayedViewHeight > 0 ? displayedViewHeight: 1, // extent
                           0, // min
                           (int)fullViewRect.height); // max
            // A block equals one visible screen, so the page keys and wheel block scrolling move
            // by a full view.
            _vsb.setBlockIncrement(Math.max(_vsb.getVisibleAmount(), 1));
            _vsb.addAdjustmentListener(_listener);
        }
        
        if ( (_hsb.getValue() !=  _lastHsbValue )
            || (_hsb.getVisibleAmount() != displayedViewWidth)
            || (_hsb.getMaximum() != fullViewRect.width ))
        {
            _hsb.removeAdjustmentListener(_listener);
            _hsb.setValues(_lastHsbValue, // value,
                           displayedViewWidth > 0 ? displayedViewWidth: 1, // extent
                           0, // min
                           (int)(fullViewRect.width)); // max
            
            _hsb.setBlockIncrement(Math.max(_hsb.getVisibleAmount(), 1));
            _hsb.addAdjustmentListener(_listener);
        }
        
                
        // Re-reads the values the bar models accepted, so adjustView's baseline equals what the
        // bars actually report.
        if(_hsb!=null)_lastHsbValue = _hsb.getValue();
        if(_vsb!=null)_lastVsbValue = _vsb.getValue();
        
        // The background adjustment is deferred to a later pass of the event queue; if
        // translateView or contentsChanged runs it first, the cleared flag turns the queued call
        // into a no-op.
        _doAdjustBackgroundGraphics = true;
        SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    adjustBackgroundGraphics();
                }
            });
        
    } 
        
    
    
    /**
     * translates the view.
     */
    protected void translateView(float dx, float dy)
    {                     
        // Unlike adjustScrollBarsImpl, this adjusts the background right away, so background
        // graphics follow each scroll step.
        _view.translate(dx, dy, true);
        _doAdjustBackgroundGraphics = true;
        adjustBackgroundGraphics();
    }
    
    
    
    /**
     * adjusts the view location to its scroll bars values.
     */
    public void adjustView()
    {
        // The view is translated by the negative of the bar movement: moving the horizontal bar
        // from 200 to 250 translates by -50, shifting the content left. The transformer and
        // component listeners are detached during the translation, so the resulting
        // transformerChanged does not reset the bars while they are moving. The baselines are then
        // updated to the new bar values.
        if ( ! (_hsb.getValue() == _lastHsbValue &&
                _vsb.getValue() == _lastVsbValue))
        {
            
            _view.removeTransformerListener(_listener);
            _view.removeComponentListener(_listener);
            
            translateView(-(_hsb.getValue() - _lastHsbValue),
                          -(_vsb.getValue() - _lastVsbValue));
            
            // Re-add ourself as a listener.
            _view.addTransformerListener(_listener);
            _view.addComponentListener(_listener);
            _lastHsbValue = _hsb.getValue();
            _lastVsbValue = _vsb.getValue();
            
        }
    }
    
    /**
     * processes the key events.
     * @param keyevent 
     */
    public void processManagerViewKeyEvent(KeyEvent keyevent)
    {
        // Pass the event along so the scroll bars get a chance
        // to respond.
        processKeyEvent(keyevent);
    }
    
    /**
     * Fills the square between the ends of the two bars, at the bottom-right inside the right and
     * bottom insets, with the background color; super then paints through the UI.
     */
    @Override public void paintComponent(Graphics g) 
    {
        g.setColor(getBackground());
        Border border = getBorder();
        int xb = 0, yb = 0;
        if (border != null) 
        {
            Insets insets = border.getBorderInsets(this);
            xb = insets.right;
            yb = insets.bottom;
        }
        int sbw = _vsb.getPreferredSize().width;
        int sbh = _hsb.getPreferredSize().height;
        
        g.fillRect(getWidth() - sbw - xb, getHeight() - sbh - yb, sbw, sbh);
        super.paintComponent(g);
    }
    
    /**
     * @return Insets: AUTOSCROLL_INSETS
     * @see java.awt.dnd.Autoscroll#getAutoscrollInsets()
     */
    public Insets getAutoscrollInsets()
    {
        // Drag autoscroll starts within 40 pixels of any edge.
        return AUTOSCROLL_INSETS;
    }
    
    /**
     * Adjusts scroll values if needed
     */
    public void autoscroll(Point point)
    {
        // Get the unscrolled view extent
        Rectangle rectExtent = getView().getBounds();
        // A point within the inset band inside the view's top edge scrolls up, and a point within
        // the band at the bottom scrolls down; the same applies horizontally, so a corner scrolls
        // both axes. For a view at y 0 with height 400, y from 0 to 40 scrolls up and y from 360
        // to 400 scrolls down.
        Insets insets = getAutoscrollInsets();
        
        if (point.y <= rectExtent.y + insets.top && point.y >= rectExtent.y)
            adjustScrollPosition(getVerticalScrollBar(), false);
        else if (point.y >= (rectExtent.y + rectExtent.height - insets.bottom)
                 && point.y <= (rectExtent.y + rectExtent.height))
            adjustScrollPosition(getVerticalScrollBar(), true);
        
        if (point.x <= rectExtent.x + insets.left && point.x >= rectExtent.x)
            adjustScrollPosition(getHorizontalScrollBar(), false);
        else if (point.x >= (rectExtent.x + rectExtent.width - insets.right)
                 && point.x <= (rectExtent.x + rectExtent.width))
            adjustScrollPosition(getHorizontalScrollBar(), true);
    }
    
    private void adjustScrollPosition(JScrollBar bar, boolean positive)
    {
        // A hidden bar is never moved.
        if (!bar.isVisible())
            return;
        
        // A CoreSelectInteractor can refuse autoscroll; for it and for marker interactors, the bar
        // ranges are refreshed before the step, so the step uses the current extent. Other
        // interactors scroll without a refresh.
        if (getView().getInteractor() instanceof CoreSelectInteractor)
        {
            if (!((CoreSelectInteractor)getView().getInteractor()).canAutoscroll())
                return;
            else
                adjustScrollBars();
        }
        else if (getView().getInteractor() instanceof AutoscrollInteractorMarker)
            adjustScrollBars();
        
        int increment = bar.getUnitIncrement();
        int currentValue = bar.getValue();
        int newValue;
        if (positive)
            newValue = currentValue + increment;
        else
            newValue = currentValue - increment;
        // Setting the value fires the bar's adjustment event, which reaches adjustView and
        // translates the view.
        bar.setValue(newValue);
    }
    
    
    /**
     * Paints the background only when the component is opaque and there is no view or the view is
     * transparent; addImpl makes each installed view non-transparent, so the fill then applies
     * only while no view is set.
     */
    private static class UI
        extends ComponentUI
    {
        @Override
        public void update(Graphics g, JComponent c)
        {
            ScrollManagerView sv = (ScrollManagerView)c;
            IlvManagerView v = sv.getView();
            if (c.isOpaque() && (v == null || v.isTransparent()))
            {
                g.setColor (c.getBackground());
                g.fillRect (0, 0, c.getWidth(), c.getHeight());
            }
            paint(g, c);
        }
    }
    
    /**
     * Receives every event that can change the scrollable range or the bar positions and sends it
     * to the matching method of the outer class.
     */
    private class Listener
        extends ComponentAdapter
        implements TransformerListener, ManagerContentChangedListener,
                   ManagerLayerListener, AdjustmentListener, Serializable,
                   Runnable, ManagerChangedListener
    {
        
        /**
         * When the view switches managers, the content and layer listeners move from the old
         * manager to the new one, and the bars are then recomputed for the new content.
         */
        public void managerChanged(ManagerChangedEvent event)
        {
            if (event.getOldValue() != null)
            {
                event.getOldValue().removeManagerContentChangedListener(this);
                event.getOldValue().removeManagerLayerListener(this);
            }
            
            if (event.getNewValue() != null)
            {
                event.getNewValue().addManagerContentChangedListener(this);
                event.getNewValue().addManagerLayerListener(this);
            }
            
            adjustScrollBars();
        }
        
        
        /**
         * Calls the implementation directly, because AWT delivers component events on the event
         * dispatch thread.
         */
        @Override public void componentResized(ComponentEvent e)
        {
           adjustScrollBarsImpl();
        }
        
        
        public void transformerChanged(TransformerChangedEvent e)
        {
            adjustScrollBars();
        }
        
        public void contentsChanged(ManagerContentChangedEvent e)
        {
            // Events sent during a batch of changes are ignored; when the batch ends, the bars are
            // recomputed once and the background is adjusted immediately.
            if (!e.isAdjusting())
            {
                adjustScrollBars();
                _doAdjustBackgroundGraphics = true;
                adjustBackgroundGraphics();
            }
        }
        
        
        public void adjustmentValueChanged(AdjustmentEvent e)
        {
            // Bar movement from any source, whether dragging, keys, wheel or autoscroll, ends here
            // and translates the view.
            adjustView();
        }
        
        
        public void layerInserted(ManagerLayerInsertedEvent e)
        {
            adjustScrollBars();
        }
        
        public void layerRemoved(ManagerLayerRemovedEvent e)
        {
            adjustScrollBars();
        }
        
        /**
         * Reordering layers triggers no recompute; only layer insertion, removal and visibility
         * changes do.
         */
        public void layerMoved(ManagerLayerMovedEvent e)
        {
        }
        
        public void layerChanged(ManagerLayerEvent e)
        {
            if ((e instanceof ManagerLayerVisibilityEvent))
            {
                adjustScrollBars();
            }
        }
        
        
        /**
         * Queued by adjustScrollBars when it is called off the event dispatch thread.
         */
        public void run()
        {
            adjustScrollBarsImpl();
        }
        
    }
    
    
    
    private class MouseWheelAdapter
        implements MouseWheelListener
    {
        
        public Adjustable getVerticalScrollBar()
        {
            return _vsb;
        }
        
        public Adjustable getHorizontalScrollBar()
        {
            return _hsb;
        }
        
        public void mouseWheelMoved(MouseWheelEvent e)
        {
            // A wheel event with no scroll amount is ignored.
            if (e.getScrollAmount() == 0)
            {
                return;
            }
            
            // Movement only in the vertical
            Adjustable as = getVerticalScrollBar();
            // Scrolls vertically unless that bar is missing or already shows the whole height;
            // only then does it use the horizontal bar, which is moved without the same fit check.
            if (as == null || (as.getVisibleAmount() == as.getMaximum()))
            {
                // no vertical scroll or
                // no vertical movement: try the horizontal
                as = getHorizontalScrollBar();
                if (as == null)
                    return;
            }
            
            // Only the sign of the rotation is kept; unit scrolling passes the event's scroll
            // amount as the count of units, and block scrolling moves one block.
            int direction = e.getWheelRotation() >= 0 ?
            1 : -1;
            if (e.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL)
            {
                IlvUtility.scrollByUnits(as,
                                         direction,
                                         e.getScrollAmount());
            }
            else if (e.getScrollType() == MouseWheelEvent.WHEEL_BLOCK_SCROLL)
            {
                IlvUtility.scrollByBlock(as, direction);
            }
        }
        
    }
    
    
    @Override
    protected void addImpl(final Component comp, final Object constraints, 
                           final int index)
    {
        // Only a manager view is rewired; scroll bars and other components go straight to the
        // superclass. The old view loses all five listener registrations and is removed if it is a
        // child here. The new view is then made non-transparent, with double buffering off.
        if (comp instanceof IlvManagerView)
        {
            // detach the previous view before installing the new one
            if (_view != null)
            {
                _view.removeTransformerListener(_listener);
                _view.removeComponentListener(_listener);
                _view.removeManagerChangedListener(_listener);
                _view.getManager().removeManagerContentChangedListener(_listener);
                _view.getManager().removeManagerLayerListener(_listener);
                if (_view.getParent() == this)
                    this.remove(_view);
            }
            
            _view = (IlvManagerView)comp;
            _view.addTransformerListener(_listener);
            _view.addComponentListener(_listener);
            _view.addManagerChangedListener(_listener);
            _view.getManager().addManagerContentChangedListener(_listener);
            _view.getManager().addManagerLayerListener(_listener);
            
            // disable double buffering
            _view.setDoubleBuffering(false);
            _view.setTransparent(false);
        }
        
        super.addImpl(comp, constraints, index);
    }
    
}
