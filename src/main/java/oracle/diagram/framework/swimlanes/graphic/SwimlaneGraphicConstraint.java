/*
 * A hierarchical-layout swim lane constraint that also keeps the SwimlaneGraphic it was built for.
 * Code reading the constraint list can tell which lane each constraint came from. The node group,
 * relative size and position index go to IlvSwimLaneConstraint unchanged.
 */
package oracle.diagram.framework.swimlanes.graphic;

import ilog.views.graphlayout.hierarchical.IlvNodeGroup;
import ilog.views.graphlayout.hierarchical.IlvSwimLaneConstraint;

public class SwimlaneGraphicConstraint
  extends IlvSwimLaneConstraint
{

  public SwimlaneGraphicConstraint(SwimlaneGraphic sg, IlvNodeGroup group,
                                   float relativeSize, int positionIndex)
  {
    super(group, relativeSize, positionIndex);
    _swimlaneGraphic = sg;
  }

  public SwimlaneGraphic getSwimlaneGraphic()
  {
    return _swimlaneGraphic;
  }

  private SwimlaneGraphic _swimlaneGraphic;
}
