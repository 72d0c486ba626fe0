/*
 * Each test fills a fresh grapher with 50 by 30 boxes, opens it in a diagram editor, selects on
 * the event thread and runs framework actions through ViewEvents.perform, which updates the action
 * in the editor's context and performs it only when enabled. The assertions then read the view's
 * zoom and the graphics' positions, stacking order and link points. _grapher must be assigned
 * before box or open is called, since both use it; open sets _editor, and teardown closes it.
 */
package oracle.diagram.framework.action.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ilog.views.IlvGraphic;
import ilog.views.IlvGrapher;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.graphic.IlvLabel;
import ilog.views.graphic.IlvPolylineLinkImage;
import ilog.views.graphic.IlvRectangle;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.framework.Dialogs;
import oracle.diagram.framework.ViewEvents;
import oracle.diagram.framework.action.Actions;
import oracle.diagram.framework.editor.IdeDiagramEditor;
import oracle.diagram.framework.editor.TestDiagram;
import oracle.diagram.framework.toolbar.DefaultDiagramToolbarPlugin;
import oracle.diagram.framework.toolbar.ToolbarPlugin;
import oracle.diagram.framework.toolbar.ZoomComboBox;
import oracle.diagram.framework.view.ViewUtil;
import oracle.ide.Context;
import oracle.ide.controller.IdeAction;
import oracle.ide.editor.EditorManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Diagram actions dispatched as the host does: through the editor's controller to the diagram's
 * fallback handlers and their plugins.
 */
public class DiagramActionsTest
{
  @TempDir
  File _dir;
  private IlvGrapher _grapher;
  private IdeDiagramEditor _editor;

  /**
   * Runs after every test; _editor stays null when a test never opened an editor, as in the last
   * test.
   */
  @AfterEach
  public void close() throws Exception
  {
    if (_editor != null)
      SwingUtilities.invokeAndWait(() -> EditorManager.getEditorManager().closeEditors(Arrays.asList(_editor)));
  }

  private IlvGraphic box(float x, float y)
  {
    IlvGraphic g = new IlvRectangle(new IlvRect(x, y, 50, 30));
    _grapher.addNode(g, false);
    return g;
  }

  private IlvManagerView open(String name) throws Exception
  {
    _editor = TestDiagram.openEditor(new TestDiagram(_grapher), _dir, name);
    return _editor.getActiveManagerView();
  }

  private void select(IlvGraphic... graphics) throws Exception
  {
    // Clears the old selection first, so the selection is exactly the given graphics.
    SwingUtilities.invokeAndWait(() -> {
        _grapher.deSelectAll(true, true);
        for (IlvGraphic g : graphics)
          _grapher.setSelected(g, true, true);
      });
  }

  /**
   * Updates the action in the editor's context only.
   */
  private boolean isEnabled(IdeAction action) throws Exception
  {
    // An array, so the lambda run on the event thread can hand the result back.
    final boolean[] enabled = new boolean[1];
    SwingUtilities.invokeAndWait(() -> {
        action.updateAction(_editor.getContext(null));
        enabled[0] = action.isEnabled();
      });
    return enabled[0];
  }

  private float x(IlvGraphic g)
  {
    return g.boundingBox().x;
  }

  @Test
  public void zoom() throws Exception
  {
    _grapher = new IlvGrapher();
    IlvGraphic a = box(10, 10);
    IlvGraphic b = box(300, 200);
    box(2000, 1500);
    IlvManagerView view = open("zoom");

    // From 100 percent, zoom in goes to 125 and zoom out comes back to 100.
    assertTrue(ViewEvents.perform(_editor, Actions.ZOOM_IN));
    assertEquals(125, ViewUtil.getCurrentPercentageZoom(view));
    assertTrue(ViewEvents.perform(_editor, Actions.ZOOM_OUT));
    assertEquals(100, ViewUtil.getCurrentPercentageZoom(view));
    assertTrue(ViewEvents.perform(_editor, Actions.ZOOM_40_PERCENT));
    assertEquals(40, ViewUtil.getCurrentPercentageZoom(view));

    // Selecting the first two boxes leaves the far box at 2000, 1500 out, so zoom to selection
    // must frame only these two.
    select(a, b);
    assertTrue(ViewEvents.perform(_editor, Actions.ZOOM_SELECTED));
    IlvRect shown = a.boundingBox(view.getTransformer());
    shown.add(b.boundingBox(view.getTransformer()));
    // The selection's view bounds must fill at least 90 percent of the view on one axis and be
    // wholly visible.
    assertTrue(shown.width > view.getWidth() * 0.9 || shown.height > view.getHeight() * 0.9);
    assertTrue(view.visibleRect().contains(shown));

    assertTrue(ViewEvents.perform(_editor, Actions.ZOOM_FIT_TO_WINDOW));
    // Fit to window must bring the bounding box of every graphic, the far box included, into view.
    assertTrue(view.visibleRect().contains(view.computeBBox()));
  }

  @Test
  public void toolbarFollowsAndSetsTheZoom() throws Exception
  {
    _grapher = new IlvGrapher();
    box(10, 10);
    IlvManagerView view = open("toolbar");
    DiagramContext dc = DiagramContext.getDiagramContext(view);
    dc.addPlugin(ToolbarPlugin.class, new DefaultDiagramToolbarPlugin(dc));

    SwingUtilities.invokeAndWait(() -> {
        // The host frame shows the toolbar above the editor.
        Component toolbar = _editor.getFixedTopMargin();
        ZoomComboBox combo = Dialogs.find(toolbar, ZoomComboBox.class);
        assertNotNull(combo);
        // The first button found in the toolbar acts as zoom in: the view goes to 125 percent and
        // the combo shows index 3, and choosing index 6 sets 50 percent.
        Dialogs.find(toolbar, JButton.class).doClick();
        assertEquals(125, ViewUtil.getCurrentPercentageZoom(view));
        assertEquals(3, combo.getSelectedIndex());
        combo.setSelectedIndex(6);
        assertEquals(50, ViewUtil.getCurrentPercentageZoom(view));
      });
  }

  @Test
  public void alignAndDistribute() throws Exception
  {
    _grapher = new IlvGrapher();
    IlvGraphic a = box(10, 10);
    IlvGraphic b = box(40, 100);
    IlvGraphic c = box(200, 200);
    open("arrange");
    select(a, b, c);

    // The dialog's answer is registered before the action opens it. Spreading the left edges
    // between the outer boxes at 10 and 200 puts the middle box at (10 + 200) / 2 = 105.
    Dialogs.click("DistributeDialog", "DistributeHorizontalLeft");
    assertTrue(ViewEvents.perform(_editor, Actions.DISTRIBUTE));
    assertEquals(105f, x(b), 0.01f);

    // Aligning left moves every selected box to the leftmost x, 10.
    Dialogs.click("AlignDialog", "AlignVerticalLeft");
    assertTrue(ViewEvents.perform(_editor, Actions.ALIGN));
    assertEquals(10f, x(b), 0.01f);
    assertEquals(10f, x(c), 0.01f);
  }

  @Test
  public void bringToFrontAndSendToBack() throws Exception
  {
    _grapher = new IlvGrapher();
    IlvGraphic below = box(10, 10);
    IlvGraphic above = box(30, 20);
    IlvManagerView view = open("zorder");
    // The lower box spans 10 to 60 by 10 to 40 and the upper one 30 to 80 by 20 to 50, so 45, 30
    // lies in both. The point is mapped to view coordinates because getObject looks it up as a
    // view point.
    IlvPoint overlap = new IlvPoint(45, 30);
    view.getTransformer().apply(overlap);
    // Before any reordering, the box added later is the one hit.
    assertSame(above, _grapher.getObject(overlap, view, false));

    select(below);
    assertTrue(ViewEvents.perform(_editor, Actions.BRING_TO_FRONT));
    assertSame(below, _grapher.getObject(overlap, view, false));
    assertTrue(ViewEvents.perform(_editor, Actions.SEND_TO_BACK));
    assertSame(above, _grapher.getObject(overlap, view, false));
  }

  @Test
  public void straightenLink() throws Exception
  {
    _grapher = new IlvGrapher();
    IlvGraphic from = box(10, 10);
    IlvGraphic to = box(200, 10);
    IlvPolylineLinkImage link =
      new IlvPolylineLinkImage(from, to, true, new IlvPoint[] { new IlvPoint(100, 150) });
    _grapher.addLink(link, false);
    open("straighten");
    // The link holds its two end points plus the one bend at 100, 150; straightening drops the
    // bend.
    assertEquals(3, link.getPointsCardinal());

    select(link);
    assertTrue(ViewEvents.perform(_editor, Actions.STRAIGHTEN_LINK));
    assertEquals(2, link.getPointsCardinal());
  }

  @Test
  public void editLabelInPlace() throws Exception
  {
    _grapher = new IlvGrapher();
    IlvLabel label = new IlvLabel(new IlvPoint(100, 100), "Old");
    _grapher.addNode(label, false);
    IlvManagerView view = open("edit");
    select(label);

    assertTrue(ViewEvents.perform(_editor, Actions.EDIT_INLINE));
    // The inline editor's text field is found in the view, given the new text and committed with
    // Enter, all on the event thread.
    SwingUtilities.invokeAndWait(() -> {
        JTextComponent text = Dialogs.find(view, JTextComponent.class);
        assertNotNull(text);
        text.setText("New");
        text.dispatchEvent(new KeyEvent(text, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                                        KeyEvent.VK_ENTER, '\n'));
      });
    // An empty event-thread task lets the work queued by Enter finish before the label is read.
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals("New", label.getLabel());
  }

  @Test
  public void actionsNeedSomethingToWorkOn() throws Exception
  {
    _grapher = new IlvGrapher();
    IlvGraphic a = box(10, 10);
    IlvGraphic b = box(100, 10);
    open("disabled");

    // At 400 percent zoom in is off, and at 5 percent zoom out is off; both perform calls must
    // still succeed to reach those levels.
    assertTrue(ViewEvents.perform(_editor, Actions.ZOOM_400_PERCENT));
    assertFalse(isEnabled(Actions.ZOOM_IN));
    assertTrue(ViewEvents.perform(_editor, Actions.ZOOM_5_PERCENT));
    assertFalse(isEnabled(Actions.ZOOM_OUT));
    // With nothing selected there is nothing to zoom to.
    assertFalse(isEnabled(Actions.ZOOM_SELECTED));
    select(a);
    assertFalse(isEnabled(Actions.ALIGN));
    select(a, b);
    assertTrue(isEnabled(Actions.ALIGN));
    // Align needs two selected graphics; distribute stays off with two, while alignAndDistribute
    // distributes three.
    assertFalse(isEnabled(Actions.DISTRIBUTE));
    assertFalse(isEnabled(Actions.STRAIGHTEN_LINK));
    // Boxes are no labels.
    assertFalse(isEnabled(Actions.EDIT_INLINE));
  }

  @Test
  public void handlersLeaveOtherCommandsAndDisableOutsideDiagrams()
  {
    Context outside = new Context();
    ZoomInHandler zoomIn = new ZoomInHandler();
    // A bare Context belongs to no diagram. For a command it does not own, the handler neither
    // claims the update nor handles the event.
    assertFalse(zoomIn.update(Actions.ALIGN, outside));
    assertFalse(zoomIn.handleEvent(Actions.ALIGN, outside));
    Actions.ZOOM_IN.setEnabled(true);
    // For its own command outside a diagram, it claims the update and disables the action that was
    // enabled just before.
    assertTrue(zoomIn.update(Actions.ZOOM_IN, outside));
    assertFalse(Actions.ZOOM_IN.isEnabled());
  }
}
