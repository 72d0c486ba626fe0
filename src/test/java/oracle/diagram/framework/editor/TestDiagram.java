package oracle.diagram.framework.editor;

import ilog.views.IlvGraphic;
import ilog.views.IlvGrapher;

import java.io.File;

import javax.swing.SwingUtilities;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.plugin.AbstractPlugin;
import oracle.diagram.framework.selection.DefaultDiagramIdeSelectionPlugin;
import oracle.diagram.framework.selection.DiagramIdeSelectionPlugin;
import oracle.diagram.framework.selection.IdeSelectablePlugin;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.IdeMainWindow;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Element;
import oracle.ide.model.Node;

/**
 * A diagram type as a framework user writes one: it shows a given grapher and tells the IDE of its
 * selection. openEditor opens an editor on it as the host does.
 */
public class TestDiagram extends FrameworkDiagram
{
  private final IlvGrapher _grapher;

  public TestDiagram(IlvGrapher grapher)
  {
    _grapher = grapher;
    DiagramContext dc = getDiagramContext();
    dc.addPlugin(DiagramIdeSelectionPlugin.class, new DefaultDiagramIdeSelectionPlugin(dc));
    dc.addPlugin(IdeSelectablePlugin.class, new GraphicElements());
  }

  /**
   * Gives each graphic one IDE element of its own.
   */
  private static class GraphicElements extends AbstractPlugin implements IdeSelectablePlugin
  {
    public Element[] getIdeSelection(DiagramContext context, IlvGraphic graphic)
    {
      Object element = graphic.getProperty("test.element");
      if (element == null)
      {
        element = new Node();
        graphic.setProperty("test.element", element);
      }
      return new Element[] { (Element)element };
    }
  }

  protected Object findOrCreateGraphSystemFromContext(Context context)
  {
    return _grapher;
  }

  /**
   * Opens an IdeDiagramEditor on the diagram, as the file name.diagram in dir, through the host's
   * EditorManager and waits until its GUI shows the diagram.
   */
  public static IdeDiagramEditor openEditor(CommonDiagram diagram, File dir, String name) throws Exception
  {
    return openEditor(diagram, dir, name, 20000);
  }

  public static IdeDiagramEditor openEditor(CommonDiagram diagram, File dir, String name, long wait)
    throws Exception
  {
    Node node = new Node(new File(dir, name + ".diagram").toURI().toURL());
    final Context context = new Context(null, null, null, node);
    final IdeDiagramEditor editor = new IdeDiagramEditor(diagram);
    final IdeMainWindow window = Ide.getMainWindow();
    SwingUtilities.invokeAndWait(() -> {
        if (!window.isVisible())
        {
          window.setSize(900, 700);
          window.setVisible(true);
        }
        EditorManager.getEditorManager().openEditor(editor, context);
      });
    editor.waitForOpenDiagram(wait);
    // The GUI is switched in on the event thread right after the open.
    SwingUtilities.invokeAndWait(() -> window.validate());
    return editor;
  }
}
