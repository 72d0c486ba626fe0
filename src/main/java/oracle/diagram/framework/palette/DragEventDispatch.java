/*
 * Static helpers that route palette drag-and-drop events to the view's current interactor and
 * track the palette task for one drag. dragEnter creates the task, stores it as a property on the
 * view's manager, and invokes it. dragExit aborts and clears it, and drop clears it and returns it
 * to the caller. Each event is also forwarded to the interactor's DropTargetListener when the
 * interactor is drag-and-drop aware.
 */
package oracle.diagram.framework.palette;

import ilog.views.IlvManagerView;
import ilog.views.IlvManagerViewInteractor;

import java.awt.dnd.DropTargetListener;

import oracle.diagram.core.interaction.DragAndDropAwareInteractor;
import oracle.diagram.framework.palette.event.PaletteItemDropTargetDragEvent;
import oracle.diagram.framework.palette.event.PaletteItemDropTargetDropEvent;
import oracle.diagram.framework.palette.event.PaletteItemDropTargetEvent;

public final class DragEventDispatch {
    /**
     * The manager property under which the task created on drag enter is kept until drag exit or
     * drop.
     */
    private static final String ACTIVE_TASK_KEY = "__ActivePaletteTask";

    private DragEventDispatch() {
    }

    public static void dragEnter(AbstractUnifiedPaletteItemHandler handler,
                                 PaletteItemDropTargetDragEvent dtde) {
        PaletteTask task = handler.createPaletteTask(dtde.getDiagramContext(),
                                                     dtde.getPaletteItem());
        // The task is stored even when it is null, so a later drop returns null.
        dtde.getView().getManager().setProperty(ACTIVE_TASK_KEY, task);
        if (task != null) {
            // The task is invoked before the interactor sees the drag-enter event.
            task.invoke(false);
        }
        DropTargetListener dtl = getDropTargetListener(dtde.getView());
        if (dtl != null) {
            dtl.dragEnter(dtde.getAWTDragEvent());
        }
    }

    public static void dragExit(AbstractUnifiedPaletteItemHandler handler,
                                PaletteItemDropTargetEvent dte) {
        // The exit is forwarded to the interactor first, and then the stored task is aborted and
        // removed.
        DropTargetListener dtl = getDropTargetListener(dte.getView());
        if (dtl != null) {
            dtl.dragExit(dte.getAWTEvent());
        }
        PaletteTask task =
            (PaletteTask)dte.getView().getManager().getProperty(ACTIVE_TASK_KEY);
        if (task != null) {
            task.abort();
            dte.getView().getManager().removeProperty(ACTIVE_TASK_KEY);
        }
    }

    public static void dragOver(AbstractUnifiedPaletteItemHandler handler,
                                PaletteItemDropTargetDragEvent dtde) {
        DropTargetListener dtl = getDropTargetListener(dtde.getView());
        if (dtl != null) {
            dtl.dragOver(dtde.getAWTDragEvent());
        }
    }

    public static void dropActionChanged(AbstractUnifiedPaletteItemHandler handler,
                                         PaletteItemDropTargetDragEvent dtde) {
        DropTargetListener dtl = getDropTargetListener(dtde.getView());
        if (dtl != null) {
            dtl.dropActionChanged(dtde.getAWTDragEvent());
        }
    }

    public static PaletteTask drop(AbstractUnifiedPaletteItemHandler handler,
                                   PaletteItemDropTargetDropEvent dtde) {
        // The interactor handles the drop before the task is returned. Here the task is cleared
        // from the manager but not aborted, so the caller owns it from this point.
        DropTargetListener dtl = getDropTargetListener(dtde.getView());
        if (dtl != null) {
            dtl.drop(dtde.getAWTDropEvent());
        }
        // return the task that was activated on drag enter
        PaletteTask task = getActivePaletteTask(dtde.getView());
        dtde.getView().getManager().removeProperty(ACTIVE_TASK_KEY);
        return task;
    }

    protected static PaletteTask getActivePaletteTask(IlvManagerView view) {
        PaletteTask task =
            (PaletteTask)view.getManager().getProperty(ACTIVE_TASK_KEY);
        return task;
    }

    /**
     * Returns null unless the view's interactor is a DragAndDropAwareInteractor. In that case the
     * dispatch methods only track the task.
     */
    protected static DropTargetListener getDropTargetListener(IlvManagerView view) {
        IlvManagerViewInteractor interactor = view.getInteractor();
        if (interactor instanceof DragAndDropAwareInteractor) {
            DragAndDropAwareInteractor dnd =
                (DragAndDropAwareInteractor)interactor;
            return dnd.getDropTargetListener();
        }
        return null;
    }

}
