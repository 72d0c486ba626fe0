/*
 * The tests open a TestDiagram in an IdeDiagramEditor through TestDiagram.openEditor and in an
 * IdeDiagramView, then follow the scroll manager view found in each GUI to check that the grapher,
 * the diagram's DiagramContext and the active manager view are tied together. The editor test also
 * selects a graphic on the event thread and collects the editor's selection events. It then asks
 * DiagramFrameworkAddin for dynamic menus, closes the editor and reopens it on the same diagram.
 * The last test gives a null grapher and polls until the editor has gone. Opening, closing and
 * selecting run through SwingUtilities.invokeAndWait, so each step waits on the event queue before
 * the next.
 */
package oracle.diagram.framework.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ilog.views.IlvGrapher;
import ilog.views.IlvManagerView;
import ilog.views.IlvRect;
import ilog.views.graphic.IlvRectangle;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.context.IdeContextPlugin;
import oracle.diagram.core.editor.EditorScrollManagerView;
import oracle.diagram.core.editor.ScrollManagerView;
import oracle.diagram.core.interaction.SelectionChangeNotificationPlugin;
import oracle.diagram.framework.DiagramFrameworkAddin;
import oracle.diagram.framework.Dialogs;
import oracle.diagram.framework.accessibility.AccessibleManagerView;
import oracle.ide.Context;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;
import oracle.ide.view.ViewSelectionListener;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The host opening a diagram in an editor and in a dockable view.
 */
public class DiagramHostingTest
{
  /**
   * JUnit injects a fresh temporary directory for each test; the URLs of the .diagram files behind
   * the IDE Nodes are built under it.
   */
  @TempDir
  File _dir;

  /**
   * Two 80 by 40 rectangles, at (10,10) and at (200,100), added as grapher nodes with false as the
   * last argument; the selection step later takes whichever object the grapher enumerates first.
   */
  static IlvGrapher twoBoxes()
  {
    IlvGrapher grapher = new IlvGrapher();
    grapher.addNode(new IlvRectangle(new IlvRect(10, 10, 80, 40)), false);
    grapher.addNode(new IlvRectangle(new IlvRect(200, 100, 80, 40)), false);
    return grapher;
  }

  @Test
  public void editorShowsTheDiagramAndItsMenu() throws Exception
  {
    IlvGrapher grapher = twoBoxes();
    TestDiagram diagram = new TestDiagram(grapher);
    IdeDiagramEditor editor = TestDiagram.openEditor(diagram, _dir, "hosting");
    DiagramContext dc = diagram.getDiagramContext();

    // Dialogs.find searches the editor's component tree for the scroll manager view; its inner
    // view must be accessible, be the editor's active view, map back to the diagram's context and
    // show the given grapher.
    EditorScrollManagerView smv = Dialogs.find(editor.getGUI(), EditorScrollManagerView.class);
    assertNotNull(smv);
    assertInstanceOf(AccessibleManagerView.class, smv.getView());
    assertSame(smv.getView(), editor.getActiveManagerView());
    assertSame(dc, DiagramContext.getDiagramContext(smv.getView()));
    assertSame(grapher, smv.getView().getManager());
    assertNotNull(dc.getPlugin(IdeContextPlugin.class).getContext().getNode());

    // The selection notification tells the editor's selection listeners.
    final List<Object> events = new ArrayList<Object>();
    ViewSelectionListener l = e -> events.add(e);
    editor.addViewSelectionListener(l);
    SwingUtilities.invokeAndWait(() -> grapher.setSelected(grapher.getObjects().nextElement(), true, true));
    // An empty task on the event queue lets work the selection posted run first, so the listener
    // sees the notification before it is removed.
    SwingUtilities.invokeAndWait(() -> { });
    editor.removeViewSelectionListener(l);
    assertNotNull(dc.getPlugin(SelectionChangeNotificationPlugin.class));
    assertFalse(events.isEmpty());
    // GraphicElements in TestDiagram gives each graphic exactly one element, so one selected
    // graphic yields a selection of length one.
    assertEquals(1, editor.getSelection().length);

    // The Diagram menu comes through the add-in's dynamic menu callback.
    JComponent[] menus = new DiagramFrameworkAddin().gatherDynamicActions(editor.getContext(null));
    assertTrue(menus.length > 0, Arrays.toString(menus));

    // The close runs on the event thread and must detach the view both ways: the old view no
    // longer maps to a context, and the context no longer holds a view.
    SwingUtilities.invokeAndWait(() -> EditorManager.getEditorManager().closeEditors(Arrays.asList(editor)));
    assertNull(DiagramContext.getDiagramContext(smv.getView()));
    assertNull(dc.getManagerView());

    // Reopened, the diagram keeps its context and the plugins its constructor added.
    IdeDiagramEditor again = TestDiagram.openEditor(diagram, _dir, "hosting");
    assertSame(dc, DiagramContext.getDiagramContext(again.getActiveManagerView()));
    assertNotNull(dc.getPlugin(DiagramDTSettingsPlugin.class));
    // The reopened editor is closed too, so it does not stay in the EditorManager.
    SwingUtilities.invokeAndWait(() -> EditorManager.getEditorManager().closeEditors(Arrays.asList(again)));
  }

  @Test
  public void viewShowsTheDiagram() throws Exception
  {
    TestDiagram diagram = new TestDiagram(twoBoxes());
    IdeDiagramView view = new IdeDiagramView(diagram);
    Node node = new Node(new File(_dir, "view.diagram").toURI().toURL());
    // The context, carrying the Node for view.diagram, is set before open, and both calls run on
    // the event thread.
    SwingUtilities.invokeAndWait(() -> {
        view.setContext(new Context(null, null, null, node));
        view.open();
      });

    // The view is searched for the plain ScrollManagerView type; its inner view must be the one
    // the diagram context now holds.
    ScrollManagerView smv = Dialogs.find(view.getGUI(), ScrollManagerView.class);
    IlvManagerView mv = diagram.getDiagramContext().getManagerView();
    assertSame(mv, smv.getView());
    assertSame(mv, view.getActiveManagerView());
    assertSame(node, view.getContext(null).getNode());
    assertNotNull(diagram.getDiagramContext().getPlugin(SelectionChangeNotificationPlugin.class));
  }

  /**
   * Drains the event queue with an empty task, so any close already posted has run, then checks
   * whether the EditorManager still lists the editor.
   */
  static boolean isOpen(IdeDiagramEditor editor) throws Exception
  {
    SwingUtilities.invokeAndWait(() -> { });
    return Arrays.asList(EditorManager.getEditorManager().getAllEditors()).contains(editor);
  }

  @Test
  public void aFailedOpenClosesTheEditor() throws Exception
  {
    // A null graph counts as a cancelled open.
    TestDiagram diagram = new TestDiagram(null);
    // A wait with no limit ends too, as the failed open releases its waiters.
    IdeDiagramEditor editor =
      assertTimeoutPreemptively(Duration.ofSeconds(5), () -> TestDiagram.openEditor(diagram, _dir, "failing", 0));
    // The editor closes itself later, from the event queue.
    for (int i = 0; i < 50 && isOpen(editor); i++)
      Thread.sleep(100);
    // The loop above polls at most 50 times at 100 ms, about five seconds, before this check; the
    // failed open must also leave the context without a manager view.
    assertFalse(isOpen(editor));
    assertNull(diagram.getDiagramContext().getManagerView());
  }
}
