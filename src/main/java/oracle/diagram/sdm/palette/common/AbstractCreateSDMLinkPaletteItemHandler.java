package oracle.diagram.sdm.palette.common;

import ilog.views.IlvManagerView;
import ilog.views.IlvManagerViewInteractor;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.framework.palette.AbstractUnifiedPaletteItemHandler;
import oracle.diagram.framework.palette.PaletteTask;
import oracle.diagram.framework.palette.interactor.InteractorPaletteTask;
import oracle.diagram.sdm.palette.interactor.MakeSDMLinkInteractor;
import oracle.ide.palette2.PaletteItem;

/**
 * Abstract implementation of a handler for create SubD links through the IDE interactive palette
 * (or keyboard if the IDE supports it). Subclasses need to set the SubD item type to use to
 * create the link through the {@code #setInteractorTypeData(PaletteItem, MakeSDMLinkInteractor)} method.
 *
 * <p>The default implementation lets the user interactively draw the link. If the keyboard manipulation support
 * is enable in the IDE, it lets you select the 2 SubD nodes that your link will connect.
 *
 */
public abstract class AbstractCreateSDMLinkPaletteItemHandler extends AbstractUnifiedPaletteItemHandler {
    /**
     * Constructor
     */
    protected AbstractCreateSDMLinkPaletteItemHandler() {
    }

    /**
     * Creates an interactor and a palette task.
     * <p>You can override this method to customize these.
     * By default, uses {@link InteractorPaletteTask} and {@link #createInteractor(oracle.diagram.framework.palette.PaletteTask)}.
     * Subclasses need to use {@link #setInteractorTypeData(oracle.ide.palette2.PaletteItem, oracle.diagram.sdm.palette.interactor.MakeSDMLinkInteractor)} to setup the SubD
     * type of the nodes required.
     * @param context The context for this diagram.
     * @param item The palette item to which this handler is registered.
     * @return A handler to issue when the user draws the palette added to the editing session.
     */
    @Override
    public PaletteTask createPaletteTask(DiagramContext context, PaletteItem item) {
        // The task is built first because the interactor takes it in its constructor through
        // createInteractor.
        InteractorPaletteTask task = new InteractorPaletteTask(context, item);

        MakeSDMLinkInteractor i = createInteractor(task);
        // Type data is applied before the task gets the interactor, so the task only ever holds an
        // interactor already set up by the subclass.
        setInteractorTypeData(item, i);
        task.setInteractor(i);
        return task;
    }

    /**
     * Creates the instance of {@link MakeSDMLinkInteractor} returned by the default implementation of {@link
     * #createPaletteTask(DiagramContext, PaletteItem)}. Subclasses can override it.
     *
     * <p>The default implementation instantiates the interactor and configure it to automatically
     * edit the label after creation.
     * @param task The task that will use the returned interactor.
     * @see #createPaletteTask(DiagramContext, PaletteItem)
     */
    protected MakeSDMLinkInteractor createInteractor(PaletteTask task) {
        MakeSDMLinkInteractor i = new MakeSDMLinkInteractor(task);
        // After the link is made, its label opens for editing straight away.
        i.setAutoEditLabel(true);
        return i;
    }

    /**
     * Default Create (keyboard create set).
     * <p>The default implementation just delegates to the {@link
     * CreateDefaultSDMLinkHandler} ADACreateLink implementation.
     * @param context diagram context for the current diagram
     * @param item palette item contributed by user
     */
    @Override
    public void defaultCreate(DiagramContext context, PaletteItem item) {
        // An override may return null; keyboard creation then does nothing.
        CreateDefaultSDMLinkHandler h = createDefaultCreateHandler(context, item);
        if (h != null) {
            IlvManagerView view = context.getManagerView();
            IlvManagerViewInteractor i = null;

            // temporarily set the interactor so it can be found by the keyboard support
            if (!(view.getInteractor() instanceof MakeSDMLinkInteractor)) {
                // A fresh task is built only to obtain a configured interactor. If a
                // MakeSDMLinkInteractor is already current, that one is reused, because
                // CreateDefaultSDMLinkHandler reads the view's current interactor.
                PaletteTask pt = createPaletteTask(context, item);
                // If an override returns another kind of task, nothing is pushed. The handler then
                // finds no link interactor, so it offers no candidates and creates no link.
                if (pt instanceof InteractorPaletteTask) {
                    i = ((InteractorPaletteTask)pt).getInteractor();
                    view.pushInteractor(i);
                }
            }

            // This must run while the pushed interactor is current, since every validity check and
            // the final creation go through it.
            h.createLink();

            // if we added the interactor, remove it
            if (i != null && i == view.getInteractor()) {
                // Popping only when ours is still on top leaves any interactor installed during
                // createLink in place.
                view.popInteractor();
            }
        }
    }

    /**
     * Returns the appropriate {@link CreateDefaultSDMLinkHandler}
     * instance for creating a link through keyboard
     * commands. You may want to override this method in order to provide a
     * more specific handler instance to achieve special context
     * searching (such as specifications of valid source or target
     * selections).
     * @param context diagram context for the current diagram
     * @param item palette item contributed by user
     * @return The handler used in {@link #defaultCreate(DiagramContext, PaletteItem)}. By default, it returns
     * a new instance of {@link CreateDefaultSDMLinkHandler}.
     */
    protected CreateDefaultSDMLinkHandler createDefaultCreateHandler(DiagramContext context, PaletteItem item) {
        return new CreateDefaultSDMLinkHandler(context, item);
    }

    /**
     * Setup the SubD item type on the interactor. Subclasses must implement this method
     * @param item The palette item of this handler.
     * @param i The instance of {@link MakeSDMLinkInteractor} used by this handler.
     */
    protected abstract void setInteractorTypeData(PaletteItem item, MakeSDMLinkInteractor i);
}
