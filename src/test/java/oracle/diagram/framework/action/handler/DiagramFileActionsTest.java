/*
 * Opens a copy of the example sample through ViewEvents.open and drives the host's print, page
 * setup, save and navigator commands and the framework's publish, print area and preview actions.
 * Each is either performed in the editor's context or chosen from the main menu bar. A dialog that
 * a command raises is answered through Dialogs.answer or Dialogs.press, which is registered before
 * the action runs. Results are read from the written files, the print plugin, the document node
 * and the view's transformer. System properties set by a test are restored in finally blocks,
 * because the host outlives each test.
 */
package oracle.diagram.framework.action.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ilog.views.IlvGrapher;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.print.IlvManagerPrintingController;
import ilog.views.sdm.IlvSDMEngine;
import ilog.views.sdm.IlvSDMModel;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.IntStream;
import java.util.zip.GZIPInputStream;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.framework.Dialogs;
import oracle.diagram.framework.ViewEvents;
import oracle.diagram.framework.action.Actions;
import oracle.diagram.framework.editor.IdeDiagramEditor;
import oracle.diagram.framework.print.PrintAreaInteractor;
import oracle.diagram.framework.print.PrintPlugin;
import oracle.diagram.framework.view.ViewUtil;
import oracle.ide.ExtensionRegistry;
import oracle.ide.Ide;
import oracle.ide.IdeConstants;
import oracle.ide.controller.IdeAction;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;
import oracle.ide.navigator.NavigatorWindow;
import oracle.ide.net.URLChooser;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The host's file, print, publish and navigator actions on a diagram opened as the example opens
 * it, dispatched as the host's menus do.
 */
class DiagramFileActionsTest
{
  @TempDir
  Path _dir;
  private IdeDiagramEditor _editor;

  /**
   * Closes the editor left open so the next test starts without it; the exit test clears _editor,
   * so nothing is closed twice.
   */
  @AfterEach
  void close() throws Exception
  {
    if (_editor != null)
      SwingUtilities.invokeAndWait(() -> EditorManager.getEditorManager().closeEditors(Arrays.asList(_editor)));
  }

  /** Opens a copy of the example sample, as the example host opens a file. */
  private IlvManagerView open(String sample) throws Exception
  {
    _editor = ViewEvents.open(_dir, sample);
    return _editor.getActiveManagerView();
  }

  /**
   * Host commands are looked up by their command id.
   */
  private static IdeAction host(int cmdId)
  {
    return IdeAction.get(cmdId);
  }

  private Node node()
  {
    // The document node behind the editor, whose URL and dirty flag the save tests read.
    return _editor.getContext(null).getNode();
  }

  /**
   * Answers the host's file chooser as a user does: picks the file type, types the file's path,
   * saves. Gives the name that the chooser showed once the type was picked.
   */
  private static String[] choose(Path file)
  {
    // The chooser is answered only when the action shows it, so the name comes back through this
    // array once the action has run, not when choose returns.
    String[] shown = new String[1];
    Dialogs.answer(URLChooser.class, chooser -> {
        String name = file.getFileName().toString();
        // The file name must contain a dot. For d.svgz the suffix is .svgz, and every filter that
        // accepts x.svgz is selected in the combo box that lists it.
        String suffix = name.substring(name.lastIndexOf('.'));
        for (FileFilter f : chooser.getChoosableFileFilters())
          if (f.accept(new File("x" + suffix)))
            Dialogs.find(chooser, JComboBox.class, b -> IntStream.range(0, b.getItemCount()).anyMatch(i -> b.getItemAt(i) == f))
              .setSelectedItem(f);
        JTextField field = Dialogs.find(chooser, JTextField.class);
        // The text is read before the full path is typed, so it records the name the chooser
        // proposed for the picked type.
        shown[0] = field.getText();
        field.setText(file.toString());
        Dialogs.button(chooser, "Save").doClick();
      });
    return shown;
  }

  /** The image shows the sample's class boxes: their fill, give or take the JPEG's loss. */
  private static boolean showsClassFill(BufferedImage image)
  {
    // Scans the pixels and stops at the first whose red, green and blue each lie within 8 of the
    // target values; the tolerance absorbs the colour shifts of lossy JPEG.
    for (int x = 0; x < image.getWidth(); x++)
      for (int y = 0; y < image.getHeight(); y++)
      {
        int rgb = image.getRGB(x, y);
        if (Math.abs((rgb >> 16 & 0xFF) - 0xFF) < 8 && Math.abs((rgb >> 8 & 0xFF) - 0xE8) < 8 &&
            Math.abs((rgb & 0xFF) - 0xA0) < 8)
          return true;
      }
    return false;
  }

  @Test
  void printWritesThePostScriptOfThePrinter() throws Exception
  {
    open("sample.xml");
    Path out = _dir.resolve("print.ps");
    // With this property set, the print output goes to this file; the property is cleared even on
    // failure, so later tests print as before.
    System.setProperty(IlvManagerPrintingController.PRINT_FILE_PROPERTY, out.toString());
    try
    {
      assertTrue(ViewEvents.perform(_editor, host(IdeConstants.PRINT_CMD_ID)));
    }
    finally
    {
      System.clearProperty(IlvManagerPrintingController.PRINT_FILE_PROPERTY);
    }
    // ISO 8859-1 maps every byte to one character, so the PostScript decodes without error and the
    // header check sees the raw bytes.
    String ps = new String(Files.readAllBytes(out), StandardCharsets.ISO_8859_1);
    assertTrue(ps.startsWith("%!PS"));
  }

  @Test
  void pageSetupKeepsThePageChosen() throws Exception
  {
    IlvManagerView view = open("sample.xml");
    PrintPlugin plugin = DiagramContext.getDiagramContext(view).getPlugin(PrintPlugin.class);
    double width = plugin.getPageFormat().getWidth();
    // Registered before page setup runs. Switching to landscape must change the page width by more
    // than one unit.
    Dialogs.answer(JDialog.class, dialog -> {
        Dialogs.button(dialog, "Landscape").doClick();
        Dialogs.button(dialog, "OK").doClick();
      });
    assertTrue(ViewEvents.perform(_editor, host(IdeConstants.PRINT_SETUP_CMD_ID)));
    assertNotEquals(width, plugin.getPageFormat().getWidth(), 1);
  }

  @Test
  void printPreviewShowsThePage() throws Exception
  {
    open("sample.ivl");
    // the File menu's item of the framework's action
    assertNotNull(Actions.PRINT_PREVIEW);
    // Chosen through the File menu as a user would. The preview is then taken to be the last
    // showing dialog found that contains a label, and it is disposed so it does not stay open in
    // the host.
    assertTrue(ViewEvents.choose("File", "Print Preview"));
    JDialog preview = null;
    for (Window w : Window.getWindows())
      if (w instanceof JDialog && w.isShowing() && Dialogs.find(w, JLabel.class) != null)
        preview = (JDialog)w;
    assertNotNull(preview);
    preview.dispose();
  }

  @Test
  void printAreaIsDraggedAndCleared() throws Exception
  {
    IlvManagerView view = open("sample.xml");
    PrintPlugin plugin = DiagramContext.getDiagramContext(view).getPlugin(PrintPlugin.class);
    // No area is set yet, so clearing is disabled and choose reports false.
    assertFalse(ViewEvents.choose("File", "Print Area", "Clear Print Area"));
    assertTrue(ViewEvents.choose("File", "Print Area", "Set Print Area"));
    assertTrue(view.getInteractor() instanceof PrintAreaInteractor);
    // A press, two drags and a release in view pixels draw the area. The release corner, mapped
    // back through the inverse transformer, must match the area's right edge within one unit.
    ViewEvents.mouse(view, MouseEvent.MOUSE_PRESSED, 50, 40);
    ViewEvents.mouse(view, MouseEvent.MOUSE_DRAGGED, 120, 90);
    ViewEvents.mouse(view, MouseEvent.MOUSE_DRAGGED, 250, 160);
    ViewEvents.mouse(view, MouseEvent.MOUSE_RELEASED, 250, 160);
    IlvRect area = plugin.getPrintArea();
    assertNotNull(area);
    IlvPoint corner = new IlvPoint(250, 160);
    view.getTransformer().inverse(corner);
    assertEquals(corner.x, area.x + area.width, 1);
    // After the release, the print-area interactor is no longer the view's interactor.
    assertFalse(view.getInteractor() instanceof PrintAreaInteractor);

    assertTrue(ViewEvents.choose("File", "Print Area", "Clear Print Area"));
    assertNull(plugin.getPrintArea());
  }

  @Test
  void publishWritesEachImageType() throws Exception
  {
    open("sample.xml");
    for (String name : new String[] { "d.png", "d.jpg", "d.svg", "d.svgz" })
    {
      Path file = _dir.resolve(name);
      // For d.png the chooser must have offered sample.png: the sample's base name followed by the
      // picked type's suffix.
      String[] offered = choose(file);
      assertTrue(ViewEvents.perform(_editor, Actions.PUBLISH_DIAGRAM));
      // The name offered follows the type picked.
      assertEquals("sample" + name.substring(1), offered[0]);
      // Raster types are decoded and checked for width and the class fill. Vector types are read
      // as text, through gunzip for svgz, and checked for the svg tag and the sample's Customer
      // name.
      if (name.endsWith(".png") || name.endsWith(".jpg"))
      {
        BufferedImage image = ImageIO.read(file.toFile());
        assertNotNull(image, name);
        assertTrue(image.getWidth() > 400 && showsClassFill(image), name);
      }
      else
      {
        InputStream in = Files.newInputStream(file);
        if (name.endsWith(".svgz"))
          in = new GZIPInputStream(in);
        String svg = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        in.close();
        assertTrue(svg.contains("<svg") && svg.contains("Customer"), name);
      }
    }
  }

  @Test
  void saveAndSaveAsWriteTheDiagram() throws Exception
  {
    IlvManagerView view = open("sample.xml");
    // Saving is disabled while the document is unchanged, so perform returns false.
    assertFalse(ViewEvents.perform(_editor, host(IdeConstants.SAVE_CMD_ID)));
    IlvSDMModel model = IlvSDMEngine.getSDMEngine((IlvGrapher)view.getManager()).getModel();
    // Renames the model's Order object on the event thread, which makes the document dirty and
    // enables saving.
    SwingUtilities.invokeAndWait(() -> model.setObjectProperty(model.getObject("Order"), "label", "Purchase"));
    assertTrue(ViewEvents.perform(_editor, host(IdeConstants.SAVE_CMD_ID)));
    assertFalse(node().isDirty());
    assertTrue(Files.readString(_dir.resolve("sample.xml")).contains("Purchase"));

    // Save As to copy.xml moves the document node there, and the copy holds the renamed label.
    choose(_dir.resolve("copy.xml"));
    assertTrue(ViewEvents.perform(_editor, host(IdeConstants.SAVE_AS_CMD_ID)));
    assertTrue(node().getURL().getPath().endsWith("/copy.xml"));
    assertTrue(Files.readString(_dir.resolve("copy.xml")).contains("Purchase"));
  }

  @Test
  void publishCancelledOrNotOverwritingWritesNothingAndAFailureIsTold() throws Exception
  {
    open("sample.xml");
    File[] offered = new File[1];
    Dialogs.answer(URLChooser.class, chooser -> {
        // The offered file is the chooser's folder plus its proposed name; cancelling must leave
        // that file uncreated.
        offered[0] = new File(chooser.getCurrentDirectory(), Dialogs.find(chooser, JTextField.class).getText());
        Dialogs.button(chooser, "Cancel").doClick();
      });
    assertTrue(ViewEvents.perform(_editor, Actions.PUBLISH_DIAGRAM));
    assertTrue(offered[0].getName().equals("sample.png") && !offered[0].exists());

    Path old = Files.writeString(_dir.resolve("old.png"), "old");
    choose(old);
    // The No press is registered for the overwrite question, so the old file keeps its content
    // "old".
    Dialogs.press("No");
    assertTrue(ViewEvents.perform(_editor, Actions.PUBLISH_DIAGRAM));
    assertEquals("old", Files.readString(old));

    // A file cannot be a folder: the user is told that nothing was written.
    choose(_dir.resolve("sample.xml").resolve("d.png"));
    // The chosen path puts d.png under sample.xml, which is a file, so writing fails; the message
    // the pane shows is captured and the pane is dismissed.
    Object[] told = new Object[1];
    Dialogs.answer(JOptionPane.class, pane -> {
        told[0] = pane.getMessage();
        Dialogs.button(pane, "OK").doClick();
      });
    assertTrue(ViewEvents.perform(_editor, Actions.PUBLISH_DIAGRAM));
    assertNotNull(told[0]);
  }

  @Test
  void saveAsThatFailsKeepsTheDocumentWhereItWas() throws Exception
  {
    open("sample.xml");
    URL url = node().getURL();
    // A file cannot be a folder.
    choose(_dir.resolve("sample.xml").resolve("copy.xml"));
    assertTrue(ViewEvents.perform(_editor, host(IdeConstants.SAVE_AS_CMD_ID)));
    // A failed Save As leaves the node at its original URL.
    assertEquals(url, node().getURL());
  }

  @Test
  void selectInNavigatorSelectsTheDiagramsNode() throws Exception
  {
    open("sample.ivl");
    assertTrue(ViewEvents.perform(_editor, host(IdeConstants.SELECT_IN_NAVIGATOR_CMD_ID)));
    assertSame(node(), NavigatorWindow.getNavigatorWindow().getSelection()[0]);
  }

  @Test
  void zoomAndScrollAreKeptOnReopenAndWrittenAtExit() throws Exception
  {
    IlvManagerView view = open("sample.xml");
    assertTrue(ViewEvents.perform(_editor, Actions.ZOOM_200_PERCENT));
    SwingUtilities.invokeAndWait(() -> view.translate(-40, -30, true));
    IlvTransformer kept = view.getTransformer();
    // Calls the teardown method directly, so the zoom of 200 percent and the scroll must survive a
    // close and come back on reopen.
    close();

    IlvManagerView again = open("sample.xml");
    assertEquals(200, ViewUtil.getCurrentPercentageZoom(again));
    // Reopening restores the whole transformer, scroll included, not just the zoom level.
    assertEquals(kept, again.getTransformer());
    // File > Exit with the diagram left open keeps its view too
    SwingUtilities.invokeAndWait(() -> again.translate(-10, 0, true));
    IlvTransformer left = again.getTransformer();

    File system = _dir.resolve("system").toFile();
    // The settings folder is redirected into the temporary folder so the file written at exit can
    // be read; the old value is put back, or the property cleared, afterwards.
    String before = System.setProperty(ExtensionRegistry.SYSTEM_DIR_PROPERTY, system.getPath());
    try
    {
      assertTrue(ViewEvents.perform(_editor, host(IdeConstants.EXIT_CMD_ID)));
      // Cleared so teardown does not try to close the editor again after exit.
      _editor = null;
    }
    finally
    {
      if (before != null)
        System.setProperty(ExtensionRegistry.SYSTEM_DIR_PROPERTY, before);
      else
        System.clearProperty(ExtensionRegistry.SYSTEM_DIR_PROPERTY);
      // The tests go on in the same host.
      SwingUtilities.invokeAndWait(() -> Ide.getMainWindow().setVisible(true));
    }
    // The settings file written at exit must name the sample's path and the x translation of the
    // transformer left after the last scroll.
    String saved = Files.readString(new File(new File(system, "oracle.diagram"), "dt-settings.xml").toPath());
    assertTrue(saved.contains(_dir.resolve("sample.xml").toUri().getPath()) &&
               saved.contains(Double.toString(left.getx0())));
  }
}
