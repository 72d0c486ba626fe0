package oracle.diagram.framework.dragdrop.event;

import ilog.views.IlvGraphic;
import ilog.views.IlvPoint;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DropTargetEvent;
import java.util.List;

import oracle.diagram.core.context.DiagramContext;

/**
 * Common base for the drag and drop wrappers, so a handler can check flavors, accept or reject,
 * and hit-test without knowing which of the two it got.
 */
public abstract class DiagramDropTargetCommonEvent
           extends DiagramDropTargetEvent {

    /**
     * Both points are computed on first use and then kept, so each is worked out at most once for
     * this event.
     */
    private IlvPoint _location = null;
    private IlvPoint _awtLocation = null;

    public DiagramDropTargetCommonEvent(DiagramContext diagramContext,
                                        DropTargetEvent event) {
        super(diagramContext, event);
    }

    /**
     * Returns the point at which the drop occurred in the view coordinate
     * system
     */
    public final IlvPoint getLocation(IlvPoint storage) {
        // The conversion to view coordinates runs once. Later calls copy the cached value, so a
        // caller that changes the returned point cannot change the cache.
        if( _location == null )
            _location = convertLocation( getAWTLocation(), null );

        if( storage == null )
            storage = new IlvPoint(_location.x, _location.y);
        else
            storage.setLocation(_location.x, _location.y);

        return storage;
    }

    /**
     * Returns the top-level object in the view under the point Equivalent to
     * calling <code>getObjectHit(false)</code>
     * 
     * @return The object, or - if no object is under the point - the
     *         background object if any exists, otherwise
     *         <code>null<code>
     */
    public final IlvGraphic getObjectHit() {
        return getObjectHit(false);
    }

    /**
     * @param allowSubLayers
     *            whether the search for top-level object will descend down the
     *            layer hierarchy or not in determining the object hit
     * @return The object, or - if no object is under the point - the
     *         background object if any exists, otherwise <code>null<code>
     */
    public final IlvGraphic getObjectHit(boolean allowSubLayers) {
        // Hit-testing gets the unconverted AWT point along with the view, not the converted point
        // from getLocation.
        return getView().getManager().getObject(getAWTLocation(), getView(),
                                                allowSubLayers);
    }

    /** Finds the object in the view under the point in the given layer */
    public final IlvGraphic getObjectHit(int layer) {
        return getView().getManager().getObject(getAWTLocation(), layer,
                                                getView());
    }

    // -- abstract methods implemented by subclasses
    public abstract DataFlavor[] getCurrentDataFlavors();
    public abstract List getCurrentDataFlavorsAsList();
    public abstract boolean isDataFlavorSupported(DataFlavor df);
    public abstract int getSourceActions();
    public abstract int getDropAction();
    public abstract void accept(int i);
    public abstract void reject();

    /**
     * Returns a representation of the location of the event in the diagram
     * window.
     * 
     * @returns The location.
     */
    private IlvPoint getAWTLocation() {
        if( _awtLocation == null )
            _awtLocation = createAWTLocation();

        return _awtLocation;
    }

    /**
     * Builds the point from the backing AWT event. getAWTLocation calls it at most once per
     * instance.
     */
    protected abstract IlvPoint createAWTLocation();
}
