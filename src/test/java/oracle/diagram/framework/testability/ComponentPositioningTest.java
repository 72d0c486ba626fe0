package oracle.diagram.framework.testability;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import ilog.views.IlvGrapher;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.graphic.IlvRectangle;

import java.io.File;
import java.util.Arrays;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import oracle.diagram.framework.editor.TestDiagram;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A test robot finding graphics of a diagram by their name paths.
 */
public class ComponentPositioningTest
{
  @Test
  public void namePathAndScreenPointGoBothWays(@TempDir File dir) throws Exception
  {
    IlvGrapher grapher = new IlvGrapher();
    IlvRectangle box = new IlvRectangle(new IlvRect(20, 20, 40, 40));
    box.setName("Box");
    grapher.addNode(box, false);
    IlvGrapher pkg = new IlvGrapher();
    pkg.setName("Package");
    IlvRectangle inner = new IlvRectangle(new IlvRect(200, 100, 40, 40));
    inner.setName("Class");
    pkg.addNode(inner, false);
    grapher.addNode(pkg, false);
    TestDiagram diagram = new TestDiagram(grapher);
    TestDiagram.openEditor(diagram, dir, "testability");
    IlvManagerView view = diagram.getDiagramContext().getManagerView();
    ComponentPositioningServicePlugin service =
      diagram.getDiagramContext().getPlugin(ComponentPositioningServicePlugin.class);

    SwingUtilities.invokeAndWait(() -> {
        // The centre of a graphic found by its path, and a path with a wrong name finds nothing.
        TreePath path = new TreePath(new Object[] { "Package", "Class" });
        assertEquals(new IlvPoint(220, 120), service.getPoint(new JViewsComponentLocation(path), view));
        assertNull(service.getPoint(new JViewsComponentLocation(new TreePath(new Object[] { "Package", "Box" })), view));

        // The reverse: a screen point gives the path and the point relative to the graphic.
        JViewsComponentLocation loc = service.getLocation(new IlvPoint(210, 130), view);
        assertEquals(Arrays.asList("Package", "Class"), Arrays.asList(loc.getPath().getPath()));
        assertEquals(new IlvPoint(210, 130), service.getPoint(loc, view));
        assertEquals(Arrays.asList("Box"),
                     Arrays.asList(service.getLocation(new IlvPoint(30, 30), view).getPath().getPath()));

        // Recording names and classes of all components, the unnamed top manager included.
        service.recordNameAndClassForAll(true);
        assertEquals(Arrays.asList("unnamed(IlvGrapher)", "Package(IlvGrapher)", "Class(IlvRectangle)"),
                     Arrays.asList(service.getLocation(new IlvPoint(210, 130), view).getPath().getPath()));
        assertEquals(Arrays.asList("unnamed(IlvGrapher)"),
                     Arrays.asList(service.getLocation(new IlvPoint(400, 300), view).getPath().getPath()));
      });
  }
}
