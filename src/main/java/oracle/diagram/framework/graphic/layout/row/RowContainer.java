/*
 * Contract for a shape made of stacked rows separated by divider lines. The resize interactor uses
 * it to map a divider to a row index, to read the minimum row size, to check whether resizing is
 * allowed and to apply a new height.
 */
package oracle.diagram.framework.graphic.layout.row;

import ilog.views.IlvPoint;
import ilog.views.IlvTransformer;
import ilog.views.graphic.IlvLine;

import oracle.diagram.framework.geom.DimensionFloat;
import oracle.diagram.framework.graphic.ExtendedGraphic;
import oracle.diagram.framework.shape.SubSelectableShape;

public interface RowContainer extends SubSelectableShape
{
    /**
     * The resize interactor treats a result of -1 as "not a row divider".
     */
    int getRowIndex(IlvLine sepLine);
    
    int getRowGraphicIndex(ExtendedGraphic rowGraphic);
    
    ExtendedGraphic getRowGraphic(int row);
    
    ExtendedGraphic getRowGraphic(IlvPoint pt, IlvTransformer transformer);
    
    DimensionFloat getMinimumRowSize(int rowIndex, DimensionFloat dim);
    
    boolean canResizeRows();
    
    void resizeRow(int row, float height);
    
    boolean canMoveRow(int sourceIndex);
    
    boolean canMoveRow(int sourceIndex, int targetIndex);
    
    void moveRow(int sourceIndex, int targetIndex);
}
