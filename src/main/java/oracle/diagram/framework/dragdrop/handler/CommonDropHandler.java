package oracle.diagram.framework.dragdrop.handler;

import java.awt.dnd.DnDConstants;

import oracle.diagram.framework.dragdrop.event.DiagramDropTargetCommonEvent;
import oracle.diagram.framework.dragdrop.event.DiagramDropTargetDragEvent;
import oracle.diagram.framework.dragdrop.event.DiagramDropTargetEvent;

/**
 * Abstract implementation of {@link DropHandler} that provides type checking services.
 */
public abstract class CommonDropHandler
             implements DropHandler {

    /**
     * No drag state is kept, so there is nothing to undo on exit.
     */
    public void dragExit(DiagramDropTargetEvent ddte) {
        // ignore
    }

    public void dragEnter(DiagramDropTargetDragEvent ddtde) {
        checkAction(ddtde);
    }

    public void dragOver(DiagramDropTargetDragEvent ddtde) {
        checkAction(ddtde);
    }

    public void dropActionChanged(DiagramDropTargetDragEvent ddtde) {
        checkAction(ddtde);
    }

    protected boolean checkAction(DiagramDropTargetCommonEvent ddtce) {
        // Only the copy and move bits are kept, so a link-only drag is rejected. COPY plus LINK
        // becomes COPY. shouldAccept is consulted only when a copy or move bit is left.
        int actions = ddtce.getDropAction() & DnDConstants.ACTION_COPY_OR_MOVE;
        if ((actions != DnDConstants.ACTION_NONE) &&
            shouldAccept(ddtce)) {
            ddtce.accept(actions);
            return true;
        }
        // Every path ends in exactly one accept or reject on the event.
        ddtce.reject();
        return false;
    }

    /**
     * Determine whether to accept the drop event on account of what context and object it came from.
     * <p>This version always returns true; subclasses such as {@link DelegateChooserDropHandler} override it.
     * @param ddtce
     * @return true if the action should be accepted.
     */
    protected boolean shouldAccept(DiagramDropTargetCommonEvent ddtce)
    {
        return true;
    }
}
