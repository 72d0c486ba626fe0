/* Stand-in for the graphics library's ManagerSelectionChangedEvent (plain replacement, see README). */
package ilog.views.event;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;

public class ManagerSelectionChangedEvent extends ManagerEvent
{
  private final IlvGraphic graphic;
  private final int type;
  private final boolean adjusting, adjustmentEnd;

  /** type: 1 selected, 2 deselected, 0 the end of an adjustment. */
  public ManagerSelectionChangedEvent(IlvManager manager, IlvGraphic graphic, int type, boolean adjusting,
                                      boolean adjustmentEnd)
  {
    super(manager);
    this.graphic = graphic;
    this.type = type;
    this.adjusting = adjusting;
    this.adjustmentEnd = adjustmentEnd;
  }

  public IlvGraphic getGraphic() { return graphic; }

  public int getType() { return type; }

  public boolean isAdjusting() { return adjusting; }

  public boolean isAdjustmentEnd() { return adjustmentEnd; }
}
