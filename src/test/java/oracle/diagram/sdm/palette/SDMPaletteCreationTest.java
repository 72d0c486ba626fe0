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

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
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
import oracle.diagram.example.ExampleHost;
import oracle.diagram.example.ExampleSDMDiagram;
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
  private IdeDiagramEditor _editor;
  private IlvManagerView _view;
  private IlvSDMEngine _engine;

  @BeforeEach
  void open(@TempDir Path dir) throws Exception
  {
    Path copy = dir.resolve("sample.xml");
    Files.copy(new File("example/sample.xml").toPath(), copy);
    _editor = ExampleHost.open(copy.toFile());
    _view = _editor.getActiveManagerView();
    _engine = IlvSDMEngine.getSDMEngine((IlvGrapher)_view.getManager());
  }

  @AfterEach
  void close() throws Exception
  {
    // every creation has ended its undo transaction
    flush();
    assertFalse(CommandProcessor.getInstance().isTransactionActive());
    SwingUtilities.invokeAndWait(() -> {
        PaletteManager.getPaletteManager().getPaletteWindow().unselectItem();
        EditorManager.getEditorManager().closeEditors(Arrays.asList(_editor));
      });
  }

  @Test
  void clickWithNodeItemAddsNamedNodeAtThePointAndUndoRemovesIt() throws Exception
  {
    List<Object> before = objects("Class");
    select(ExampleSDMDiagram.NODE_ITEM);
    click(600, 400);
    List<Object> made = objects("Class");
    made.removeAll(before);
    assertEquals(1, made.size());
    Object node = made.get(0);
    IlvPoint p = new IlvPoint(600, 400);
    _view.getTransformer().inverse(p);
    IlvSDMModel model = _engine.getModel();
    assertEquals(p.x, ((Number)model.getObjectProperty(node, "sdm:x")).floatValue(), 0.5f);
    assertEquals(p.y, ((Number)model.getObjectProperty(node, "sdm:y")).floatValue(), 0.5f);
    assertTrue(_engine.isSelected(node));
    assertNull(PaletteManager.getPaletteManager().getPaletteWindow().getSelectedItem());

    // the new node's label is edited in place: the user types its name and presses Enter
    name("Invoice");
    assertEquals("Invoice", ((SDMGeneralNode)_engine.getGraphic(node, false)).getLabel());
    assertInstanceOf(SDMSelectInteractor.class, _view.getInteractor());

    undo();
    assertEquals(before, objects("Class"));
  }

  @Test
  void draggedRectangleGivesTheNodeItsBoundsAndUndoRemovesIt() throws Exception
  {
    // a diagram type may let its nodes be drawn as rectangles
    PaletteItem item = new PaletteItem("Class", "rect");
    item.setData("type", "rect");
    item.setData("info", "Class");
    ((ModularPalettePlugin)DiagramContext.getDiagramContext(_view).getPlugin(PalettePlugin.class))
      .registerPaletteItemTypeHandler("rect", new CreateDragRectSDMNodePaletteItemHandler());
    List<Object> before = objects("Class");
    select(item);
    mouse(MouseEvent.MOUSE_MOVED, 600, 300);
    mouse(MouseEvent.MOUSE_PRESSED, 600, 300);
    mouse(MouseEvent.MOUSE_DRAGGED, 650, 350);
    mouse(MouseEvent.MOUSE_DRAGGED, 760, 390);
    mouse(MouseEvent.MOUSE_RELEASED, 760, 390);
    List<Object> made = objects("Class");
    made.removeAll(before);
    assertEquals(1, made.size());
    Object node = made.get(0);
    assertEquals(new IlvRect(600, 300, 160, 90), _engine.getGraphic(node, false).boundingBox(_view.getTransformer()));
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
    Point a = inside(customer), b = inside(order);
    mouse(MouseEvent.MOUSE_MOVED, a.x, a.y);
    mouse(MouseEvent.MOUSE_PRESSED, a.x, a.y);
    mouse(MouseEvent.MOUSE_DRAGGED, (a.x + b.x) / 2, a.y + 40);
    mouse(MouseEvent.MOUSE_DRAGGED, b.x, b.y);
    mouse(MouseEvent.MOUSE_RELEASED, b.x, b.y);
    List<Object> made = objects("Association");
    made.removeAll(before);
    assertEquals(1, made.size());
    Object link = made.get(0);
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
    SwingUtilities.invokeAndWait(() -> PaletteManager.getPaletteManager().getPaletteWindow().defaultCreate(ExampleSDMDiagram.NODE_ITEM));
    flush();
    List<Object> made = objects("Class");
    made.removeAll(before);
    assertEquals(1, made.size());
    Object node = made.get(0);
    name("Invoice");

    IlvGraphic from = _engine.getGraphic(order, false), to = _engine.getGraphic(node, false);
    SwingUtilities.invokeLater(() -> PaletteManager.getPaletteManager().getPaletteWindow().defaultCreate(ExampleSDMDiagram.LINK_ITEM));
    JDialog dialog = dialog();
    SwingUtilities.invokeAndWait(() -> {
        List<JList> lists = new ArrayList<JList>();
        collect(dialog, JList.class, lists);
        lists.get(0).setSelectedValue(from, false);
        lists.get(1).setSelectedValue(to, false);
        List<JButton> buttons = new ArrayList<JButton>();
        collect(dialog, JButton.class, buttons);
        buttons.stream().filter(ok -> "OK".equals(ok.getText())).findFirst().get().doClick();
      });
    flush();
    name("bills");
    Object link = null;
    for (Object o : objects("Association"))
      if (model.getTo(o) == node)
        link = o;
    assertNotNull(link);
    assertSame(order, model.getFrom(link));

    undo();
    assertFalse(objects("Association").contains(link));
  }

  /** The model's objects of the tag, in model order. */
  private List<Object> objects(String tag)
  {
    List<Object> list = new ArrayList<Object>();
    IlvSDMModel model = _engine.getModel();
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
    SwingUtilities.invokeAndWait(() -> PaletteManager.getPaletteManager().getPaletteWindow().selectItem(item, false));
    flush();
  }

  /** The user types the name into the in-place editor of the new object's label and presses Enter. */
  private void name(String text) throws Exception
  {
    JTextField field = waitFor(JTextField.class);
    SwingUtilities.invokeAndWait(() -> {
        field.setText(text);
        field.postActionEvent();
      });
    flush();
  }

  /** The host's Undo on the diagram's file. */
  private void undo() throws Exception
  {
    SwingUtilities.invokeAndWait(() -> {
        try
        {
          CommandProcessor.getInstance().undo(_editor.getContext());
        }
        catch (Exception e)
        {
          throw new AssertionError(e);
        }
      });
    flush();
  }

  /** A point inside the node's graphic, off its label. */
  private Point inside(Object node)
  {
    IlvRect r = _engine.getGraphic(node, false).boundingBox(_view.getTransformer());
    return new Point((int)r.x + 6, (int)r.y + 6);
  }

  private static void flush() throws Exception
  {
    for (int i = 0; i < 3; i++)
      SwingUtilities.invokeAndWait(() -> { });
  }

  /** The showing component of the type in the main window (an in-place editor), once it is up. */
  private <T extends Component> T waitFor(Class<T> type) throws Exception
  {
    for (int i = 0; i < 100; i++)
    {
      List<T> found = new ArrayList<T>();
      SwingUtilities.invokeAndWait(() -> collect(Ide.getMainWindow(), type, found));
      for (T c : found)
        if (c.isShowing())
          return c;
      Thread.sleep(50);
    }
    throw new AssertionError("no " + type.getSimpleName());
  }

  /** The dialog the keyboard creation shows, once it is up. */
  private static JDialog dialog() throws Exception
  {
    for (int i = 0; i < 100; i++)
    {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing())
          return (JDialog)w;
      Thread.sleep(50);
    }
    throw new AssertionError("no dialog");
  }

  private static <T> void collect(Container c, Class<T> type, List<? super T> found)
  {
    for (Component child : c.getComponents())
    {
      if (type.isInstance(child) && child.isVisible())
        found.add(type.cast(child));
      if (child instanceof Container)
        collect((Container)child, type, found);
    }
  }

  /** A user's click: the mouse moves there, is pressed and released. */
  private void click(int x, int y) throws Exception
  {
    mouse(MouseEvent.MOUSE_MOVED, x, y);
    mouse(MouseEvent.MOUSE_PRESSED, x, y);
    mouse(MouseEvent.MOUSE_RELEASED, x, y);
  }

  private void mouse(int id, int x, int y) throws Exception
  {
    boolean motion = id == MouseEvent.MOUSE_DRAGGED || id == MouseEvent.MOUSE_MOVED;
    int mods = id == MouseEvent.MOUSE_PRESSED || id == MouseEvent.MOUSE_DRAGGED ? InputEvent.BUTTON1_DOWN_MASK : 0;
    SwingUtilities.invokeAndWait(() -> _view.dispatchEvent(
        new MouseEvent(_view, id, System.currentTimeMillis(), mods, x, y, 1, false,
                       motion ? MouseEvent.NOBUTTON : MouseEvent.BUTTON1)));
    flush();
  }
}
