package oracle.diagram.framework.swimlanes;

import oracle.diagram.framework.swimlanes.graphic.PoolGraphic;

/**
 * Permissions for layout of swimlane graphics.
 */
public interface SwimlanesPermissions
{
  /**
   * Returns true if the swimlanes of the specified pool can be resized.
   * @param pool the PoolGraphic that holds the swimlanes
   * @return true if the lanes can be resized
   */
  public boolean canResizeSwimlanes(PoolGraphic pool);
  
  /**
   * Returns true if the indexth swimlane can be moved within its parent by
   * this graphic.
   * @param pool the PoolGraphic that knows about this graphic
   * @param index the index of the swimlane being tested
   * @return true if the lane can be moved
   */
  public boolean canMoveSwimlane(PoolGraphic pool, int index);

  /**
   * Returns true if the swimlane at fromIndex can be moved to the toIndex position.
   */
  public boolean canMoveSwimlane(PoolGraphic pool, int fromIndex, int toIndex);
}
