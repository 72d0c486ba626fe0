/* Stand-in for the graphics library's IlvToolTipManager: makes a view show the tool tip of the graphic under the mouse (plain replacement, see README). */
package ilog.views.swing;

import javax.swing.ToolTipManager;

import ilog.views.IlvManagerView;

public final class IlvToolTipManager {
  private IlvToolTipManager() {
  }

  public static void registerView(IlvManagerView view) {
    view.setGraphicToolTips(true);
    ToolTipManager.sharedInstance().registerComponent(view);
  }

  public static void unregisterView(IlvManagerView view) {
    view.setGraphicToolTips(false);
    ToolTipManager.sharedInstance().unregisterComponent(view);
  }
}
