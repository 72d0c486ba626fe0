package oracle.diagram.framework.editor;

import ilog.views.IlvManagerView;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.KeyboardFocusManager;
import java.util.Collections;
import java.util.EventListener;
import java.util.EventObject;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.context.IdeContextPlugin;
import oracle.diagram.core.editor.Diagram;
import oracle.diagram.core.editor.EditorScrollManagerView;
import oracle.diagram.core.editor.JViewsEditor;
import oracle.diagram.core.interaction.SelectionChangeNotificationPlugin;
import oracle.diagram.core.plugin.AbstractPlugin;
import oracle.diagram.core.plugin.Plugin;
import oracle.diagram.core.plugin.PluginManager;
import oracle.diagram.core.plugin.PluginUtil;
import oracle.diagram.framework.controller.ControllerChain;
import oracle.diagram.framework.inspector.InspectorPlugin;
import oracle.diagram.framework.interaction.InPlaceEditor;
import oracle.diagram.framework.menu.DefaultDiagramMainMenuPlugin;
import oracle.diagram.framework.menu.DiagramContextMenuPlugin;
import oracle.diagram.framework.menu.DiagramMainMenuPlugin;
import oracle.diagram.framework.menu.ViewDiagramContextMenuPlugin;
import oracle.diagram.framework.palette.EditorPaletteEventDispatch;
import oracle.diagram.framework.palette.PalettePlugin;
import oracle.diagram.framework.selection.DiagramIdeSelectionPlugin;
import oracle.diagram.framework.toolbar.ToolbarPlugin;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.IdeMainWindow;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.controls.Toolbar;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.OpenAbortedException;
import oracle.ide.help.HelpInfo;
import oracle.ide.inspector.Inspectable;
import oracle.ide.inspector.InspectableFactory;
import oracle.ide.inspector.InspectorFactory;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.UpdateMessage;
import oracle.ide.thumbnail.DefaultThumbnailClient;
import oracle.ide.thumbnail.ThumbnailClient;
import oracle.ide.thumbnail.ThumbnailClientListener;
import oracle.ide.util.GraphicsUtils;
import oracle.ide.util.StructuredPropertyAccess;
import oracle.ide.view.ActiveViewEvent;
import oracle.ide.view.ActiveViewListener;
import oracle.ide.view.View;
import oracle.ide.view.ViewSelectionEvent;
import oracle.ide.view.ViewSelectionListener;
import oracle.ideimpl.MainWindowImpl;

/**
 * Base class for implementing diagram based editor. this class provides a combination of Diagram Framework <code>Diagrams</code>
 * and IDE <code>JViewsEditor</code> support to implement a diagram based editor. It exposes the individual <code>Diagrams</code>, or composite <code>Diagram</code>
 * if there is more than 1, to the IDE for proper operation.
 */
public class IdeDiagramEditor
  extends JViewsEditor
  implements ThumbnailClient {
  static final String CONTEXT_INITIALIZED =
    "oracle.diagram.framework.IdeDiagramEditor.initialised";

  static {
    InspectorFactory.getInstance().addInspectableFactory(new InspectableFactory() {
      public Inspectable getInspectable(Context originalContext) {
        View view =
          (View)originalContext.getProperty("oracle.diagram.inspector.ActiveInspectedView");
        if (view instanceof IdeDiagramEditor) {
          IdeDiagramEditor editor = (IdeDiagramEditor)view;
          InspectorPlugin ip =
            PluginUtil.getPlugin(editor.getActiveManagerView(),
                                 InspectorPlugin.class);
          DiagramIdeSelectionPlugin isp =
            PluginUtil.getPlugin(editor.getActiveManagerView(),
                                 DiagramIdeSelectionPlugin.class);
          // This situation really should never happen!
          if (ip == null || isp == null)
            return null;
          // The selectionPlugin, where the cached inspector selection resides, is
          // not the plugin found in the context if this is a multiview.  Set the
          // cached selection in the context provided
          Context context = new Context(originalContext);
          Element[] inspectorSelection = isp.getInspectorSelection();
          // The cached inspector selection is written into both the copy and the original context.
          // With no cached selection, neither is touched.
          if (inspectorSelection != null && inspectorSelection.length != 0) {
            context.setProperty("oracle.diagram.inspector.InspectorSelectionProperty",
                                inspectorSelection);
            originalContext.setProperty("oracle.diagram.inspector.InspectorSelectionProperty",
                                inspectorSelection);
          }
          return ip.getInspectable(context);
        }
        return null;
      }
    });
  }

  // enumeration of possible editor states
  private static enum State {
    /**
     * The state only moves forward during one open: CREATED, CONTEXT_SET, OPENED, GET_GUI_CALLED.
     * closeImpl sets CLOSED, and a new context or open moves it on again.
     */
    CREATED, CONTEXT_SET, OPENED, GET_GUI_CALLED, CLOSED
  }

  // The diagrams that this editor hosts
  private Diagram[] _diagrams;

  // The editor's current state
  private State _editorState = State.CREATED;

  // flag to determine if our content model has been loaded.
  private volatile boolean _contentLoaded = false;

  // Controller to propagate events to the active Diagram controller
  private final Controller _controller;

  // The ViewSelectionListener used to send notifications about
  // selection changed
  private final ViewSelectionHack _vsh = new ViewSelectionHack();

  // The GUI component displayed with the editor
  private Component _guiComponent = null;

  // The horizontal scroll bar if any
  private JScrollBar _hsb = null;

  // The verticle scroll bar if any
  private JScrollBar _vsb = null;

  // The toolbar parent component
  private JPanel _toolbarParent = null;

  // the settings to load once the GUI has been created
  private StructuredPropertyAccess _settings = null;

  // Thumbnail client delegate, to handle ThumbnailClient implementation
  private DefaultThumbnailClient _thumbnailClientDelegate =
    new DefaultThumbnailClient();

    
  private final Object _openLock = new Object();
  
  private boolean _diagramOpen;
  // *********************************************************************************
  // constructor
  // *********************************************************************************

  /**
   * Create a new <code>IdeDiagramEditor</code>
   * @param diagram The Diagram for this editor
   */
  public IdeDiagramEditor(Diagram diagram) {
    if (diagram == null)
      throw new IllegalArgumentException("diagram must not be null");
    _diagrams = new Diagram[] { diagram };
    // The scroll bars start with all values at zero. They are always non-null, so the getters
    // below return them.
    _hsb = new JScrollBar(JScrollBar.HORIZONTAL);
    _hsb.setValues(0, 0, 0, 0);
    _vsb = new JScrollBar(JScrollBar.VERTICAL);
    _vsb.setValues(0, 0, 0, 0);
    // The host controller wraps the controller of the superclass, which becomes the fallback chain
    // after the active diagram's controller.
    _controller = new HostController(super.getController());
  }

  // *********************************************************************************
  // oracle.diagram.core.editor.JViewsEditor implementation
  // *********************************************************************************

  public Component getDefaultFocusComponent() {
    if (getDiagram() != null) {
      IlvManagerView view =
        getDiagram().getDiagramContext().getManagerView();
      if (view == null) {
        return super.getDefaultFocusComponent();
      } else {
        if ((view != null) && ("view".equals(view.getName()))) {
          //This will prevent setDefaultComponent from being called if validate
          // is called while the Diagram is in edit mode.
          view.setName(null);
        }
        // While in-place editing, keep the focus where it currently is.
        if (view.getInteractor() instanceof InPlaceEditor) {
          Component currentFocusComp =
            KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
          return currentFocusComp;
        } else {
          return view;
        }
      }
    }
    return super.getDefaultFocusComponent();
  }

  /**
   * Set up the Editor's context. The passed in context is copied. The copy contains 2 properties:
   * <ul>
   * <li><code>oracle.diagram.inspector.ActiveInspectedView</code> - the current <code>IdeDiagramEditor</code></li>
   * <li><code>oracle.diagram.framework.IdeDiagramEditor.initialised</code> - the current <code>IdeDiagramEditor</code></li>
   * </ul>
   * @param context the context
   * @return the editor context
   */
  private Context setupEditorContext(Context context) {
    Context editorContext;
    if (context == null) {
      editorContext = Context.newIdeContext(this);
    } else if (context.getProperty(CONTEXT_INITIALIZED) == this) {
      editorContext = new Context(context);
    } else {
      editorContext = new Context(this, context.getWorkspace(),
                                  context.getProject(), context.getNode());
    }
    // This marker lets a later setupEditorContext call recognise a context produced here.
    editorContext.setProperty(CONTEXT_INITIALIZED, this);
    // initContext receives the caller's context, which may be null, and the new editor context.
    initContext(context, editorContext);
    return editorContext;
  }

  /**
   * This method should load or retrieve this editor's content model instance.
   * Implementors of this class need to override this method and set up the content model
   * prior to setting the diagram contexts.
   *
   * To do this, just add a line like this to the beginning of your getEditorContent() method
   *
   *   Context editorContext = setupEditorContext(context);
   *
   * Then at the end of the getEditorContent() method implementation add as many lines like:
   *
   *   setDiagramContext(getDiagram(), context, editorContext);
   *
   * as your editor has diagrams.
   *
   * @param context
   */
  protected void getEditorContent(Context context) {
    Context editorContext = setupEditorContext(context);
    for (Diagram diagram : getDiagrams()) {
      setDiagramContext(diagram, context, editorContext);
    }
    // Content counts as loaded only after every diagram has its context. Before this,
    // getGUIComponent returns null and the scroll bar getters return null instead of throwing.
    _contentLoaded = true;
  }

  /**
   * This method should be overridden by subclasses, however the super implementation represents the default
   */
  protected void openImpl(boolean contentAvailable) throws OpenAbortedException {
    if (!contentAvailable) {
      return;
    }
    Diagram[] diagrams = getDiagrams();
    int lastSuccessfulOrPartialOpen = -1;
    try {
      for (int i = 0; i < diagrams.length; i++) {
        // The index is recorded before openDiagram runs, so the diagram whose open threw is closed
        // in the cleanup as well.
        lastSuccessfulOrPartialOpen = i;
        Diagram diagram = diagrams[i];
        openDiagram(diagram);
      }
      _editorState = State.OPENED;
      // _diagramOpen becomes true once the open attempt ends, here after every diagram opened and
      // in the catch below after a failure, so waiters are always released.
      synchronized(_openLock) {
        _diagramOpen = true;
        _openLock.notifyAll();
      }
    } catch (Exception ex) {
      // If some part of the open process failed, we need to clean up
      for (int i = 0; i <= lastSuccessfulOrPartialOpen; i++) {
        try {
          diagrams[i].close();
        } catch(Exception ex2) {
          ex2.printStackTrace();
        }
      }
      // The failure is rethrown below, and the editor is closed later from the event queue, not
      // while this open call is still running.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          EditorManager.getEditorManager().closeEditors(Collections.singletonList(IdeDiagramEditor.this));
        }
      });
      synchronized(_openLock) {
        _diagramOpen = true;
        _openLock.notifyAll();
      }
      rethrowOpenException(ex);
    }
  }

  public final void waitForOpenDiagram() throws InterruptedException {
    waitForOpenDiagram(0);    
  }
  
  public final void waitForOpenDiagram( long timeMillis ) throws InterruptedException {
    // Blocking here would stall the thread that dispatches UI events, so the call is refused
    // there.
    if (EventQueue.isDispatchThread()) {
      throw new IllegalStateException("IdeDiagramEditor.waitForOpenDiagram cannot be called from the Event Thread");
    }
    synchronized (_openLock) {
      long startTime = System.currentTimeMillis();
      long elapsed = 0;
      while (!_diagramOpen) {
       // A non-positive timeMillis waits with no limit. Otherwise each wait gets only the time
       // left: with 500 ms asked and a wakeup after 200 ms, the next wait is 300 ms. The loop also
       // absorbs spurious wakeups.
       _openLock.wait(timeMillis > 0 ? (timeMillis-elapsed) : 0);    
       if (timeMillis <= 0) {
         continue;
       } else {
         elapsed = System.currentTimeMillis() - startTime;
         // On timeout this returns normally with no sign of failure, so a caller that passed a
         // limit cannot tell a timeout from a completed open.
         if (elapsed >= timeMillis) {  
           break;
         }       
       }     
      }
    }
  }
  
  protected void openDiagram(Diagram diagram) throws OpenAbortedException {
    installEditorPlugins(diagram);
    EditorPaletteEventDispatch paletteEventHelper = createPaletteEventHelper(diagram);
    // The palette helper is registered before diagram.open() so the diagram is already wired to
    // palette events while it opens.
    diagram.getDiagramContext().addPlugin(PaletteEventDispatchPlugin.class, new PaletteEventDispatchPlugin(paletteEventHelper));
    try {
      diagram.open();
    } catch (Exception ex) {
      // Removing the plugin undoes the registration above before the failure is passed on, so a
      // failed diagram keeps no palette dispatch plugin.
      diagram.getDiagramContext().removePlugin(PaletteEventDispatchPlugin.class);
      rethrowOpenException(ex);
    }        
  }
  
  
  /**
   * OpenAbortedException passes through unchanged. Any other throwable is wrapped as its cause,
   * and its stack trace is printed before the wrap is thrown.
   */
  protected static void rethrowOpenException(Throwable th) throws OpenAbortedException {
    if (th instanceof OpenAbortedException) {
      throw (OpenAbortedException)th;
    }
    OpenAbortedException oaex = new OpenAbortedException();
    oaex.initCause(th);
    oaex.printStackTrace();
    throw oaex;
  }
  
  protected EditorPaletteEventDispatch createPaletteEventHelper(Diagram diagram) {
    return new EditorPaletteEventDispatch(this, diagram.getDiagramContext()) {      
      protected boolean isActive() {
        if (super.isActive()) {     
          if (IdeDiagramEditor.this.getDiagrams().length == 1) {
            // If we haven't overriden getDiagrams() and have only one diagram, we're good.
            return true;
          }    
          // With more than one diagram in the editor, only the active Diagram
          // receives the palette changes.
          Diagram d = IdeDiagramEditor.this.getDiagram();
          return d != null && d.getDiagramContext() == getDiagramContext();
        }
        return false;
      }
    };
  }
  
  protected void installEditorPlugins(Diagram diagram) {
    DiagramContext dc = diagram.getDiagramContext();
    dc.addPlugin(DiagramMainMenuPlugin.class,
                 DefaultDiagramMainMenuPlugin.getInstance());
    dc.addPlugin(DiagramContextMenuPlugin.class,
                 new ViewDiagramContextMenuPlugin(dc, this));
    dc.addPlugin(SelectionChangeNotificationPlugin.class,
                 new SelectionPlugin());
  }

  public Object getEditorAttribute(String attribute) {
    if (getDiagram() != null && "menu_id".equals(attribute)) {
      DiagramMainMenuPlugin p =
        getDiagram().getDiagramContext().getPlugin(DiagramMainMenuPlugin.class);
      if (p != null) {
        return p.getDiagramMenuName();
      }
    }
    return super.getEditorAttribute(attribute);
  }

  /**
   * Method getGUIComponent is implemented as defined by JViewsEditor.  It cannot safely be overriden.  To create your diagram
   * GUI use the createGUI() method and the GUI that results will be wrapped in an EditorScrollManagerView together
   * with the vertical and horizontal ScrollBars (<code>_vsb</code> and <code>_hsb</code> respectively.)
   * @return the component created by the {@link #createGUI} method
   * @see oracle.diagram.core.editor.EditorScrollManagerView
   * @see #createGUI
   */
  protected Component getGUIComponent() {
    if (!isContentModelLoaded()) {
      return null;
    }
    // The GUI is built once and only in the OPENED state. Before the content model is loaded this
    // returns null. After close the state is CLOSED, so no GUI is rebuilt until a new open sets
    // OPENED.
    if (_guiComponent == null && _editorState == State.OPENED) {
      _guiComponent = createGUI();
      // GET_GUI_CALLED is what enables settings load and save and GUI insertion in addDiagram.
      _editorState = State.GET_GUI_CALLED;
    }
    return _guiComponent;
  }

  /**
   * By default this method uses the managed view of the Diagram to create the
   * GUI.  If an editor hosts more than one diagram then this method must
   * be overridden.
   */
  protected Component createGUI() {
    if (getDiagrams().length == 1) {
      return new EditorScrollManagerView(getDiagrams()[0].getDiagramContext().getManagerView(),
                                         _hsb, _vsb);
    } else {
      throw new IllegalStateException("Must override createGUI() to use multiple diagrams");
    }
  }

  /**
   * The JViewsEditor.update() method is overridden and left unimplemented so as to prevent the superclass
   * update method being called.  As this is called by the editor manager, it can happen after
   * {@link #closeImpl} has been called, which will result in a NPE as the corresponding editor
   * context will be <code>null</code>.
   */
  public void update(Object observable, UpdateMessage change) {
  }

  // Documented by parent class
  public final void saveSettings(StructuredPropertyAccess element) {
    super.saveSettings(element);
    // Settings are saved only once the GUI exists. Before that, the diagrams have no view state to
    // save.
    if (_editorState == State.GET_GUI_CALLED) {
      saveSettingsImpl(element);
    }
  }

  /**
   * Save the settings for all the Diagrams this editor hosts. Only called if the GUI has been
   * displayed, ie getGUI() has been called.
   * @see #saveDiagramSettings
   */
  protected void saveSettingsImpl(StructuredPropertyAccess element) {
    for (Diagram diagram : getDiagrams()) {
      saveDiagramSettings(diagram, element);
    }
  }

  /**
   * Save the settings for a given Diagram. Delegates the settings save to the Diagram.
   * @param diagram
   * @param element
   */
  protected void saveDiagramSettings(Diagram diagram,
                                     StructuredPropertyAccess element) {
    diagram.saveSettings(element);
  }

  // Documented by parent class
  public final void loadSettings(StructuredPropertyAccess element) {
    super.loadSettings(element);
    if (_editorState == State.GET_GUI_CALLED) {
      loadSettingsImpl(element);
    } else {
      // save away the settings and load them in once the GUI has been created
      _settings = element;
    }
  }

  /**
   * Load the settings for all the Diagrams this editor hosts. Only called if the GUI has been
   * displayed, ie getGUI() has been called.
   * @see #loadDiagramSettings
   */
  protected void loadSettingsImpl(StructuredPropertyAccess element) {
    for (Diagram diagram : getDiagrams()) {
      loadDiagramSettings(diagram, element);
    }
  }

  /**
   * Load the settings for a given Diagram. Delegates the settings load to the Diagram.
   * @param diagram
   * @param element
   */
  protected void loadDiagramSettings(Diagram diagram,
                                     StructuredPropertyAccess element) {
    diagram.loadSettings(element);
  }

/**
   * Method getSelectionFromUI is implemented as defined by JViewsEditor.  It cannot safely be overriden
   * @return the objects currently selected in the active Diagram
   */
  protected Element[] getSelectionFromUI() {
    if (getDiagram() != null) {
      DiagramIdeSelectionPlugin esp =
        getDiagram().getDiagramContext().getPlugin(DiagramIdeSelectionPlugin.class);
      if (esp != null) {
        esp.fetchSelectionFromUI();
        return esp.getSelection();
      }
    }
    return super.getSelectionFromUI();
  }

  protected void activateImpl(boolean contentAvailable) {
    if (!contentAvailable) {
      return;
    }
    super.activateImpl(contentAvailable);
    if (getDiagram() != null) {
      getDiagram().activate();
      ToolbarPlugin plugin =
        getDiagram().getDiagramContext().getPlugin(ToolbarPlugin.class);
      if (plugin != null) {
        Toolbar tb = plugin.getToolbar();
        if (tb != null)
          tb.repaint();
      }
    }
  }

  protected void closeImpl(boolean contentAvailable) {
    if (!contentAvailable) {
      return;
    }
    super.closeImpl(contentAvailable);
    // Diagrams are closed but kept, so a later reopen can give them a context and open them again.
    for (Diagram diagram : getDiagrams()) {
      diagram.close();
    }
    _editorState = State.CLOSED;
    _guiComponent = null;
    // Do not release any diagrams. If re-opened the setDiagramContext() will be called again.
  }

  /**
   * Returns all dependent nodes based on the context of each diagram context plugin.
   *
   * Only available is if the diagram has been opened or the GUI has been requested (meaning the
   * diagram has been opened).
   *
   * @return
   */
  public Node[] getDependentNodes() {
    // Nodes are available only while open. Before open and after close this returns an empty
    // array.
    if (_editorState != State.OPENED && _editorState != State.GET_GUI_CALLED) {
      return new Node[0];
    }
    Diagram[] diagrams = getDiagrams();
    // A set is used because several diagrams may share one node, and each node appears once.
    Set<Node> nodes = new HashSet<Node>();
    for (Diagram diagram : diagrams) {
      // This relies on every diagram carrying the IdeContextPlugin that setDiagramContext adds.
      nodes.add(diagram.getDiagramContext().getPlugin(IdeContextPlugin.class).getContext().getNode());
    }
    return nodes.toArray(new Node[nodes.size()]);
  }

  protected void deactivateImpl(boolean contentAvailable) {
    if (!contentAvailable) {
      return;
    }
    super.deactivateImpl(contentAvailable);
    if (getDiagram() != null) {
      getDiagram().deactivate();
      ToolbarPlugin plugin =
        getDiagram().getDiagramContext().getPlugin(ToolbarPlugin.class);
      if (plugin != null) {
        Toolbar tb = plugin.getToolbar();
        if (tb != null)
          tb.repaint();
      }
    }
  }

  /**
   * Method getController is implemented as defined by JViewsEditor.  It cannot safely be overriden
   * @return A Controller which delegates action handling to the Controller of the active Diagram.
   */
  public Controller getController() {
    //The field _controller can be null when the super class constructor is calling getController().
    if (_controller != null)
      return _controller;
    return super.getController();
  }

  // **********************************************************************************
  // misc methods
  // **********************************************************************************

  /**
   * This method returns the IlvManagerView of the getDiagram().
   * @return The ManagerView is returned for todays classic one diagram per editor
   * cases. By default it returns the Managerview of the editors first Diagram.
   * If you overide getDiagrams to have more then one diagram, you need
   * to consider overidding this function to make sure it returns the correct ManagerView.
   */
  public IlvManagerView getActiveManagerView() {
    Diagram diagram = getDiagram();
    if (diagram != null)
      return diagram.getDiagramContext().getManagerView();
    return null;
  }

  /**
   * Method getHorizontalScrollBar is implemented as defined by JViewsEditor.  It cannot safely be overriden
   * @return the editor's horizontal scroll bar if any, otherwise the one of the GUI if it is an EditorScrollManagerView,
   * or null if the content model is not loaded yet.
   */
  protected Component getHorizontalScrollBar() {
    Component gui = getGUI();
    if (_hsb != null)
      return _hsb;
    if (gui instanceof EditorScrollManagerView)
      return ((EditorScrollManagerView)gui).getHorizontalScrollBar();
    if (!isContentModelLoaded()) {
      return null;
    } else {
      throw new IllegalStateException("getHorizontalScrollBar() must be overridden with getGUI()");
    }
  }

  /**
   * Method getVerticalScrollBar is implemented as defined by JViewsEditor.  It cannot safely be overriden
   * @return the editor's vertical scroll bar if any, otherwise the one of the GUI if it is an EditorScrollManagerView,
   * or null if the content model is not loaded yet.
   */
  protected Component getVerticalScrollBar() {
    Component gui = getGUI();
    if (_vsb != null)
      return _vsb;
    if (gui instanceof EditorScrollManagerView)
      return ((EditorScrollManagerView)gui).getVerticalScrollBar();
    if (!isContentModelLoaded()) {
      return null;
    } else {
      throw new IllegalStateException("getVerticalScrollBar() must be overridden with getGUI()");
    }
  }

  /**
   * Morphing of the content of the editor is only possible if all the Diagrams say they can morph.
   * Return false if at least 1 Diagram cannot morph, ow true;
   * @see Diagram#canMorphContext
   */
  protected boolean canMorphContext() {
    Diagram[] diagrams = getDiagrams();
    if (diagrams != null) {
      for (Diagram diagram : diagrams) {
        if (!diagram.canMorphContext()) {
          return false;
        }
      }
    }
    return true;
  }

  final protected void doSetContext(Context context) {
    Context editorContext = setupEditorContext(context);
    // The context must be stamped and the state set before doSetContextImpl runs, because
    // addDiagram relies on CONTEXT_SET to give new diagrams a context.
    _editorState = State.CONTEXT_SET;
    doSetContextImpl(editorContext);
  }

  protected void doSetContextImpl(Context context) {
    delayContextSet(context);
  }

  /**
   * Set the context for a given Diagram and attach the IdeContextPlugin to it.
   * @param diagram
   * @param srcContext
   * @param editorContext
   */
  protected void setDiagramContext(Diagram diagram, Context srcContext,
                                   Context editorContext) {
    diagram.initContext(srcContext, editorContext);

    ContextPlugin plugin = new ContextPlugin();
    diagram.getDiagramContext().addPlugin(IdeContextPlugin.class, plugin);
  }

  /**
   * Method initContext sets the IdeDiagramEditor as the active inspected view property
   *
   * @param srcContext - The source base context
   * @param editorContext - The editor specific context created from the srcContext
   */
  protected void initContext(Context srcContext, Context editorContext) {
    editorContext.setProperty("oracle.diagram.inspector.ActiveInspectedView", this);
  }

  /**
   * Called when a Diagram is activated.
   * By default the selection is set in the IdeDiagramEditor.
   */
  protected void diagramActivated() {
    // The selection is pushed to listeners before the diagram is activated and the thumbnail is
    // told the view changed.
    forceViewSelectionChange();
    getDiagram().activate();
    _thumbnailClientDelegate.fireClientViewChanged(this);    
  }

  /**
   * Called when a Diagram is deacitvated.
   * By default the PalettePlugin is reset.
   */
  protected void diagramDeactivated() {
    PalettePlugin pp =
      getDiagram().getDiagramContext().getPlugin(PalettePlugin.class);
    if (pp != null) {
      final PalettePlugin plugin = pp;
      //We do it later
      SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            plugin.reset();
          }
        });
    }
  }

  @Override
  public HelpInfo getHelpInfo() {
    if (getDiagram() != null) {
      return getDiagram().getHelpInfo();
    }
    return super.getHelpInfo();
  }

  /**
   * Method getFixedTopMargin is implemented as defined by JViewsEditor.  It cannot safely be overriden
   * @return this method returns the ToolbarPlugin's toolbar if only one diagram is present in the editor.
   * If more than one then the superclass implementation is used.
   */
  public java.awt.Component getFixedTopMargin() {
    if (getDiagrams().length == 1) {
      ToolbarPlugin plugin =
        getDiagrams()[0].getDiagramContext().getPlugin(ToolbarPlugin.class);
      if (plugin != null) {
        Toolbar tb = plugin.getToolbar();
        if (tb == null) {
          // The toolbar is created lazily on first request, and it is refreshed from the current
          // context every time.
          plugin.createToolbar(this);
          tb = plugin.getToolbar();
        }
        plugin.update(getContext());
        // If the toolbar already sits in the placeholder, it is taken out and the placeholder
        // dropped, so the toolbar is returned directly and switchEditorGUI does not add it again.
        if (_toolbarParent != null &&
            _toolbarParent.equals(tb.getParent())) {
          _toolbarParent.remove(tb);
          _toolbarParent = null;
        }
        return tb;
      } else if (!isContentModelLoaded()) {
        // Before content is loaded, an empty transparent panel stands in for the toolbar.
        // switchEditorGUI fills it later.
        _toolbarParent = new JPanel(new BorderLayout());
        _toolbarParent.setOpaque(false);
        return _toolbarParent;
      } else {
        return null;
      }
    }
    return super.getFixedTopMargin();
  }

  /**
   * Returns the ToolbarPlugin's toolbar of the active Diagram
   * @return
   */
  public Toolbar getToolbar() {
    ToolbarPlugin plugin =
      getDiagram().getDiagramContext().getPlugin(ToolbarPlugin.class);
    if (plugin != null) {
      return plugin.getToolbar();
    } else
      return null;
  }

  // invalidate the GUI component created so the host editor's GUI component is replaced and cached
  protected void switchEditorGUI(final Component newEditorGUI) {
    if (newEditorGUI != null) { //Do not call this for NULL case, it can mean that diagram closed down
      // The existing GUI component stays in place as a container and its children are replaced, so
      // the component already handed to the IDE keeps being used.
      JComponent oldEditorGUI = (JComponent)getGUI();
      // If the new GUI is the current one, the not-initialized placeholder serves as the container
      // instead, so a component is never added into itself.
      if (oldEditorGUI == newEditorGUI) {
        oldEditorGUI = (JComponent)getEditorNotInitializedGUI();
      }
      if (oldEditorGUI != null) {
        boolean transferFocus = isActivated();
        // The old component's name, or that of its focusable child, is carried to the new GUI and
        // its focus component, but only where they have no name of their own.
        String name = oldEditorGUI.getName();
        if (name == null) {
          Component oldFocusComp =
            GraphicsUtils.getFocusableComponentOrChild(oldEditorGUI, true);
          if (oldFocusComp != null) {
            name = oldFocusComp.getName();
          }
        }
        if (newEditorGUI.getName() == null) {
          newEditorGUI.setName(name);
        }
        Component newFocusComp = getDefaultFocusComponent();
        if (newFocusComp != null && newFocusComp.getName() == null) {
          newFocusComp.setName(name);
        }
        oldEditorGUI.removeAll();
        oldEditorGUI.setLayout(new BorderLayout());
        oldEditorGUI.add(newEditorGUI, BorderLayout.CENTER);
        // _toolbarParent exists only if getFixedTopMargin ran before content was loaded. The
        // toolbar is put into that placeholder now.
        if (_toolbarParent != null) {
          Toolbar tb = getToolbar();
          if (tb == null) {
            ToolbarPlugin plugin =
              getDiagram().getDiagramContext().getPlugin(ToolbarPlugin.class);
            if (plugin != null) {
              plugin.createToolbar(this);
              tb = plugin.getToolbar();
              plugin.update(getContext());
            }
          }
          if (tb != null) {
            _toolbarParent.add(tb, BorderLayout.CENTER);
          }
        }
        // Settings handed to loadSettings before the GUI existed are applied here, once.
        if (_settings != null) {
          loadSettingsImpl(_settings);
          _settings = null;
        }
        
        // Notify the main window and the thumbnail view that the displayed GUI of this view changed.
        IdeMainWindow mainWindow = Ide.getMainWindow();
        if (mainWindow instanceof MainWindowImpl) {
          ActiveViewEvent e = new ActiveViewEvent(this,
                                                  this,
                                                  this);
          EventListener[] listeners = mainWindow.getListeners(ActiveViewListener.class);
          for (EventListener l : listeners) {
            String lname = l.getClass().getName(); 
            // Listeners are matched by class name, so only the main window and thumbnail listeners
            // receive this event. Other ActiveViewListeners are not told that the GUI changed.
            if ((lname.startsWith("oracle.ideimpl.MainWindowImpl")) ||
                (lname.startsWith("oracle.ide.thumbnail.ThumbnailDockable")))
              ((ActiveViewListener)l).activeViewChanged(e);
          }
        }
        
        forceViewSelectionChange();
        // Focus moves to the new GUI only if this editor was active when the switch started.
        if (transferFocus && getDefaultFocusComponent() != null) {
          getDefaultFocusComponent().requestFocus();
        }
      }
    }
  }

  /**
   * Get the default diagram hosted by this Editor
   *
   * @return
   */
  protected Diagram getDiagram() {
    return getDiagrams()[0];
  }

  /**
   * Get the Diagrams hosted by this editor
   * @return
   */
  protected final Diagram[] getDiagrams() {
    return _diagrams;
  }

   /**
   * Add a Diagram to the end of this host Editors diagram array. The context will be set for the Diagram if the
   * editor context has already been set. The Diagram will be opened if this editor has already been opened, and
   * its GUI will be added if the GUI of this host Editor has already been created.
   *
   * @param diagram the Diagram to add into the Diagram array
   * @return The index where the diagram was added
   */
  protected int addDiagram(Diagram diagram) {
    return addDiagram(diagram, _diagrams.length);
  }

  /**
   * Add a Diagram into this host Editors Diagram array. The context will be set for the Diagram if the
   * editor context has already been set. The Diagram will be opened if this editor has already been opened, and
   * its GUI will be added if the GUI of this host Editor has already been created.
   *
   * @param diagram the Diagram to add into the Diagram array
   * @param index the index (inclusive) before which the Diagram is added. This value is clipped internally to the extent of the array.
   * @return The index that has been inserted into
   */
  protected int addDiagram(Diagram diagram, int index) {
    Diagram[] old = _diagrams;
    // The index is clamped to [0, length]: with 2 diagrams, 5 inserts at 2 and -3 inserts at 0.
    int insertPoint =
      index > old.length ? old.length : (index < 0 ? 0 : index);
    Diagram[] tmp = new Diagram[old.length + 1];
    System.arraycopy(old, 0, tmp, 0, insertPoint);
    System.arraycopy(old, insertPoint, tmp, insertPoint + 1,
                     old.length - insertPoint);
    tmp[insertPoint] = diagram;
    _diagrams = tmp;
    // if this editor is currently open or has a context set, handle the new diagram
    // just as if it was in the array when the editor was initially opened.
    if (_editorState != State.CREATED && _editorState != State.CLOSED) {
      if (_editorState == State.CONTEXT_SET ||
          _editorState == State.OPENED || _editorState == State.GET_GUI_CALLED) {
        Context c = super.getContext(null);
        // This uses a plain copy of the base context, not setupEditorContext, so initContext is
        // not run again for the added diagram.
        setDiagramContext(diagram, c, new Context(c));
      }
      if (_editorState == State.OPENED || _editorState == State.GET_GUI_CALLED) {
        openDiagram(diagram);
      }
      if (_editorState == State.GET_GUI_CALLED) {
        addDiagramGUI(diagram, insertPoint);
      }
    }
    return insertPoint;
  }

  /**
   * Remove a Diagram from this host Editors Diagram array. The GUI of the Diagram
   * will be removed from the GUI component of this host Editor, and the Diagram is closed.
   *
   * return The index of the Diagram that has been removed.
   * @param diagram the Diagram to remove from the Diagram array
   */
  protected int removeDiagram(Diagram diagram) {
    Diagram[] old = _diagrams;
    // At least one diagram must remain, because getDiagram() always reads index 0.
    if (old.length < 2) {
      throw new IllegalArgumentException("Unable to remove the last diagram");
    }
    int index;
    // Searching from the end means the last occurrence is removed when the same diagram appears
    // more than once.
    for (index = old.length-1; index >= 0 && old[index] != diagram; index--) {
      // search from the end for the last occurrence of the diagram
    }
    final int removePoint = index;
    Diagram[] tmp = new Diagram[old.length - 1];
    System.arraycopy(old, 0, tmp, 0, index);
    System.arraycopy(old, index + 1, tmp, index, old.length - index - 1);
    _diagrams = tmp;
    // The GUI is detached before the diagram is closed, and only if the GUI was already built.
    if (_editorState == State.GET_GUI_CALLED) {
      removeDiagramGUI(diagram, removePoint);
    }
    diagram.close();
    return removePoint;
  }

  /**
   * Override this to add the GUI of a Diagram to your GUI.
   *
   * @param diagram the Diagram for whose GUI is being added to your GUI
   * @param insertIndex the index where your add the GUI
   */
  protected void addDiagramGUI(Diagram diagram, int insertIndex) {
  }

  /**
   * Override this to remove the GUI of a Diagram from your GUI.
   *
   * @param diagram the Diagram for whose GUI is being removed from this host Editor's GUI
   * @param removeIndex the index where the GUI is removed from
   */
  protected void removeDiagramGUI(Diagram diagram, int removeIndex) {
  }

  /**
   * Returns the base context of this host Editor, not the context of the diagram.
   *
   * @return The Context. The contents of the Context are unspecified if this method is called before the Editor (or Diagram) is opened.
   */
  protected synchronized Context getBaseContext() {
      return getBaseContext(null);
  }

  /**
   * Returns the base context of this host Editor, not the context of the diagram.
   *
   * @param event - The event that initiated the context request
   * @return The Context. The contents of the Context are unspecified if this method is called before the Editor (or Diagram) is opened.
   */
  protected synchronized Context getBaseContext(EventObject event) {
    return super.getContext(event);
  }

  /**
   * Returns the context of the active Diagram with the current selection, or the node
   * when nothing is selected. Falls back to the base context when the Diagram has no context.
   *
   * @param event
   * @return
   */
  public synchronized Context getContext(EventObject event) {
    // Each call reuses and modifies the active diagram's own context object. Its event and
    // selection are overwritten.
    Context c = getDiagram().getContext();

    if (c != null) {
      c.setEvent(event);
      c.setSelection(null);
      Element[] sel = getSelection();

      // An empty selection falls back to the context's node, so actions still have a target. If
      // there is no node either, the empty or null selection is kept.
      if (sel == null || sel.length == 0) {
        Node node = c.getNode();
        if (node != null) {
          sel = new Element[] { node };
        }
      }

      c.setSelection(sel);
    } else {
      // This falls back to the base context only when the active diagram has no context.
      c = super.getContext(event);
    }

    return c;
  }

  public void addThumbnailClientListener(ThumbnailClientListener listener) {
    _thumbnailClientDelegate.addThumbnailClientListener(listener);
  }

  public void removeThumbnailClientListener(ThumbnailClientListener listener) {
    _thumbnailClientDelegate.removeThumbnailClientListener(listener);
  }

  private class ContextPlugin
    extends AbstractPlugin
    implements IdeContextPlugin {
    public Context getContext() {
      return IdeDiagramEditor.super.getContext(null);
    }
  }

  private class HostController
    extends ControllerChain {
    public HostController(Controller... delegates) {
      super(delegates);
    }

    public boolean handleEvent(
      IdeAction ide,
      Context ctx) {
      // The active diagram's controller gets the first chance. The chained delegates see the
      // action only if it declines.
      if (getDiagram() != null) {
        if (!getDiagram().getController().handleEvent(ide, ctx)) {
          return super.handleEvent(ide, ctx);
        } else {
          return true;
        }
      } else {
        return super.handleEvent(ide, ctx);
      }
    }

    public boolean update(
      IdeAction ide,
      Context ctx) {
      if (getDiagram() != null) {
        if (!getDiagram().getController().update(ide, ctx)) {
          return super.update(ide, ctx);
        } else {
          return true;
        }
      } else {
        return super.update(ide, ctx);
      }
    }
  }

  /**
   * A Plugin used to manage the attachment/detachment of PaletteListeners
   *
   * @see EditorPaletteEventDispatch
   */
  private class PaletteEventDispatchPlugin extends AbstractPlugin {

    private final EditorPaletteEventDispatch _helper;

    public PaletteEventDispatchPlugin(EditorPaletteEventDispatch dispatch) {
      _helper = dispatch;
    }

    /**
     * Returns our EditorPaletteEventDispatch, exposed so interested parties can decide whether to allow dispatch or not
     * @return our helper
     */
    final public EditorPaletteEventDispatch getPaletteEventHelper() {
      return _helper;
    }

    public void attach(PluginManager pluginManager, Class<? extends Plugin> pluginType) {
      // Palette listening starts only after the plugin is attached and stops before it is
      // detached, so the helper is never attached to the palette without the plugin in place.
      super.attach(pluginManager, pluginType);
      _helper.attachToPalette();
    }

    public void detach(PluginManager pluginManager, Class<? extends Plugin> pluginType) {
      _helper.detachFromPalette();
      super.detach(pluginManager, pluginType);
    }
  }

  private class SelectionPlugin
    extends AbstractPlugin
    implements SelectionChangeNotificationPlugin {
    /**
     * This is a nesting counter. Two setEnabled(false) calls need two setEnabled(true) calls
     * before notifications resume.
     */
    private int _disabled = 0;
    private boolean selectionChangedWhileDisabled = false;

    public void selectionChanged(
      DiagramContext context) {
      boolean isEnabled = isEnabled();
      // The flag reflects only the latest notification: a change seen while enabled clears it.
      selectionChangedWhileDisabled = !isEnabled;

      if (!isEnabled) {
        return;
      }

      // Off the event thread there is no UI selection comparison, so a change is always forced.
      if(SwingUtilities.isEventDispatchThread()) {
        DiagramIdeSelectionPlugin dsp =
          context.getPlugin(DiagramIdeSelectionPlugin.class);
        Element[] cachedSelection = dsp.getSelection();
        Element[] cachedInspectorSelection = dsp.getInspectorSelection();
        dsp.fetchSelectionFromUI();
        Element[] newSelection = dsp.getSelection();
        Element[] newInspectorSelection = dsp.getInspectorSelection();
        
        // Only issue a ViewSelection change if the selection has changed
        if(cachedSelection.length != newSelection.length || 
        cachedInspectorSelection.length != newInspectorSelection.length ||
        !isEqual(cachedSelection, newSelection) || 
        !isEqual(cachedInspectorSelection, newInspectorSelection)) {
          forceViewSelectionChange();        
        }
      } else {
        forceViewSelectionChange();        
      }
    }
    
    private boolean isEqual(Element[] array1, Element[] array2) {
      boolean isSame = true;
      for(Element tmp1 : array1) {
          boolean isEqual = false;
          for(Element te2 : array2) {
              if(tmp1.equals(te2)) {
                  isEqual = true;
                  break;
              }
          }
          if(isEqual==false) {
             isSame = false;
             break;
          }
      }
      return isSame;
    } 

    public void setEnabled(
      boolean enabled) {
      if (!enabled) {
        ++_disabled;
      } else {
        // More enables than disables is rejected, so the counter never goes negative.
        if (_disabled <= 0) {
          throw new IllegalStateException("error: Mismatch between setEnabled(true) and " +
                                          "setEnabled(false) calls");
        }
        --_disabled;
        // Once the last disable is undone, a change that was suppressed in the meantime is
        // delivered once.
        if (isEnabled() && selectionChangedWhileDisabled) {
          selectionChangedWhileDisabled = false;
          forceViewSelectionChange();
        }
      }
    }

    public boolean isEnabled() {
      return _disabled == 0;
    }
  }

  /**
   * Updates the selection of this editor and, if no ViewSelection event was issued
   * while doing so, fires one after all. Outside the event dispatch thread the work
   * is posted to it.
   */

  private void forceViewSelectionChange() {
    // Work done off the event thread is posted to it and uses a fresh listener, so it does not
    // share the _vsh flag used by on-thread calls.
    if (!SwingUtilities.isEventDispatchThread()) {
      SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            ViewSelectionHack vsh = new ViewSelectionHack();
            addViewSelectionListener(vsh);
            try {
              vsh.reset();
              // If updateSelection fired no ViewSelection event, one is fired anyway, so listeners
              // always get at least one notification per call.
              updateSelection();
            } finally {
              removeViewSelectionListener(vsh);
              if (!vsh.isTriggered()) {
                fireViewSelectionChanged(new ViewSelectionEvent(IdeDiagramEditor.this));
              }
            }
          }
        });
    } else {
      addViewSelectionListener(_vsh);
      try {
        _vsh.reset();
        updateSelection();
      } finally {
        removeViewSelectionListener(_vsh);
        if (!_vsh.isTriggered()) {
          fireViewSelectionChanged(new ViewSelectionEvent(this));
        }
      }
    }
  }

  /**
   * This records whether any ViewSelection event was fired between reset() and isTriggered().
   */
  private static class ViewSelectionHack
    implements ViewSelectionListener {

    private boolean m_triggered = false;

    public ViewSelectionHack() {
    }

    public void viewSelectionChanged(ViewSelectionEvent e) {
      m_triggered = true;
    }

    public void reset() {
      m_triggered = false;
    }

    public boolean isTriggered() {
      return m_triggered;
    }
  }

  /**
   * Indicates whether the content model of this editor has been loaded, i.e. whether
   * getEditorContent() has completed.
   * @return true if the content model has been loaded, false otherwise
   */
  protected boolean isContentModelLoaded() {
    return _contentLoaded;
  }
}
