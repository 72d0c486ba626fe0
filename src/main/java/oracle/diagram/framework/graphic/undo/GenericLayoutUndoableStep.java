package oracle.diagram.framework.graphic.undo;

import ilog.views.IlvManager;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.graphic.composite.IlvCompositeGraphic;

import oracle.diagram.framework.manager.ManagerUtil;
import oracle.diagram.framework.undo.AbstractUndoableStep;

/**
 *
 * This is an UndoableStep that automatically invalidates and redraws the
 * old layout bounds and newly layed out bounds of the given IlvCompositeGraphic
 * that participates in a layout manager other than RowLayout.
 *
 */
public class GenericLayoutUndoableStep
    extends AbstractUndoableStep {

    private final IlvCompositeGraphic _owner;
    private IlvRect _oldBounds = null;
    private IlvRect _newBounds = null;

    public GenericLayoutUndoableStep(IlvCompositeGraphic owner) {
        this._owner = owner;
    }

    /**
     * Undo and redo do the same thing: repaint both stored bounds and re-run the layout.
     * storeUndoState and storeRedoState must have run first.
     */
    protected void update() {
        IlvManager mgr = ManagerUtil.getTopManager(this._owner);
        try {
            // reDrawViews sits in finally, so views repaint even if the layout throws.
            mgr.initReDraws();
            mgr.invalidateRegion(this._oldBounds);
            mgr.invalidateRegion(this._newBounds);
            this._owner.invalidate();
            this._owner.doLayout();
        } finally {
            mgr.reDrawViews();
        }
    }

    /**
     * Implementation of UndoableStep.
     */
    @Override
    public void undo() {
        update();
    }

    /**
     * Implementation of UndoableStep.
     */
    @Override
    public void redo() {
        update();
    }

    /**
     * Implementation of UndoableStep.
     */
    @Override
    public void storeUndoState() {
        IlvManager mgr = ManagerUtil.getTransformingManager(this._owner);
        IlvTransformer tx = mgr.getTopLevelTransformer();
        // Bounds are taken in the top-level transformer's coordinates and copied so later changes
        // to the returned rect don't alter the stored one.
        this._oldBounds = new IlvRect(this._owner.boundingBox(tx));
    }

    /**
     * Implementation of UndoableStep.
     */
    @Override
    public void storeRedoState() {
        IlvManager mgr = ManagerUtil.getTransformingManager(this._owner);
        IlvTransformer tx = mgr.getTopLevelTransformer();
        this._newBounds = new IlvRect(this._owner.boundingBox(tx));
    }

}
