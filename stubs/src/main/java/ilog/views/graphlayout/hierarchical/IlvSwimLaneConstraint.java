/* Stand-in for the graphics library's IlvSwimLaneConstraint: a swim lane of the hierarchical layout
   (plain replacement, see README; the constraint is only kept). */
package ilog.views.graphlayout.hierarchical;

public class IlvSwimLaneConstraint
{
  private final IlvNodeGroup group;
  private final float relativeSize;
  private int positionIndex;

  public IlvSwimLaneConstraint(IlvNodeGroup group, float relativeSize, int positionIndex)
  {
    this.group = group;
    this.relativeSize = relativeSize;
    this.positionIndex = positionIndex;
  }

  public void setSpecPositionIndex(int index) { positionIndex = index; }
}
