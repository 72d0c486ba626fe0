package oracle.diagram.framework.highlight;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvManagerViewDecoration;
import ilog.views.IlvManagerViewInteractor;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.event.InteractorChangedEvent;
import ilog.views.event.InteractorListener;
import ilog.views.interactor.IlvSelectInteractor;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.EnumMap;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.plugin.Plugin;
import oracle.diagram.core.plugin.PluginManager;
import oracle.diagram.framework.interaction.EditInteractor;
import oracle.diagram.framework.interaction.InPlaceEditor;
import oracle.diagram.framework.manager.ManagerUtil;
import oracle.diagram.framework.notification.Notification;
import oracle.diagram.framework.notification.NotificationCenter;
import oracle.diagram.framework.notification.NotificationObserver;
import oracle.diagram.framework.notification.NotificationType;

/**
 * A plugin for automatically highlighting shapes in a diagram.
 * The main purpose of this is to provide a single place to handle 
 * automatic highlighting:
 * <ul>
 * <li>manager-wide highlight requests</li>
 * <li>when a shape is selected,</li>
 * <li>when the manager view is being edited using the edit interactor</li>
 * </ul>
 * 
 * Main usage:
 * <pre>
 * ShapeHighlighter sh = ShapeHighlighter.getInstance(managerView);
 * sh.highlightGraphic(graphic, ...)
 * </pre>
 */
public class ShapeHighlighter implements Plugin, IlvManagerViewDecoration, 
    NotificationObserver {
    // Various sizes in screen coords
    private static final float BORDER_THICKNESS = 4f;
    private static final float CORNER_SIZE = 4f;
    
    // The different sorts of highlight groups.
    private enum HighlightGroupType {
        DEFAULT, // generic groups, managed manually
        NOTIFICATION // notification groups
    }
    
    // Temporary IlvRect;
    private static final IlvRect M_TEMPRECT = new IlvRect();
    
    // The default helper.
    private static final HighlightHelper DEFAULT_HELPER = 
        new DefaultHighlightHelper();
    
    // The main manager view
    private IlvManagerView m_managerView;
    
    // tempRect
    private final Rectangle m_tempBounds = new Rectangle();
    
    // The two groups
    private EnumMap<HighlightGroupType, HighlightGroup> m_highlightGroups =
        new EnumMap<HighlightGroupType, HighlightGroup>(HighlightGroupType.class);
   
    // The delegate used for the highlighting
    private ShapeHighlighterDelegate m_delegate; 
        
    // Is everything enabled or not.
    private boolean m_enabled = true;
    // Is the highlighting mechanism enabled or not
    private boolean m_enableHighlightGraphic = true;
    
    private boolean m_attached;
    private DiagramContext m_context;
    private SelectorHighlighter m_selectorHighlighter;

    private InteractorListener m_interactorListener;
    
    // Create an empty shape highlighter. 
    public ShapeHighlighter() {
        super(); 
        // Both groups exist from construction on; highlightGraphic and receiveNotification fetch
        // them without a null check.
        HighlightGroup defaultGroup = new HighlightGroup(HighlightGroupType.DEFAULT);
        m_highlightGroups.put(HighlightGroupType.DEFAULT, defaultGroup);
        
        HighlightGroup notificationGroup = new HighlightGroup(HighlightGroupType.NOTIFICATION);
        m_highlightGroups.put(HighlightGroupType.NOTIFICATION, notificationGroup);
        
        // Set the default delegate 
        m_delegate = new DefaultShapeHighlighterDelegate();
    }
    
    // Dispose the various groups used.
    private void disposeGroups() {
        for (Map.Entry<HighlightGroupType,HighlightGroup> entry : 
             m_highlightGroups.entrySet()) {
            HighlightGroup : {
                HighlightGroup group = entry.getValue();
                group.dispose();
            } // end -- HighlightGroup
        } // end -- Map.Entry<HighlightGroupType,HighlightGroup> entry
    }
    
    /**
     * Dispose the plugin.
     */
    public void dispose() {
        disposeGroups();
        m_highlightGroups.clear();
    }
    
    /**
     * Get the shape highligher for the given manager view.
     * @param view The manager view.
     */
    public static ShapeHighlighter getInstance(IlvManagerView view) {
        if (view == null) {
            throw new IllegalArgumentException("IlvManagerView is null");
        }
        // The static helpers below tolerate a null result.
        DiagramContext ctx = DiagramContext.getDiagramContext(view);
        return ctx.getPlugin(ShapeHighlighter.class);
    }
    
    /**
     * Highlight a specific graphic in the given manager view.
     * @param view the manager view for the diagram.
     * @param graphic the graphic to highlight
     * @param immediateRedraw should the redraw be immediately.
     * 
     * If immediateRedraw is false, then caller is responsible for redrawing the views after.
     */
    public static void highlight(IlvManagerView view, IlvGraphic graphic, boolean immediateRedraw) {
        ShapeHighlighter highlighter = getInstance(view);
        if (highlighter != null) {
            highlighter.highlightGraphic(graphic, immediateRedraw);
        }            
    }
        
    /**
     * Unhighlight a specific graphic in the given manager view.
     * @param view the manager view for the diagram.
     * @param graphic the graphic to highlight
     * @param immediateRedraw should the redraw be immediately.
     * 
     * If immediateRedraw is false, then caller is responsible for redrawing the views after.
     */
    public static void unhighlight(IlvManagerView view, IlvGraphic graphic, boolean immediateRedraw) {
        ShapeHighlighter highlighter = getInstance(view);
        if (highlighter != null) {
            highlighter.unhighlightGraphic(graphic, immediateRedraw);
        }
    }
    
    /**
     * Turn on and off if the highlighting bounds are enabled or not.
     * @param enable
     */
    public void setHighlightGraphicEnabled(boolean enable) {
        m_enableHighlightGraphic = enable;
    }
    
    /**
     * Set the delegate used for the highlights
     * @param delegate the delegate.
     */
    public void setDelegate(ShapeHighlighterDelegate delegate) {
        // A null delegate is refused, so m_delegate is never null.
        if (delegate == null) {
            throw new IllegalArgumentException("Delegate cannot be null");
        }
        // When attached, observation moves to the new delegate's notification types before it
        // takes over. Before attach, the new delegate's set is read by attach instead.
        if (m_delegate != delegate) {
            if (m_attached) {
                // Need to re-register for any notifications.
                DiagramContext context = DiagramContext.getDiagramContext(m_managerView);             
                NotificationCenter notificationCenter = context.getPlugin(NotificationCenter.class);
                if (notificationCenter != null) {
                    notificationCenter.removeObserver(this);
                    Set<NotificationType> types = delegate.getNotificationSet(this);
                    notificationCenter.addNotificationObserver(types, this);
                }
            }
            m_delegate = delegate;
        }
    }

    /**
     * Get the delegate used for the highlighting.
     * @return the delegate
     */
    public ShapeHighlighterDelegate getDelegate() {
        return m_delegate;
    }
    
    /**
     * Helper method to get the highlight helper for a group.
     * @param groupType the type of group
     * @param notification the notification. THis may be null for the default group.
     * @return the helper. May be null
     */
    HighlightHelper getHighlightHelper(HighlightGroupType groupType, 
                                       Notification notification, IlvGraphic graphic) {
        // The default group asks the delegate per graphic only. The notification group also passes
        // the notification, which is null only for the default group.
        if (groupType == HighlightGroupType.DEFAULT) {
            return m_delegate.getDefaultHighlightHelper(this, graphic);
        } 
        return m_delegate.getHighlightHelper(this, notification, graphic);
    }
    
    /**
     * Highlight a specific shape.
     * @param graphic the graphic to highlight.
     * @param immediateRedraw should the redraw be immediately.
     * 
     * If immediateRedraw is false, then caller is responsible for redrawing the views after.
     */
    public void highlightGraphic(IlvGraphic graphic, boolean immediateRedraw) {
        // Disabling only stops new calls from adding or removing highlights; graphics already
        // highlighted stay drawn. A null graphic is ignored.
        if (graphic == null || !m_enableHighlightGraphic) {
            return;
        }
        HighlightGroup defaultGroup = m_highlightGroups.get(HighlightGroupType.DEFAULT);
        HighlightHelper helper = getHighlightHelper(HighlightGroupType.DEFAULT, null, graphic);
        boolean doHighlight = false;
        // With no custom helper, the delegate decides and DEFAULT_HELPER draws; otherwise the
        // helper decides for itself.
        if (helper == null) {
            doHighlight = m_delegate.shouldHighlightDefault(this, graphic);
        } else {
            doHighlight = helper.shouldHighlightDefault(graphic);
        }
        if (doHighlight ) {
            // If no helper is provided, get the default one.
            if (helper == null) {
                helper = DEFAULT_HELPER;
            }
            defaultGroup.highlightGraphic(graphic, helper, immediateRedraw);
        }
    }
    
    /**
     * Unhighlight a specific shape.
     * @param graphic the graphic to highlight.
     * @param immediateRedraw should the redraw be immediately.
     * 
     * If immediateRedraw is false, then caller is responsible for redrawing the views after.
     */
    public void unhighlightGraphic(IlvGraphic graphic, boolean immediateRedraw) {
        if (graphic == null || !m_enableHighlightGraphic) {
            return;
        }        
        HighlightGroup defaultGroup = m_highlightGroups.get(HighlightGroupType.DEFAULT);
        defaultGroup.unhighlightGraphic(graphic, immediateRedraw);
        // Once the last default highlight is gone, the group is cleared, which also empties its
        // list of invalid proxies.
        if (!defaultGroup.hasHighlighting()) {
            defaultGroup.dispose();
        }
    }

    /**
     * Reset the highlighting.
     */
    public void reset() {
        // Areas are repainted before the groups are cleared, because repainting needs each proxy's
        // helper and graphic. Both groups stay in the map, so highlighting can start again
        // afterwards.
        repaintAll(false);
        disposeGroups();
    }
    
    // Paint a specific shape 
    private void repaintGraphic(HighlighterProxy proxy, 
                                boolean immediateRedraw) {
        // Save the view's redraw mode, switch to the one chosen by immediateRedraw, and always
        // restore it. reDrawViews runs in finally, so the invalidated area is flushed even when
        // repaint throws.
        int drawMode = m_managerView.getRedrawMode();
        m_managerView.setRedrawMode(immediateRedraw ? 1 : 0);
        try {
            proxy.repaint(m_managerView);
        } finally {
            m_managerView.reDrawViews();
            m_managerView.setRedrawMode(drawMode);
        }
    }
    
    // Repaint all the highlighted graphics
    private void repaintAll(boolean immediateRedraw) {
        for (HighlightGroup group : m_highlightGroups.values()) {
            group.repaintAll(immediateRedraw);
        }
    }
    
    /**
     * Send this message to hide all the highlighters
     */
    public void hideHighlighters(boolean immediateRedraw) {
        // Highlights and their reference counts are kept. paint draws nothing while m_enabled is
        // false, and the repaint invalidates their areas so they vanish.
        m_enabled = false;
        repaintAll(immediateRedraw);
    }
    
    /**
     * Send this message to show all the highlighters
     */
    public void showHighlighters(boolean immediateRedraw) {
        m_enabled = true;
        repaintAll(immediateRedraw);
    }

    /**
     * Attach the shape highlighter to the given plugin context. 
     * (Do not use directly. Use the Plugin context.)
     * @param pluginManager The plugin manager.
     * @param pluginType The pluginType.
     */
    @Override
    public void attach(PluginManager pluginManager, 
                       Class<? extends Plugin> pluginType) {
        if (!(pluginManager instanceof DiagramContext)) {
            throw new IllegalArgumentException("Plugin Manager must be a DiagramContext");
        }
        DiagramContext context = (DiagramContext)pluginManager;
        m_managerView = context.getManagerView(); 
        if (m_managerView == null) {
            throw new IllegalStateException("manager view is null");
        }  
        // The selector highlighter must exist before the interactor listener that uses it.
        // m_attached is set last, so setDelegate re-registers only after the registration done
        // here.
        m_managerView.addViewDecoration(this);
        Set<NotificationType> types = m_delegate.getNotificationSet(this);
        m_selectorHighlighter = createSelectorHighlighter(context);
        m_interactorListener = new InteractorListener() {
            @Override
            public void interactorChanged(InteractorChangedEvent ev) {
                IlvManagerViewInteractor oldInteractor = ev.getOldValue();
                IlvManagerViewInteractor newInteractor = ev.getNewValue();
                // The mouse-motion listener follows the current interactor and is enabled only for
                // select, edit and in-place editing interactors. Leaving an interactor resets its
                // state.
                if (oldInteractor != newInteractor) {
                    if (oldInteractor != null) {
                        oldInteractor.removeMouseMotionListener(m_selectorHighlighter);
                        m_selectorHighlighter.reset();
                    }
                    if (newInteractor != null) {
                        newInteractor.addMouseMotionListener(m_selectorHighlighter);
                        boolean enabled = newInteractor instanceof IlvSelectInteractor ||
                                          newInteractor instanceof EditInteractor ||
                                          newInteractor instanceof InPlaceEditor;
                        m_selectorHighlighter.setEnabled(enabled);
                        if (enabled) {
                            m_selectorHighlighter.forceMouseMotionEvent();
                        }
                    } else {
                        m_selectorHighlighter.setEnabled(false);
                    }
                }
            }
        };
        m_managerView.addInteractorListener(m_interactorListener);        
        register(context, types);
        m_attached = true;
    }
    
    // Create the highlighter that follows the mouse for selection interactors.
    protected SelectorHighlighter createSelectorHighlighter(DiagramContext context) {
        return new SelectorHighlighter(context);
    }

    // Register the highlighter for notifications.
    private void register(DiagramContext context, Set<NotificationType> types) {
        NotificationCenter notificationCenter = 
            context.getPlugin(NotificationCenter.class);
        if (notificationCenter != null) {
            notificationCenter.addNotificationObserver(types, this); 
        }
    }

    /**
     * Detach the shape highlighter from the given plugin context. 
     * (Do not use directly. Use the Plugin context.)
     * @param pluginManager The plugin manager.
     * @param pluginType The pluginType.
     */
    @Override
    public void detach(PluginManager pluginManager, 
                       Class<? extends Plugin> pluginType) {
        if (!(pluginManager instanceof DiagramContext)) {
            throw new IllegalArgumentException("Plugin Manager must be a DiagramContext");
        }
        DiagramContext context = (DiagramContext)pluginManager;
        IlvManagerView view = context.getManagerView(); 
        // Detaching from a different view than the one attached to is refused.
        if (m_managerView != view) {
            throw new IllegalStateException("manager view is different");
        }        
        NotificationCenter notificationCenter = 
            context.getPlugin(NotificationCenter.class);
        if (notificationCenter != null) {
            notificationCenter.removeObserver(this);
        }
        // Groups are disposed after m_managerView is cleared, which works because disposing
        // proxies needs no view and triggers no repaint.
        m_managerView.removeInteractorListener(m_interactorListener);
        IlvManagerViewInteractor currentInteractor = m_managerView.getInteractor();
        if (currentInteractor != null) {
            currentInteractor.removeMouseMotionListener(m_selectorHighlighter);
        }
        m_selectorHighlighter = null;
        m_interactorListener = null;
        m_attached = false;       
        // POST-context dispose.
        m_managerView.removeViewDecoration(this);
        m_managerView = null;
        dispose();
    }   
    
    /**
     * Paint method for drawing the highlighters.
     * @param graphics the graphics context
     * @param ilvManagerView the managerview.
     */
    public void paint(Graphics graphics, IlvManagerView ilvManagerView) { 
        // Groups paint in enum order, DEFAULT before NOTIFICATION, so notification highlights are
        // drawn over default ones.
        if (!m_enabled) {
            return;
        }
        for (HighlightGroup group : m_highlightGroups.values()) {
            group.paint(graphics, ilvManagerView);
        }        
    }
    
    @Override
    public void receiveNotification(Notification notification) {
        // Ask the delegate which action to take for the notification.
        ShapeHighlighterDelegate.HighlightType highlightType = 
            m_delegate.getHighlightType(this, notification);
        HighlightGroup notificationGroup = 
            m_highlightGroups.get(HighlightGroupType.NOTIFICATION);
        // HIGHLIGHT_MULTI offers the notification to every graphic that is visible in this view
        // and sits on a manager. HIGHLIGHT_NONE, or any other value, does nothing.
        if (highlightType == ShapeHighlighterDelegate.HighlightType.HIGHLIGHT_MULTI) {
            // go through all the visible graphics.
            IlvManager mgr = m_managerView.getManager();
            IlvGraphicEnumeration graphics = mgr.getObjects(true);
            while (graphics.hasMoreElements()) {
                IlvGraphic graphic = graphics.nextElement();
                if (mgr.isVisible(graphic, m_managerView)) {
                    // Only graphics that are located on a manager
                    IlvManager localManager = ManagerUtil.getManager(graphic);
                    if (localManager != null) {
                        handleNotificationHighlighting(notificationGroup, 
                                                       notification, graphic);
                    }                  
                }
            }
        } else if (highlightType == ShapeHighlighterDelegate.HighlightType.HIGHLIGHT_SINGLE) {
            IlvGraphic graphic = 
                m_delegate.getSingleHighlightingGraphic(this, notification);
            if (graphic != null) {
                 handleNotificationHighlighting(notificationGroup, 
                                                notification, graphic);
            }
        }         
    }
    
    private void handleNotificationHighlighting(HighlightGroup notificationGroup, 
                                                Notification notification, 
                                                IlvGraphic graphic) {
        HighlightHelper helper = 
            getHighlightHelper(HighlightGroupType.NOTIFICATION, 
                               notification, graphic);
        // Notification highlights always redraw at once. A null helper leaves the graphic
        // untouched. Each true answer adds a reference and each false answer removes one, so a
        // graphic highlighted by two notifications needs two false answers to clear.
        if (helper != null) {
            if (helper.shouldHighlight(notification, graphic)) {
                notificationGroup.highlightGraphic(graphic, helper, true);
            } else {
                notificationGroup.unhighlightGraphic(graphic, true);
            }
        } 
    }
    
    /**
     * All the different type of highlights.
     */
    private class HighlightGroup {
        // The group ID
        private HighlightGroupType m_id;
        /**
         * Keyed by identity, so graphics that are equal but distinct still get separate proxies.
         * m_invalidGraphics is scratch space used only inside paint.
         */
        private final List<HighlighterProxy> m_invalidGraphics;
        private final Map<IlvGraphic,HighlighterProxy> m_highlightMap;    
        
        // constructor
        HighlightGroup(HighlightGroupType id) {
            m_invalidGraphics = new LinkedList<HighlighterProxy>();
            m_highlightMap = (new IdentityHashMap<IlvGraphic,HighlighterProxy>());
            m_id = id;
        }    
        
        /**
         * Dispose all the data in the highlighter.
         */
        void dispose() {
            // Dispose of any cached highlighters
            for (Map.Entry<IlvGraphic,HighlighterProxy> e : 
                 m_highlightMap.entrySet()) {
                HighlighterProxy proxy = e.getValue();
                proxy.dispose();
            }
            m_highlightMap.clear();
            m_invalidGraphics.clear();
        }
        
        /**
         * Does this group have highlighting.
         * @return true for yes, no, otherwise
         */
        boolean hasHighlighting() {
            return m_highlightMap.size() > 0;
        }
        
        /**
         * Highlight the graphic
         * @param g the graphic to highlight.
         * @param helper the helper used.
         * @param immediateRedraw #highlightGraphic
         */
        void highlightGraphic(IlvGraphic g, 
                HighlightHelper helper, 
                boolean immediateRedraw) {
           
           // An existing proxy keeps the helper it was created with; a different helper passed
           // later only receives willHighlightGraphic. Each call adds one reference, so a graphic
           // highlighted twice needs two unhighlight calls before it disappears.
           HighlighterProxy proxy = m_highlightMap.get(g);
            if (proxy == null) {
                proxy = new HighlighterProxy(ShapeHighlighter.this, helper);
                proxy.m_graphic = g;
                m_highlightMap.put(g, proxy);
            }
            helper.willHighlightGraphic(g);
            // increase the reference count.
            proxy.m_refCount++;
            repaintGraphic(proxy,immediateRedraw);
        }

        /**
         * Unhighlight the specified graphic.
         * @param g the graphic to unhighlight.
         * @param immediateRedraw #highlightGraphic
         */
        void unhighlightGraphic(IlvGraphic g, boolean immediateRedraw) {
            HighlighterProxy proxy = m_highlightMap.get(g);
            if (proxy != null) {
                // Decrease the reference count.
                if (--proxy.m_refCount == 0) {
                    // At zero the entry leaves the map at once, but the proxy is disposed only
                    // after its helper is told and the area is repainted. Repaint still reads
                    // m_helper and m_graphic, and dispose sets both to null.
                    m_highlightMap.remove(g);
                }
                proxy.m_helper.willUnhighlightGraphic(g);
                repaintGraphic(proxy, immediateRedraw);
                if (proxy.m_refCount == 0) {
                    proxy.dispose();
                }
            }
        }
        
        /**
         * Paint all the highlights.
         * @param graphics The graphics context
         * @param ilvManagerView the manager view
         */
        public void paint(Graphics graphics, IlvManagerView ilvManagerView) {
            Graphics2D graphics2D = (Graphics2D)graphics; 
            graphics2D.getClipBounds(m_tempBounds);
            // Proxies whose graphic no longer sits on a manager are only collected here and
            // removed after the loop, because removing from the map while iterating it would break
            // the iteration. They are dropped whatever their reference count.
            for (Map.Entry<IlvGraphic,HighlighterProxy> e : 
                 m_highlightMap.entrySet()) {
                    // Update all the contributions.
                    HighlighterProxy proxy = e.getValue();
                    IlvGraphic graphic = e.getKey();
                HighlighterProxy : {
                    // First check if the graphic is properly located on a manager.
                    IlvManager mgr = ManagerUtil.getManager(graphic);
                    if (mgr == null) {
                        // otherwise, this is an invalid graphic so it should be
                        // added to the list for removal.
                        m_invalidGraphics.add(proxy);
                        break HighlighterProxy;
                    }
                    proxy.drawHighlighted((Graphics2D)graphics, m_managerView, m_tempBounds);
                } // end -- HighlighterProxy
            } // end -- Map.Entry<IlvGraphic,HighlighterProxy> e            
            // now remove any contributions that are not valid.
            for (HighlighterProxy invProxy: m_invalidGraphics) {
                m_highlightMap.remove(invProxy.m_graphic);
                invProxy.dispose();
            }
            m_invalidGraphics.clear();           
        }
        
        /**
         * Repaint all the highlights
         * @param immediateRedraw 
         */
        private void repaintAll(boolean immediateRedraw) {
            // Every proxy's area is invalidated under the mode chosen by immediateRedraw, then all
            // views are redrawn. The previous mode is restored even if a repaint throws.
            int drawMode = m_managerView.getRedrawMode();
            m_managerView.setRedrawMode(immediateRedraw ? 1 : 0);
            try {
                for (Map.Entry<IlvGraphic,HighlighterProxy> e : 
                     m_highlightMap.entrySet()) {
                        // Update all the contributions.
                        HighlighterProxy proxy = e.getValue();               
                    HighlighterProxy : {
                        repaintGraphic(proxy, immediateRedraw);
                    } // end -- HighlighterProxy
                } // end -- Map.Entry<IlvGraphic,HighlighterProxy> e
                m_managerView.reDrawViews();
            } finally {
                m_managerView.setRedrawMode(drawMode);
            }
        }
    }

    /**
     * Proxy for highlighting
     */
    private static class HighlighterProxy {
        // static member
        private static final IlvRect TEMPRECT = new IlvRect();
        
        /**
         * Per-graphic highlight state: the helper that draws it and how many highlight calls are
         * outstanding. Both repaint and drawHighlighted write into the static TEMPRECT shared by
         * every proxy, so its contents are valid only until the next call.
         */
        ShapeHighlighter m_highLighter;
        int m_refCount;
        HighlightHelper m_helper;
        IlvGraphic m_graphic;
        boolean invalid;
        
        HighlighterProxy(ShapeHighlighter highLighter, HighlightHelper helper) {
            if (helper == null) {
                throw new IllegalArgumentException("HighlightHelper cannot be null");
            }
            m_highLighter = highLighter;
            m_helper = helper;
        }
        
        void dispose() {
            m_highLighter = null;
            m_helper = null;
            m_graphic = null;
        }
        
        // Repaint the area.
        void repaint(IlvManagerView managerView) {
            // Grows the helper's bounds by 2 on the left and top, and by CORNER_SIZE + 1 +
            // BORDER_THICKNESS = 9 in width and height, before the view transform. For example,
            // 10,10,100x50 becomes 8,8,109x59. Nothing is invalidated when the graphic has no
            // transforming manager.
            IlvRect r = m_helper.calcHighlightingBounds(m_graphic, TEMPRECT);
            float border = 2f;
            r.setFrame(r.getX() - border, r.getY() - border, 
                       r.getWidth() + CORNER_SIZE + 1 + BORDER_THICKNESS, 
                       r.getHeight() + CORNER_SIZE + 1 + BORDER_THICKNESS);
            IlvManager mgr = ManagerUtil.getTransformingManager(m_graphic);
            if (mgr != null) {
                IlvTransformer viewTx = mgr.getDrawingTransformer(managerView);
                viewTx.apply(r);
                managerView.invalidateRect(r);
            }
        }
        
        // Paint the view.
        void drawHighlighted(Graphics2D graphics2D, IlvManagerView ilvManagerView, Rectangle drawRect) {
            // Assumes the graphic is on a transforming manager; paint skips graphics without a
            // manager before calling this. The highlight is drawn only when the graphic's
            // view-space bounding box meets the clip rectangle.
            IlvGraphic g = m_graphic;
            IlvManager mgr = ManagerUtil.getManager(m_graphic);
            IlvTransformer viewTrans = ManagerUtil.getTransformingManager(m_graphic).getDrawingTransformer(ilvManagerView);
            IlvRect bBox = g.boundingBox(viewTrans);
            if (drawRect.intersects(bBox)) {
                m_helper.calcHighlightingBounds(g, TEMPRECT);
                viewTrans.apply(TEMPRECT);
                m_helper.drawHighlighted(graphics2D, mgr, g, TEMPRECT, viewTrans);
            } 
        }
    }
}
