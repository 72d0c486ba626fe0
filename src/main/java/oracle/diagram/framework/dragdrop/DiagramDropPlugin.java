package oracle.diagram.framework.dragdrop;

import java.awt.datatransfer.DataFlavor;

import oracle.diagram.core.plugin.Plugin;
import oracle.diagram.framework.dragdrop.event.DiagramDropTargetDragEvent;
import oracle.diagram.framework.dragdrop.event.DiagramDropTargetDropEvent;
import oracle.diagram.framework.dragdrop.event.DiagramDropTargetEvent;
import oracle.diagram.framework.dragdrop.handler.DropHandler;

/**
 * Provides drop functionality for diagrams
 */


public interface DiagramDropPlugin extends Plugin
{

    /**
     * Handles a drag exit event.
     */
    public void dragExit(DiagramDropTargetEvent dte);

    /**
     * Handles a drag enter event.
     */
    public void dragEnter(DiagramDropTargetDragEvent ddte);

    /**
     * Handles a drag over event.
     */
    public void dragOver(DiagramDropTargetDragEvent ddte);

    /**
     * Handles a drop event.
     */
    public void drop(DiagramDropTargetDropEvent ddte);

    /**
     * Handles a drop action change event.
     */
    public void dropActionChanged(DiagramDropTargetDragEvent ddte);

    /**
     * Register a new <tt>DropHandler</tt> for its flavor.  
     * If there is already a <tt>DropHandler</tt> registered for that
     * flavor then this method returns <tt>false</tt>.
     */
    public boolean registerDropHandler(DropHandler handler, float priority);
    
    /**
     * Replace the current <tt>DropHandler</tt> for the handler's flavor.
     */
    public boolean replaceDropHandler(DropHandler handler, float priority);

    /**
     * Gets the <tt>DropHandler</tt> for the supplied <tt>flavor</tt>
     */
    public DropHandler getDropHandler(DataFlavor flavor);
}
