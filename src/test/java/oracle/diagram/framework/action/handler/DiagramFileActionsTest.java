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

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.function.Consumer;
import java.util.zip.GZIPInputStream;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.filechooser.FileFilter;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.example.ExampleHost;
import oracle.diagram.framework.action.Actions;
import oracle.diagram.framework.editor.IdeDiagramEditor;
import oracle.diagram.framework.print.PrintAreaInteractor;
import oracle.diagram.framework.print.PrintPlugin;
import oracle.diagram.framework.view.ViewUtil;
import oracle.ide.Context;
import oracle.ide.ExtensionRegistry;
import oracle.ide.Ide;
import oracle.ide.IdeConstants;
import oracle.ide.cmd.ExitCommand;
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

  @AfterEach
  void close() throws Exception
  {
    if (_editor != null)
      SwingUtilities.invokeAndWait(() -> EditorManager.getEditorManager().closeEditors(Arrays.asList(_editor)));
  }

  /** Opens a copy of the example sample, as the example host opens a file. */
  private IlvManagerView open(String sample) throws Exception
  {
    Path copy = _dir.resolve(sample);
    if (!Files.exists(copy))
      Files.copy(Path.of("example", sample), copy, StandardCopyOption.REPLACE_EXISTING);
    _editor = ExampleHost.open(copy.toFile());
    SwingUtilities.invokeAndWait(() -> { });
    return _editor.getActiveManagerView();
  }

  /** Updates and, when enabled, performs the host's action in the editor's context, as a menu does. */
  private boolean perform(IdeAction action) throws Exception
  {
    final boolean[] enabled = new boolean[1];
    SwingUtilities.invokeAndWait(() -> {
        Context context = _editor.getContext(null);
        action.updateAction(context);
        enabled[0] = action.isEnabled();
        if (enabled[0])
          action.performAction(context);
      });
    SwingUtilities.invokeAndWait(() -> { });
    return enabled[0];
  }

  private static IdeAction host(int cmdId)
  {
    return IdeAction.get(cmdId);
  }

  private Node node()
  {
    return _editor.getContext(null).getNode();
  }

  private static <T> T find(Component c, Class<T> type)
  {
    if (type.isInstance(c))
      return type.cast(c);
    if (c instanceof Container)
      for (Component child : ((Container)c).getComponents())
      {
        T found = find(child, type);
        if (found != null)
          return found;
      }
    return null;
  }

  private static AbstractButton button(Component c, String text)
  {
    if (c instanceof AbstractButton && text.equals(((AbstractButton)c).getText()))
      return (AbstractButton)c;
    if (c instanceof Container)
      for (Component child : ((Container)c).getComponents())
      {
        AbstractButton found = button(child, text);
        if (found != null)
          return found;
      }
    return null;
  }

  /** The chooser's list of file types: the combo box that offers the filter. */
  private static JComboBox<?> types(Component c, FileFilter filter)
  {
    if (c instanceof JComboBox)
      for (int i = 0; i < ((JComboBox<?>)c).getItemCount(); i++)
        if (((JComboBox<?>)c).getItemAt(i) == filter)
          return (JComboBox<?>)c;
    if (c instanceof Container)
      for (Component child : ((Container)c).getComponents())
      {
        JComboBox<?> found = types(child, filter);
        if (found != null)
          return found;
      }
    return null;
  }

  /** Answers the first dialog that shows and holds a component of the type, once. */
  private static <T> void answer(Class<T> type, Consumer<T> user)
  {
    final Timer timer = new Timer(50, null);
    timer.addActionListener(e -> {
        for (Window w : Window.getWindows())
        {
          T found = w instanceof JDialog && w.isShowing() ? find(w, type) : null;
          if (found != null)
          {
            timer.stop();
            user.accept(found);
            return;
          }
        }
      });
    timer.start();
  }

  /**
   * Answers the host's file chooser as a user does: picks the file type, types the file's path,
   * saves. Gives the name that the chooser showed once the type was picked.
   */
  private static String[] choose(Path file)
  {
    String[] shown = new String[1];
    answer(URLChooser.class, chooser -> {
        String name = file.getFileName().toString();
        String suffix = name.substring(name.lastIndexOf('.'));
        for (FileFilter f : chooser.getChoosableFileFilters())
          if (f.accept(new File("x" + suffix)))
            types(chooser, f).setSelectedItem(f);
        JTextField field = find(chooser, JTextField.class);
        shown[0] = field.getText();
        field.setText(file.toString());
        button(chooser, "Save").doClick();
      });
    return shown;
  }

  /** Answers the next message box with the button. */
  private static void press(String text)
  {
    answer(JOptionPane.class, pane -> button(pane, text).doClick());
  }

  /** The image shows the sample's class boxes: their fill, give or take the JPEG's loss. */
  private static boolean showsClassFill(BufferedImage image)
  {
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

  private void mouse(IlvManagerView view, int id, int x, int y) throws Exception
  {
    SwingUtilities.invokeAndWait(() -> view.dispatchEvent(
      new MouseEvent(view, id, System.currentTimeMillis(),
                     id == MouseEvent.MOUSE_RELEASED ? 0 : InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false,
                     id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.NOBUTTON : MouseEvent.BUTTON1)));
  }

  @Test
  void printWritesThePostScriptOfThePrinter() throws Exception
  {
    open("sample.xml");
    Path out = _dir.resolve("print.ps");
    System.setProperty(IlvManagerPrintingController.PRINT_FILE_PROPERTY, out.toString());
    try
    {
      assertTrue(perform(host(IdeConstants.PRINT_CMD_ID)));
    }
    finally
    {
      System.clearProperty(IlvManagerPrintingController.PRINT_FILE_PROPERTY);
    }
    String ps = new String(Files.readAllBytes(out), StandardCharsets.ISO_8859_1);
    assertTrue(ps.startsWith("%!PS"));
  }

  @Test
  void pageSetupKeepsThePageChosen() throws Exception
  {
    IlvManagerView view = open("sample.xml");
    PrintPlugin plugin = DiagramContext.getDiagramContext(view).getPlugin(PrintPlugin.class);
    double width = plugin.getPageFormat().getWidth();
    answer(JDialog.class, dialog -> {
        button(dialog, "Landscape").doClick();
        button(dialog, "OK").doClick();
      });
    assertTrue(perform(host(IdeConstants.PRINT_SETUP_CMD_ID)));
    assertNotEquals(width, plugin.getPageFormat().getWidth(), 1);
  }

  @Test
  void printPreviewShowsThePage() throws Exception
  {
    open("sample.ivl");
    assertTrue(perform(host(IdeConstants.PRINT_PREVIEW_CMD_ID)));
    JDialog preview = null;
    for (Window w : Window.getWindows())
      if (w instanceof JDialog && w.isShowing() && find(w, JLabel.class) != null)
        preview = (JDialog)w;
    assertNotNull(preview);
    preview.dispose();
  }

  @Test
  void printAreaIsDraggedAndCleared() throws Exception
  {
    IlvManagerView view = open("sample.xml");
    PrintPlugin plugin = DiagramContext.getDiagramContext(view).getPlugin(PrintPlugin.class);
    assertFalse(perform(Actions.PRINT_CLEAR_PRINT_AREA));
    assertTrue(perform(Actions.PRINT_SET_PRINT_AREA));
    assertTrue(view.getInteractor() instanceof PrintAreaInteractor);
    mouse(view, MouseEvent.MOUSE_PRESSED, 50, 40);
    mouse(view, MouseEvent.MOUSE_DRAGGED, 120, 90);
    mouse(view, MouseEvent.MOUSE_DRAGGED, 250, 160);
    mouse(view, MouseEvent.MOUSE_RELEASED, 250, 160);
    IlvRect area = plugin.getPrintArea();
    assertNotNull(area);
    IlvPoint corner = new IlvPoint(250, 160);
    view.getTransformer().inverse(corner);
    assertEquals(corner.x, area.x + area.width, 1);
    assertFalse(view.getInteractor() instanceof PrintAreaInteractor);

    assertTrue(perform(Actions.PRINT_CLEAR_PRINT_AREA));
    assertNull(plugin.getPrintArea());
  }

  @Test
  void publishWritesEachImageType() throws Exception
  {
    open("sample.xml");
    for (String name : new String[] { "d.png", "d.jpg", "d.svg", "d.svgz" })
    {
      Path file = _dir.resolve(name);
      String[] offered = choose(file);
      assertTrue(perform(Actions.PUBLISH_DIAGRAM));
      // The name offered follows the type picked.
      assertEquals("sample" + name.substring(1), offered[0]);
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
    assertFalse(perform(host(IdeConstants.SAVE_CMD_ID)));
    IlvSDMModel model = IlvSDMEngine.getSDMEngine((IlvGrapher)view.getManager()).getModel();
    SwingUtilities.invokeAndWait(() -> model.setObjectProperty(model.getObject("Order"), "label", "Purchase"));
    assertTrue(perform(host(IdeConstants.SAVE_CMD_ID)));
    assertFalse(node().isDirty());
    assertTrue(Files.readString(_dir.resolve("sample.xml")).contains("Purchase"));

    choose(_dir.resolve("copy.xml"));
    assertTrue(perform(host(IdeConstants.SAVE_AS_CMD_ID)));
    assertTrue(node().getURL().getPath().endsWith("/copy.xml"));
    assertTrue(Files.readString(_dir.resolve("copy.xml")).contains("Purchase"));
  }

  @Test
  void publishCancelledOrNotOverwritingWritesNothing() throws Exception
  {
    open("sample.xml");
    File[] offered = new File[1];
    answer(URLChooser.class, chooser -> {
        offered[0] = new File(chooser.getCurrentDirectory(), find(chooser, JTextField.class).getText());
        button(chooser, "Cancel").doClick();
      });
    assertTrue(perform(Actions.PUBLISH_DIAGRAM));
    assertTrue(offered[0].getName().equals("sample.png") && !offered[0].exists());

    Path old = Files.writeString(_dir.resolve("old.png"), "old");
    choose(old);
    press("No");
    assertTrue(perform(Actions.PUBLISH_DIAGRAM));
    assertEquals("old", Files.readString(old));
  }

  @Test
  void saveAsThatFailsKeepsTheDocumentWhereItWas() throws Exception
  {
    open("sample.xml");
    URL url = node().getURL();
    // A file cannot be a folder.
    choose(_dir.resolve("sample.xml").resolve("copy.xml"));
    assertTrue(perform(host(IdeConstants.SAVE_AS_CMD_ID)));
    assertEquals(url, node().getURL());
  }

  @Test
  void selectInNavigatorSelectsTheDiagramsNode() throws Exception
  {
    open("sample.ivl");
    assertTrue(perform(host(IdeConstants.SELECT_IN_NAVIGATOR_CMD_ID)));
    assertSame(node(), NavigatorWindow.getNavigatorWindow().getSelection()[0]);
  }

  @Test
  void zoomAndScrollAreKeptOnReopenAndWrittenAtExit() throws Exception
  {
    IlvManagerView view = open("sample.xml");
    assertTrue(perform(Actions.ZOOM_200_PERCENT));
    SwingUtilities.invokeAndWait(() -> view.translate(-40, -30, true));
    IlvTransformer kept = view.getTransformer();
    close();

    IlvManagerView again = open("sample.xml");
    assertEquals(200, ViewUtil.getCurrentPercentageZoom(again));
    assertEquals(kept, again.getTransformer());
    close();
    _editor = null;

    File system = _dir.resolve("system").toFile();
    String before = System.setProperty(ExtensionRegistry.SYSTEM_DIR_PROPERTY, system.getPath());
    try
    {
      SwingUtilities.invokeAndWait(() -> assertEquals(ExitCommand.OK, new ExitCommand().doit()));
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
    String saved = Files.readString(new File(new File(system, "oracle.diagram"), "dt-settings.xml").toPath());
    assertTrue(saved.contains(_dir.resolve("sample.xml").toUri().getPath()) &&
               saved.contains(Double.toString(kept.getx0())));
  }
}
