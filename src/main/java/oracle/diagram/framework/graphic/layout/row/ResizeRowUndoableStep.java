/*
 * Undo step for a single row resize. It records the row's height before the change
 * (storeUndoState) and after it (storeRedoState), taken from the row graphic's bounding box. Undo
 * and redo then apply the matching height through the container's resizeRow.
 */
package oracle.diagram.framework.graphic.layout.row;

import ilog.views.IlvGraphic;
import ilog.views.IlvRect;

import oracle.diagram.framework.graphic.ExtendedGraphic;
import oracle.diagram.framework.graphic.undo.AbstractApplyObjectUndoableStep;
import oracle.diagram.framework.manager.ManagerUtil;

public class ResizeRowUndoableStep extends AbstractApplyObjectUndoableStep
{
    public ResizeRowUndoableStep(RowContainer container, int rowIndex)
    {
        // The superclass is given the managed ancestor of the container, not the container itself.
        super(ManagerUtil.getManagedAncestor((IlvGraphic)container));
        _container  = container;
        _rowIndex   = rowIndex;
    }

    protected void undoImpl()
    {
        _container.resizeRow(_rowIndex, _undoHeight);
    }

    protected void redoImpl()
    {
        _container.resizeRow(_rowIndex, _redoHeight);
    }

    public void storeUndoState()
    {
        _undoHeight = getRowHeight();
    }
    
    public void storeRedoState()
    {
        _redoHeight = getRowHeight();
    }

    /**
     * Reads the current height of the row at the stored index, so the row must still exist at that
     * index when a state is stored.
     */
    private float getRowHeight()
    {
        ExtendedGraphic row = _container.getRowGraphic(_rowIndex);
        IlvRect bbox = ((IlvGraphic)row).boundingBox(null);
        return bbox.height;    
    }

    private RowContainer    _container;
    private int             _rowIndex;
    private float           _undoHeight;
    private float           _redoHeight;
}
