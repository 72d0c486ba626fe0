/*
 * Builds a grapher of named rectangle nodes and opens it in an editor with the accessible-graphic
 * and naming plugins. It then checks what the view's accessible context reports and how the view
 * paints. Names come from a "test.name" property that node stores and the Names plugin reads back,
 * so the children, the selection and the pixel checks all rest on the boxes node lays out. The
 * high contrast flag is a global UIManager setting, so the test clears it in a finally block.
 */
package oracle.diagram.framework.accessibility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvManagerView;
import ilog.views.IlvRect;
import ilog.views.graphic.IlvRectangle;

import java.awt.Color;
import java.awt.SystemColor;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleSelection;
import javax.swing.Icon;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.plugin.AbstractPlugin;
import oracle.diagram.framework.ViewEvents;
import oracle.diagram.framework.editor.TestDiagram;
import oracle.diagram.framework.graphic.GraphicDescriptor;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * What a screen reader and a high contrast desktop get from a diagram's view.
 */
public class AccessibleManagerViewTest
{
  @Test
  public void contextListsTheGraphicsAndFollowsTheSelection(@TempDir File dir) throws Exception
  {
    IlvGrapher grapher = new IlvGrapher();
    IlvRectangle alpha = node(grapher, "Alpha", 20);
    IlvRectangle beta = node(grapher, "Beta", 200);
    // The third node is hidden, so the count below expects only Alpha and Beta.
    grapher.setVisible(node(grapher, "Hidden", 300), false, false);
    TestDiagram diagram = new TestDiagram(grapher);
    DiagramContext dc = diagram.getDiagramContext();
    // Both plugins are added before the editor opens; the names asserted below come from the Names
    // plugin.
    dc.addPlugin(AccessibleGraphicPlugin.class, new DefaultAccessibleGraphicPlugin());
    dc.addPlugin(PresentableGraphicPlugin.class, new Names());
    TestDiagram.openEditor(diagram, dir, "accessible");
    IlvManagerView view = dc.getManagerView();

    AccessibleContext ac = view.getAccessibleContext();
    assertEquals(2, ac.getAccessibleChildrenCount());
    assertEquals("Alpha", ac.getAccessibleChild(0).getAccessibleContext().getAccessibleName());
    assertEquals("Beta", ac.getAccessibleChild(1).getAccessibleContext().getAccessibleName());

    // A temporary graphic (a drag ghost) does not change the children; a new node does.
    IlvRectangle ghost = new IlvRectangle(new IlvRect(100, 100, 10, 10));
    ghost.setProperty("Interaction.temporaryGraphic", Boolean.TRUE);
    grapher.addObject(ghost, false);
    assertEquals(2, ac.getAccessibleChildrenCount());
    grapher.removeObject(ghost, false);
    node(grapher, "Gamma", 100);
    // Gamma lies between Alpha and Beta on the x axis yet comes back third, so the children follow
    // the order the nodes were added, not their position.
    assertEquals("Gamma", ac.getAccessibleChild(2).getAccessibleContext().getAccessibleName());

    // The selection is made on the event thread and the active-descendant change may arrive later,
    // so the latch lets the test wait up to five seconds before it reads the selection.
    CountDownLatch descendant = new CountDownLatch(1);
    ac.addPropertyChangeListener(e -> {
        if (AccessibleContext.ACCESSIBLE_ACTIVE_DESCENDANT_PROPERTY.equals(e.getPropertyName()))
          descendant.countDown();
      });
    SwingUtilities.invokeAndWait(() -> grapher.setSelected(beta, true, true));
    assertTrue(descendant.await(5, TimeUnit.SECONDS));
    AccessibleSelection selection = ac.getAccessibleSelection();
    assertEquals(1, selection.getAccessibleSelectionCount());
    assertEquals("Beta", selection.getAccessibleSelection(0).getAccessibleContext().getAccessibleName());

    // High contrast paints fills in the window colour and lines in the text colour.
    assertEquals(Color.red.getRGB(), ViewEvents.paint(view, 300, 200).getRGB(40, 40));
    UIManager.put("highContrast", Boolean.TRUE);
    try
    {
      BufferedImage image = ViewEvents.paint(view, 300, 200);
      assertEquals(SystemColor.window.getRGB(), image.getRGB(40, 40));
      assertEquals(SystemColor.windowText.getRGB(), image.getRGB(20, 40));
    }
    finally
    {
      // Putting null back keeps later paints in this JVM out of high contrast.
      UIManager.put("highContrast", null);
    }
  }

  /**
   * A 40 by 40 square at x and y 20, with a red fill and a blue outline, named through the
   * property the Names plugin reads.
   */
  private static IlvRectangle node(IlvGrapher grapher, String name, float x)
  {
    IlvRectangle r = new IlvRectangle(new IlvRect(x, 20, 40, 40), true, true);
    r.setBackground(Color.red);
    r.setForeground(Color.blue);
    r.setProperty("test.name", name);
    grapher.addNode(r, false);
    return r;
  }

  private static class Names extends AbstractPlugin implements PresentableGraphicPlugin
  {
    public GraphicDescriptor getGraphicDescriptor(final IlvGraphic g)
    {
      // The name comes from the graphic's property, with no icon and a fixed type string.
      return new GraphicDescriptor()
      {
        public String getName()
        {
          return (String)g.getProperty("test.name");
        }

        public Icon getIcon()
        {
          return null;
        }

        public String getType()
        {
          return "test";
        }
      };
    }
  }
}
