package oracle.diagram.framework.dragdrop.handler;

import java.awt.datatransfer.DataFlavor;

import oracle.diagram.framework.dragdrop.event.DiagramDropTargetDragEvent;
import oracle.diagram.framework.dragdrop.event.DiagramDropTargetDropEvent;
import oracle.diagram.framework.dragdrop.event.DiagramDropTargetEvent;

/**
 * Interface implemented by drop handlers that must be able to handle drag
 * related events in addition to drop events.
 */
public interface DropHandler {
    /**
     * Called while a drag operation is ongoing, when the mouse pointer leaves
     * the operable part of the drop site
     */
    public void dragExit(DiagramDropTargetEvent ddte);

    /**
     * Called while a drag operation is ongoing, when the mouse pointer enters
     * the operable part of the drop site
     */
    public void dragEnter(DiagramDropTargetDragEvent ddtde);
    
    /**
     * Called when a drag operation is ongoing, while the mouse pointer is still
     * over the operable part of the drop site for the DropTarget registered with
     * this listener
     */
    public void dragOver(DiagramDropTargetDragEvent ddtde);
    
    /**
     * Called when the drop operation has completed
     */
    public void drop(DiagramDropTargetDropEvent ddtde);
    
    /**
    * Called if the user has modified the current drop gesture
    */
    public void dropActionChanged(DiagramDropTargetDragEvent ddtde);
    
    /**
     * Gets the <code>DataFlavor</code> this handler supports
     *
     * @return The DataFlavor
     */
    public DataFlavor getDataFlavor();
}
