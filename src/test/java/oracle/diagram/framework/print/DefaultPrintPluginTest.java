/*
 * Prints a one-rectangle diagram through DefaultPrintPlugin on a machine with no printer and
 * checks that a PostScript file is written. The output path goes through the
 * IlvManagerPrintingController system property, which is cleared in finally even when printing
 * throws.
 */
package oracle.diagram.framework.print;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvRect;
import ilog.views.graphic.IlvRectangle;
import ilog.views.print.IlvManagerPrintingController;

import java.awt.print.PrinterJob;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.context.IdeContextPlugin;
import oracle.diagram.core.plugin.AbstractPlugin;

import oracle.ide.Context;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DefaultPrintPluginTest
{
  @TempDir
  Path dir;
  /** Kept as a Diagram keeps its context: the view leads to it only weakly. */
  private final DiagramContext _dc = new DiagramContext(this);

  @Test
  void printWithoutPrinterWritesPostScriptFile() throws Exception
  {
    // Skips the test unless the default printer job has no print service.
    assumeTrue(PrinterJob.getPrinterJob().getPrintService() == null);
    IlvManager manager = new IlvManager();
    manager.addObject(new IlvRectangle(new IlvRect(10, 10, 100, 50)), false);
    _dc.setManagerView(new IlvManagerView(manager));
    // Supplies an empty IDE Context through NodelessContext.
    _dc.addPlugin(IdeContextPlugin.class, new NodelessContext());
    DefaultPrintPlugin plugin = new DefaultPrintPlugin(_dc);
    Path out = dir.resolve("diagram.ps");
    System.setProperty(IlvManagerPrintingController.PRINT_FILE_PROPERTY, out.toString());
    try
    {
      plugin.print(true);
    }
    finally
    {
      System.clearProperty(IlvManagerPrintingController.PRINT_FILE_PROPERTY);
    }
    // The file is read as ISO-8859-1, and it must begin with the PostScript header "%!PS".
    assertTrue(new String(Files.readAllBytes(out), StandardCharsets.ISO_8859_1).startsWith("%!PS"));
  }

  /**
   * Gives a new empty Context on each call.
   */
  private static class NodelessContext
    extends AbstractPlugin
    implements IdeContextPlugin
  {
    public Context getContext()
    {
      return new Context();
    }
  }
}
