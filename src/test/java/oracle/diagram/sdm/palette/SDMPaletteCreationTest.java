/*
 * Drives the host IDE as a user would: each test opens sample.xml in a diagram editor, creates a
 * node or link from the palette by click, drag or keyboard dialog, types its name into the
 * in-place label editor, and undoes through the command processor. Setup keeps the editor, its
 * active manager view and the SDM engine behind that view's grapher. Teardown waits for the event
 * queue to go idle, checks that no undo transaction is left open, and deselects the palette item
 * and closes the editor on the Swing thread. objects() taken before and after an action, with the
 * difference, finds the one new object.
 */
package oracle.diagram.sdm.palette;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvManagerView;
import ilog.views.sdm.IlvSDMEngine;
import ilog.views.sdm.IlvSDMModel;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.example.ExampleSDMDiagram;
import oracle.diagram.framework.Dialogs;
import oracle.diagram.framework.ViewEvents;
import oracle.diagram.framework.editor.IdeDiagramEditor;
import oracle.diagram.framework.palette.PalettePlugin;
import oracle.diagram.framework.palette.modular.ModularPalettePlugin;
import oracle.diagram.sdm.graphic.SDMGeneralNode;
import oracle.diagram.sdm.interaction.SDMSelectInteractor;
import oracle.diagram.sdm.palette.simple.CreateDragRectSDMNodePaletteItemHandler;
import oracle.ide.Ide;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.editor.EditorManager;
import oracle.ide.palette2.PaletteItem;
import oracle.ide.palette2.PaletteManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Creating nodes and links from the host's palette in the example's SDM diagram, as a user does.
 */
class SDMPaletteCreationTest
{
  /**
   * All three are set again by open() before each test and refer to the same open editor.
   */
  private IdeDiagramEditor _editor;
  private IlvManagerView _view;
  private IlvSDMEngine _engine;

  @BeforeEach
  void open(@TempDir Path dir) throws Exception
  {
    // Opens sample.xml for this test inside its temporary directory.
    _editor = ViewEvents.open(dir, "sample.xml");
    _view = _editor.getActiveManagerView();
    // The engine is found from the view's manager, which must be the grapher it drives.
    _engine = IlvSDMEngine.getSDMEngine((IlvGrapher)_view.getManager());
  }

  @AfterEach
  void close() throws Exception
  {
    // every creation has ended its undo transaction
    ViewEvents.idle();
    // Each creation and naming must have closed its undo transaction; one left open would also
    // catch the next test's edits.
    assertFalse(CommandProcessor.getInstance().isTransactionActive());
    // Palette and editor changes run on the Swing thread, and deselecting first leaves no item
    // active for the next test.
    SwingUtilities.invokeAndWait(() -> {
        PaletteManager.getPaletteManager().getPaletteWindow().unselectItem();
        EditorManager.getEditorManager().closeEditors(Arrays.asList(_editor));
      });
  }

  @Test
  void clickWithNodeItemAddsNamedNodeAtThePointAndUndoRemovesIt() throws Exception
  {
    // Taken before creating, so the difference with the later list ignores the Class nodes already
    // in the sample.
    List<Object> before = objects("Class");
    select(ExampleSDMDiagram.NODE_ITEM);
    ViewEvents.pointAndClick(_view, 600, 400);
    List<Object> made = objects("Class");
    made.removeAll(before);
    assertEquals(1, made.size());
    Object node = made.get(0);
    // The click is in view coordinates; inverting the view's transform gives the manager point
    // compared with sdm:x and sdm:y within half a unit.
    IlvPoint p = new IlvPoint(600, 400);
    _view.getTransformer().inverse(p);
    IlvSDMModel model = _engine.getModel();
    assertEquals(p.x, ((Number)model.getObjectProperty(node, "sdm:x")).floatValue(), 0.5f);
    assertEquals(p.y, ((Number)model.getObjectProperty(node, "sdm:y")).floatValue(), 0.5f);
    assertTrue(_engine.isSelected(node));
    // A single creation leaves the palette with no item selected.
    assertNull(PaletteManager.getPaletteManager().getPaletteWindow().getSelectedItem());

    // the new node's label is edited in place: the user types its name and presses Enter
    name("Invoice");
    assertEquals("Invoice", ((SDMGeneralNode)_engine.getGraphic(node, false)).getLabel());
    // Pressing Enter in the label editor returns the view to the select interactor.
    assertInstanceOf(SDMSelectInteractor.class, _view.getInteractor());

    undo();
    // Undo leaves exactly the earlier Class objects, in the same model order.
    assertEquals(before, objects("Class"));
  }

  @Test
  void draggedRectangleGivesTheNodeItsBoundsAndUndoRemovesIt() throws Exception
  {
    // a diagram type may let its nodes be drawn as rectangles
    PaletteItem item = new PaletteItem("Class", "rect");
    // The item's type picks the handler registered for rect below; the node it makes has the tag
    // Class, the value given as info.
    item.setData("type", "rect");
    item.setData("info", "Class");
    ((ModularPalettePlugin)DiagramContext.getDiagramContext(_view).getPlugin(PalettePlugin.class))
      .registerPaletteItemTypeHandler("rect", new CreateDragRectSDMNodePaletteItemHandler());
    List<Object> before = objects("Class");
    select(item);
    // A move to the start point comes before the drag, as a real pointer arrives before it is
    // pressed.
    ViewEvents.mouse(_view, MouseEvent.MOUSE_MOVED, 600, 300);
    // The drag runs from (600, 300) through (650, 350) to (760, 390) in view coordinates, which
    // spans a rectangle 160 wide and 90 high.
    ViewEvents.dragThrough(_view, 0, 600, 300, 650, 350, 760, 390);
    List<Object> made = objects("Class");
    made.removeAll(before);
    assertEquals(1, made.size());
    Object node = made.get(0);
    // The node's box in view coordinates equals the dragged rectangle.
    assertEquals(new IlvRect(600, 300, 160, 90), _engine.getGraphic(node, false).boundingBox(_view.getTransformer()));
    // The centre is (600 + 160 / 2, 300 + 90 / 2) = (680, 345); mapped to manager coordinates it
    // must match sdm:x and sdm:y.
    IlvPoint centre = new IlvPoint(680, 345);
    _view.getTransformer().inverse(centre);
    IlvSDMModel model = _engine.getModel();
    assertEquals(centre.x, ((Number)model.getObjectProperty(node, "sdm:x")).floatValue(), 0.5f);
    assertEquals(centre.y, ((Number)model.getObjectProperty(node, "sdm:y")).floatValue(), 0.5f);
    assertTrue(_engine.isSelected(node));
    name("Invoice");

    undo();
    assertEquals(before, objects("Class"));
  }

  @Test
  void dragWithLinkItemConnectsTwoNodesAndUndoRemovesIt() throws Exception
  {
    IlvSDMModel model = _engine.getModel();
    Object order = model.getObject("Order"), customer = model.getObject("Customer");
    List<Object> before = objects("Association");
    select(ExampleSDMDiagram.LINK_ITEM);
    // Both points are in view coordinates, 6 pixels inside each node's top-left corner.
    Point a = inside(customer), b = inside(order);
    ViewEvents.mouse(_view, MouseEvent.MOUSE_MOVED, a.x, a.y);
    // The drag passes a midpoint 40 pixels lower before ending in Order, so the path is not one
    // straight step.
    ViewEvents.dragThrough(_view, 0, a.x, a.y, (a.x + b.x) / 2, a.y + 40, b.x, b.y);
    List<Object> made = objects("Association");
    made.removeAll(before);
    assertEquals(1, made.size());
    Object link = made.get(0);
    // The link starts where the drag started, on Customer, and ends where it was released, on
    // Order.
    assertSame(customer, model.getFrom(link));
    assertSame(order, model.getTo(link));
    assertInstanceOf(IlvLinkImage.class, _engine.getGraphic(link, false));
    // the new link's label is edited in place; the user names it and presses Enter
    name("places");
    assertInstanceOf(SDMSelectInteractor.class, _view.getInteractor());

    undo();
    assertEquals(before, objects("Association"));
  }

  @Test
  void keyboardCreatesNodeAndLinkChosenInTheDialogAndUndoRemovesIt() throws Exception
  {
    IlvSDMModel model = _engine.getModel();
    Object order = model.getObject("Order");
    List<Object> before = objects("Class");
    // defaultCreate makes the node without any pointer input; the test waits for it to finish on
    // the Swing thread.
    SwingUtilities.invokeAndWait(() -> PaletteManager.getPaletteManager().getPaletteWindow().defaultCreate(ExampleSDMDiagram.NODE_ITEM));
    ViewEvents.idle();
    List<Object> made = objects("Class");
    made.removeAll(before);
    assertEquals(1, made.size());
    Object node = made.get(0);
    name("Invoice");

    IlvGraphic from = _engine.getGraphic(order, false), to = _engine.getGraphic(node, false);
    // invokeLater, not invokeAndWait: this thread must find and answer the chooser dialog the call
    // opens, which invokeAndWait would wait on.
    SwingUtilities.invokeLater(() -> PaletteManager.getPaletteManager().getPaletteWindow().defaultCreate(ExampleSDMDiagram.LINK_ITEM));
    JDialog dialog = Dialogs.dialog();
    SwingUtilities.invokeAndWait(() -> {
        List<JList> lists = new ArrayList<JList>();
        Dialogs.collect(dialog, JList.class, lists);
        // The first list picks the source and the second the target, so the link must run from
        // Order to the new node.
        lists.get(0).setSelectedValue(from, false);
        lists.get(1).setSelectedValue(to, false);
        List<JButton> buttons = new ArrayList<JButton>();
        Dialogs.collect(dialog, JButton.class, buttons);
        // OK is found by its text; get() fails the test if the dialog has no such button.
        buttons.stream().filter(ok -> "OK".equals(ok.getText())).findFirst().get().doClick();
      });
    ViewEvents.idle();
    name("bills");
    Object link = null;
    // The new link is the Association whose destination is the node just made; if several match,
    // the last one is kept.
    for (Object o : objects("Association"))
      if (model.getTo(o) == node)
        link = o;
    assertNotNull(link);
    assertSame(order, model.getFrom(link));

    undo();
    // Only the link creation is undone here; the node made earlier is not checked.
    assertFalse(objects("Association").contains(link));
  }

  /** The model's objects of the tag, in model order. */
  private List<Object> objects(String tag)
  {
    List<Object> list = new ArrayList<Object>();
    IlvSDMModel model = _engine.getModel();
    // Walks the model's objects in order and keeps those whose tag equals the given one.
    for (Enumeration<?> e = model.getObjects(); e.hasMoreElements(); )
    {
      Object o = e.nextElement();
      if (tag.equals(model.getTag(o)))
        list.add(o);
    }
    return list;
  }

  private void select(PaletteItem item) throws Exception
  {
    // Selection runs on the Swing thread, then the test waits until the queue is idle before any
    // mouse event.
    SwingUtilities.invokeAndWait(() -> PaletteManager.getPaletteManager().getPaletteWindow().selectItem(item, false));
    ViewEvents.idle();
  }

  /** The user types the name into the in-place editor of the new object's label and presses Enter. */
  private void name(String text) throws Exception
  {
    // Waits until a text field, the in-place label editor, appears in the host's main window.
    JTextField field = Dialogs.waitFor(Ide.getMainWindow(), JTextField.class);
    SwingUtilities.invokeAndWait(() -> {
        field.setText(text);
        // postActionEvent fires the field's action as pressing Enter does, which commits the name.
        field.postActionEvent();
      });
    ViewEvents.idle();
  }

  /** The host's Undo on the diagram's file. */
  private void undo() throws Exception
  {
    SwingUtilities.invokeAndWait(() -> {
        try
        {
          // Undo runs on the Swing thread; a checked exception is rethrown as an AssertionError,
          // which invokeAndWait hands back wrapped so the test fails.
          CommandProcessor.getInstance().undo(_editor.getContext());
        }
        catch (Exception e)
        {
          throw new AssertionError(e);
        }
      });
    ViewEvents.idle();
  }

  /** A point inside the node's graphic, off its label. */
  private Point inside(Object node)
  {
    // The box is in view coordinates, the same space as the mouse events sent by ViewEvents.
    IlvRect r = _engine.getGraphic(node, false).boundingBox(_view.getTransformer());
    // Six pixels in from the top-left corner stays inside the node but off its label.
    return new Point((int)r.x + 6, (int)r.y + 6);
  }
}
