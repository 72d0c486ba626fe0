/*
 * Records one column's width before and after a resize and sets that width again on undo or redo.
 * storeUndoState must run before the column changes and storeRedoState after; the step is attached
 * to the container's managed ancestor.
 */
package oracle.diagram.framework.graphic.layout.column;

import ilog.views.IlvGraphic;
import ilog.views.IlvRect;

import oracle.diagram.framework.graphic.ExtendedGraphic;
import oracle.diagram.framework.graphic.undo.AbstractApplyObjectUndoableStep;
import oracle.diagram.framework.manager.ManagerUtil;

public class ResizeColumnUndoableStep
  extends AbstractApplyObjectUndoableStep
{
	public ResizeColumnUndoableStep(ColumnContainer container, int columnIndex)
	{
		super(ManagerUtil.getManagedAncestor((IlvGraphic)container));
		m_container = container;
		m_columnIndex = columnIndex;
	}

	@Override
    protected void undoImpl()
	{
		m_container.resizeColumn(m_columnIndex, m_undoWidth);
	}

	@Override
    protected void redoImpl()
	{
		m_container.resizeColumn(m_columnIndex, m_redoWidth);
	}

	@Override
    public void storeUndoState()
	{
		m_undoWidth = getColumnWidth();
	}

	@Override
    public void storeRedoState()
	{
		m_redoWidth = getColumnWidth();
	}
	
	/**
	 * Reads the width from the column graphic's current bounding box, so it reflects whatever
	 * resize ran last.
	 */
	private float getColumnWidth()
	{
		ExtendedGraphic column = m_container.getColumnGraphic(m_columnIndex);
		IlvRect bbox = ((IlvGraphic)column).boundingBox(null);
		return bbox.width;
	}
	
	private ColumnContainer m_container;
	private int m_columnIndex;
	private float m_undoWidth;
	private float m_redoWidth;
}
