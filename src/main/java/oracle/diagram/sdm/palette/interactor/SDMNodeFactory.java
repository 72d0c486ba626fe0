package oracle.diagram.sdm.palette.interactor;

import ilog.views.IlvGraphic;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.interactor.IlvRectangularObjectFactory;
import ilog.views.sdm.IlvSDMEngine;
import ilog.views.sdm.IlvSDMModel;

import java.awt.Dimension;

import oracle.diagram.core.context.IdeContextPlugin;
import oracle.diagram.core.plugin.PluginUtil;
import oracle.diagram.framework.interaction.InPlaceEditPlugin;
import oracle.diagram.framework.palette.PaletteTask;
import oracle.diagram.res.UndoResource;
import oracle.diagram.sdm.context.SDMDiagramContextUtil;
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
 * {@link IlvRectangularObjectFactory} that
 * integrates with the IDE Palette/Interactor model.
 * <p>
 * It adds a hook for the {@link PropertyInitializer}.
 * <p>
 * Also this factory tracks whether dropping over an existing link and if so
 * it "splits" the link
 */
class SDMNodeFactory implements IlvRectangularObjectFactory
{
    /**
     * Size limits reported to the rectangular-object interactor: at least 30x30, preferred
     * 120x120.
     */
    private static final Dimension MIN_SIZE = new Dimension(30, 30);
    private static final Dimension PREFERRED_SIZE = new Dimension(120, 120);

    private String _tag = null;
    private boolean _isGridMode;
    private String _undoTaskName;

    private final PaletteTask _task;

    private PropertyInitializer _initializer = null;

    private static final String TASK_NAME =
        UndoResource.getBundle().getString("create.text");

    public SDMNodeFactory(PaletteTask t, String undoTaskName)
    {
        super();
        _task = t;
        _undoTaskName = undoTaskName;
        // A null name falls back to the shared "create" undo text.
        if (_undoTaskName == null) {
            _undoTaskName = TASK_NAME;
        }
        // Grid snapping is off until setGridMode(true) is called.
        setGridMode(false);
    }

    /**
     * Gets the tag to pass to IlvSDMModel#createNode(java.lang.Object)
     * @return tag or null
     */
    public final String getTag()
    {
        return _tag;
    }

    /**
     * Sets the tag to pass to IlvSDMModel#createNode(java.lang.Object)
     * @param tag or null
     */
    public final void setTag(String tag)
    {
        _tag = tag;
    }

    /**
     * Support for a user-defined customizer.
     * @param initializer the initializer, may be null.
     */
    public final void setPropertyInitializer(PropertyInitializer initializer)
    {
        _initializer = initializer;
    }

    /**
     * Snaps the centre of the new node to the grid
     * @return true if grid mode is enabled
     */
    public final boolean isGridMode()
    {
        return _isGridMode;
    }

    /**
     * Snaps the centre of the new node to the grid on drop
     * @param gridOnDrop true if grid mode is being set
     */
    public final void setGridMode(boolean gridOnDrop)
    {
        _isGridMode = gridOnDrop;
    }

    public final IlvSDMEngine getEngine()
    {
        // Looked up from the task's current view on every call; nothing is cached.
        return SDMDiagramContextUtil.getSDMEngine(getManagerView());
    }

    public final IlvManagerView getManagerView()
    {
        return _task.getDiagramContext().getManagerView();
    }

    protected PaletteTask getPaletteTask()
    {
        return _task;
    }

    public Dimension getMinimumSize()
    {
        return MIN_SIZE;
    }

    public Dimension getPreferredSize()
    {
        return PREFERRED_SIZE;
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
        try {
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
     * Creates a node at the origin of the rectangle.
     * @param r the rectangle
     * @return the graphic of the new node, or null
     */
    public IlvGraphic createObject(IlvRect r)
    {
        // Only the rectangle's origin is used; its width and height are ignored. Returns null when
        // no node was created.
        Object o = createNode(r.x, r.y);
        return o != null ? getEngine().getGraphic(o, true) : null;
    }

    protected Object createNode(float x, float y)
    {
        IlvSDMEngine engine = getEngine();
        Object parent = null;
        if (engine.isDropToGroupEnabled()) {
            parent = engine.getParent(getManagerView(), x, y, true);
        }
        return createNode(x, y, parent, true);
    }

    /**
     * Creates a node with a tag using <tt>setNodeProperties</tt>,
     * places node at (x,y) and add as the child of parentObj using the engine.
     * Begins the transaction; {@link #postAddNewNode(Object, boolean)} ends it.
     * @param x
     * @param y
     * @param parentObj Parent object or null
     * @param checkContext true if this should check for link splitting or not
     * @return the new node
     */
    public Object createNode(float x, float y, Object parentObj, boolean checkContext)
    {
        IlvSDMEngine engine = getEngine();
        IlvSDMModel model = engine.getModel();
        Object o = null;

        // This transaction is still open when the method returns. The caller must call
        // postAddNewNode, which ends it.
        CommandProcessor.getInstance().beginTrans(_undoTaskName);

        invokeCommand(new SDMEngineAdjustingCommand(engine, true));

        try {
            o = model.createNode(getTag());

            // Label and properties
            setNodeProperties(model, o);

            IlvPoint p = new IlvPoint(x,y);
            getManagerView().getTransformer().apply(p);

            // check the dropping context
            if (checkContext) {
                // See if the object has dropped over any link
                Object link = engine.getObject(p, getManagerView(), true);

                // Splitting A->B with new node N retargets the old link to A->N and adds a new
                // link N->B with the same tag. Unlike the interactor, the node itself is added
                // afterwards, at the single add below.
                if (link != null) {
                    if (model.isLink(link) && (link instanceof SplittableSDMLink)) {
                        SplittableSDMLink splittableSDMLink = (SplittableSDMLink) link;
                        // Can the link be split? Does the node accept this linking type?
                        if (splittableSDMLink.canSplitLink(o)) {
                            Object l = model.createLink(model.getTag(link));
                            splittableSDMLink.afterSplit(model, l);
                            Object tmp = model.getTo(link);
                            // existing link now ends at the new node,
                            // new link runs from the new node to the old target
                            invokeCommand(new SDMSetToCommand(model, link, tmp, o), requiresModelUndo());
                            invokeCommand(new SDMSetFromCommand(model, l, null, o), requiresModelUndo());
                            invokeCommand(new SDMSetToCommand(model, l, null, tmp), requiresModelUndo());
                            invokeCommand(new SDMAddObjectCommand(model, l, model.getParent(link), null), requiresModelUndo());
                        }
                    }
                }
            }

            // Runs on every path, split or not, so the node is added exactly once.
            invokeCommand(new SDMAddObjectCommand(model, o, parentObj, null), requiresModelUndo());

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
                    // Replaces the drop point with the snapped point converted back to model
                    // coordinates.
                    x = p.x;
                    y = p.y;
                }
            }
            // move it
            final Object obj = o;
            final float x1 = x;
            final float y1 = y;
            invokeCommand(new SDMEngineCommand(Ide.findOrCreateCmdID(
                                                   MakeSDMNodeInteractor.class.getName() + ".moveObject"), 0, "",
                                               engine) {
                          // this is to register the command in the undo manager so that this command sequence can be undone
                          protected int doitImpl() throws Exception
                          {
                              getEngine().moveObject(obj, null, x1, y1, false, 5, true);
                              return 0;
                          }
                          protected int undoImpl() throws Exception
                          {
                              // nothing to undo for the move itself
                              return 0;
                          }
                      }, requiresModelUndo());
        } finally {
            // The finally block always switches adjusting off, even if creation throws.
            invokeCommand(new SDMEngineAdjustingCommand(engine, false));
        }

        // Returns with the transaction still open; see postAddNewNode.
        return o;
    }

    /**
     * Post create node:
     * a) Selecting the new node/object
     * b) Optionally editing the label
     * c) Ending the transaction
     * @param o the new node
     * @param autoEditLabel true if the label editing should be invoked
     */
    public void postAddNewNode(Object o, boolean autoEditLabel)
    {
        // Select just the drop object
        getManagerView().getManager().deSelectAll(false);
        // Clears both the manager's selection and the engine's selection, so only the new node
        // stays selected.
        getEngine().deselectAllObjects();
        getEngine().setSelected(o, true);
        // Both branches end the transaction begun in createNode.
        if (autoEditLabel) {
            // attempt to use in place edit and end the trans
            performLabelEdit(o);
        } else {
            // end the transaction
            oracle.ide.controller.CommandProcessor.getInstance().endTrans();
        }
    }

    /**
     * Performs an in place label edit and ends the transaction
     * @param modelObject
     */
    protected void performLabelEdit(Object modelObject)
    {
        InPlaceEditPlugin plugin =
            PluginUtil.getPlugin(getManagerView(), InPlaceEditPlugin.class);
        // Any plugin other than this type gets the transaction ended directly, so it is never left
        // open.
        if (plugin instanceof DefaultSDMInPlaceEditPlugin) {
            ((DefaultSDMInPlaceEditPlugin)plugin).
                performLabelEditAndEndTransaction(modelObject);
        } else {
            oracle.ide.controller.CommandProcessor.getInstance().endTrans();
        }
    }

    protected void setNodeProperties(IlvSDMModel model, Object o)
    {
        // There is no superclass default here. Without an initializer the node keeps only what
        // model.createNode gave it.
        if (_initializer != null)
            _initializer.initializeProperties(getPaletteTask().getPaletteItem(),
                                              model, o);
    }

}
