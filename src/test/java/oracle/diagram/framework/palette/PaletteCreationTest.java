/*
 * Drives the example .ivl diagram through the IDE palette window the way a user would. Each test
 * opens a fresh copy of the sample in an editor, selects a palette item, and replays mouse,
 * drag-and-drop or key events through ViewEvents. It then reads the outcome from the grapher,
 * mostly through the single selected object. Gestures are posted to the event thread with
 * invokeAndWait and followed by ViewEvents.idle() before asserting. After each test, close()
 * clears the palette selection and closes the editor, because the palette window comes from the
 * shared PaletteManager. The helpers at the end work in view coordinates through the view's
 * transformer.
 */
package oracle.diagram.framework.palette;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.graphic.IlvRectangle;

import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.example.ExampleIVLDiagram;
import oracle.diagram.framework.Dialogs;
import oracle.diagram.framework.ViewEvents;
import oracle.diagram.framework.editor.IdeDiagramEditor;
import oracle.diagram.framework.graphic.FakeNode;
import oracle.diagram.framework.graphic.NoteShape;
import oracle.diagram.framework.interaction.SelectInteractor;
import oracle.diagram.framework.palette.interactor.AttachmentLinkItemFactory;
import oracle.diagram.framework.palette.interactor.MakeNodeInteractor;
import oracle.diagram.framework.palette.modular.ModularPalettePlugin;
import oracle.ide.editor.EditorManager;
import oracle.ide.palette2.PaletteItem;
import oracle.ide.palette2.PaletteManager;
import oracle.ide.palette2.PaletteWindow;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Creating nodes and links from the host's palette and the keyboard in the example's .ivl
 * diagram, as a user does.
 */
class PaletteCreationTest
{
  /**
   * JUnit gives each test a new directory, and open() copies the sample file into it.
   */
  @TempDir
  Path _dir;
  private IdeDiagramEditor _editor;
  private IlvManagerView _view;
  private IlvGrapher _grapher;
  /**
   * Obtained once per test instance from the shared PaletteManager; its selection outlives a test
   * unless close() clears it.
   */
  private final PaletteWindow _palette = PaletteManager.getPaletteManager().getPaletteWindow();

  /**
   * Must run before anything that reads _view or _grapher. With readOnly, the copied file is
   * marked read-only before the editor opens it.
   */
  private void open(boolean readOnly) throws Exception
  {
    File copy = ViewEvents.sample(_dir, "sample.ivl", "sample.ivl");
    if (readOnly)
      copy.setReadOnly();
    _editor = ViewEvents.open(copy);
    _view = _editor.getActiveManagerView();
    _grapher = (IlvGrapher)_view.getManager();
  }

  @AfterEach
  void close() throws Exception
  {
    // Both steps run on the event thread; the palette item is unselected before the editor is
    // closed.
    SwingUtilities.invokeAndWait(() -> {
        _palette.unselectItem();
        EditorManager.getEditorManager().closeEditors(Arrays.asList(_editor));
      });
  }

  @Test
  void clickWithNodeItemCreatesSelectedNodeAndDropsTheTool() throws Exception
  {
    open(false);
    select(ExampleIVLDiagram.NODE_ITEM, false);
    ViewEvents.pointAndClick(_view, 600, 400);
    IlvGraphic node = theSelected();
    assertInstanceOf(IlvRectangle.class, node);
    assertTrue(_grapher.isNode(node));
    // a click gives the factory's preferred size at the clicked point
    assertEquals(new IlvRect(600, 400, 120, 120), node.boundingBox(_view.getTransformer()));
    // A non-sticky item creates one node, then the view falls back to SelectInteractor and the
    // palette has no selected item.
    assertInstanceOf(SelectInteractor.class, _view.getInteractor());
    assertNull(_palette.getSelectedItem());
  }

  @Test
  void stickyToolDrawsRectanglesUntilEscape() throws Exception
  {
    open(false);
    int before = _grapher.getCardinal();
    // Sticky selection keeps MakeNodeInteractor installed after each node, so three drags make
    // three nodes.
    select(ExampleIVLDiagram.NODE_ITEM, true);
    ViewEvents.pointAndDrag(_view, 600, 300, 700, 380);
    // Worked: the drag from (600,300) to (700,380) spans 100 by 80.
    assertEquals(new IlvRect(600, 300, 100, 80), theSelected().boundingBox(_view.getTransformer()));
    // a drag smaller than the minimum size is clamped to it
    ViewEvents.pointAndDrag(_view, 600, 450, 610, 460);
    assertEquals(new IlvRect(600, 450, 30, 30), theSelected().boundingBox(_view.getTransformer()));
    // leftwards it grows from the start point to the left
    ViewEvents.pointAndDrag(_view, 500, 450, 490, 460);
    // Worked: the drag from x 500 to 490 is clamped to a width of 30, so the left edge is 500 - 30
    // = 470.
    assertEquals(new IlvRect(470, 450, 30, 30), theSelected().boundingBox(_view.getTransformer()));
    assertEquals(before + 3, _grapher.getCardinal());
    assertInstanceOf(MakeNodeInteractor.class, _view.getInteractor());
    // Escape is sent as a raw KEY_PRESSED to the view on the event thread, and this ends the
    // sticky tool.
    SwingUtilities.invokeAndWait(() -> _view.dispatchEvent(
        new KeyEvent(_view, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
    ViewEvents.idle();
    assertInstanceOf(SelectInteractor.class, _view.getInteractor());
    assertNull(_palette.getSelectedItem());

    // an item chosen over another before its tool started leaves no tool behind once unselected
    SwingUtilities.invokeAndWait(() -> {
        _palette.selectItem(ExampleIVLDiagram.NODE_ITEM, false);
        _palette.selectItem(ExampleIVLDiagram.LINK_ITEM, false);
      });
    ViewEvents.idle();
    SwingUtilities.invokeAndWait(() -> _palette.unselectItem());
    ViewEvents.idle();
    assertInstanceOf(SelectInteractor.class, _view.getInteractor());
  }

  @Test
  void readOnlyDiagramCreatesNothing() throws Exception
  {
    // The editor opens a file that was marked read-only.
    open(true);
    int before = _grapher.getCardinal();
    select(ExampleIVLDiagram.NODE_ITEM, false);
    ViewEvents.pointAndClick(_view, 600, 400);
    // No object is added, and the view is left with SelectInteractor.
    assertEquals(before, _grapher.getCardinal());
    assertInstanceOf(SelectInteractor.class, _view.getInteractor());
  }

  @Test
  void dragWithLinkItemConnectsTwoNodes() throws Exception
  {
    open(false);
    List<IlvGraphic> nodes = nodes();
    IlvGraphic a = nodes.get(0), b = nodes.get(1);
    select(ExampleIVLDiagram.LINK_ITEM, false);
    // The press lands inside b and the release inside a, so the asserted ends show that the link
    // follows the drag direction, not node order.
    Point pa = inside(b), pb = inside(a);
    // Moves the pointer over the source node before the press.
    ViewEvents.mouse(_view, MouseEvent.MOUSE_MOVED, pa.x, pa.y);
    // The drag passes through a point half way across and 30 pixels below the start before ending
    // inside a.
    ViewEvents.dragThrough(_view, 0, pa.x, pa.y, (pa.x + pb.x) / 2, pa.y + 30, pb.x, pb.y);
    IlvLinkImage link = assertInstanceOf(IlvLinkImage.class, theSelected());
    assertSame(b, link.getFrom());
    assertSame(a, link.getTo());
    assertTrue(_grapher.isLink(link));
  }

  @Test
  void linkMayStartOnAnotherLink() throws Exception
  {
    open(false);
    // a link drawn with the Line between the sample's boxes
    List<IlvGraphic> nodes = nodes();
    select(ExampleIVLDiagram.LINK_ITEM, false);
    Point p0 = inside(nodes.get(0)), p1 = inside(nodes.get(1));
    ViewEvents.pointAndDrag(_view, p0.x, p0.y, p1.x, p1.y);
    IlvLinkImage old = (IlvLinkImage)theSelected();
    // A new box for the second link's end; the true flag redraws it as it is added.
    IlvRectangle box = new IlvRectangle(new IlvRect(200, 250, 80, 50));
    _grapher.addNode(box, true);
    select(ExampleIVLDiagram.LINK_ITEM, false);
    IlvPoint[] ends = old.getLinkPoints(_view.getTransformer());
    // The press point is the midpoint between the old link's first two points in view coordinates,
    // truncated to whole pixels.
    Point a = new Point((int)((ends[0].x + ends[1].x) / 2), (int)((ends[0].y + ends[1].y) / 2));
    Point b = inside(box);
    ViewEvents.pointAndDrag(_view, a.x, a.y, b.x, b.y);
    IlvLinkImage link = assertInstanceOf(IlvLinkImage.class, theSelected());
    // it starts through the grapher's FakeNode on the old link's edge, where the mouse was pressed
    assertSame(FakeNode.find(old, false), link.getFrom());
    assertSame(box, link.getTo());
    IlvPoint[] pts = link.getLinkPoints(_view.getTransformer());
    // The new link's first point must lie within 2 pixels of the press point.
    assertEquals(a.x, pts[0].x, 2);
    assertEquals(a.y, pts[0].y, 2);
  }

  @Test
  void attachmentLinkStartsOnlyAtANote() throws Exception
  {
    open(false);
    // The item's "type" data names the handler registered just below under "attachment", which
    // creates links through AttachmentLinkItemFactory.
    PaletteItem attachment = new PaletteItem("Attachment", "attachment");
    attachment.setData("type", "attachment");
    ((ModularPalettePlugin)DiagramContext.getDiagramContext(_view).getPlugin(PalettePlugin.class))
      .registerPaletteItemTypeHandler("attachment", new CreateLinkPaletteItemHandler(new AttachmentLinkItemFactory()));
    NoteShape note = new NoteShape(new IlvRect(300, 250, 120, 80));
    _grapher.addNode(note, true);
    // Picks whichever of the first two nodes is not the note.
    IlvGraphic box = nodes().get(0) == note ? nodes().get(1) : nodes().get(0);
    int before = _grapher.getCardinal();

    select(attachment, true);
    Point n = inside(note), b = inside(box);
    // A drag from the box to the note creates nothing, and the unchanged count proves it; the
    // reverse drag then makes a link from the note to the box.
    ViewEvents.pointAndDrag(_view, b.x, b.y, n.x, n.y);
    assertEquals(before, _grapher.getCardinal());
    ViewEvents.pointAndDrag(_view, n.x, n.y, b.x, b.y);
    IlvLinkImage link = assertInstanceOf(IlvLinkImage.class, theSelected());
    assertSame(note, link.getFrom());
    assertSame(box, link.getTo());
  }

  @Test
  void droppedNodeItemIsCreatedAtTheDropPoint() throws Exception
  {
    open(false);
    // the drop target is the view's or, for autoscrolling, its parent's
    java.awt.Component c = _view;
    // Climbs the component tree to the first component that has a drop target.
    while (c.getDropTarget() == null)
      c = c.getParent();
    DropTarget target = c.getDropTarget();
    // The view points (500,300) and (550,320) are converted into that component's coordinates,
    // since the drop events are built relative to it.
    Point p1 = SwingUtilities.convertPoint(_view, 500, 300, c), p2 = SwingUtilities.convertPoint(_view, 550, 320, c);
    Transferable item = ExampleIVLDiagram.NODE_ITEM;
    // Enter at p1, then over and drop at p2, all with the copy action in one event-thread task.
    SwingUtilities.invokeAndWait(() -> {
        target.dragEnter(new ViewEvents.DragOver(target, p1, DnDConstants.ACTION_COPY, item));
        target.dragOver(new ViewEvents.DragOver(target, p2, DnDConstants.ACTION_COPY, item));
        target.drop(new ViewEvents.Drop(target, p2, DnDConstants.ACTION_COPY, item));
      });
    ViewEvents.idle();
    // The node's top-left corner is the drop point, not the point where the drag entered.
    assertEquals(new IlvPoint(550, 320), topLeft(theSelected()));
    assertInstanceOf(SelectInteractor.class, _view.getInteractor());
  }

  @Test
  void keyboardCreatesNodeInTheViewCentreAndLinkChosenInTheDialog() throws Exception
  {
    open(false);
    List<IlvGraphic> nodes = nodes();
    // Enter on the node item's palette button creates a node centred in the view, within 1 pixel.
    SwingUtilities.invokeAndWait(key(ExampleIVLDiagram.NODE_ITEM, KeyEvent.VK_ENTER));
    ViewEvents.idle();
    IlvGraphic node = theSelected();
    assertTrue(_grapher.isNode(node));
    IlvRect r = node.boundingBox(_view.getTransformer());
    assertEquals(_view.getWidth() / 2, r.getCenterX(), 1);
    assertEquals(_view.getHeight() / 2, r.getCenterY(), 1);

    // invokeLater lets this thread go on to look the dialog up instead of waiting for the key
    // handling to finish.
    SwingUtilities.invokeLater(key(ExampleIVLDiagram.LINK_ITEM, KeyEvent.VK_SPACE));
    JDialog dialog = Dialogs.dialog();
    assertEquals("Select Source And Destination For A New Line", dialog.getTitle());
    List<JList> lists = new ArrayList<JList>();
    SwingUtilities.invokeAndWait(() -> {
        Dialogs.collect(dialog, JList.class, lists);
        // The first list picks the source and the second the destination, as the from and to
        // assertions show.
        lists.get(0).setSelectedValue(nodes.get(0), false);
        lists.get(1).setSelectedValue(node, false);
        List<JButton> buttons = new ArrayList<JButton>();
        Dialogs.collect(dialog, JButton.class, buttons);
        // Clicks the button whose text is OK; get() throws if there is none.
        buttons.stream().filter(ok -> "OK".equals(ok.getText())).findFirst().get().doClick();
      });
    ViewEvents.idle();
    IlvLinkImage link = assertInstanceOf(IlvLinkImage.class, theSelected());
    assertSame(nodes.get(0), link.getFrom());
    assertSame(node, link.getTo());
  }

  // ---------------------------------------------------------------- the user's gestures

  private void select(PaletteItem item, boolean sticky) throws Exception
  {
    // Runs on the event thread, and idle() lets the selection reach the view before the next
    // gesture.
    SwingUtilities.invokeAndWait(() -> _palette.selectItem(item, sticky));
    ViewEvents.idle();
  }

  /** The key pressed and released on the palette's button of the item, which takes the focus. */
  private Runnable key(PaletteItem item, int code)
  {
    // The returned task must run on the event thread. It fails if the item's button cannot take
    // focus, then sends a press and a release of the same key code.
    return () -> {
        AbstractButton b = Dialogs.button(_palette.getGUI(), item.getName());
        assertTrue(b.isFocusable());
        for (int id : new int[] { KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED })
          b.dispatchEvent(new KeyEvent(b, id, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
      };
  }

  // ---------------------------------------------------------------- what the diagram shows

  private IlvGraphic theSelected()
  {
    // Fails unless exactly one object is selected, so each gesture must leave only what it made
    // selected.
    assertEquals(1, _grapher.getSelectedObjectsCount());
    return _grapher.getSelectedObjects().nextElement();
  }

  private List<IlvGraphic> nodes()
  {
    List<IlvGraphic> nodes = new ArrayList<IlvGraphic>();
    // Keeps only the grapher's nodes, skipping links, in the order the enumeration gives.
    for (IlvGraphicEnumeration e = _grapher.getObjects(); e.hasMoreElements(); )
    {
      IlvGraphic g = e.nextElement();
      if (_grapher.isNode(g))
        nodes.add(g);
    }
    return nodes;
  }

  /** A point inside the node, off its label. */
  private Point inside(IlvGraphic g)
  {
    IlvRect r = g.boundingBox(_view.getTransformer());
    // 8 pixels right of and below the top-left corner, truncated to whole pixels.
    return new Point((int)r.x + 8, (int)r.y + 8);
  }

  private IlvPoint topLeft(IlvGraphic g)
  {
    IlvRect r = g.boundingBox(_view.getTransformer());
    return new IlvPoint(r.x, r.y);
  }
}
