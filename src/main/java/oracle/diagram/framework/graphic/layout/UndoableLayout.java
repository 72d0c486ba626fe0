package oracle.diagram.framework.graphic.layout;

import ilog.views.graphic.composite.IlvCompositeGraphic;

import oracle.diagram.framework.undo.UndoableStep;

/**
 * Layout creates appropriate undoable step for graphic
 */
public interface UndoableLayout {
    /**
     * The returned step records and restores this layout's state for owner.
     */
    UndoableStep createUndoableStep(IlvCompositeGraphic owner);
}
