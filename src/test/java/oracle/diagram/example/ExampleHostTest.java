/*
 * Opens the example's diagram files through ExampleHost.open, as well as a path in a fresh temp
 * directory, and checks what the editor shows. It checks the graphic types the engine created, the
 * number of graphics and, from an image painted off the view, fill colours and the drawn hint on
 * an empty diagram. Each test stores its editor in _editor so close() can shut it afterwards.
 */
package oracle.diagram.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManagerView;
import ilog.views.IlvRect;
import ilog.views.graphic.IlvRectangle;
import ilog.views.sdm.IlvSDMEngine;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import oracle.diagram.framework.ViewEvents;
import oracle.diagram.framework.editor.IdeDiagramEditor;
import oracle.diagram.sdm.graphic.PolyPointsPersistedGeneralLink;
import oracle.diagram.sdm.graphic.SDMGeneralNode;
import oracle.ide.editor.EditorManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The example host opening diagram files as a user starts it, and its editor showing them.
 */
class ExampleHostTest
{
  private IdeDiagramEditor _editor;

  @AfterEach
  void close() throws Exception
  {
    SwingUtilities.invokeAndWait(() -> EditorManager.getEditorManager().closeEditors(Arrays.asList(_editor)));
  }

  /** What the editor's view shows, once the open's queued work (settings, hint text) has run. */
  private static BufferedImage shown(IlvManagerView view) throws Exception
  {
    // An empty task on the event thread returns only after the work queued before it has run.
    SwingUtilities.invokeAndWait(() -> { });
    // A view that is not showing or has no width would give a meaningless image.
    assertTrue(view.isShowing() && view.getWidth() > 0);
    return ViewEvents.paint(view, view.getWidth(), view.getHeight());
  }

  /** The graphic's fill shows just inside its top-left corner. */
  private static void assertFilled(IlvManagerView view, BufferedImage image, IlvGraphic g, Color fill)
  {
    // The box in view pixels, so it matches the painted image's coordinates.
    IlvRect r = g.boundingBox(view.getTransformer());
    // Samples 4 pixels in from the corner, past any border; a box at (40, 60) is read at (44, 64).
    assertEquals(fill.getRGB(), image.getRGB((int)r.x + 4, (int)r.y + 4));
  }

  @Test
  void sdmSampleShowsItsStyledNodesAndLink() throws Exception
  {
    // Opens the sample in the example directory itself, not a copy.
    _editor = ExampleHost.open(new File("example/sample.xml"));
    IlvManagerView view = _editor.getActiveManagerView();
    IlvSDMEngine engine = IlvSDMEngine.getSDMEngine((IlvGrapher)view.getManager());
    IlvGraphic order = engine.getGraphic(engine.getModel().getObject("Order"), false);
    assertInstanceOf(SDMGeneralNode.class, order);
    assertEquals("Order", ((SDMGeneralNode)order).getLabel());
    assertInstanceOf(PolyPointsPersistedGeneralLink.class,
                     engine.getGraphic(engine.getModel().getObject("placedBy"), false));
    assertFilled(view, shown(view), order, new Color(0xFFE8A0));
  }

  @Test
  void ivlSampleShowsItsGraphics() throws Exception
  {
    _editor = ExampleHost.open(new File("example/sample.ivl"));
    IlvManagerView view = _editor.getActiveManagerView();
    IlvGrapher grapher = (IlvGrapher)view.getManager();
    // The sample's five graphics, counted as the grapher holds them.
    assertEquals(5, grapher.getCardinal());
    IlvGraphic box = null;
    // Takes the from end of the last link found; the assertions below need it to be a rectangle.
    for (IlvGraphicEnumeration e = grapher.getObjects(); e.hasMoreElements(); )
    {
      IlvGraphic g = e.nextElement();
      if (g instanceof IlvLinkImage)
        box = ((IlvLinkImage)g).getFrom();
    }
    assertInstanceOf(IlvRectangle.class, box);
    assertFilled(view, shown(view), box, new Color(0xCCE0FF));
  }

  @Test
  void newFileShowsTheHintText(@TempDir Path dir) throws Exception
  {
    _editor = ExampleHost.open(dir.resolve("new.xml").toFile());
    IlvManagerView view = _editor.getActiveManagerView();
    assertEquals(0, view.getManager().getCardinal());
    BufferedImage image = shown(view);
    // Counts every pixel that differs from the top-left one, which is taken as the background.
    int background = image.getRGB(0, 0), drawn = 0;
    for (int x = 0; x < image.getWidth(); x++)
      for (int y = 0; y < image.getHeight(); y++)
        if (image.getRGB(x, y) != background)
          drawn++;
    // Something is drawn even though the manager holds no graphics, which is the hint text.
    assertNotEquals(0, drawn);
  }
}
