/*
 * Tests how EditorScrollManagerView lays out the manager view it wraps. When the scroll bars are
 * new, the view gets less than the full 300x200 area. When the bars already belong to another
 * panel, the view takes the whole area and the bars stay in that panel.
 */
package oracle.diagram.core.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ilog.views.IlvManager;
import ilog.views.IlvManagerView;

import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.JScrollBar;

import org.junit.jupiter.api.Test;

/**
 * The editor's scroll manager view lays the view out around the scroll bars it holds, and over the
 * whole area while the host frame holds them.
 */
public class EditorScrollManagerViewTest
{
  @Test
  public void viewTakesTheAreaTheBarsLeave()
  {
    IlvManagerView own = new IlvManagerView(new IlvManager());
    EditorScrollManagerView withBars =
      new EditorScrollManagerView(own, new JScrollBar(JScrollBar.HORIZONTAL), new JScrollBar(JScrollBar.VERTICAL));
    withBars.setSize(300, 200);
    withBars.doLayout();
    assertTrue(own.getWidth() < 300 && own.getHeight() < 200);

    JPanel frame = new JPanel();
    JScrollBar hsb = new JScrollBar(JScrollBar.HORIZONTAL);
    JScrollBar vsb = new JScrollBar(JScrollBar.VERTICAL);
    // The bars are placed in another panel before the scroll view is built with them.
    frame.add(hsb);
    frame.add(vsb);
    IlvManagerView hosted = new IlvManagerView(new IlvManager());
    EditorScrollManagerView withoutBars = new EditorScrollManagerView(hosted, hsb, vsb);
    withoutBars.setSize(300, 200);
    withoutBars.doLayout();
    assertEquals(new Rectangle(0, 0, 300, 200), hosted.getBounds());
    assertEquals(frame, hsb.getParent());
  }
}
