package oracle.diagram.example;

import ilog.views.IlvManager;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;

import javax.swing.SwingUtilities;

import oracle.diagram.core.manager.CoreGrapher;
import oracle.diagram.framework.DiagramFrameworkAddin;
import oracle.diagram.framework.accessibility.NavigateContextMenuListener;
import oracle.diagram.framework.editor.IdeDiagramEditor;
import oracle.diagram.framework.node.SimpleIVLNode;
import oracle.diagram.sdm.SDMDiagramFrameworkAddin;
import oracle.diagram.sdm.editor.SDMDiagramEditor;
import oracle.diagram.sdm.node.SDMEngineNode;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.IdeMainWindow;
import oracle.ide.cmd.ExitCommand;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;
import oracle.ide.palette2.PaletteManager;
import oracle.ide.palette2.PalettePage;

/**
 * Plays the IDE host, and no more: opens the host's main window, starts the framework add-ins as
 * the host does and opens the diagram file named on the command line in an editor there. A .ivl
 * file opens in an IdeDiagramEditor on an ExampleIVLDiagram, any other file (SDM XML) in an
 * SDMDiagramEditor on an ExampleSDMDiagram. A file that does not exist opens as a new, empty
 * diagram. The palette shows the items of the opened diagram's type.
 */
public class ExampleHost
{
  private static boolean _started = false;

  public static void main(String[] args) throws Exception
  {
    if (args.length != 1)
    {
      System.err.println("usage: ExampleHost <diagram file, SDM XML or .ivl>"); // NOI18N
      System.exit(2);
    }
    open(new File(args[0]));
  }

  /**
   * Starts the host on the first call, then opens the file in an editor of the main window and
   * waits until the editor shows the diagram.
   */
  public static IdeDiagramEditor open(File file) throws Exception
  {
    URL url = file.getAbsoluteFile().toURI().toURL();
    final Node node;
    final IdeDiagramEditor editor;
    final PalettePage page = new PalettePage("Diagram"); // NOI18N
    if (file.getName().endsWith(".ivl")) // NOI18N
    {
      // A grapher, so that links can be drawn between the nodes.
      node = new SimpleIVLNode(url)
      {
        protected IlvManager createManager()
        {
          return new CoreGrapher();
        }
      };
      editor = new IdeDiagramEditor(new ExampleIVLDiagram());
      page.addItem(ExampleIVLDiagram.NODE_ITEM);
      page.addItem(ExampleIVLDiagram.LINK_ITEM);
    }
    else
    {
      node = new SDMEngineNode(url);
      editor = new SDMDiagramEditor(new ExampleSDMDiagram());
      page.addItem(ExampleSDMDiagram.NODE_ITEM);
      page.addItem(ExampleSDMDiagram.LINK_ITEM);
    }
    SwingUtilities.invokeAndWait(() -> {
        start();
        // The framework's Navigate submenu hook, which the host registers for diagram editors.
        editor.getContextMenu().addContextMenuListener(new NavigateContextMenuListener());
        EditorManager.getEditorManager().openEditor(editor, new Context(null, null, null, node));
        PaletteManager.getPaletteManager().getPaletteWindow().setCurrentPage(page);
      });
    editor.waitForOpenDiagram();
    // The GUI is switched in on the event thread after the open; lay it out.
    SwingUtilities.invokeAndWait(() -> Ide.getMainWindow().validate());
    return editor;
  }

  private static void start()
  {
    if (_started)
      return;
    _started = true;
    DiagramFrameworkAddin addin = new DiagramFrameworkAddin();
    Ide.loadAddins(addin, new SDMDiagramFrameworkAddin());
    addin.registerDiagramKeyStrokeContext();

    IdeMainWindow window = Ide.getMainWindow();
    window.setTitle("Diagram example"); // NOI18N
    window.addWindowListener(new WindowAdapter()
      {
        public void windowClosing(WindowEvent e)
        {
          // The host's exit runs the add-ins' shutdown hooks.
          new ExitCommand().doit();
        }
      });
    window.setSize(900, 600);
    window.setVisible(true);
  }
}
