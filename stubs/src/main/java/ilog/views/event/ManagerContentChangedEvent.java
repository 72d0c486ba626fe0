/* Stand-in for the graphics library's ManagerContentChangedEvent: a change of a manager's contents; type 1 inserted, 2 removed, 4 bounding box, 8 visibility, 32 end of adjustment (plain replacement, see README). */
package ilog.views.event;

import ilog.views.IlvManager;

public class ManagerContentChangedEvent extends ManagerEvent
{
  public static final int ADJUSTMENT_END = 32;

  private final int type;
  private boolean adjusting;

  public ManagerContentChangedEvent(IlvManager manager, int type)
  {
    super(manager);
    this.type = type;
  }

  public int getType() { return type; }

  public boolean isAdjusting() { return adjusting; }

  public void setAdjusting(boolean adjusting) { this.adjusting = adjusting; }
}
