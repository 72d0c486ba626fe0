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
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;

import oracle.diagram.core.context.DiagramContext;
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

/**
 * Diagram actions dispatched as the host does: through the editor's controller to the diagram's
 * fallback handlers and their plugins.
 */
public class DiagramActionsTest
{
  private IlvGrapher _grapher;
  private IdeDiagramEditor _editor;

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
    _editor = TestDiagram.openEditor(new TestDiagram(_grapher), name);
    return _editor.getActiveManagerView();
  }

  private void select(IlvGraphic... graphics) throws Exception
  {
    SwingUtilities.invokeAndWait(() -> {
        _grapher.deSelectAll(true, true);
        for (IlvGraphic g : graphics)
          _grapher.setSelected(g, true, true);
      });
  }

  /**
   * Updates and, when enabled, performs the action in the editor's context, as a menu does.
   */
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
    SwingUtilities.invokeAndWait(() -> { });
    return enabled[0];
  }

  /**
   * Updates the action in the editor's context only.
   */
  private boolean isEnabled(IdeAction action) throws Exception
  {
    final boolean[] enabled = new boolean[1];
    SwingUtilities.invokeAndWait(() -> {
        action.updateAction(_editor.getContext(null));
        enabled[0] = action.isEnabled();
      });
    return enabled[0];
  }

  private static <T> T find(Component c, Class<T> type, String name)
  {
    if (type.isInstance(c) && (name == null || name.equals(c.getName())))
      return type.cast(c);
    if (c instanceof Container)
      for (Component child : ((Container)c).getComponents())
      {
        T found = find(child, type, name);
        if (found != null)
          return found;
      }
    return null;
  }

  /**
   * Answers the named dialog once it shows: clicks the named buttons, then OK.
   */
  private static void answer(final String dialog, final String... buttons)
  {
    final Timer timer = new Timer(50, null);
    timer.addActionListener(e -> {
        for (Window w : Window.getWindows())
        {
          if (w.isShowing() && dialog.equals(w.getName()))
          {
            timer.stop();
            for (String b : buttons)
              find(w, AbstractButton.class, b).doClick();
            findText(w, "OK").doClick();
          }
        }
      });
    timer.start();
  }

  private static JButton findText(Component c, String text)
  {
    if (c instanceof JButton && text.equals(((JButton)c).getText()))
      return (JButton)c;
    if (c instanceof Container)
      for (Component child : ((Container)c).getComponents())
      {
        JButton found = findText(child, text);
        if (found != null)
          return found;
      }
    return null;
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

    assertTrue(perform(Actions.ZOOM_IN));
    assertEquals(125, ViewUtil.getCurrentPercentageZoom(view));
    assertTrue(perform(Actions.ZOOM_OUT));
    assertEquals(100, ViewUtil.getCurrentPercentageZoom(view));
    assertTrue(perform(Actions.ZOOM_40_PERCENT));
    assertEquals(40, ViewUtil.getCurrentPercentageZoom(view));

    select(a, b);
    assertTrue(perform(Actions.ZOOM_SELECTED));
    IlvRect shown = a.boundingBox(view.getTransformer());
    shown.add(b.boundingBox(view.getTransformer()));
    assertTrue(shown.width > view.getWidth() * 0.9 || shown.height > view.getHeight() * 0.9);
    assertTrue(view.visibleRect().contains(shown));

    assertTrue(perform(Actions.ZOOM_FIT_TO_WINDOW));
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
        ZoomComboBox combo = find(toolbar, ZoomComboBox.class, null);
        assertNotNull(combo);
        find(toolbar, JButton.class, null).doClick();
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

    answer("DistributeDialog", "DistributeHorizontalLeft");
    assertTrue(perform(Actions.DISTRIBUTE));
    assertEquals(105f, x(b), 0.01f);

    answer("AlignDialog", "AlignVerticalLeft");
    assertTrue(perform(Actions.ALIGN));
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
    IlvPoint overlap = new IlvPoint(45, 30);
    view.getTransformer().apply(overlap);
    assertSame(above, _grapher.getObject(overlap, view, false));

    select(below);
    assertTrue(perform(Actions.BRING_TO_FRONT));
    assertSame(below, _grapher.getObject(overlap, view, false));
    assertTrue(perform(Actions.SEND_TO_BACK));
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
    assertEquals(3, link.getPointsCardinal());

    select(link);
    assertTrue(perform(Actions.STRAIGHTEN_LINK));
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

    assertTrue(perform(Actions.EDIT_INLINE));
    SwingUtilities.invokeAndWait(() -> {
        JTextComponent text = find(view, JTextComponent.class, null);
        assertNotNull(text);
        text.setText("New");
        text.dispatchEvent(new KeyEvent(text, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                                        KeyEvent.VK_ENTER, '\n'));
      });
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

    assertTrue(perform(Actions.ZOOM_400_PERCENT));
    assertFalse(isEnabled(Actions.ZOOM_IN));
    assertTrue(perform(Actions.ZOOM_5_PERCENT));
    assertFalse(isEnabled(Actions.ZOOM_OUT));
    assertFalse(isEnabled(Actions.ZOOM_SELECTED));
    select(a);
    assertFalse(isEnabled(Actions.ALIGN));
    select(a, b);
    assertTrue(isEnabled(Actions.ALIGN));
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
    assertFalse(zoomIn.update(Actions.ALIGN, outside));
    assertFalse(zoomIn.handleEvent(Actions.ALIGN, outside));
    Actions.ZOOM_IN.setEnabled(true);
    assertTrue(zoomIn.update(Actions.ZOOM_IN, outside));
    assertFalse(Actions.ZOOM_IN.isEnabled());
  }
}
