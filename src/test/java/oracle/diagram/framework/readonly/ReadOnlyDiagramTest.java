/*
 * Puts two boxes, a link between them and a label into a TestDiagram whose file cannot be written,
 * with DefaultDiagramReadOnlyPlugin on its context. It checks that presses, drags, resizes and
 * in-place edits change nothing. A reconnect check then makes the file writable, after which a
 * drag moves a box. The steps run in sequence and share one grapher and context, so their order
 * matters.
 */
package oracle.diagram.framework.readonly;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ilog.views.IlvGrapher;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.graphic.IlvLabel;
import ilog.views.graphic.IlvRectangle;

import java.io.File;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.framework.ViewEvents;
import oracle.diagram.framework.editor.TestDiagram;
import oracle.diagram.framework.interaction.InPlaceEditPlugin;
import oracle.diagram.framework.interaction.SelectInteractor;
import oracle.diagram.framework.interaction.readonly.permanent.PermanentReadOnlySelectInteractor;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A diagram whose file is marked read-only, protected by DefaultDiagramReadOnlyPlugin.
 */
public class ReadOnlyDiagramTest
{
  private IlvManagerView _view;

  @Test
  public void readOnlyFileRefusesEditsUntilMadeWritable(@TempDir File dir) throws Exception
  {
    File file = new File(dir, "readonly.diagram");
    file.createNewFile();
    // The empty file is made unwritable before the editor opens it.
    file.setWritable(false);

    IlvGrapher grapher = new IlvGrapher();
    IlvRectangle a = new IlvRectangle(new IlvRect(20, 20, 40, 40));
    IlvRectangle b = new IlvRectangle(new IlvRect(200, 20, 40, 40));
    IlvLabel label = new IlvLabel(new IlvPoint(100, 200), "label");
    grapher.addNode(a, false);
    grapher.addNode(b, false);
    grapher.addNode(label, false);
    IlvLinkImage link = new IlvLinkImage(a, b, false);
    grapher.addLink(link, false);
    TestDiagram diagram = new TestDiagram(grapher);
    DiagramContext dc = diagram.getDiagramContext();
    // The read-only plugin is registered on the context before openEditor.
    dc.addPlugin(DiagramReadOnlyPlugin.class, new DefaultDiagramReadOnlyPlugin(dc));
    TestDiagram.openEditor(diagram, dir, "readonly");
    _view = dc.getManagerView();
    assertTrue(ReadOnlyUtil.isPermanentReadOnlyContext(dc));

    // The permanent read-only interactor ignores presses: it neither selects, moves nor resizes,
    // and nothing is edited in place.
    PermanentReadOnlySelectInteractor interactor = new PermanentReadOnlySelectInteractor();
    // Cleared first, so the assertion after the first press shows that isPermanent() reports true
    // by then.
    interactor.setPermanent(false);
    _view.setInteractor(interactor);
    // A press and release at (30,50), inside a, select nothing.
    ViewEvents.drag(_view, 30, 50, 30, 50, 0);
    assertTrue(!grapher.isSelected(a) && interactor.isPermanent());
    grapher.setSelected(a, true, true);
    // With a selected in code, a drag from inside a and a drag starting at its bottom-right corner
    // (60,60) both leave its bounds unchanged.
    ViewEvents.drag(_view, 30, 50, 70, 80, 0);
    ViewEvents.drag(_view, 60, 60, 80, 90, 0);
    assertEquals(new IlvRect(20, 20, 40, 40), a.boundingBox(null));
    assertFalse(dc.getPlugin(InPlaceEditPlugin.class).performInPlaceEdit(grapher, label, null));

    // A reconnect check makes the file writable first; then the graphic moves.
    assertTrue(ReadOnlyUtil.checkWritableReconnectLink(dc, link, b, a, false));
    assertFalse(ReadOnlyUtil.isPermanentReadOnlyContext(dc));
    _view.setInteractor(new SelectInteractor());
    ViewEvents.drag(_view, 30, 50, 70, 80, 0);
    // Worked: the drag of (40,30) moves a's corner from (20,20) to (60,50).
    assertEquals(new IlvRect(60, 50, 40, 40), a.boundingBox(null));
  }
}
