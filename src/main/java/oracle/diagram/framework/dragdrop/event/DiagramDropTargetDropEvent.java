/*
 * Wraps an AWT DropTargetDropEvent in the same way as the drag wrapper, passing flavor and action
 * queries to the backing drop event and mapping accept and reject onto acceptDrop and rejectDrop.
 * It also exposes the drop-only parts: the Transferable, dropComplete and the local-transfer flag.
 * The input event that started the drag is read back from the Transferable, so that
 * isAlternateMouseButtonDrag can tell a drag made with another mouse button. A handler accepts or
 * rejects first and then reports the outcome through dropComplete.
 */
package oracle.diagram.framework.dragdrop.event;

import ilog.views.IlvPoint;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.InputEvent;
import java.util.List;

import oracle.diagram.core.context.DiagramContext;
import oracle.javatools.dnd.DndUtils;

public class DiagramDropTargetDropEvent
    extends DiagramDropTargetCommonEvent
{
    public DiagramDropTargetDropEvent(DiagramContext diagramContext,
                                      DropTargetDropEvent dtde) {
        super(diagramContext, dtde);
    }

    public DataFlavor[] getCurrentDataFlavors() {
        return getAWTDropEvent().getCurrentDataFlavors();
    }

    public List getCurrentDataFlavorsAsList() {
        return getAWTDropEvent().getCurrentDataFlavorsAsList();
    }

    public boolean isDataFlavorSupported(DataFlavor df) {
        return getAWTDropEvent().isDataFlavorSupported(df);
    }

    public int getSourceActions() {
        return getAWTDropEvent().getSourceActions();
    }

    public int getDropAction() {
        return getAWTDropEvent().getDropAction();
    }
    
    @Override
    public Transferable getTransferable() {
        // Reads the data directly from the drop event rather than through the base class's
        // DndUtils lookup, and getTriggerEvent uses this override.
        return getAWTDropEvent().getTransferable();
    }
    
    public void acceptDrop(int dragOperation) {
        getAWTDropEvent().acceptDrop(dragOperation);
    }

    public void rejectDrop() {
        getAWTDropEvent().rejectDrop();
    }

    public void dropComplete(boolean success) {
        getAWTDropEvent().dropComplete(success);
    }

    public boolean isLocalTransfer() {
        return getAWTDropEvent().isLocalTransfer();
    }

    /**
     * Gets the <code>DropTargetDropEvent</code> object that backs
     * this event.
    */
    public final DropTargetDropEvent getAWTDropEvent() {
        return (DropTargetDropEvent) getAWTEvent();
    }
    
    /**
     * Gets the input event that triggered this drop.
     * 
     * @return InputEvent object taken from the transferable, or null.
     */
    public final InputEvent getTriggerEvent()
    {
        // DndUtils may find no trigger event in the Transferable, in which case this returns null.
        return DndUtils.getTriggerEvent(this.getTransferable());
    }    
    
    /**
     * Returns true if the triggering input event had the middle or right mouse
     * button down and the primary button up.
     */
    public final boolean isAlternateMouseButtonDrag()
    {
        InputEvent ev = getTriggerEvent();
        
        // A drop with no recorded trigger event counts as an ordinary primary-button drag.
        if (ev == null)
            return false;
        
        int mod = ev.getModifiersEx();
        
        // Uses the extended modifiers, which the _DOWN_MASK constants test. For example, BUTTON3
        // alone gives true; BUTTON1 with BUTTON3 gives false because the primary button is held;
        // no buttons gives false.
        return (mod & InputEvent.BUTTON1_DOWN_MASK) == 0 && (mod & (InputEvent.BUTTON2_DOWN_MASK | InputEvent.BUTTON3_DOWN_MASK)) != 0;
    }
    
    // -- implemented abstract methods
    @Override
    public void accept(int action)
    {
        acceptDrop(action);
    }


    @Override
    public void reject()
    {
        rejectDrop();
    }

    @Override
    protected IlvPoint createAWTLocation() {
        // As in the drag event, the double coordinates are narrowed to float, and the base class
        // caches this point.
        return new IlvPoint( (float)getAWTDropEvent().getLocation().getX(),
                             (float)getAWTDropEvent().getLocation().getY() );
    }
}
