/*
 * Hosts a Diagram as an IDE view. It builds the window GUI (an optional toolbar above a scrolling
 * manager view) and, on setContext, wraps an IDE context around the diagram. Activation, help,
 * selection and controller calls are forwarded to the diagram and its plugins. A static
 * inspectable factory finds the view stored in the context under the active-inspected-view key and
 * asks that view's inspector plugin for an inspectable. Diagram selection changes are pushed to
 * the IDE on the event dispatch thread, with a listener used to avoid firing the view selection
 * event twice; commands go to the diagram's controller before the view's own.
 */
package oracle.diagram.framework.editor;

import ilog.views.IlvManagerView;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.DefaultFocusTraversalPolicy;
import java.util.EventObject;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.context.DiagramView;
import oracle.diagram.core.context.IdeContextPlugin;
import oracle.diagram.core.editor.Diagram;
import oracle.diagram.core.editor.ScrollManagerView;
import oracle.diagram.core.interaction.SelectionChangeNotificationPlugin;
import oracle.diagram.core.plugin.AbstractPlugin;
import oracle.diagram.core.plugin.PluginUtil;
import oracle.diagram.framework.controller.ControllerChain;
import oracle.diagram.framework.inspector.InspectorPlugin;
import oracle.diagram.framework.menu.DefaultDiagramMainMenuPlugin;
import oracle.diagram.framework.menu.DiagramContextMenuPlugin;
import oracle.diagram.framework.menu.DiagramMainMenuPlugin;
import oracle.diagram.framework.menu.ViewDiagramContextMenuPlugin;
import oracle.diagram.framework.selection.DiagramIdeSelectionPlugin;
import oracle.diagram.framework.toolbar.ToolbarPlugin;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.controls.Toolbar;
import oracle.ide.editor.OpenAbortedException;
import oracle.ide.help.HelpInfo;
import oracle.ide.inspector.Inspectable;
import oracle.ide.inspector.InspectableFactory;
import oracle.ide.inspector.InspectorFactory;
import oracle.ide.model.Element;
import oracle.ide.util.PropertyAccess;
import oracle.ide.view.View;
import oracle.ide.view.ViewSelectionEvent;
import oracle.ide.view.ViewSelectionListener;

/**
 * Diagram designer porting  class.  This
 * class implements IDE integration glue for diagrams.
 * Many of the methods in this class delegate to the methods
 * of the same name in <a href="Diagram.html">Diagram</a>.
 */
public class IdeDiagramView extends View implements DiagramView {
    private final Diagram _diagram;
    /**
     * Built lazily by getGUI and reused afterwards.
     */
    private Component _gui = null;
    /**
     * Chain that asks the diagram's controller first; set in the constructor with the superclass
     * controller as its fallback delegate.
     */
    private final Controller _controller;
    /**
     * Shared listener used by selectionChanged on the dispatch thread to detect whether
     * updateSelection already fired a selection event.
     */
    private final ViewSelectionHack _vsh = new ViewSelectionHack();
    
    static {
        // Registered once when the class loads. The factory answers only for contexts whose
        // active-inspected-view property holds an IdeDiagramView, which initContext stores; it
        // returns null otherwise, or when either plugin is missing from the active manager view.
        InspectorFactory.getInstance().addInspectableFactory(new InspectableFactory() {
            public Inspectable getInspectable(Context originalContext) {
                View view = (View)originalContext.getProperty("oracle.diagram.inspector.ActiveInspectedView");
                if (view instanceof IdeDiagramView) {
                    IdeDiagramView editor = (IdeDiagramView)view;
                    InspectorPlugin ip = PluginUtil.getPlugin(editor.getActiveManagerView(), InspectorPlugin.class);
                    DiagramIdeSelectionPlugin isp = PluginUtil.getPlugin(editor.getActiveManagerView(), DiagramIdeSelectionPlugin.class);
                    if (ip != null && isp != null) {
                        // The inspector plugin receives a new Context built from the caller's
                        // context rather than the caller's own.
                        Context context = new Context(originalContext);
                        Element[] inspectorSelection = isp.getInspectorSelection();
                        // A null or empty inspector selection leaves both contexts untouched;
                        // otherwise it is written into the new context and also the original one.
                        if (inspectorSelection != null && inspectorSelection.length != 0) {
                            context.setProperty("oracle.diagram.inspector.InspectorSelectionProperty", inspectorSelection);
                            originalContext.setProperty("oracle.diagram.inspector.InspectorSelectionProperty", inspectorSelection);
                        }
                        return ip.getInspectable(context);
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            }
        });
    }

    public IdeDiagramView(Diagram diagram) {
        this(diagram, null);
    }

    public IdeDiagramView(Diagram diagram, View owner) {
        _diagram = diagram;
        if (owner != null) {
            setOwner(owner);
        }
        // The superclass controller is consulted only after the diagram's controller declines an
        // action.
        _controller = new HostController(super.getController());
    }

    /**
     * Get the diagram provided by subclass.
     * @return a diagram
     */
    public final Diagram getDiagram(){
        return _diagram;
    }

    /**
     * Prepare the supplied oracle.ide.Context object ready to be associated
     * with the diagram, and also associate the supplied context with
     * the diagram.
     */
    protected void setDiagramContext(Diagram diagram, Context srcContext, 
                                     Context viewContext) {
        // The view context is wrapped in a new Context; that wrapper goes to the diagram and is
        // also published through an IdeContextPlugin, which getContext(EventObject) reads later.
        Context diagramContext = new Context(viewContext);
        diagram.initContext(srcContext, diagramContext);
        diagram.getDiagramContext().addPlugin(IdeContextPlugin.class, 
                                              new MyIdeContextPlugin(diagramContext));
    }

    /**
     * Gets the GUI for the diagram, creating it on first use.
     *
     * @return GUI component for the diagram window
     */
    public Component getGUI() {
        // Only the first call builds the panel, creates any missing toolbar and registers the view
        // with the main window; later calls return the same component.
        if (_gui == null) {
            JComponent panel = new JPanel();
            panel.setLayout(new BorderLayout());
            ToolbarPlugin plugin = 
            getDiagram().getDiagramContext().getPlugin(ToolbarPlugin.class);
            if (plugin != null) {
                Toolbar tb = plugin.getToolbar();
                // The plugin may not have built its toolbar yet, so it is created on demand for
                // this view.
                if (tb == null) {
                    plugin.createToolbar(this);
                    tb = plugin.getToolbar();
                }
                panel.add(tb, BorderLayout.NORTH);
            }
            panel.add(new ScrollManagerView(getDiagram().getDiagramContext().getManagerView()), 
                      BorderLayout.CENTER);
            _gui = panel;
            // When focus enters the panel, the manager view is the default component to receive
            // it.
            panel.setFocusTraversalPolicy(new DefaultFocusTraversalPolicy() {
                    public Component getDefaultComponent(Container container) {
                        return getDiagram().getDiagramContext().getManagerView();
                    }
                });
            // Without this flag the panel's own traversal policy would not be consulted for its
            // children.
            panel.setFocusTraversalPolicyProvider(true);
            Ide.getMainWindow().registerView(this);
        }
        return _gui;
    }

    /**
     * Called when the Context is about to change to another MetaURL.
     * In some cases, we won't want to allow this to happen, for
     * example, a diagram wants to only display the
     * current MetaURL.
     * @return true if the context morph is allowed to happen.
     */
    protected boolean canMorphContext() {
        // With no diagram the morph is allowed.
        Diagram diagram = getDiagram();
        if (diagram != null) {
            return diagram.canMorphContext();
        }
        return true;
    }

    /**
     * Sets up all the necessary support
     * processes for attaching the diagram to its owner URL and URL context (workspace, project, node).
     */
    public final synchronized void setContext(Context context) {
        // The first context is always accepted; a later one is ignored when the diagram refuses to
        // morph.
        if (getContext() != null) {
            if (!canMorphContext()) {
                return;
            }
        }
        Context editorContext;
        // Three cases apply. No context gives a fresh IDE context for this view, and a context
        // already marked by this view is copied as is. Any other context contributes only its
        // workspace, project and node.
        if (context == null) {
            editorContext = Context.newIdeContext(this);
        } else if (context.getProperty("oracle.diagram.framework.IdeDiagramEditor.initialised") == 
                   this) {
            editorContext = new Context(context);
        } else {
            editorContext = 
                    new Context(this, context.getWorkspace(), context.getProject(), 
                                context.getNode());
        }
        // This marker lets a context produced here be recognised when it is passed back to
        // setContext.
        editorContext.setProperty("oracle.diagram.framework.IdeDiagramEditor.initialised", this);
        // initContext runs before setDiagramContext, so subclass properties are set on the view
        // context before the diagram context is built from it.
        initContext(context, editorContext);
        setDiagramContext(getDiagram(), context, editorContext);
    }

    /**
     * Used to store a 'self' reference in the context and other objects
     * needed for the diagram.
     */
    protected void initContext(Context context, Context diagramContext) {
        // The static inspectable factory reads this property to find the view.
        diagramContext.setProperty("oracle.diagram.inspector.ActiveInspectedView", this);
    }

    /**
     * Extracts the Context from this IdeDiagramView.
     */
    public synchronized Context getContext(EventObject event) {
        Diagram diagram = getDiagram();
        if (diagram != null) {
            IdeContextPlugin icp = 
                diagram.getDiagramContext().getPlugin(IdeContextPlugin.class);
            // The same stored Context is returned on each call, updated in place with the current
            // event and selection; if it is null, the superclass context is used.
            Context context = icp.getContext();
            if (context != null) {
                context.setEvent(event);
                context.setSelection(getSelection());
                return context;
            }
        }
        return super.getContext(event);
    }

    public IlvManagerView getActiveManagerView() {
        return getDiagram().getDiagramContext().getManagerView();
    }

    /**
     * Diagram should activate by delegating to the diagram.
     */
    public void activate() {
        // The superclass activates first and the diagram second; deactivate reverses this order.
        super.activate();
        getDiagram().activate();
    }

    /**
     * Diagram should deactivate, by delegating to the diagram.
     */
    public void deactivate() {
        getDiagram().deactivate();
        super.deactivate();
    }

    public Controller getController() {
        return _controller;
    }

    /**
     * Installs the view plugins and opens the diagram.
     * @throws OpenAbortedException
     */
    public void open() throws OpenAbortedException {
        // Menu and selection plugins are added to the diagram context before the diagram's own
        // open runs.
        installViewPlugins(getDiagram());
        getDiagram().open();
    }

    protected Element[] getSelectionFromUI() {
        // The plugin re-reads the selection from the UI before it is returned; without the plugin
        // the superclass selection is used.
        DiagramIdeSelectionPlugin esp = getDiagram().getDiagramContext().getPlugin(DiagramIdeSelectionPlugin.class);
        if (esp != null) {
            esp.fetchSelectionFromUI();
            return esp.getSelection();
        }
        return super.getSelectionFromUI();
    }

    /**
     * Gets the toolbar plugin's toolbar, or the default one if there is no plugin.
     *
     * @return the toolbar for the diagram window
     */
    public Toolbar getToolbar() {
        // Unlike getGUI, this never creates the toolbar, so the plugin's getToolbar may return
        // null here if none has been built.
        ToolbarPlugin plugin = 
            getDiagram().getDiagramContext().getPlugin(ToolbarPlugin.class);
        if (plugin != null) {
            return plugin.getToolbar();
        }
        return super.getToolbar();
    }


    public void loadLayout(PropertyAccess propertyAccess) {
        super.loadLayout(propertyAccess);
    }

    public void saveLayout(PropertyAccess propertyAccess) {
        super.saveLayout(propertyAccess);
    }

    /**
     * Returns the help information supplied by the diagram.
     *
     * @return the help information
     */
    public HelpInfo getHelpInfo() {
        return getDiagram().getHelpInfo();
    }

    protected void installViewPlugins(Diagram diagram) {
        DiagramContext dc = diagram.getDiagramContext();
        // The main menu plugin is a shared instance, while the context menu and selection plugins
        // are created for each view.
        dc.addPlugin(DiagramMainMenuPlugin.class, 
                     DefaultDiagramMainMenuPlugin.getInstance());
        dc.addPlugin(DiagramContextMenuPlugin.class, 
                     new ViewDiagramContextMenuPlugin(dc, this));
        dc.addPlugin(SelectionChangeNotificationPlugin.class, new SelectionPlugin());
    }

    /**
     * Holds the context built in setDiagramContext for getContext(EventObject).
     */
    private class MyIdeContextPlugin extends AbstractPlugin implements IdeContextPlugin {
        private final Context _context;

        public MyIdeContextPlugin(Context context) {
            _context = context;
        }
        public Context getContext() {
            return _context;
        }
    }

    /**
     * Turns diagram selection changes into IDE view selection events and keeps a nested
     * enable/disable count.
     */
    private class SelectionPlugin extends AbstractPlugin implements SelectionChangeNotificationPlugin {
        private int _disabled = 0;

        public void selectionChanged(DiagramContext diagramContext) {
            // On the dispatch thread the shared listener is used directly; from any other thread
            // the work is queued on the dispatch thread with its own listener.
            if (SwingUtilities.isEventDispatchThread()) {
                // The listener is attached only around updateSelection, to record whether that
                // call fired a selection event itself.
                IdeDiagramView.this.addViewSelectionListener(IdeDiagramView.this._vsh);
                try {
                    IdeDiagramView.this._vsh.reset();
                    IdeDiagramView.this.updateSelection();
                } finally {
                    // Removal sits in finally so the listener does not stay registered if
                    // updateSelection throws; the fire check runs after it.
                    IdeDiagramView.this.removeViewSelectionListener(IdeDiagramView.this._vsh);
                    // fire the change event only if updateSelection did not already fire one
                    if (!IdeDiagramView.this._vsh.isTriggered()){
                        IdeDiagramView.this.fireViewSelectionChanged(new ViewSelectionEvent(IdeDiagramView.this));
                    }
                }
            } else {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        // A fresh listener for each queued task keeps its flag separate from the
                        // dispatch-thread path and from other pending tasks.
                        ViewSelectionHack vsh = new ViewSelectionHack();
                        IdeDiagramView.this.addViewSelectionListener(vsh);
                        try {
                            vsh.reset();
                            IdeDiagramView.this.updateSelection();
                        } finally {
                            IdeDiagramView.this.removeViewSelectionListener(vsh);
                            // fire the change event only if updateSelection did not already fire one
                            if (!vsh.isTriggered()){
                                IdeDiagramView.this.fireViewSelectionChanged(new ViewSelectionEvent(IdeDiagramView.this));
                            }
                        }
                    }
                });
            }
        }

        /**
         * Calls nest: each setEnabled(false) adds one and must be matched by a setEnabled(true).
         * For example, false, false, true leaves the count at 1, so isEnabled is false; true with
         * a count of 0 throws.
         */
        public void setEnabled(boolean b) {
            if (!b) {
                _disabled++;
            } else {
                if (_disabled <= 0) {
                    throw new IllegalStateException("error: Mismatch between setEnabled(true) and setEnabled(false) calls");
                }
                _disabled--;
            }
        }

        public boolean isEnabled() {
            return _disabled == 0;
        }
    }
    
    /**
     * Records only whether any selection event arrived since the last reset.
     */
    private static class ViewSelectionHack implements ViewSelectionListener {
        private boolean m_triggered = false;
        public ViewSelectionHack() {
            super();
        }

        public void viewSelectionChanged(ViewSelectionEvent e) {
            m_triggered = true;
        }
        
        public void reset(){
            m_triggered = false;
        }
        public boolean isTriggered() {
            return m_triggered;
        }
    }
    
    /**
     * Both handleEvent and update ask the diagram's controller first and fall through to the
     * chained delegates, here the superclass controller, only when it returns false.
     */
    private class HostController extends ControllerChain {
        public HostController(Controller... delegates) {
            super(delegates);
        }
        
        public boolean handleEvent(IdeAction action, Context context) {
            if (!getDiagram().getController().handleEvent(action, context)) {
                return super.handleEvent(action, context);
            }
            return true;
        }

        @Override
        public boolean update(IdeAction action, Context context) {
            if (!getDiagram().getController().update(action, context)) {
                return super.update(action, context);
            }
            return true;
        }
    }
}
