package oracle.diagram.sdm.palette.interactor;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.sdm.IlvSDMEngine;
import ilog.views.sdm.IlvSDMModel;
import ilog.views.sdm.interactor.IlvMakeSDMNodeInteractor;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import oracle.diagram.core.context.IdeContextPlugin;
import oracle.diagram.core.interaction.DragAndDropAwareInteractor;
import oracle.diagram.core.plugin.PluginUtil;
import oracle.diagram.framework.accessibility.AccessibleManagerView;
import oracle.diagram.framework.interaction.InPlaceEditPlugin;
import oracle.diagram.framework.palette.PaletteTask;
import oracle.diagram.framework.palette.interactor.DragEventBridge;
import oracle.diagram.framework.readonly.ReadOnlyUtil;
import oracle.diagram.res.UndoResource;
import oracle.diagram.sdm.engine.SDMEngineUtil;
import oracle.diagram.sdm.interaction.DefaultSDMInPlaceEditPlugin;
import oracle.diagram.sdm.model.SplittableSDMLink;
import oracle.diagram.sdm.undo.SDMAddObjectCommand;
import oracle.diagram.sdm.undo.SDMEngineAdjustingCommand;
import oracle.diagram.sdm.undo.SDMEngineCommand;
import oracle.diagram.sdm.undo.SDMSetFromCommand;
import oracle.diagram.sdm.undo.SDMSetToCommand;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Command;
import oracle.ide.controller.CommandProcessor;

/**
 * Implementation of
 * {@link ilog.views.sdm.interactor.IlvMakeSDMNodeInteractor} that
 * integrates with the IDE Palette/Interactor model.
 * <p>
 * When the interactor detaches, the palette task is finished unless it is
 * being aborted. The escape key pops the interactor.
 * <p>
 * It adds a hook for the {@link PropertyInitializer}, which is called after
 * the default node properties have been set.
 * <p>
 * Also this interactor tracks whether dropping over an existing link and if so
 * it "splits" the link
 */
public class MakeSDMNodeInteractor extends IlvMakeSDMNodeInteractor
        implements DragAndDropAwareInteractor
{
    private final PaletteTask _task;
    private PropertyInitializer _initializer = null;
    protected IlvGraphic _lastHit = null;

    private static final String TASK_NAME =
        UndoResource.getBundle().getString("create.text");

    public MakeSDMNodeInteractor(PaletteTask t)
    {
        super();
        _task = t;
        // Mouse-motion events drive the link highlighting in react, and key events let Escape pop
        // the interactor.
        enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
        enableEvents(AWTEvent.KEY_EVENT_MASK);
    }

    /**
     * Support for a user-defined customizer.
     * @param initializer the initializer, may be null.
     */
    public void setPropertyInitializer(PropertyInitializer initializer)
    {
        _initializer = initializer;
    }

    protected void attach(final IlvManagerView view)
    {
        // Keep the view from requesting focus while attaching
        if (view instanceof AccessibleManagerView) {
            // The view's request-focus flag is turned off only for the duration of super.attach
            // and then restored to its previous value.
            AccessibleManagerView aView = (AccessibleManagerView)view;
            boolean focus = aView.isRequestFocusEnabled();
            aView.setRequestFocusEnabled(false);
            super.attach(view);
            aView.setRequestFocusEnabled(focus);
        } else {
            super.attach(view);
        }

        // If read-only prohibits creating nodes directly, auto-close
        if (!ReadOnlyUtil.checkWritable(getPaletteTask().getDiagramContext())) {
            // The pop is deferred until attach has returned, and runs only if this interactor is
            // still the current one by then. Popping triggers detach, which finishes the task.
            EventQueue.invokeLater(new Runnable() {
                public void run()
                {
                    if (view.getInteractor() == MakeSDMNodeInteractor.this) {
                        view.popInteractor();
                    }
                }
            });
        }
    }

    protected void detach()
    {
        super.detach();
        // Any pop, including Escape or the read-only auto-close, finishes the task unless the task
        // is already aborting.
        if (!_task.isAborting()) {
            // Finish up the task
            _task.finished();
        }
    }

    protected PaletteTask getPaletteTask()
    {
        return _task;
    }

    /**
     * Allows the esc key to exit the task.
     * @param e the event
     */
    protected void processKeyEvent(KeyEvent e)
    {
        // Escape is consumed only when this interactor is on top. Other keys, and Escape while it
        // is not on top, go to the superclass.
        if ((e.getID() == KeyEvent.KEY_PRESSED) &&
            (e.getKeyCode() == KeyEvent.VK_ESCAPE) &&
            (getManagerView().getInteractor() == this)) {
            getManagerView().popInteractor();
            e.consume();
            return;
        }
        super.processKeyEvent(e);
    }

    /**
     * Overridden to "react" to the movement.
     * @param e the event
     */
    protected void processMouseMotionEvent(MouseEvent e)
    {
        super.processMouseMotionEvent(e);
        // Runs after the superclass handling, so the highlight follows the pointer on every move.
        react(new IlvPoint(e.getX(),e.getY()));
    }

    /**
     * Highlights a splittable link under the given point.
     * @param p the point
     */
    protected void react(IlvPoint p)
    {
        // Apply the interactor transformer, if any
        IlvPoint p2 = new IlvPoint(p);
        IlvTransformer tfx = getTransformer();
        if (tfx != null) {
            tfx.apply(p2);
        }

        IlvManager grapher = getManagerView().getManager();
        IlvGraphic onHit = grapher.getObject(p2, getManagerView());

        // The pointer has left the highlighted link, so that highlight is cleared. If the pointer
        // is still over the same graphic, it stays highlighted and is not highlighted again.
        if (_lastHit != null && _lastHit != onHit) {
            unHighlight(_lastHit);
            _lastHit = null;
        }

        if (_lastHit == null) {
            // check link underneath
            if (onHit != null && (onHit instanceof IlvLinkImage)) {
                Object o = getEngine().getObject(onHit);
                // No node exists while hovering, so the check is made against the tag. On drop,
                // createNode checks against the real node instead.
                if ((o instanceof SplittableSDMLink) &&
                    (((SplittableSDMLink)o).canSplitLink(getTag()))) {
                    _lastHit = onHit;
                    highlight(_lastHit);
                }
            }
        }
    }

    /**
     * Highlights a link
     */
    protected void highlight(IlvGraphic l)
    {
        IlvSDMEngine engine = getEngine();
        // All highlight changes happen in one adjusting block. The finally block always switches
        // adjusting off, even if the change throws.
        engine.setAdjusting(true);
        try {
            Object o = engine.getObject(l);
            if (o != null)
                engine.addPseudoClass(o, "__highlighted");
            getEngine().setSelected(o, true);
        } finally {
            engine.setAdjusting(false);
        }
    }
    /**
     * UnHighlights a link
     */
    protected void unHighlight(IlvGraphic l)
    {
        IlvSDMEngine engine = getEngine();
        // Mirrors highlight: removes the pseudo-class and deselects, inside one adjusting block.
        engine.setAdjusting(true);
        try {
            Object o = engine.getObject(l);
            if (o != null)
                engine.removePseudoClass(o, "__highlighted");
            SDMEngineUtil.setSelected(getEngine(), o, false);
        } finally {
            engine.setAdjusting(false);
        }
    }

    /**
     * Give the command to the command processor system
     * @param c the command
     */
    protected final void invokeCommand(Command c)
    {
        invokeCommand(c, true);
    }

    /**
     * Give the command to the command processor system or not
     * @param c the command
     * @param useCommandProcessor use the processor or not as a param
     */
    protected final void invokeCommand(Command c, boolean useCommandProcessor)
    {
        IdeContextPlugin plug =
            getPaletteTask().getDiagramContext().
            getPlugin(IdeContextPlugin.class);
        Context context =
            plug.getContext();

        c.setContext(context);
        // Failures are printed and swallowed, so the commands after a failed one still run within
        // the same transaction.
        try {
            // When false, the command runs directly through doit instead of being handed to the
            // command processor.
            if (useCommandProcessor) {
                CommandProcessor.getInstance().invoke(c);
            } else {
                c.doit();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Extensions/delegates can override to indicate the sub commands required
     * to be performed in the way that they can be undone.
     * @return true, if you want overall undo to undo the model related
     * commands as well as layout commands
     */
    protected boolean requiresModelUndo()
    {
        return true;
    }

    /**
     * The name of the transaction begun when a node is created.
     * @return the create tool task name
     */
    protected String getUndoName()
    {
        return TASK_NAME;
    }

    /**
     * Creates a node at x and y.
     * If drop to group is enabled, the parent is the group under the point.
     * @param x model coordinate to drop
     * @param y model coordinate to drop
     */
    protected void createNode(float x, float y)
    {
        IlvSDMEngine engine = getEngine();
        Object parentObj = null;
        // Without drop-to-group the parent stays null and the node goes into the top-level
        // grapher.
        if (engine.isDropToGroupEnabled()) {
            parentObj = engine.getParent(getManagerView(), x, y, true);
        }
        createNode(x, y, parentObj, true);
    }
    
    public boolean isValidContext(IlvGraphic grapher) {
        return grapher instanceof IlvManager;
    }
    
    /**
     * Creates a node with a tag using <tt>setNodeProperties</tt>,
     * places node at (x,y) and add as the child of parentObj using the engine.
     * If the parent is read-only, the interactor is popped instead.
     * Handles all add and undo/redo commands, and ends the transaction.
     * @param x
     * @param y
     * @param parentObj Parent object or null
     * @param checkLinkSplit true if this should check for link splitting or not
     */
    public void createNode(float x, float y, Object parentObj, boolean checkLinkSplit) {

        IlvSDMEngine engine = getEngine();
        // Writability is checked on the graphic that will hold the node: the parent's graphic, or
        // the engine's grapher when there is no parent.
        IlvGraphic grapher = parentObj != null ? engine.getGraphic(parentObj, true): engine.getGrapher();

        if (!ReadOnlyUtil.checkWritableCreateNode(getPaletteTask().getDiagramContext(), grapher)) {
            final IlvManagerView view = getManagerView();
            EventQueue.invokeLater(new Runnable() {
                public void run()
                {
                    if (view.getInteractor() == MakeSDMNodeInteractor.this) {
                        view.popInteractor();
                    }
                }
            });
            // Returning before beginTrans leaves no transaction open.
            return;
        }

        IlvSDMModel model = engine.getModel();
        Object o = null;

        // This transaction must be closed either by endTrans below or by performLabelEdit.
        CommandProcessor.getInstance().beginTrans(getUndoName());

        // Switching adjusting on and off is itself issued as commands, and the finally block
        // guarantees the off command is issued.
        invokeCommand(new SDMEngineAdjustingCommand(engine, true));

        try {
            o = model.createNode(getTag());

            // Label and properties
            setNodeProperties(model, o);

            boolean added = false;
            IlvPoint p = new IlvPoint(x,y);
            // From here on p is in view coordinates, which is what engine.getObject and snapToGrid
            // take. x and y stay in model coordinates.
            getManagerView().getTransformer().apply(p);

            // Check the dropping context
            if (checkLinkSplit) {

                // See if the object has dropped over any link
                Object link = engine.getObject(p, getManagerView(), true);

                if (link != null && model.isLink(link) && (link instanceof SplittableSDMLink)) {
                    SplittableSDMLink splittableSDMLink = (SplittableSDMLink) link;
                    // Can the link be split? Does the node accept this linking type?
                    if (splittableSDMLink.canSplitLink(o)) {
                        // Splitting A->B with new node N leaves the old link as A->N and adds a
                        // new link N->B with the same tag. N is added first so both links can
                        // refer to it.
                        Object l = model.createLink(model.getTag(link));
                        splittableSDMLink.afterSplit(model, l);
                        Object tmp = model.getTo(link);
                        // existing link now ends at the new node,
                        // new link runs from the new node to the old target
                        invokeCommand(new SDMAddObjectCommand(model, o, parentObj, null), requiresModelUndo());
                        added = true; // dont re-add node later
                        invokeCommand(new SDMSetToCommand(model, link, tmp, o), requiresModelUndo());
                        invokeCommand(new SDMSetFromCommand(model, l, null, o), requiresModelUndo());
                        invokeCommand(new SDMSetToCommand(model, l, null, tmp), requiresModelUndo());
                        invokeCommand(new SDMAddObjectCommand(model, l, model.getParent(link), null), requiresModelUndo());
                    }
                }
            }

            // Add node (if not added above)
            if (!added) {
                // Adds the node exactly once, whether or not a split happened.
                invokeCommand(new SDMAddObjectCommand(model, o, parentObj, null), requiresModelUndo());
            }

            // move it if grid mode.
            if (isGridMode() && getManagerView().getGrid() != null) {
                IlvGraphic g = engine.getGraphic(o, true);
                if (g != null) {
                    IlvTransformer tfx = getManagerView().getTransformer();
                    // find out how big the new object is
                    IlvRect IlvRect = g.boundingBox(tfx);
                    // with 0,0 at the center of the object, find the closest grid point and snap to it
                    p.translate(-IlvRect.width/2.0f, -IlvRect.height/2.0f);
                    // With a 40x20 box, point (105,52) shifts to (85,42), snaps to (90,40) on a
                    // 10-unit grid, and shifts back to (110,50).
                    getManagerView().snapToGrid(p);
                    p.translate(IlvRect.width/2.0f, IlvRect.height/2.0f);
                    // move to the correct resting point
                    tfx.inverse(p);
                    // Overwrites the drop point with the snapped model coordinates. The label edit
                    // further down uses these too.
                    x = p.x;
                    y = p.y;
                }
            }
            // move it
            final Object obj = o;
            // Final copies are needed for the anonymous command below.
            final float x1 = x;
            final float y1 = y;
            invokeCommand(new SDMEngineCommand(Ide.findOrCreateCmdID(
                                                   MakeSDMNodeInteractor.class.getName() + ".moveObject"), 0, "",
                                               engine) {
                // Issuing the move as a command makes it one step in the transaction. Its undoImpl
                // does nothing.
                protected int doitImpl() throws Exception
                {
                    getEngine().moveObject(obj, null, x1, y1, false, 16, true);
                    return 0;
                }

                protected int undoImpl() throws Exception
                {
                    // nothing to undo for the move itself
                    return 0;
                }
            }, requiresModelUndo());
        } finally {
            invokeCommand(new SDMEngineAdjustingCommand(engine, false));
        }

        // Select just the drop object
        getManager().deSelectAll(false);
        engine.deselectAllObjects();
        engine.setSelected(o, true);

        if (isAutoEditLabel()) {
            // attempt to use in place edit and end the trans
            performLabelEdit(new IlvPoint(x, y), o);
        } else {
            // end the transaction
            oracle.ide.controller.CommandProcessor.getInstance().endTrans();
        }
    }

    /**
     * Performs an in place label edit and ends the transaction
     * @param pnt the drop point
     * @param modelObject
     */
    protected void performLabelEdit(IlvPoint pnt, Object modelObject)
    {
        InPlaceEditPlugin plugin =
            PluginUtil.getPlugin(getManagerView(), InPlaceEditPlugin.class);
        // Only this plugin type can both edit the label and end the transaction. Any other plugin
        // gets the transaction ended directly, so it is never left open.
        if (plugin instanceof DefaultSDMInPlaceEditPlugin) {
            ((DefaultSDMInPlaceEditPlugin)plugin).
                performLabelEditAndEndTransaction(modelObject);
        } else {
            oracle.ide.controller.CommandProcessor.getInstance().endTrans();
        }
    }


    protected void setNodeProperties(IlvSDMModel model, Object o)
    {
        // The initializer runs after the default properties are set, so any value it sets replaces
        // the default.
        super.setNodeProperties(model, o);
        if (_initializer != null)
            _initializer.initializeProperties(getPaletteTask().getPaletteItem(),
                                              model, o);
    }

    /**
     * This interactor never starts a drag; it only receives drops.
     */
    public DragGestureListener getDragGestureListener()
    {
        return null;
    }

    public DragSourceListener getDragSourceListener()
    {
        return null;
    }

    /**
     * Turns drop-target events into AWT events on this interactor, so dragging from the palette
     * goes through the same mouse and key handling. Every drop target is accepted.
     */
    private final DropTargetListener _dtl = new DragEventBridge() {
        protected boolean isValidTarget(DropTargetEvent event)
        {
            return true;
        }

        protected void processAWTEvent(AWTEvent event)
        {
            MakeSDMNodeInteractor.this.processEvent(event);
        }
    };

    public DropTargetListener getDropTargetListener()
    {
        return _dtl;
    }
}
