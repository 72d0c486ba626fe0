package oracle.diagram.core.editor;

import ilog.views.IlvManagerView;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JScrollBar;

/**
 * A ScrollManagerView whose scroll bars are shown by the host editor frame. While the frame holds
 * the bars, the view takes the whole area; bars left in this component are laid out as usual.
 */
public class EditorScrollManagerView
  extends ScrollManagerView
{
  public EditorScrollManagerView(IlvManagerView view,
                                 JScrollBar hsb,
                                 JScrollBar vsb)
  {
    super(view, hsb, vsb);
  }

  /**
   * @return true when both bars sit in another container (the host frame)
   */
  private boolean isHostScrollBars()
  {
    return getHorizontalScrollBar().getParent() != this &&
           getVerticalScrollBar().getParent() != this;
  }

  @Override public void doLayout()
  {
    if (!isHostScrollBars())
    {
      super.doLayout();
      return;
    }
    // The bounds of the host's bars are the host's; only the view is laid out.
    Insets insets = getBorder().getBorderInsets(this);
    getView().setBounds(insets.left,
                        insets.top,
                        Math.max(0, getWidth() - (insets.left + insets.right)),
                        Math.max(0, getHeight() - (insets.top + insets.bottom)));
  }

  @Override public void paintComponent(Graphics g)
  {
    if (!isHostScrollBars())
    {
      super.paintComponent(g);
      return;
    }
    // No corner square between bars shown elsewhere.
    if (ui != null)
    {
      Graphics scratch = g.create();
      try
      {
        ui.update(scratch, this);
      }
      finally
      {
        scratch.dispose();
      }
    }
  }
}
