/*
 * Wraps an AWT DropTargetDragEvent for the diagram drop handlers, so that each flavor, action,
 * accept and reject call is passed to the backing event that getAWTDragEvent casts out of the base
 * class. The generic accept and reject map onto acceptDrag and rejectDrag. createAWTLocation
 * supplies the raw pointer position, which the base class caches and converts into view
 * coordinates.
 */
package oracle.diagram.framework.dragdrop.event;

import ilog.views.IlvPoint;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DropTargetDragEvent;
import java.util.List;

import oracle.diagram.core.context.DiagramContext;

public class DiagramDropTargetDragEvent
    extends DiagramDropTargetCommonEvent
{
    public DiagramDropTargetDragEvent(DiagramContext diagramContext,
                                      DropTargetDragEvent dtde) {
        super(diagramContext, dtde);
    }

    public DataFlavor[] getCurrentDataFlavors() {
        return getAWTDragEvent().getCurrentDataFlavors();
    }

    public List getCurrentDataFlavorsAsList() {
        return getAWTDragEvent().getCurrentDataFlavorsAsList();
    }

    public boolean isDataFlavorSupported(DataFlavor df) {
        return getAWTDragEvent().isDataFlavorSupported(df);
    }

    public int getSourceActions() {
        return getAWTDragEvent().getSourceActions();
    }

    public int getDropAction() {
        return getAWTDragEvent().getDropAction();
    }

    public void acceptDrag(int dragOperation) {
        getAWTDragEvent().acceptDrag(dragOperation);
    }

    public void rejectDrag() {
        getAWTDragEvent().rejectDrag();
    }

    /**
     * Gets the <code>DropTargetDragEvent</code> object that backs
     * this event.
    */
    public final DropTargetDragEvent getAWTDragEvent() {
        // The cast holds because the only constructor takes a DropTargetDragEvent and hands it to
        // the base class as the stored AWT event.
        return (DropTargetDragEvent) getAWTEvent();
    }


    // -- implemented abstract methods
    @Override
    public void accept(int action)
    {
        acceptDrag(action);
    }


    @Override
    public void reject()
    {
        rejectDrag();
    }

    @Override
    protected IlvPoint createAWTLocation() {
        // Point.getX and getY return doubles, which are narrowed to float for IlvPoint; the base
        // class calls this at most once per event and caches the result.
        return new IlvPoint( (float)getAWTDragEvent().getLocation().getX(),
                             (float)getAWTDragEvent().getLocation().getY() );
    }
}
