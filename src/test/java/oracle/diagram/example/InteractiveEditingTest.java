/*
 * Drives editing of example diagrams with synthetic mouse, key and wheel events sent through
 * ViewEvents, then checks the SDM model, the graphics, the host's context, inspector, toolbar and
 * menus, and undo and redo. Each test opens one editor through open or openSampleWith, and both
 * end in show. show sets _editor and _view for every file but sets _engine only for .xml files, so
 * graphic, selectedIds and modelFloat work only in SDM tests. Pointer positions are computed in
 * view pixels from graphic bounds with box, cx and cy. close shuts the one editor after every
 * test.
 */
package oracle.diagram.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.graphic.IlvRectangle;
import ilog.views.sdm.IlvSDMEngine;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JWindow;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import oracle.bali.inspector.PropertyInspector;
import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.interaction.CoreLinkReconnectInteractor;
import oracle.diagram.core.thumbnail.ThumbnailView;
import oracle.diagram.framework.Dialogs;
import oracle.diagram.framework.ViewEvents;
import oracle.diagram.framework.action.Actions;
import oracle.diagram.framework.completion.CompletionDelegate;
import oracle.diagram.framework.completion.CompletionItem;
import oracle.diagram.framework.completion.CompletionState;
import oracle.diagram.framework.completion.DefaultCompletionItem;
import oracle.diagram.framework.editor.IdeDiagramEditor;
import oracle.diagram.framework.interaction.AlignmentRulersPlugin;
import oracle.diagram.framework.interaction.InPlaceEditContext;
import oracle.diagram.framework.interaction.InPlaceEditPlugin;
import oracle.diagram.framework.interaction.InPlaceEditor;
import oracle.diagram.framework.inspector.InspectorPlugin;
import oracle.diagram.sdm.graphic.SDMGeneralNode;
import oracle.diagram.sdm.interaction.DefaultSDMInPlaceEditPlugin;
import oracle.diagram.sdm.interaction.SDMEditInteractor;
import oracle.diagram.sdm.interaction.SDMInPlaceEditContext;
import oracle.diagram.sdm.interaction.SDMLabelInPlaceEditor;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.IdeActions;
import oracle.ide.controls.Toolbar;
import oracle.ide.editor.EditorManager;
import oracle.ide.inspector.InspectorFactory;
import oracle.ide.model.Element;
import oracle.ide.model.Node;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Editing a diagram opened as the example opens it, with the mouse and keys as a user does: the
 * events go to the editor's view and through its interactors.
 */
class InteractiveEditingTest
{
  @TempDir
  Path _dir;
  /**
   * The editor opened by show; close() closes it after each test.
   */
  private IdeDiagramEditor _editor;
  private IlvManagerView _view;
  /**
   * Stays null for .ivl files, whose tests work on the grapher directly.
   */
  private IlvSDMEngine _engine;

  @AfterEach
  void close() throws Exception
  {
    SwingUtilities.invokeAndWait(() -> EditorManager.getEditorManager().closeEditors(Arrays.asList(_editor)));
  }

  /** Opens a copy of the example's sample as the example opens it. */
  private void open(String sample) throws Exception
  {
    // The sample is copied under its own name into the temp directory, so the example's file is
    // never changed.
    show(ViewEvents.sample(_dir, sample, sample).toPath());
  }

  private void show(Path file) throws Exception
  {
    _editor = ViewEvents.open(file.toFile());
    _view = _editor.getActiveManagerView();
    // Only SDM files get an engine; the cast assumes the manager is a grapher.
    if (file.toString().endsWith(".xml"))
      _engine = IlvSDMEngine.getSDMEngine((IlvGrapher)_view.getManager());
    // Lets the work queued by the open run before the test sends any events.
    ViewEvents.idle();
  }

  private IlvGraphic graphic(String id)
  {
    // Passing false to getGraphic follows the rest of the tests.
    return _engine.getGraphic(_engine.getModel().getObject(id), false);
  }

  /** The graphic's box in view coordinates. */
  private IlvRect box(IlvGraphic g)
  {
    return g.boundingBox(_view.getTransformer());
  }

  private int cx(IlvGraphic g)
  {
    // The centre of the box in view pixels, truncated to an int: a box at x 40 with width 101
    // gives 90, not 90.5.
    IlvRect r = box(g);
    return (int)(r.x + r.width / 2);
  }

  private int cy(IlvGraphic g)
  {
    IlvRect r = box(g);
    return (int)(r.y + r.height / 2);
  }

  private List<String> selectedIds()
  {
    // Model ids of the engine's selection, sorted so the order of selecting does not matter: a
    // click on Order, then a Ctrl-click on Customer, gives [Customer, Order].
    List<String> ids = new ArrayList<String>();
    for (Enumeration e = _engine.getSelectedObjects(); e.hasMoreElements(); )
      ids.add(_engine.getModel().getID(e.nextElement()));
    Collections.sort(ids);
    return ids;
  }

  private float modelFloat(String id, String property)
  {
    // String.valueOf accepts a number or a string property; a missing property becomes "null", and
    // parseFloat then throws.
    Object v = _engine.getModel().getObjectProperty(_engine.getModel().getObject(id), property);
    return Float.parseFloat(String.valueOf(v));
  }

  @Test
  void selectByClickCtrlClickRubberBandAndEscape() throws Exception
  {
    open("sample.xml");
    IlvGraphic order = graphic("Order"), customer = graphic("Customer");
    // A plain single click replaces the selection with Order.
    ViewEvents.click(_view, cx(order), cy(order), 0, 1);
    assertEquals(Arrays.asList("Order"), selectedIds());
    assertTrue(_view.getManager().isSelected(order));
    // Ctrl-click adds Customer and keeps Order.
    ViewEvents.click(_view, cx(customer), cy(customer), InputEvent.CTRL_DOWN_MASK, 1);
    assertEquals(Arrays.asList("Customer", "Order"), selectedIds());

    // the host's context and the inspector get the selection through the IDE-selection plugin
    Element[] selection = _editor.getContext(null).getSelection();
    assertEquals(2, selection.length);
    // The host's first selected element is Order, the node selected first.
    assertEquals("Order", selection[0].getShortLabel());
    Context inspected = _editor.getContext(null);
    assertNotNull(InspectorFactory.getInstance().getInspectable(inspected));
    // The inspector context carries both selected elements under the inspector selection property.
    assertEquals(2, ((Element[])inspected.getProperty(InspectorPlugin.INSPECTOR_SELECTION_PROPERTY)).length);

    // Escape clears the selection.
    ViewEvents.key(_view, KeyEvent.VK_ESCAPE, 0);
    assertEquals(Collections.emptyList(), selectedIds());
    // with nothing selected the host's context selects the diagram's node
    assertInstanceOf(Node.class, _editor.getContext(null).getSelection()[0]);

    IlvRect o = box(order);
    // The press starts 10 pixels above and left of Order's box on the background, and the release
    // is 10 pixels past its bottom-right corner, so the rubber band encloses Order only.
    ViewEvents.dragThrough(_view, 0, (int)o.x - 10, (int)o.y - 10, cx(order), cy(order), (int)(o.x + o.width + 10), (int)(o.y + o.height + 10));
    assertEquals(Arrays.asList("Order"), selectedIds());
  }

  @Test
  void moveSelectionByDragAndShiftArrowsWithUndoRedo() throws Exception
  {
    open("sample.xml");
    IlvGraphic order = graphic("Order");
    // Model position read before any change, to check the model moves with the drag.
    float x = modelFloat("Order", "sdm:x"), y = modelFloat("Order", "sdm:y");
    IlvRect before = box(order);
    ViewEvents.click(_view, cx(order), cy(order), 0, 1);
    // Pressing on the selected node's centre and dragging through a middle point ends 40 right and
    // 30 down.
    ViewEvents.dragThrough(_view, 0, cx(order), cy(order), cx(order) + 20, cy(order) + 10, cx(order) + 40, cy(order) + 30);
    // The view box and the model's sdm:x and sdm:y all move by the same 40 and 30, which holds at
    // the opening zoom.
    assertEquals(before.x + 40, box(order).x, 0.5f);
    assertEquals(x + 40, modelFloat("Order", "sdm:x"), 0.5f);
    assertEquals(y + 30, modelFloat("Order", "sdm:y"), 0.5f);

    // Shift plus Right nudges the selection by one unit, giving x + 41.
    ViewEvents.key(_view, KeyEvent.VK_RIGHT, InputEvent.SHIFT_DOWN_MASK);
    assertEquals(x + 41, modelFloat("Order", "sdm:x"), 0.5f);

    // Each undo takes back one step: the first takes back the nudge, the second the drag.
    assertTrue(ViewEvents.perform(_editor, IdeActions.getEditUndoAction()));
    assertEquals(x + 40, modelFloat("Order", "sdm:x"), 0.5f);
    assertTrue(ViewEvents.perform(_editor, IdeActions.getEditUndoAction()));
    assertEquals(x, modelFloat("Order", "sdm:x"), 0.5f);
    assertEquals(before.x, box(order).x, 0.5f);
    // Redo puts the drag back, but not the nudge.
    assertTrue(ViewEvents.perform(_editor, IdeActions.getEditRedoAction()));
    assertEquals(x + 40, modelFloat("Order", "sdm:x"), 0.5f);
  }

  @Test
  void resizeNodeByHandleWithUndo() throws Exception
  {
    open("sample.xml");
    IlvGraphic order = graphic("Order");
    IlvRect r = box(order);
    float x = modelFloat("Order", "sdm:x");
    ViewEvents.click(_view, cx(order), cy(order), 0, 1);
    // the bottom-right handle; the model keeps the node's centre
    int hx = (int)(r.x + r.width), hy = (int)(r.y + r.height);
    // The drag adds 30 to the width and 20 to the height.
    ViewEvents.dragThrough(_view, 0, hx, hy, hx + 10, hy + 5, hx + 30, hy + 20);
    assertEquals(r.width + 30, box(order).width, 1f);
    assertEquals(r.height + 20, box(order).height, 1f);
    // sdm:x is the node's centre, so widening by 30 moves it by 15: x 200 becomes 215.
    assertEquals(x + 15, modelFloat("Order", "sdm:x"), 1f);
    assertTrue(ViewEvents.perform(_editor, IdeActions.getEditUndoAction()));
    assertEquals(x, modelFloat("Order", "sdm:x"), 0.5f);
    // After undo the box's centre is back where it was.
    assertEquals(r.x + r.width / 2, box(order).x + box(order).width / 2, 0.5f);
  }

  /** Opens the sample with a third node, Invoice, under Customer. */
  private void openWithInvoice() throws Exception
  {
    // An Invoice node at model position 400, 300, with its own label.
    String invoice = "  <Class id=\"Invoice\">\n" +
      "    <property name=\"sdm:x\">400.0</property>\n    <property name=\"sdm:y\">300.0</property>\n" +
      "    <property name=\"label\">Invoice</property>\n  </Class>\n";
    // String.replace inserts the node before each occurrence of the Association text in the
    // sample.
    openSampleWith("invoice.xml", "  <Association", invoice + "  <Association");
  }

  /** Opens, as the file, a copy of the sample with the text replaced. */
  private void openSampleWith(String file, String text, String replacement) throws Exception
  {
    // Reads the example's sample as UTF-8, replaces every occurrence of the text and writes the
    // result into the temp directory. If the text is not found, the copy equals the sample.
    String xml = new String(Files.readAllBytes(new File("example", "sample.xml").toPath()), "UTF-8");
    Files.write(_dir.resolve(file), xml.replace(text, replacement).getBytes("UTF-8"));
    show(_dir.resolve(file));
  }

  @Test
  void reconnectLinkEndAndEditItsBendPointsWithUndo() throws Exception
  {
    openWithInvoice();
    Object link = _engine.getModel().getObject("placedBy");
    IlvLinkImage line = (IlvLinkImage)_engine.getGraphic(link, false);
    // Link points in view pixels; the first is the from end and the last is the to end.
    IlvPoint[] pts = line.getLinkPoints(_view.getTransformer());
    IlvPoint end = pts[pts.length - 1];
    // The midpoint of the two ends is on the line, so a click there selects the link.
    int mx = (int)((pts[0].x + end.x) / 2), my = (int)((pts[0].y + end.y) / 2);
    ViewEvents.click(_view, mx, my, 0, 1);
    assertEquals(Arrays.asList("placedBy"), selectedIds());

    // drag the end from Customer onto Invoice
    IlvGraphic invoice = graphic("Invoice");
    // The press is on the to end, and the drag passes below it and ends on Invoice's centre.
    ViewEvents.dragThrough(_view, 0, (int)end.x, (int)end.y, (int)end.x, (int)end.y + 50, cx(invoice), cy(invoice));
    // The model's link end and the graphic's to end both change to Invoice.
    assertEquals("Invoice", _engine.getModel().getID(_engine.getModel().getTo(link)));
    assertEquals(invoice, ((IlvLinkImage)_engine.getGraphic(link, false)).getTo());
    assertTrue(ViewEvents.perform(_editor, IdeActions.getEditUndoAction()));
    // Undo puts the end back on Customer.
    assertEquals("Customer", _engine.getModel().getID(_engine.getModel().getTo(link)));

    // Shift-press on the line adds a bend point, dragging moves it, Shift-press on it removes it
    line = (IlvLinkImage)_engine.getGraphic(link, false);
    // The link is selected again before the bend-point presses.
    ViewEvents.click(_view, mx, my, 0, 1);
    ViewEvents.mouse(_view, MouseEvent.MOUSE_PRESSED, mx, my, InputEvent.SHIFT_DOWN_MASK, 1);
    ViewEvents.mouse(_view, MouseEvent.MOUSE_RELEASED, mx, my, InputEvent.SHIFT_DOWN_MASK, 1);
    // Two end points plus the new bend make three points.
    assertEquals(3, line.getPointsCardinal());
    // The drag moves the bend, which is point 1, 40 pixels down.
    ViewEvents.dragThrough(_view, 0, mx, my, mx, my + 40);
    assertEquals(my + 40, line.getPointAt(1, _view.getTransformer()).y, 1f);
    // undoing the first bend makes the line straight again
    assertTrue(ViewEvents.perform(_editor, IdeActions.getEditUndoAction()));
    assertEquals(2, line.getPointsCardinal());
    assertTrue(ViewEvents.perform(_editor, IdeActions.getEditRedoAction()));
    assertEquals(my + 40, line.getPointAt(1, _view.getTransformer()).y, 1f);
    // The model's polyPoints text before the second drag, to compare after undo.
    String points = String.valueOf(_engine.getModel().getObjectProperty(link, "sdm:polyPoints"));
    ViewEvents.dragThrough(_view, 0, mx, my + 40, mx, my + 60);
    String moved = String.valueOf(_engine.getModel().getObjectProperty(link, "sdm:polyPoints"));
    assertTrue(ViewEvents.perform(_editor, IdeActions.getEditUndoAction()));
    // Undo restores both the model text exactly and the bend's position on screen.
    assertEquals(points, String.valueOf(_engine.getModel().getObjectProperty(link, "sdm:polyPoints")));
    assertEquals(my + 40, line.getPointAt(1, _view.getTransformer()).y, 1f);
    assertTrue(ViewEvents.perform(_editor, IdeActions.getEditRedoAction()));
    // Redo restores the text of the moved bend, 60 pixels below the midpoint.
    assertEquals(moved, String.valueOf(_engine.getModel().getObjectProperty(link, "sdm:polyPoints")));
    assertEquals(my + 60, line.getPointAt(1, _view.getTransformer()).y, 1f);
    // A Shift-press on the bend itself removes it, leaving the two end points.
    ViewEvents.mouse(_view, MouseEvent.MOUSE_PRESSED, mx, my + 60, InputEvent.SHIFT_DOWN_MASK, 1);
    ViewEvents.mouse(_view, MouseEvent.MOUSE_RELEASED, mx, my + 60, InputEvent.SHIFT_DOWN_MASK, 1);
    assertEquals(2, line.getPointsCardinal());
  }

  /** The text field of the in-place editor open in the view, or null. */
  private JTextComponent field()
  {
    // A breadth-first walk: each container's children are added to the end of the same list while
    // it is read by index, so the whole tree is visited without recursion.
    List<Component> all = new ArrayList<Component>(Arrays.asList(_view.getComponents()));
    for (int i = 0; i < all.size(); i++)
    {
      // The first visible text component found is taken as the in-place editor's field.
      if (all.get(i) instanceof JTextComponent && all.get(i).isVisible())
        return (JTextComponent)all.get(i);
      if (all.get(i) instanceof Container)
        all.addAll(Arrays.asList(((Container)all.get(i)).getComponents()));
    }
    return null;
  }

  /** The list of a completion popup showing over the host's window, or null. */
  private static JList showingList()
  {
    // The same walk is done over every window, since the popup may be a window of its own.
    for (Window w : Window.getWindows())
    {
      List<Component> all = new ArrayList<Component>(Arrays.asList(w.getComponents()));
      for (int i = 0; i < all.size(); i++)
      {
        if (all.get(i) instanceof JList && all.get(i).isShowing())
          return (JList)all.get(i);
        if (all.get(i) instanceof Container)
          all.addAll(Arrays.asList(((Container)all.get(i)).getComponents()));
      }
    }
    return null;
  }

  @Test
  void editLabelInPlaceWithCompletion() throws Exception
  {
    open("sample.xml");
    DiagramContext dc = DiagramContext.getDiagramContext(_view);
    // Replaces the view's in-place edit plugin with one whose label editor offers completion.
    dc.addPlugin(InPlaceEditPlugin.class, new CompletingEditPlugin(dc));
    Object order = _engine.getModel().getObject("Order");
    SDMGeneralNode node = (SDMGeneralNode)graphic("Order");
    // a second click on the selected node's label edits it
    ViewEvents.click(_view, cx(node), cy(node), 0, 1);
    ViewEvents.click(_view, cx(node), cy(node), 0, 1);
    // Waits 400 ms and then for idle before looking for the editor's field.
    Thread.sleep(400);
    ViewEvents.idle();
    JTextComponent field = field();
    assertEquals("Order", field.getText());
    // Typing replaces the selected label, leaving S as the text to complete.
    ViewEvents.type(field, "S");
    // Ctrl+Space opens the completion list, because Names never pops it up on its own.
    ViewEvents.edt(() -> field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
                                               InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_SPACE, ' ')));
    // Polls for the list up to 40 times, 50 ms apart, about two seconds in all.
    for (int i = 0; i < 40 && showingList() == null; i++)
      Thread.sleep(50);
    // Sale and Shipment start with S, while Invoice does not, so the list has two entries.
    assertEquals(2, showingList().getModel().getSize());
    ViewEvents.key(field, KeyEvent.VK_DOWN, 0);
    ViewEvents.key(field, KeyEvent.VK_DOWN, 0);
    // The second entry replaces the whole text, as completeText does.
    assertEquals("Shipment", field.getText());
    ViewEvents.key(field, KeyEvent.VK_UP, 0);
    // The first Enter takes the completion back to Sale and closes the list; the second Enter
    // commits the edit and closes the field.
    ViewEvents.key(field, KeyEvent.VK_ENTER, 0);
    assertNull(showingList());
    ViewEvents.key(field, KeyEvent.VK_ENTER, 0);
    assertNull(field());
    assertEquals("Sale", _engine.getModel().getObjectProperty(order, "label"));
    assertEquals("Sale", ((SDMGeneralNode)graphic("Order")).getLabel());

    // F2 on the selected node; Escape leaves the label as it was
    ViewEvents.key(_view, KeyEvent.VK_F2, 0);
    // Text typed after F2 is dropped by Escape, so the label stays Sale.
    ViewEvents.type(field(), "Lost");
    ViewEvents.key(field(), KeyEvent.VK_ESCAPE, 0);
    assertNull(field());
    // Edit Inline
    assertTrue(ViewEvents.perform(_editor, IdeAction.find(Actions.CMD_EDIT_INLINE)));
    ViewEvents.type(field(), "Bill");
    ViewEvents.key(field(), KeyEvent.VK_ENTER, 0);
    assertEquals("Bill", _engine.getModel().getObjectProperty(order, "label"));
  }

  @Test
  void editLabelInTheHostsPropertyInspectorWithUndo() throws Exception
  {
    // Customer has no label
    openSampleWith("unlabelled.xml", "    <property name=\"label\">Customer</property>\n", "");
    // beside the label, which a click would start editing
    IlvRect r = box(graphic("Order"));
    // 5 pixels inside the box's top-left corner.
    ViewEvents.click(_view, (int)r.x + 5, (int)r.y + 5, 0, 1);
    // the main window's inspector shows the selected node's label; an edit there is a command
    PropertyInspector inspector = Dialogs.find(Ide.getMainWindow(), PropertyInspector.class);
    // Row 0 of the inspector is the Label property: its name is in column 0 and its value in
    // column 1.
    assertEquals("Label", inspector.getValueAt(0, 0));
    assertEquals("Order", inspector.getValueAt(0, 1));
    // The edit goes through the inspector on the event thread, and the node's label changes with
    // it.
    ViewEvents.edt(() -> inspector.setValueAt("Sale", 0, 1));
    assertEquals("Sale", ((SDMGeneralNode)graphic("Order")).getLabel());
    assertTrue(ViewEvents.perform(_editor, IdeActions.getEditUndoAction()));
    assertEquals("Order", ((SDMGeneralNode)graphic("Order")).getLabel());

    // a label given to a node without one goes again with Undo
    r = box(graphic("Customer"));
    ViewEvents.click(_view, (int)r.x + 5, (int)r.y + 5, 0, 1);
    // Customer's label value is null, not an empty string.
    assertNull(inspector.getValueAt(0, 1));
    ViewEvents.edt(() -> inspector.setValueAt("Keel", 0, 1));
    assertEquals("Keel", ((SDMGeneralNode)graphic("Customer")).getLabel());
    assertTrue(ViewEvents.perform(_editor, IdeActions.getEditUndoAction()));
    // Undo takes the new label away again, back to null.
    assertNull(((SDMGeneralNode)graphic("Customer")).getLabel());
  }

  /** The SDM label editing of the example with completion of a few names. */
  private static class CompletingEditPlugin extends DefaultSDMInPlaceEditPlugin
  {
    CompletingEditPlugin(DiagramContext dc)
    {
      super(dc);
    }

    /**
     * Returns an edit interactor whose in-place editor is the SDM label editor with completion on
     * and Names as its delegate; everything else is as the default plugin does it.
     */
    protected SDMEditInteractor createEditInteractor(SDMInPlaceEditContext context)
    {
      return new SDMEditInteractor(context)
        {
          protected InPlaceEditor createInplaceEditor(InPlaceEditContext c)
          {
            // The context is cast to the SDM type, because this plugin only creates SDM edit
            // interactors.
            SDMLabelInPlaceEditor editor = new SDMLabelInPlaceEditor(this, (SDMInPlaceEditContext)c);
            editor.setCompletionEnabled(true);
            editor.setCompletionDelegate(new Names());
            return editor;
          }
        };
    }
  }

  /** Completes the text before the caret to names starting with it. */
  private static class Names implements CompletionDelegate
  {
    /**
     * Only the text before the caret is completed: "Sx" with the caret at 1 gives "S".
     */
    public CompletionState getCompletionState(String text, int selStart, int selEnd)
    {
      return new CompletionState(text.substring(0, selStart), 0);
    }

    /**
     * At least one character must be there before completion is offered.
     */
    public int getMinimumTextToCompleteLength()
    {
      return 1;
    }

    /**
     * No automatic popup; the list opens only when asked for, as the test does with Ctrl+Space.
     */
    public boolean allowAutoPopup()
    {
      return false;
    }

    public List<CompletionItem> getCompletionItems(CompletionState state)
    {
      // The names are checked in a fixed order, so S gives Sale then Shipment, and an empty prefix
      // gives all three.
      List<CompletionItem> items = new ArrayList<CompletionItem>();
      for (String name : new String[] { "Sale", "Shipment", "Invoice" })
        if (name.startsWith(state.getTextToComplete()))
          items.add(new DefaultCompletionItem(name, null));
      return items;
    }

    public int completeText(StringBuilder text, int selStart, int selEnd, CompletionItem item)
    {
      // The whole text is replaced, not just the prefix, and the caret goes to its end: S with
      // Shipment becomes Shipment with the caret at 8.
      text.replace(0, text.length(), item.getCompletionText());
      return text.length();
    }

    public boolean refreshCompletionPopupOnCommit(CompletionItem lastItem)
    {
      return false;
    }

    public void cleanup()
    {
    }
  }

  @Test
  void scrollAndZoomTheViewAlsoFromAThumbnail() throws Exception
  {
    open("sample.xml");
    // the host frame shows the editor's zoom toolbar, whose buttons zoom out and in
    Toolbar toolbar = _editor.getToolbar();
    assertTrue(toolbar.isShowing());
    // Toolbar component 1 zooms out to below 1; component 0 zooms back to 1.
    ViewEvents.edt(() -> ((AbstractButton)toolbar.getComponent(1)).doClick());
    assertTrue(_view.getTransformer().zoomXFactor() < 1, _view.getTransformer().toString());
    ViewEvents.edt(() -> ((AbstractButton)toolbar.getComponent(0)).doClick());
    assertEquals(1, _view.getTransformer().zoomXFactor(), 0.01);
    // and its scroll bars
    Component[] frame = _editor.getFrameParts();
    // Frame parts 1 and 2 are the horizontal and vertical scroll bars.
    JScrollBar hsb = (JScrollBar)frame[1], vsb = (JScrollBar)frame[2];
    assertTrue(hsb.isShowing() && vsb.isShowing());

    // Ctrl+wheel zooms in, so the diagram is larger than the view
    ViewEvents.wheel(_view, 100, 100, InputEvent.CTRL_DOWN_MASK, 8);
    IlvTransformer t = _view.getTransformer();
    // After the Ctrl-wheel zoom the factor is above 1.5; the transformer's text is the failure
    // message.
    assertTrue(t.zoomXFactor() > 1.5, t.toString());
    // the scroll bars, the wheel and the keys scroll it
    int h = hsb.getValue();
    // Moving the horizontal bar 40 to the right lowers the x translation by 40: -100 becomes -140.
    ViewEvents.edt(() -> hsb.setValue(h + 40));
    assertEquals(t.getx0() - 40, _view.getTransformer().getx0(), 1);
    double y = _view.getTransformer().gety0();
    // The wheel without Ctrl scrolls vertically, lowering the y translation.
    ViewEvents.wheel(_view, 100, 100, 0, 1);
    assertTrue(_view.getTransformer().gety0() < y);
    double x = _view.getTransformer().getx0();
    // Left is sent to the scrolling parent, and the x translation rises as the view scrolls left.
    ViewEvents.key(_view.getParent(), KeyEvent.VK_LEFT, 0);
    assertTrue(_view.getTransformer().getx0() > x);

    // a thumbnail of the same manager zooms and moves the view
    JWindow window = new JWindow(Ide.getMainWindow());
    try
    {
      ThumbnailView thumbnail = new ThumbnailView(_view);
      ViewEvents.edt(() -> {
          window.getContentPane().add(thumbnail);
          window.setSize(200, 150);
          window.setVisible(true);
        });
      ViewEvents.idle();
      // The thumbnail's own view, which receives the events below.
      IlvManagerView small = thumbnail.getManagerView();
      double zoom = _view.getTransformer().zoomXFactor();
      // The wheel over the thumbnail changes the main view's zoom.
      ViewEvents.wheel(small, 100, 75, 0, 1);
      assertTrue(_view.getTransformer().zoomXFactor() != zoom);
      x = _view.getTransformer().getx0();
      // a click centres the view there
      ViewEvents.mouse(small, MouseEvent.MOUSE_PRESSED, 10, 75);
      ViewEvents.mouse(small, MouseEvent.MOUSE_RELEASED, 10, 75);
      assertTrue(_view.getTransformer().getx0() != x);
      // it draws the view's visible area in its foreground colour: the handle at the top-left corner
      IlvPoint corner = new IlvPoint(0, 0);
      // The main view's top-left pixel goes to manager coordinates, then into thumbnail pixels,
      // where the outline of the visible area is drawn.
      _view.getTransformer().inverse(corner);
      small.getTransformer().apply(corner);
      BufferedImage image = ViewEvents.paint(small, small.getWidth(), small.getHeight());
      assertEquals(small.getForeground().getRGB(), image.getRGB((int)corner.x, (int)corner.y));
    }
    finally
    {
      ViewEvents.edt(() -> window.dispose());
    }
  }

  /** The items of the context menu showing over the host's window, by text; empty if none shows. */
  private static List<String> contextMenu()
  {
    // Walks every window as showingList does and collects the text of menu items in popup menus
    // that are showing.
    List<String> items = new ArrayList<String>();
    for (Window w : Window.getWindows())
    {
      List<Component> all = new ArrayList<Component>(Arrays.asList(w.getComponents()));
      for (int i = 0; i < all.size(); i++)
      {
        if (all.get(i) instanceof JPopupMenu && all.get(i).isShowing())
          for (Component c : ((JPopupMenu)all.get(i)).getComponents())
            if (c instanceof JMenuItem)
              items.add(((JMenuItem)c).getText());
        if (all.get(i) instanceof Container)
          all.addAll(Arrays.asList(((Container)all.get(i)).getComponents()));
      }
    }
    return items;
  }

  /** A right-button press and release, which opens the context menu. */
  private void rightClick(int x, int y) throws Exception
  {
    ViewEvents.edt(() -> {
        // The press carries the button-3 mask and is marked as the popup trigger; the release is
        // not marked.
        _view.dispatchEvent(new MouseEvent(_view, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                                           InputEvent.BUTTON3_DOWN_MASK, x, y, 1, true, MouseEvent.BUTTON3));
        _view.dispatchEvent(new MouseEvent(_view, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, x, y, 1,
                                           false, MouseEvent.BUTTON3));
      });
    // Idles twice after the click before the menu is looked for.
    ViewEvents.idle();
    ViewEvents.idle();
  }

  @Test
  void navigateBetweenNodesByKeysAndContextMenu() throws Exception
  {
    openWithInvoice();
    IlvGraphic order = graphic("Order");
    ViewEvents.click(_view, cx(order), cy(order), 0, 1);
    // the link between them is the next to the right
    ViewEvents.key(_view, KeyEvent.VK_RIGHT, 0);
    assertEquals(Arrays.asList("placedBy"), selectedIds());
    ViewEvents.key(_view, KeyEvent.VK_RIGHT, 0);
    assertEquals(Arrays.asList("Customer"), selectedIds());
    ViewEvents.key(_view, KeyEvent.VK_DOWN, 0);
    assertEquals(Arrays.asList("Invoice"), selectedIds());
    // Page Up goes to the parent, the diagram; Page Down to its first child
    ViewEvents.key(_view, KeyEvent.VK_PAGE_UP, 0);
    assertEquals(Collections.emptyList(), selectedIds());
    ViewEvents.key(_view, KeyEvent.VK_PAGE_DOWN, 0);
    // Exactly one object is selected, without fixing which child it is.
    assertEquals(1, selectedIds().size());

    // the context menu of a node offers Delete and Navigate, that of the background neither
    IlvGraphic customer = graphic("Customer");
    rightClick(cx(customer), cy(customer));
    assertEquals(Arrays.asList("Customer"), selectedIds());
    List<String> items = contextMenu();
    assertTrue(items.contains(IdeActions.getEditDeleteAction().getValue(Action.NAME)), items.toString());
    // At least two items, with Delete among them.
    assertTrue(items.size() >= 2, items.toString());
    // Closes the open menu before the next right-click.
    ViewEvents.edt(() -> MenuSelectionManager.defaultManager().clearSelectedPath());
    // A point near the corner of the view, where the click falls on the background and clears the
    // selection.
    rightClick(5, 5);
    assertEquals(Collections.emptyList(), selectedIds());
    assertFalse(contextMenu().contains(IdeActions.getEditDeleteAction().getValue(Action.NAME)));
    ViewEvents.edt(() -> MenuSelectionManager.defaultManager().clearSelectedPath());
  }

  @Test
  void navigateBetweenBoxesByKeysInAFrameworkDiagram() throws Exception
  {
    open("sample.ivl");
    IlvGrapher grapher = (IlvGrapher)_view.getManager();
    // a screen reader reads the boxes, labels and link
    assertEquals(5, _view.getAccessibleContext().getAccessibleChildrenCount());
    // the left box, beside its label
    ViewEvents.click(_view, 65, 65, 0, 1);
    // The clicked box is the selection's only element.
    IlvGraphic left = grapher.getSelectedObjects().nextElement();
    ViewEvents.key(_view, KeyEvent.VK_RIGHT, 0);
    // Right moves the selection to one other object.
    assertEquals(1, grapher.getSelectedObjectsCount());
    assertFalse(grapher.isSelected(left));
    // the screen reader's view turns the selection notices back on a moment after a change
    Thread.sleep(400);
    ViewEvents.idle();
  }

  /** The colour the view paints at x, y. */
  private int pixel(int x, int y) throws Exception
  {
    // Paints the whole view into a new image on each call, so the colour reflects the drag state
    // at that moment.
    return ViewEvents.paint(_view, _view.getWidth(), _view.getHeight()).getRGB(x, y);
  }

  @Test
  void alignmentRulersShowWhileMovingABox() throws Exception
  {
    open("sample.ivl");
    AlignmentRulersPlugin rulers = DiagramContext.getDiagramContext(_view).getPlugin(AlignmentRulersPlugin.class);
    // Rulers are off unless turned on here.
    rulers.setAlignmentRulersShown(true);
    int ruler = rulers.getAlignmentRulerColor().getRGB();
    // the left box, beside its label; the right box's top is at y 60
    ViewEvents.click(_view, 65, 65, 0, 1);
    // The press on the selected box starts a move; the drag to 70, 100 moves its top away from the
    // right box's top.
    ViewEvents.mouse(_view, MouseEvent.MOUSE_PRESSED, 65, 65, 0, 1);
    ViewEvents.mouse(_view, MouseEvent.MOUSE_DRAGGED, 70, 100, 0, 1);
    // While the tops do not line up, no ruler colour is painted at (250, 60).
    assertFalse(pixel(250, 60) == ruler);
    // Back at y 65, the box's top lines up with the right box's top at y 60, so the ruler shows
    // there.
    ViewEvents.mouse(_view, MouseEvent.MOUSE_DRAGGED, 75, 65, 0, 1);
    assertEquals(ruler, pixel(250, 60));
    ViewEvents.mouse(_view, MouseEvent.MOUSE_RELEASED, 75, 65, 0, 1);
    // The ruler is gone once the move ends.
    assertFalse(pixel(250, 60) == ruler);
  }

  @Test
  void reconnectLinkEndInAFrameworkDiagram() throws Exception
  {
    open("sample.ivl");
    IlvGrapher grapher = (IlvGrapher)_view.getManager();
    // A third box whose centre is at 340 + 60, 250 + 25, that is 400, 275, the point the drag
    // below ends on.
    IlvRectangle third = new IlvRectangle(new IlvRect(340, 250, 120, 50));
    // The node is added on the event thread, with true passed to addNode.
    ViewEvents.edt(() -> grapher.addNode(third, true));
    IlvLinkImage link = null;
    // Stops at the first link in the grapher's order.
    for (IlvGraphicEnumeration e = grapher.getObjects(); link == null; )
    {
      IlvGraphic g = e.nextElement();
      if (g instanceof IlvLinkImage)
        link = (IlvLinkImage)g;
    }
    IlvPoint[] pts = link.getLinkPoints(_view.getTransformer());
    IlvPoint end = pts[pts.length - 1];
    // A click at the midpoint of the link's ends selects it.
    ViewEvents.click(_view, (int)(pts[0].x + end.x) / 2, (int)(pts[0].y + end.y) / 2, 0, 1);
    assertTrue(grapher.isSelected(link));
    // a click on the end, with no drag, leaves the view's own interactor in charge
    ViewEvents.click(_view, (int)end.x, (int)end.y, 0, 1);
    // The click on the end is only a press and release, so the reconnect interactor does not take
    // over.
    assertFalse(_view.getInteractor() instanceof CoreLinkReconnectInteractor);
    // The drag from the end goes down 50 and ends on the third box's centre, which becomes the
    // link's to end.
    ViewEvents.dragThrough(_view, 0, (int)end.x, (int)end.y, (int)end.x, (int)end.y + 50, 400, 275);
    assertEquals(third, link.getTo());
  }
}
