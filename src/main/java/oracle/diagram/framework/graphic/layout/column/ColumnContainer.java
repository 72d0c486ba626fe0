package oracle.diagram.framework.graphic.layout.column;

import ilog.views.IlvPoint;
import ilog.views.IlvTransformer;
import ilog.views.graphic.IlvLine;

import oracle.diagram.framework.geom.DimensionFloat;
import oracle.diagram.framework.graphic.ExtendedGraphic;
import oracle.diagram.framework.shape.SubSelectableShape;

/**
 * Implemented by shapes that lay out columns of content.
 */
public interface ColumnContainer extends SubSelectableShape
{
  /**
   * Returns the index of the column whose divider bar was passed in.
   * This method provides a fast way to determine the correct column
   * and will only work if the layout uses divider bars.
   * @param divider the divider bar between two columns
   * @return index of the column to the left of the divider bar or
   *         -1 if passed-in bar was not a divider bar of this layout
   */
  public int getColumnIndex(IlvLine divider);

  /**
   * Returns the index of the passed-in column graphic.
   */
  public int getColumnGraphicIndex(ExtendedGraphic graphic);

  /**
   * Returns the column graphic at the specified column index.
   * @return null if no column at that index or the column index is not valid
   */
  public ExtendedGraphic getColumnGraphic(int index);

  /**
   * Returns the column graphic at the specified point.
   * @param p the point in view coordinates
   * @param t the transformer of the view
   * @return null if there is no column at that point
   */
  public ExtendedGraphic getColumnGraphic(IlvPoint p,
                                          IlvTransformer t);

  /**
   * Returns the minimum size of the specified column.
   * @param columnIndex the index of the column of which minimum extents
   *                    are requested
   * @param result the dimension to store the result in
   */
  public DimensionFloat getMinimumColumnSize(int     columnIndex,
                                             DimensionFloat result);

  /**
   * Returns if this container allows resizing of its columns.
   */
  public boolean canResizeColumns();

  /**
   * Resizes the specified column by moving its divider bar.
   * @param columnIndex the index of the column to be resized
   * @param deltaX the amount of horizontal displacement of the divider bar
   */
  public void resizeColumn(int columnIndex,
                           float   deltaX);

  /**
   * Returns true if the column should be movable to new positions in
   * the layout.
   * @param columnIndex the index of the column to be moved
   */
  public boolean canMoveColumn(int columnIndex);

  /**
   * Returns true if the column should be movable to the new position in
   * the layout.
   * @param oldIndex the index of the column to be moved
   * @param newIndex the requested new index of the column in the layout
   */
  public boolean canMoveColumn(int oldIndex,
                               int newIndex);

  /**
   * Moves the specified column to the specified new point in the layout.
   * @param oldIndex the index of the column to be moved
   * @param newIndex the new index of the column in the layout
   */
  public void moveColumn(int oldIndex,
                         int newIndex);
}
