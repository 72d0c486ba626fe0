/* Stand-in for the graphics library's IlvJManagerViewPanel: a Swing panel that holds one manager view (plain replacement, see README). */
package ilog.views.swing;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import ilog.views.IlvManagerView;

public class IlvJManagerViewPanel extends JPanel {
  private final IlvManagerView view;

  public IlvJManagerViewPanel(IlvManagerView view) {
    super(new BorderLayout());
    this.view = view;
    add(view, BorderLayout.CENTER);
  }

  public IlvManagerView getManagerView() {
    return view;
  }
}
