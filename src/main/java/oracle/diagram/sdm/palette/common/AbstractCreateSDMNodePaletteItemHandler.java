package oracle.diagram.sdm.palette.common;

import ilog.views.IlvManagerView;
import ilog.views.IlvManagerViewInteractor;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.framework.palette.AbstractUnifiedPaletteItemHandler;
import oracle.diagram.framework.palette.PaletteTask;
import oracle.diagram.framework.palette.interactor.InteractorPaletteTask;
import oracle.diagram.sdm.palette.interactor.MakeSDMNodeInteractor;
import oracle.ide.palette2.PaletteItem;

/**
 * Abstract implementation of a handler for create SubD nodes through the IDE interactive palette
 * (or keyboard if the IDE supports it). Subclasses need to set the SubD item type to use to
 * create the node through the {@code #setInteractorTypeData(PaletteItem, MakeSDMNodeInteractor)} method.
 *
 * <p>The default implementation lets the user interactively draw the node. If the keyboard manipulation support
 * is enable in the IDE, it lets you select the SubD group which would become the parent of the new node.
 *
 */
public abstract class AbstractCreateSDMNodePaletteItemHandler extends AbstractUnifiedPaletteItemHandler {
    /**
     * Constructor
     */
    protected AbstractCreateSDMNodePaletteItemHandler() {
    }

    /**
     * Returns the appropriate {@link CreateDefaultSDMNodeHandler}
     * instance for creating nodes
     * through keyboard
     * commands. By default, it returns a new instance of CreateDefaultSDMNodeHandler so that the {@link
     * CreateDefaultSDMNodeHandler} gets used. You may want to override this method in
     * order to provide a more specific handler instance to achieve
     * special context searching (such as specifications of valid
     * parent groups).
     * @param context diagram context for the current diagram
     * @param item palette item contributed by user
     * @return The handler used in {@link #defaultCreate(DiagramContext, PaletteItem)}. By default, it returns
     * a new instance of {@link CreateDefaultSDMNodeHandler}.
     */
    protected CreateDefaultSDMNodeHandler createDefaultCreateHandler(DiagramContext context, PaletteItem item) {
        // An override may return null to turn off keyboard creation for this item.
        return new CreateDefaultSDMNodeHandler(context, item);
    }

    /**
     * Default Create (keyboard create set).
     * <p>The default implementation just delegates to the {@link
     * CreateDefaultSDMNodeHandler} ADACreateNode implementation.
     * @param context diagram context for the current diagram
     * @param item palette item contributed by user
     */
    @Override
    public void defaultCreate(DiagramContext context, PaletteItem item) {
        // When the handler is null, defaultCreate returns without touching the view's interactor
        // stack.
        CreateDefaultSDMNodeHandler h = createDefaultCreateHandler(context, item);
        if (h != null) {
            IlvManagerView view = context.getManagerView();
            IlvManagerViewInteractor i = null;

            // temporarily set the interactor so it can be found by the keyboard support
            if (!(view.getInteractor() instanceof MakeSDMNodeInteractor)) {
                // The task is created only for its configured interactor. An already current
                // MakeSDMNodeInteractor is reused instead, because CreateDefaultSDMNodeHandler
                // looks up the view's current interactor.
                PaletteTask pt = createPaletteTask(context, item);
                // With a task that is not an InteractorPaletteTask, nothing is pushed. Only the
                // root is then offered as parent, and createNode returns false unless the current
                // interactor can create nodes.
                if (pt instanceof InteractorPaletteTask) {
                    i = ((InteractorPaletteTask)pt).getInteractor();
                    view.pushInteractor(i);
                }
            }

            // The pushed interactor has to be current for the whole call, since parent validation
            // and node creation both read it from the view.
            h.createNode();

            // if we added the interactor, remove it
            if (i != null && i == view.getInteractor()) {
                // This runs only if the interactor pushed above is still on top, so one installed
                // meanwhile is not removed.
                view.popInteractor();
            }
        }
    }

    /**
     * Creates an interactor and a palette task.
     * <p>You can override this method to customize these.
     * By default, uses {@link InteractorPaletteTask} and {@link #createInteractor(oracle.diagram.framework.palette.PaletteTask)}.
     * Subclasses need to use {@link #setInteractorTypeData(PaletteItem, MakeSDMNodeInteractor)}
     * to setup the SubD type of the nodes required.
     * @param context The context for this diagram.
     * @param item The palette item to which this handler is registered.
     * @return A handler to issue when the user draws the palette added to the editing session.
     */
    @Override
    public PaletteTask createPaletteTask(DiagramContext context, PaletteItem item) {
        InteractorPaletteTask task = new InteractorPaletteTask(context, item);

        // The task exists before the interactor because createInteractor passes it to the
        // constructor.
        MakeSDMNodeInteractor i = createInteractor(task);
        // Subclass type data is set before the task receives the interactor.
        setInteractorTypeData(item, i);
        task.setInteractor(i);
        return task;
    }

    /**
     * Creates the instance of {@link MakeSDMNodeInteractor} returned by the default implementation of {@link
     * #createPaletteTask(DiagramContext, PaletteItem)}. Subclasses can override it.
     *
     * <p>The default implementation instantiates the interactor and configure it to automatically
     * edit the label after creation.
     * @param task The task that will use the returned interactor.
     * @see #createPaletteTask(DiagramContext, PaletteItem)
     */
    protected MakeSDMNodeInteractor createInteractor(PaletteTask task) {
        MakeSDMNodeInteractor i = new MakeSDMNodeInteractor(task);
        // The new node's label goes straight into edit mode after creation.
        i.setAutoEditLabel(true);
        return i;
    }

    /**
     * Setup the SubD item type on the interactor. Subclasses must implement this method
     * @param item The palette item of this handler.
     * @param i The instance of {@link MakeSDMNodeInteractor} used by this handler.
     */
    protected abstract void setInteractorTypeData(PaletteItem item, MakeSDMNodeInteractor i);
}
