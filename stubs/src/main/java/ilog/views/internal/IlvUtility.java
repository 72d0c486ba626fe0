/* Stand-in for the graphics library's internal IlvUtility: scrolls a scroll bar by units or by blocks (plain replacement, see README). */
package ilog.views.internal;

import java.awt.Adjustable;

public final class IlvUtility {
  private IlvUtility() {
  }

  /** Scrolls by n unit increments in direction dir (-1 or 1). */
  public static void scrollByUnits(Adjustable a, int dir, int n) {
    setValue(a, a.getValue() + dir * n * Math.max(1, a.getUnitIncrement()));
  }

  /** Scrolls by one block increment in direction dir (-1 or 1). */
  public static void scrollByBlock(Adjustable a, int dir) {
    setValue(a, a.getValue() + dir * Math.max(1, a.getBlockIncrement()));
  }

  private static void setValue(Adjustable a, int v) {
    int max = a.getMaximum() - a.getVisibleAmount();
    a.setValue(Math.max(a.getMinimum(), Math.min(max, v)));
  }
}
