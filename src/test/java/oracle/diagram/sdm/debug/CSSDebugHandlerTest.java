/*
 * Installs a CSSDebugHandler on the style-sheet renderer of an engine whose sheet styles node
 * elements, then adds one node while System.out is captured. Exactly three lines must appear: a
 * start line naming the node's id, one line for the foreground property, and an end line.
 */
package oracle.diagram.sdm.debug;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ilog.views.IlvGrapher;
import ilog.views.sdm.IlvSDMEngine;
import ilog.views.sdm.IlvSDMModel;
import ilog.views.sdm.model.IlvDefaultSDMModel;
import ilog.views.sdm.renderer.IlvRendererUtil;
import ilog.views.sdm.renderer.IlvStyleSheetRenderer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The style events of an SDM engine printed by an installed CSSDebugHandler.
 */
public class CSSDebugHandlerTest
{
  @Test
  public void printsTheCustomizingOfANewNode(@TempDir Path dir) throws Exception
  {
    Path sheet = dir.resolve("debug.css");
    Files.writeString(sheet, "node { class: \"ilog.views.graphic.IlvRectangle\"; foreground: \"#ff0000\"; }");
    IlvSDMEngine engine = new IlvSDMEngine(new IlvGrapher(), new IlvDefaultSDMModel());
    // The sheet is applied first; the StyleSheet renderer is then fetched by name and given the
    // debug handler.
    engine.setStyleSheets(new String[] { sheet.toString() }, true, true);
    ((IlvStyleSheetRenderer)IlvRendererUtil.getRenderer(engine, "StyleSheet")).setDebugHandler(new CSSDebugHandler());

    IlvSDMModel model = engine.getModel();
    Object node = model.createNode("node");
    // The id is set before adding, so the printed lines name N1.
    model.setID(node, "N1");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream stdout = System.out;
    // Capture covers only addObject, so only the customizing of this one node is printed.
    System.setOut(new PrintStream(out, true));
    try
    {
      model.addObject(node, null, null);
    }
    finally
    {
      System.setOut(stdout);
    }
    // Splitting on the platform line separator matches any OS; the class declaration yields no
    // Property set line, only foreground does.
    assertEquals(Arrays.asList("CSSDebugHandler: Start customizing: N1",
                               "CSSDebugHandler:   Property set: foreground, value: #ff0000",
                               "CSSDebugHandler: End customizing: N1"),
                 Arrays.asList(out.toString().split(System.lineSeparator())));
  }
}
