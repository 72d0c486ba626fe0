/*
 * The base class for undo steps that change a graphic inside a manager hierarchy. Subclasses store
 * their state and implement undoImpl and redoImpl, and both undo and redo go through undoRedo.
 * When a manager holds the target, the change runs inside applyToObject so that manager redraws
 * it. Otherwise the step invalidates the graphic's region before and after the change and batches
 * the redraw on the top manager. An exception from subclass code is rethrown from undo or redo on
 * either path.
 */
package oracle.diagram.framework.graphic.undo;

import ilog.views.IlvApplyObject;
import ilog.views.IlvGraphic;
import ilog.views.IlvManager;

import oracle.diagram.framework.manager.ManagerUtil;
import oracle.diagram.framework.undo.AbstractUndoableStep;
import oracle.javatools.util.Holder;

/**
 *
 * This class is an abstraction for an undoable step that utilizes applyObject
 * on it's undo/redo path to ensure that the graphic has the appropriate managed
 * ancestor to invalidate and redraw within. Those cases usually correspond to
 * graphics in a subnode set.
 *
 */
public abstract class AbstractApplyObjectUndoableStep
    extends AbstractUndoableStep {

    /**
     * _graphic is the graphic that is actually changed. The apply manager and apply graphic are
     * where applyToObject runs, and they can differ from _graphic when it is nested.
     */
    private final IlvGraphic _graphic;
    private final IlvManager _applyManager;
    private final IlvGraphic _applyGraphic;

    public AbstractApplyObjectUndoableStep(IlvGraphic graphic) {
        // Derives the manager and the graphic from the managed ancestor. This fails at
        // construction if there is no ancestor or if the ancestor's bag is not an IlvManager.
        this(graphic,
             (IlvManager)ManagerUtil.getManagedAncestor(graphic).getGraphicBag(),
             ManagerUtil.getManagedAncestor(graphic));
    }

    public AbstractApplyObjectUndoableStep(IlvGraphic graphic,
                                             IlvManager applyManager,
                                             IlvGraphic applyGraphic) {
        this._graphic = graphic;
        this._applyManager = applyManager;
        this._applyGraphic = applyGraphic;
    }

    /**
     * Implementation of UndoableStep.
     */
    @Override
    public void redo() throws Exception {
        undoRedo(false);
    }

    /**
     * Implementation of UndoableStep.
     */
    @Override
    public void undo() throws Exception {
        undoRedo(true);
    }

    private void undoRedo(final boolean undoPath) throws Exception {

        // With no apply manager, falls back to the graphic's own bag. If that bag is not an
        // IlvManager, the result is null, which sends control to the direct path below.
        final IlvManager mgr = (this._applyManager != null ? this._applyManager :
                                (getGraphic().getGraphicBag() instanceof IlvManager ?
                                 (IlvManager)getGraphic().getGraphicBag() : null));
        final IlvGraphic g = (this._applyGraphic != null ? this._applyGraphic :
                              getGraphic());

        if ((mgr != null) && mgr.isManaged(g)) {
            // The apply callback cannot throw checked exceptions, so a failure is stored in the
            // holder passed as the callback argument. It is rethrown once applyToObject returns.
            final Holder<Exception> h = new Holder<Exception>();
            // The final true asks the manager to redraw the affected region after the callback
            // runs.
            mgr.applyToObject(g,
                              new IlvApplyObject() {
                    @Override
                    public void apply(IlvGraphic ilvGraphic, Object object) {
                        try {
                            if (undoPath) {
                                undoImpl();
                            } else {
                                redoImpl();
                            }
                        } catch (Exception ex) {
                            @SuppressWarnings("unchecked")
                            Holder<Exception> hh = (Holder<Exception>)object;
                            hh.set(ex);
                        }
                    }
                },
                              h,
                              true);
            if (h.get() != null) {
                throw h.get();
            }
        } else {
            // We are not in a manager, perform the action directly.
            IlvManager topMgr = ManagerUtil.getTopManager(getGraphic());
            // If the top manager is already invalidating, an outer caller owns the redraw session,
            // so this step neither opens it nor flushes it.
            boolean redrawViews = !topMgr.isInvalidating();
            try {
                if (redrawViews) {
                    topMgr.initReDraws();
                }
                // Invalidating both before and after the change repaints both the old area and the
                // new area, for example both the source and the target of a move.
                ManagerUtil.invalidateRegion(getGraphic());
                if (undoPath) {
                    undoImpl();
                } else {
                    redoImpl();
                }
                ManagerUtil.invalidateRegion(getGraphic());
            } finally {
                // Runs even when undoImpl or redoImpl throws, so a redraw session opened here is
                // always closed.
                if (redrawViews) {
                    topMgr.reDrawViews();
                }
            }
        }
    }

    /**
     * Returns the changed graphic, not the apply graphic.
     */
    protected final IlvGraphic getGraphic() {
        return this._graphic;
    }

    /**
     * Performs the actual change. It is called either inside applyToObject or directly, between
     * the two invalidations.
     */
    protected abstract void undoImpl() throws Exception;

    protected abstract void redoImpl() throws Exception;
}
