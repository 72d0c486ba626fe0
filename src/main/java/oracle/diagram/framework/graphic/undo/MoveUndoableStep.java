package oracle.diagram.framework.graphic.undo;

import ilog.views.IlvGraphic;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;

/**
 *
 * This is an undoable step for moving a graphic. Applicable for graphics added
 * to a subnode set or otherwise participate in a more complex manager hierarchy.
 *
 */
public class MoveUndoableStep
    extends AbstractApplyObjectUndoableStep {

    private IlvPoint _oldLoc = null;
    private IlvPoint _newLoc = null;

    public MoveUndoableStep(IlvGraphic g) {
        super(g);
    }

    /**
     * Implementation of AbstractApplyObjectUndoableStep.
     */
    @Override
    protected void undoImpl() {
        // Moves only the top-left corner back. The size is not restored.
        getGraphic().move(this._oldLoc);
    }

    /**
     * Implementation of AbstractApplyObjectUndoableStep.
     */
    @Override
    protected void redoImpl() {
        getGraphic().move(this._newLoc);
    }

    @Override
    public void storeRedoState() {
        super.storeRedoState();
        // Stores the top-left corner of the box. A box at (20,30) sized 5 x 5 stores (20,30),
        // which move restores.
        IlvRect r = getGraphic().boundingBox();
        this._newLoc = new IlvPoint((float)r.getX(), (float)r.getY());
    }

    @Override
    public void storeUndoState() {
        super.storeUndoState();
        IlvRect r = getGraphic().boundingBox();
        this._oldLoc = new IlvPoint((float)r.getX(), (float)r.getY());
    }

}
