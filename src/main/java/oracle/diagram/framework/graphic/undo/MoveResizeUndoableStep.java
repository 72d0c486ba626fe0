package oracle.diagram.framework.graphic.undo;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.IlvRect;

/**
 *
 * This is an undoable step for moving and resizing a graphic. Applicable for
 * graphics added to a subnode set or otherwise participate in a more complex
 * manager hierarchy.
 *
 */
public class MoveResizeUndoableStep
    extends AbstractApplyObjectUndoableStep {

    private IlvRect _oldExtent = null;
    private IlvRect _newExtent = null;

    public MoveResizeUndoableStep(IlvGraphic g) {
        super(g);
    }

    public MoveResizeUndoableStep(IlvGraphic g, IlvManager mgr, IlvGraphic object) {
        super(g, mgr, object);
    }

    /**
     * Implementation of AbstractApplyObjectUndoableStep.
     */
    @Override
    protected void undoImpl() {
        // storeUndoState must run first, or the extent is null.
        getGraphic().moveResize(this._oldExtent);
    }

    /**
     * Implementation of AbstractApplyObjectUndoableStep.
     */
    @Override
    protected void redoImpl() {
        getGraphic().moveResize(this._newExtent);
    }

    @Override
    public void storeRedoState() {
        // The base class state is stored before the extent is captured.
        super.storeRedoState();
        // The extent is in the graphic's own coordinates, the same ones moveResize takes, and is
        // copied.
        this._newExtent = new IlvRect(getGraphic().boundingBox(null));
    }

    @Override
    public void storeUndoState() {
        super.storeUndoState();
        this._oldExtent = new IlvRect(getGraphic().boundingBox(null));
    }

}
