package oracle.diagram.framework.dragdrop.event;

import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetContext;
import java.awt.dnd.DropTargetEvent;

import oracle.diagram.core.context.DiagramContext;
import oracle.javatools.dnd.DndUtils;

/**
 * Base class for DropTarget events, which get passed to DropHandlers
 */
public class DiagramDropTargetEvent {

    /**
     * The view and drop target context are fetched on first request and then kept.
     */
    private DiagramContext _diagramContext;
    private IlvManagerView _view = null;
    private DropTargetEvent _event = null;
    private DropTargetContext _context = null;

    /**
     * The event is stored as given. getDropTargetContext dereferences it, so a null event fails
     * there.
     */
    public DiagramDropTargetEvent(DiagramContext diagramContext,
                                  DropTargetEvent dtce) {
        _diagramContext = diagramContext;
        _event = dtce;
    }
    
    /**
     * @return the <code>DropTargetEvent</code> providing this
     *         <code>DiagramDropTargetEvent</code>
     */
    public final DropTargetEvent getAWTEvent() {
        return _event;
    }

    /**
     * Returns the <code>DropTargetContext</code> associated with this
     * DropTarget.
     * 
     * @return A <code>DropTargetContext</code>
     */
    public final DropTargetContext getDropTargetContext() {
        // Fetched once. Later calls return this same context object.
        if( _context == null )
            _context = _event.getDropTargetContext();

        return _context;
    }

    /**
     * Returns the Transferable from the AWT event that is backing this
     * diagram-specific wrapper
     * 
     * @return The <code>Transferable</code>
     */
    public Transferable getTransferable() {
        // A plain DropTargetEvent has no transferable accessor, so the lookup goes through
        // DndUtils.
        return DndUtils.getTransferable(_event);
    }

    /**
     * Returns the <code>DiagramContext</code> of the diagram where the drop
     * event occurred
     * 
     * @return The diagram context of the diagram where the drop event occurred
     */
    public final DiagramContext getDiagramContext() {
        return _diagramContext;
    }

    /**
     * Returns the <code>IlvManagerView</code> where the drop event occurred
     * Equivalent to calling
     * <code>getDiagramContext().getManagerView()</code>
     * 
     * @return The <code>IlvManagerView</code> where the drop event occurred
     */
    public final IlvManagerView getView() {
        // Cached on first call. If the diagram context later reports another view, this event
        // keeps the first one.
        if( _view == null )
            _view = getDiagramContext().getManagerView();

        return _view;
    }

    /**
     * Utility method used by subclasses to convert the location of the drop
     * from AWT coordinate system to view coordinate system
     * 
     * @param loc
     *            The <code>IlvPoint</code> indicating the drop location in
     *            an AWT coordinate system
     * @param storage
     *            An optional <code>IlvPoint</code> which when non-null will
     *            be used as the result, thus helping avoid any object
     *            allocation. If non-null this argument will also be returned.
     *            Otherwise a newly allocated <code>IlvPoint</code> is returned.
     * @return The location of the drop in the diagram view's coordinate system
     */
    protected final IlvPoint convertLocation(IlvPoint loc, IlvPoint storage) {
        // The input is copied before transforming, so loc itself is never modified.
        if( storage == null )
            storage = new IlvPoint((float) loc.getX(), (float) loc.getY());
        else
            storage.setLocation(loc.getX(), loc.getY());

        // Inverse-transforms storage in place. With a view transformer that scales by 2, AWT point
        // (100, 40) becomes (50, 20).
        getView().getTransformer().inverse(storage);
        return storage;
    }
}
