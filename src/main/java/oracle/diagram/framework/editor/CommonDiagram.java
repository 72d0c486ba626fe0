/*
 * Provides the abstract diagram editor that builds an ILOG manager view from a graph found or
 * created for the IDE context, wires selection, drag-and-drop, settings and feature plugins into
 * the diagram context, and takes them down again. The constructor installs the controller, a
 * settings plugin keyed to the context node's URL and a notification center. open() resolves the
 * graph, hooks selection listeners, creates the view, registers the plugins, and defers the
 * saved-layout restore and hint decoration to the event queue. close() saves settings while the
 * view still exists, unhooks listeners and clears state. Selection changes from the manager or the
 * sub-selection manager all funnel into updateHostSelection.
 */
package oracle.diagram.framework.editor;

import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.event.ManagerChangedEvent;
import ilog.views.event.ManagerChangedListener;
import ilog.views.event.ManagerSelectionChangedEvent;
import ilog.views.event.ManagerSelectionListener;
import ilog.views.sdm.IlvSDMEngine;
import ilog.views.swing.IlvToolTipManager;

import java.awt.EventQueue;
import java.awt.dnd.DropTargetListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.editor.Diagram;
import oracle.diagram.core.interaction.SelectionChangeNotificationPlugin;
import oracle.diagram.core.plugin.PluginUtil;
import oracle.diagram.framework.accessibility.AccessibleManagerView;
import oracle.diagram.framework.action.handler.AlignHandler;
import oracle.diagram.framework.action.handler.BringToFrontHandler;
import oracle.diagram.framework.action.handler.ClearPrintAreaHandler;
import oracle.diagram.framework.action.handler.CopyHandler;
import oracle.diagram.framework.action.handler.CutHandler;
import oracle.diagram.framework.action.handler.DistributeHandler;
import oracle.diagram.framework.action.handler.InPlaceEditHandler;
import oracle.diagram.framework.action.handler.PasteHandler;
import oracle.diagram.framework.action.handler.PrintHandler;
import oracle.diagram.framework.action.handler.PrintPreviewHandler;
import oracle.diagram.framework.action.handler.PrintSetupHandler;
import oracle.diagram.framework.action.handler.PublishHandler;
import oracle.diagram.framework.action.handler.SaveAsHandler;
import oracle.diagram.framework.action.handler.SaveHandler;
import oracle.diagram.framework.action.handler.SelectInNavigatorHandler;
import oracle.diagram.framework.action.handler.SendToBackHandler;
import oracle.diagram.framework.action.handler.SetPrintAreaHandler;
import oracle.diagram.framework.action.handler.StraightenLinkHandler;
import oracle.diagram.framework.action.handler.ZoomFitToWindowHandler;
import oracle.diagram.framework.action.handler.ZoomInHandler;
import oracle.diagram.framework.action.handler.ZoomOutHandler;
import oracle.diagram.framework.action.handler.ZoomPercentageHandler;
import oracle.diagram.framework.action.handler.ZoomSelectedHandler;
import oracle.diagram.framework.controller.ControllerChain;
import oracle.diagram.framework.controller.DiagramController;
import oracle.diagram.framework.dragdrop.DropTargetHelper;
import oracle.diagram.framework.dragdrop.ManagerViewDragAndDropController;
import oracle.diagram.framework.graphic.features.AlignPlugin;
import oracle.diagram.framework.graphic.features.DefaultAlignPlugin;
import oracle.diagram.framework.graphic.features.DefaultDistributePlugin;
import oracle.diagram.framework.graphic.features.DefaultZOrderPlugin;
import oracle.diagram.framework.graphic.features.DistributePlugin;
import oracle.diagram.framework.graphic.features.ZOrderPlugin;
import oracle.diagram.framework.interaction.AlignmentRulersPlugin;
import oracle.diagram.framework.interaction.DefaultAlignmentRulersPlugin;
import oracle.diagram.framework.interaction.DefaultInPlaceEditPlugin;
import oracle.diagram.framework.interaction.InPlaceEditPlugin;
import oracle.diagram.framework.link.features.DefaultStraightenLinkPlugin;
import oracle.diagram.framework.link.features.StraightenLinkPlugin;
import oracle.diagram.framework.notification.NotificationCenter;
import oracle.diagram.framework.palette.PalettePlugin;
import oracle.diagram.framework.print.DefaultPrintPlugin;
import oracle.diagram.framework.print.PrintPlugin;
import oracle.diagram.framework.publish.AbstractPublishPlugin;
import oracle.diagram.framework.publish.PublishPlugin;
import oracle.diagram.framework.selection.SubSelectionChangedEvent;
import oracle.diagram.framework.selection.SubSelectionListener;
import oracle.diagram.framework.selection.SubSelectionManager;
import oracle.diagram.framework.testability.ComponentNameLookupPlugin;
import oracle.diagram.framework.testability.ComponentPositioningServicePlugin;
import oracle.diagram.framework.testability.DefaultComponentNameLookupPlugin;
import oracle.diagram.framework.testability.DefaultComponentPositioningServicePlugin;
import oracle.diagram.framework.view.HintTextViewDecoration;
import oracle.diagram.res.DiagramResources;
import oracle.ide.Context;
import oracle.ide.ExtensionRegistry;
import oracle.ide.Ide;
import oracle.ide.controller.Controller;
import oracle.ide.editor.OpenAbortedException;
import oracle.ide.util.StructuredPropertyAccess;
import oracle.javatools.dialogs.ExceptionDialog;
import oracle.javatools.dialogs.MessageDialog;

public abstract class CommonDiagram extends Diagram
{
  /**
   * Static, so this one chain and its handler instances are shared by every CommonDiagram; each
   * diagram's DiagramController wraps it as the fallback.
   */
  protected static final ControllerChain COMMON_FALLBACK_CONTROLLER = new ControllerChain(new ZoomInHandler(),
                                                                                         new ZoomOutHandler(),
                                                                                         new ZoomPercentageHandler(),
                                                                                         new ZoomSelectedHandler(),
                                                                                         new ZoomFitToWindowHandler(),
                                                                                         new InPlaceEditHandler(),
                                                                                         new CopyHandler(),
                                                                                         new CutHandler(),
                                                                                         new PasteHandler(),
                                                                                         new PrintHandler(),
                                                                                         new PublishHandler(),
                                                                                         new PrintSetupHandler(),
                                                                                         new PrintPreviewHandler(),
                                                                                         new SetPrintAreaHandler(),
                                                                                         new ClearPrintAreaHandler(),
                                                                                         new DistributeHandler(),
                                                                                         new AlignHandler(),
                                                                                         new BringToFrontHandler(),
                                                                                         new SendToBackHandler(),
                                                                                         new StraightenLinkHandler(),
                                                                                         new SelectInNavigatorHandler(),
                                                                                         new SaveHandler(),
                                                                                         new SaveAsHandler());

  private final Controller _controller;
  /**
   * Graph prepared by initContext; open consumes it once and clears it, so a later open calls
   * findOrCreateGraphSystemFromContext again.
   */
  private Object _graphSystemObject;
  private IlvManagerView _view;
  /**
   * Stays null when the graph is a plain IlvManager rather than an SDM engine; close only clears
   * the reference view when it is set.
   */
  private IlvSDMEngine _engine;
  /**
   * Created lazily by the hierarchy listener in open once the view gets a parent; reset to null in
   * close so the next open creates a fresh one.
   */
  private ManagerViewDragAndDropController _dndController = null;
  /**
   * One instance serves both manager tree selection and sub-selection, so the same reference can
   * be removed from both sources later.
   */
  private final SelectionListener _selListener = new SelectionListener();
  /**
   * When the view is switched to another manager, the selection listeners move from the old
   * manager to the new one, so events keep reaching updateHostSelection.
   */
  private final ManagerChangedListener _mgrListener =
    new ManagerChangedListener()
    {
      public void managerChanged(ManagerChangedEvent mce)
      {
        if (mce.getOldValue() != null)
        {
          mce.getOldValue().
            removeManagerTreeSelectionListener(_selListener);
          SubSelectionManager.
            getInstance().removeSubSelectionListener(mce.getOldValue(), _selListener);
        }

        if (mce.getNewValue() != null)
        {
          mce.getNewValue().
            addManagerTreeSelectionListener(_selListener);
          SubSelectionManager.
            getInstance().addSubSelectionListener(mce.getNewValue(), _selListener);

          // Deferred to run after the current event finishes, so the host is told about the
          // selection of the newly attached manager.
          SwingUtilities.invokeLater(new Runnable()
              {
                public void run()
                {
                  CommonDiagram.this.updateHostSelection();
                }
              });
        }
      }
    };

  /**
   * Set by loadSettings; the deferred task in open checks it so it does not restore the cached
   * layout over settings the host already loaded. Cleared in open and close.
   */
  private boolean _layoutRestored = false;
  private HintTextViewDecoration _hintTextDecoration = null;
  /**
   * Only the first activate call schedules the palette reset.
   */
  private boolean _initialActivation = true;

  public CommonDiagram()
  {
    DiagramContext dc = getDiagramContext();

    _controller = new DiagramController(COMMON_FALLBACK_CONTROLLER);

    // The URL is read from the context's node at call time, so getPropertyAccess looks up the
    // DiagramDTCache entry for the current document; it needs a context with a node whenever it is
    // called.
    DiagramDTSettingsPlugin dtsp = new AbstractDiagramDTSettingsPlugin(dc)
    {
      protected URL getDocumentURL()
      {
        return CommonDiagram.this.getContext().getNode().getURL();
      }
    };
    dc.addPlugin(DiagramDTSettingsPlugin.class, dtsp);

    NotificationCenter notificationCenter = new NotificationCenter();
    dc.addPlugin(NotificationCenter.class, notificationCenter);
  }

  /**
   * Open the diagram by creating the IlvManagerView based on the model contained within
   * the Context object.
   */
  public void open()
  {
    // Cleared so the deferred restore at the end of this open runs unless loadSettings is called
    // first.
    _layoutRestored = false;

    Context ctxt = getContext();
    DiagramContext dc = getDiagramContext();

    try
    {
      Object graph = null;
      try
      {
        // Uses the graph built by initContext only once; clearing it makes a later reopen resolve
        // the graph again.
        if (_graphSystemObject != null)
        {
          graph = _graphSystemObject;
          _graphSystemObject = null;
        }
        else
        {
          graph = findOrCreateGraphSystemFromContext(ctxt);
        }
      }
      catch (OpenAbortedException oae)
      {
        // The message is shown here and the exception is rethrown, so the outer catch still
        // removes the settings plugin.
        ResourceBundle rb = DiagramResources.getBundle();

        MessageDialog.error(Ide.getMainWindow(), oae.getMessage(),
                            rb.getString("DiagramOpenDialog.title"), null);

        // Rethrow the cancellation exception, to
        // allow the cleanup handler below to do
        // its thing.
        //
        throw oae;
      }
      catch (Exception ex)
      {
        ResourceBundle rb = DiagramResources.getBundle();
        String message = ex.getMessage();

        // A null or empty message gets the generic text; otherwise the exception's localized
        // message is inserted into the formatted text.
        if ((message == null) || "".equals(message)) // NOI18N
        {
          message = rb.getString("DiagramOpenDialogNonSpecific.text");
        }
        else
        {
          message = MessageFormat.format(rb.getString("DiagramOpenDialog.text"),
                                         ex.getLocalizedMessage());
        }

        ExceptionDialog.showExceptionDialog(Ide.getMainWindow(), ex,
                                            rb.getString("DiagramOpenDialog.title"),
                                            message, "f1_dgmderroropeningdiagram_html"); // NOI18N

        // Rethrow the exception, to
        // allow the cleanup handler below to do
        // its thing.
        //
        throw ex;
      }

      // A null graph is treated like a cancelled open.
      if (graph == null)
      {
        throw new OpenAbortedException();
      }

      IlvManager manager = null;
      // For an SDM engine the manager is the engine's grapher, and the engine is kept so close can
      // clear its reference view.
      if (graph instanceof IlvSDMEngine)
      {
        _engine = (IlvSDMEngine) graph;
        manager = _engine.getGrapher();
      }
      else if (graph instanceof IlvManager)
      {
        manager = (IlvManager) graph;
        _engine = null;
      }
      else
      {
        // Any other graph type reaches the outer catch and is reported through
        // rethrowOpenException.
        throw new IllegalStateException("Expected an IlvManager or an IlvSDMEngine");
      }

      // Listeners are attached directly to the first manager; later manager swaps are handled by
      // _mgrListener added below.
      manager.addManagerTreeSelectionListener(_selListener);
      SubSelectionManager.getInstance().
        addSubSelectionListener(manager, _selListener);

      _view = createManagerView(manager);
      _view.addManagerChangedListener(_mgrListener);
      // Registered in the context so plugins can reach it; the settings plugin's saveTransformer
      // and restoreTransformer read the view from here.
      getDiagramContext().setManagerView(_view);
      _view.setFocusable(true);
      _view.setWheelZoomingEnabled(true);
      _view.setWheelZoomingInverted(true);

      IlvToolTipManager.registerView(_view);

      // The _dndController is awfully tied to the view not being
      // "dead" -- i.e., when it is removed from a JComponent's
      // hierarchy, the drop target is disabled and cannot be
      // re-enabled.  So, we have this hack here to delay the
      // creation of the _dndController until after the
      // ManagerView is actually built in a SwingContainer.
      _view.addHierarchyListener(new HierarchyListener()
        {
          public void hierarchyChanged(HierarchyEvent e)
          {
            // Fires only when a parent is set and no controller exists yet; the listener then
            // removes itself, so one controller is created per open.
            if (((e.getChangeFlags() & HierarchyEvent.PARENT_CHANGED) != 0) &&
                (_dndController == null))
            {
              _dndController = CommonDiagram.this.createDragAndDropController();
              _view.removeHierarchyListener(this);
            }
          }
        });

      dc.addPlugin(PrintPlugin.class, new DefaultPrintPlugin(dc));

      // Published views are built through createManagerView too, so a subclass override of that
      // method also applies to publishing.
      PublishPlugin pp = new AbstractPublishPlugin(dc)
      {
        protected IlvManagerView createPublishingView(IlvManager mgr)
        {
          return CommonDiagram.this.createManagerView(mgr);
        }
      };
      dc.addPlugin(PublishPlugin.class, pp);
      dc.addPlugin(InPlaceEditPlugin.class, new DefaultInPlaceEditPlugin(dc));
      dc.addPlugin(ZOrderPlugin.class, new DefaultZOrderPlugin(dc));
      dc.addPlugin(DistributePlugin.class, new DefaultDistributePlugin(dc));
      dc.addPlugin(AlignPlugin.class, new DefaultAlignPlugin(dc));
      dc.addPlugin(StraightenLinkPlugin.class, new DefaultStraightenLinkPlugin(dc));
      dc.addPlugin(AlignmentRulersPlugin.class, new DefaultAlignmentRulersPlugin(dc));

      // The same name-lookup instance is passed to the positioning plugin so both resolve
      // components the same way.
      ComponentNameLookupPlugin nameLookup = new DefaultComponentNameLookupPlugin(dc);
      dc.addPlugin(ComponentNameLookupPlugin.class, nameLookup);
      dc.addPlugin(ComponentPositioningServicePlugin.class,
                   new DefaultComponentPositioningServicePlugin(dc, nameLookup));

      // Restore the saved layout last -- this ensures that any
      // elements temporarily laid out by some of the above
      // code will be overridden by the saved layout.
      EventQueue.invokeLater(new Runnable()
        {
          public void run()
          {
            // Skips everything if close ran before this queued task, since close nulls _view.
            if (_view != null)
            {
              // Skips the cache restore when loadSettings was already called between open and this
              // task.
              if (!_layoutRestored)
              {
                DiagramDTSettingsPlugin dtsp =
                  getDiagramContext().getPlugin(DiagramDTSettingsPlugin.class);

                if (dtsp != null)
                {
                  // loadSettings sets _layoutRestored and calls restoreSettings, which sets the
                  // view transformer only when all six stored matrix values are present.
                  CommonDiagram.this.loadSettings(dtsp.getPropertyAccess());
                }
              }

              // A decoration is added only for a non-empty hint and a non-null decoration; the
              // defaults return null for both, so no decoration is added.
              String hintString = getHintText();
              if ((hintString != null) && (hintString.length() > 0))
              {
                _hintTextDecoration = createHintTextViewDecoration(_view, hintString);
                if (_hintTextDecoration != null)
                {
                  _view.addViewDecoration(_hintTextDecoration);
                }
              }
            }
          }
        });
    }
    catch (Throwable th)
    {
      // Removing the settings plugin on any failure means saveSettings and loadSettings then find
      // no plugin and do nothing.
      getDiagramContext().removePlugin(DiagramDTSettingsPlugin.class);
      rethrowOpenException(th);
    }
  }

  /**
   * Delegates to the settings plugin, which replaces any earlier transformer child node with one
   * holding the view's six current matrix values.
   */
  public final void saveSettings(StructuredPropertyAccess element)
  {
    DiagramDTSettingsPlugin dtsp = getDiagramContext().getPlugin(DiagramDTSettingsPlugin.class);
    if (dtsp != null)
    {
      dtsp.saveSettings(element);
    }
  }

  /**
   * The flag is set before restoring so the deferred task queued by open will not restore a second
   * time.
   */
  public final void loadSettings(StructuredPropertyAccess element)
  {
    _layoutRestored = true;

    DiagramDTSettingsPlugin dtsp = getDiagramContext().getPlugin(DiagramDTSettingsPlugin.class);
    if (dtsp != null)
    {
      dtsp.restoreSettings(element);
    }
  }

  public void close()
  {
    // Order matters: settings are saved while _view is still set, because the transformer is read
    // from the view, and the fields are only nulled after super.close.
    _layoutRestored = false;

    if (_view != null)
    {
      cleanInteractorStack();
    }

    DiagramDTSettingsPlugin dtsp = PluginUtil.getPlugin(getDiagramContext(),
                                                        DiagramDTSettingsPlugin.class);
    if (dtsp != null)
    {
      // Saves into the cache entry for this document's URL, the same entry the deferred task in
      // open reads from.
      saveSettings(dtsp.getPropertyAccess());
    }

    // The manager is taken from the view rather than a field, so it is the one the listeners are
    // currently attached to after any manager swap.
    IlvManager manager = (_view != null ? _view.getManager() : null);
    if (manager != null)
    {
      manager.
        removeManagerTreeSelectionListener(_selListener);
      SubSelectionManager.
        getInstance().removeSubSelectionListener(manager, _selListener);
    }

    if (_view != null)
    {
      if (_hintTextDecoration != null)
      {
        _view.removeViewDecoration(_hintTextDecoration);
        _hintTextDecoration.clean();
        _hintTextDecoration = null;
      }

      IlvToolTipManager.unregisterView(_view);
      _view.removeManagerChangedListener(_mgrListener);
    }

    if (_engine != null)
    {
      // Detaches the engine from the view before the view reference is dropped.
      _engine.setReferenceView(null);
    }

    super.close();

    // Nulling _view also makes a still-queued restore task from open do nothing.
    _view = null;
    _engine = null;
    _dndController = null;
  }

  /**
   * Pops interactors until popInteractor returns null, which empties the view's interactor stack.
   */
  private final void cleanInteractorStack()
  {
    while (_view.popInteractor() != null)
      ;
  }

  protected abstract ManagerViewDragAndDropController createDragAndDropController();

  protected abstract Object findOrCreateGraphSystemFromContext(Context context)
    throws Exception;

  /**
   * Failures are logged and swallowed, leaving _graphSystemObject null, so open tries
   * findOrCreateGraphSystemFromContext again and reports errors through its dialogs.
   */
  public void initContext(Context srcContext, Context diagramContext)
  {
    try
    {
      _graphSystemObject = findOrCreateGraphSystemFromContext(diagramContext);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();

      ExtensionRegistry.getExtensionRegistry().getLogger().
        log(Level.SEVERE, "Error while opening diagram: " + ex.getMessage()); // NOI18N
    }
  }

  /**
   * Default view for both the editor and published views; subclasses override this to change the
   * view class.
   */
  protected IlvManagerView createManagerView(IlvManager manager)
  {
    return new AccessibleManagerView(manager);
  }

  public Controller getController()
  {
    return _controller;
  }

  public void activate()
  {
    final PalettePlugin pp = getDiagramContext().getPlugin(PalettePlugin.class);

    // The palette reset is scheduled only once per diagram instance, on its first activation.
    if (_initialActivation)
    {
      _initialActivation = false;

      if (pp != null)
      {
        // Hack to try to ALMOST get the palette in the
        // correct state (i.e., at option zero) when the
        // Diagram first appears.
        //
        SwingUtilities.invokeLater(new Runnable()
          {
            public void run()
            {
              pp.reset();
            }
          });
      }
    }
  }

  public void deactivate()
  {
  }

  /**
   * Routes manager tree selection and sub-selection events through the same adjustment filter
   * before notifying the host.
   */
  private class SelectionListener
    implements ManagerSelectionListener, SubSelectionListener
  {
    public void selectionChanged(ManagerSelectionChangedEvent event)
    {
      updateEditorSelection(event.isAdjusting(), event.isAdjustmentEnd());
    }

    public void selectionChanged(SubSelectionChangedEvent event)
    {
      updateEditorSelection(event.isAdjusting(), event.isAdjustmentEnd());
    }

    /**
     * Updates when the event is not adjusting, or when it marks the end of an adjustment. For
     * example, a rubber-band selection sending isAdjusting true and isAdjustmentEnd false is
     * skipped, and its final event with both true triggers one update.
     */
    protected final void updateEditorSelection(boolean isAdjusting, boolean isAdjustmentEnd)
    {
      boolean update = false;

      if (isAdjusting)
      {
        if (isAdjustmentEnd)
        {
          update = true;
        }
      }
      else
      {
        update = true;
      }

      if (update)
      {
        updateHostSelection();
      }
    }
  }

  /**
   * The host is notified only when a SelectionChangeNotificationPlugin is registered and enabled;
   * otherwise selection changes are ignored.
   */
  protected void updateHostSelection()
  {
    SelectionChangeNotificationPlugin scp =
      getDiagramContext().getPlugin(SelectionChangeNotificationPlugin.class);
    if (scp != null && scp.isEnabled())
    {
      scp.selectionChanged(getDiagramContext());
    }
  }

  /**
   * Returning null or an empty string means open adds no hint decoration.
   */
  protected String getHintText()
  {
    return null;
  }

  protected HintTextViewDecoration createHintTextViewDecoration(IlvManagerView view, String hintText)
  {
    return null;
  }

  /**
   * The default listener is a DropTargetHelper bound to this diagram's context.
   */
  protected DropTargetListener createDropTargetListener()
  {
    return new DropTargetHelper(getDiagramContext());
  }
}
