/*
 * Runs the host's Copy, Cut, Paste and Delete commands on copies of the example samples and checks
 * the SDM model or the grapher: how many objects there are, where pasted objects land, and that
 * undo brings removed objects back as the same instances. Each test calls open once; it copies the
 * sample into the temp directory, sets whether the copy is writable and stores the editor in
 * _editor. context() and close() both read that field, so open must run first. Commands go through
 * ViewEvents.perform, and every test asserts its boolean result.
 */
package oracle.diagram.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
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
import ilog.views.sdm.IlvSDMEngine;
import ilog.views.sdm.IlvSDMModel;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.framework.ViewEvents;
import oracle.diagram.framework.copypaste.CopyPastePlugin;
import oracle.diagram.framework.copypaste.NativeJViewsCopyPastePlugin;
import oracle.diagram.framework.editor.IdeDiagramEditor;
import oracle.ide.Context;
import oracle.ide.IdeConstants;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.IdeActions;
import oracle.ide.editor.EditorManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Copy, cut, paste and delete through the host's Edit actions, in diagrams opened as the example
 * opens them.
 */
class EditJobsTest
{
  /**
   * The host's shared Copy, Cut and Paste actions, looked up once by command id.
   */
  private static final IdeAction COPY = IdeAction.get(IdeConstants.COPY_CMD_ID);
  private static final IdeAction CUT = IdeAction.get(IdeConstants.CUT_CMD_ID);
  private static final IdeAction PASTE = IdeAction.get(IdeConstants.PASTE_CMD_ID);

  @TempDir
  Path _dir;
  /**
   * Set by open; context() and close() read it, so every test must call open first.
   */
  private IdeDiagramEditor _editor;

  @AfterEach
  void close() throws Exception
  {
    SwingUtilities.invokeAndWait(() -> EditorManager.getEditorManager().closeEditors(Arrays.asList(_editor)));
  }

  /** Opens a copy of the example's sample in the example host. */
  private IlvManagerView open(String sample, boolean writable) throws Exception
  {
    // The sample is copied under its own name, so the original in the example directory is never
    // changed.
    File copy = ViewEvents.sample(_dir, sample, sample);
    // With false the copy is read-only, which is how the read-only test gets an editor that
    // refuses edits.
    copy.setWritable(writable);
    _editor = ViewEvents.open(copy);
    return _editor.getActiveManagerView();
  }

  private Context context()
  {
    // The editor's context, built without an event, is what undo is run against.
    return _editor.getContext(null);
  }

  private static IlvSDMEngine engine(IlvManagerView view)
  {
    return IlvSDMEngine.getSDMEngine((IlvGrapher)view.getManager());
  }

  private static List<IlvGraphic> selected(IlvManagerView view)
  {
    // Collects the graphics the manager has selected, in the order the manager enumerates them.
    List<IlvGraphic> list = new ArrayList<IlvGraphic>();
    for (IlvGraphicEnumeration e = view.getManager().getSelectedObjects(); e.hasMoreElements(); )
      list.add(e.nextElement());
    return list;
  }

  @Test
  void sdmCopyCutAndPasteAreUndoable() throws Exception
  {
    IlvSDMEngine engine = engine(open("sample.xml", true));
    IlvSDMModel model = engine.getModel();
    Object order = model.getObject("Order");
    // Order's box before anything changes, used to measure the paste offset.
    IlvRect shown = engine.getGraphic(order, false).boundingBox(null);
    SwingUtilities.invokeAndWait(() -> engine.setSelected(order, true));

    assertTrue(ViewEvents.perform(_editor, COPY));
    assertTrue(ViewEvents.perform(_editor, PASTE));
    // After the paste, only the pasted object is selected.
    List<Object> pasted = Collections.list(engine.getSelectedObjects());
    assertEquals(1, pasted.size());
    Object copy = pasted.get(0);
    assertNotSame(order, copy);
    assertEquals("Order", model.getObjectProperty(copy, "label"));
    IlvRect copyBox = engine.getGraphic(copy, false).boundingBox(null);
    // The copy lands 10 units right of and below the original; a box at x 100, y 80 gives a copy
    // at 110, 90.
    assertEquals(shown.x + 10, copyBox.x, 0.01f);
    assertEquals(shown.y + 10, copyBox.y, 0.01f);
    // One undo removes the pasted copy, so the model holds its three objects again.
    CommandProcessor.getInstance().undo(context());
    assertNull(engine.getGraphic(copy, false));
    assertEquals(3, Collections.list(model.getObjects()).size());

    // Order is selected again, because the paste moved the selection to the copy.
    SwingUtilities.invokeAndWait(() -> engine.setSelected(order, true));
    assertTrue(ViewEvents.perform(_editor, CUT));
    // Cutting the node also removes its link, placedBy.
    assertNull(model.getObject("Order"));
    assertNull(model.getObject("placedBy"));
    CommandProcessor.getInstance().undo(context());
    // Undo brings back the same Order instance and a link graphic whose from end is Order's
    // graphic again.
    assertSame(order, model.getObject("Order"));
    IlvLinkImage link = (IlvLinkImage)engine.getGraphic(model.getObject("placedBy"), false);
    assertSame(engine.getGraphic(order, false), link.getFrom());
  }

  /** Selects the first box of the sample's grapher. */
  private static IlvGraphic selectBox(IlvGrapher grapher) throws Exception
  {
    // Takes the first IlvRectangle in the grapher's order and stops searching at once; links and
    // labels are skipped.
    IlvGraphic box = null;
    for (IlvGraphicEnumeration e = grapher.getObjects(); e.hasMoreElements() && box == null; )
    {
      IlvGraphic g = e.nextElement();
      if (g instanceof IlvRectangle)
        box = g;
    }
    // A final copy so the lambda can use it; box itself is assigned inside the loop.
    IlvGraphic selected = box;
    SwingUtilities.invokeAndWait(() -> grapher.setSelected(selected, true, true));
    return box;
  }

  /** The centre of the view, in manager coordinates. */
  private static IlvPoint centre(IlvManagerView view)
  {
    // The view's middle pixel, from integer halves of its size, mapped into manager coordinates by
    // the inverse transformer.
    IlvPoint centre = new IlvPoint(view.getWidth() / 2, view.getHeight() / 2);
    view.getTransformer().inverse(centre);
    return centre;
  }

  @Test
  void defaultPluginPastesAtTheViewCentreAndCuts() throws Exception
  {
    IlvManagerView view = open("sample.ivl", true);
    IlvGrapher grapher = (IlvGrapher)view.getManager();
    IlvGraphic box = selectBox(grapher);

    assertTrue(ViewEvents.perform(_editor, COPY));
    assertTrue(ViewEvents.perform(_editor, PASTE));
    List<IlvGraphic> pasted = selected(view);
    assertEquals(1, pasted.size());
    assertNotSame(box, pasted.get(0));
    // The sample's five graphics plus the pasted copy make six.
    assertEquals(6, grapher.getCardinal());
    // The pasted box's top-left lands on the centre.
    IlvRect r = pasted.get(0).boundingBox(null);
    assertEquals(centre(view).x, r.x, 0.5f);
    assertEquals(centre(view).y, r.y, 0.5f);

    // The pasted box is still selected, so the cut takes it away again.
    assertTrue(ViewEvents.perform(_editor, CUT));
    assertEquals(5, grapher.getCardinal());
    // A cut graphic no longer belongs to any manager.
    assertNull(pasted.get(0).getGraphicBag());
  }

  @Test
  void nativeJViewsPluginPastesCentredOnTheView() throws Exception
  {
    IlvManagerView view = open("sample.ivl", true);
    DiagramContext dc = DiagramContext.getDiagramContext(view);
    // Replaces this view's copy-paste plugin for the rest of the test.
    dc.addPlugin(CopyPastePlugin.class, new NativeJViewsCopyPastePlugin(dc));
    IlvGrapher grapher = (IlvGrapher)view.getManager();
    IlvGraphic box = selectBox(grapher);

    // The box's link goes with it.
    assertTrue(ViewEvents.perform(_editor, CUT));
    assertNull(box.getGraphicBag());
    // Five graphics minus the box and its link leave three.
    assertEquals(3, grapher.getCardinal());
    assertTrue(ViewEvents.perform(_editor, PASTE));
    List<IlvGraphic> pasted = selected(view);
    assertEquals(1, pasted.size());
    assertNotSame(box, pasted.get(0));
    // Only the box comes back on paste, so the count goes from three to four, not five.
    assertEquals(4, grapher.getCardinal());
    IlvRect r = pasted.get(0).boundingBox(null);
    // This plugin centres the pasted box on the view's centre, while the default plugin places its
    // top-left corner there.
    assertEquals(centre(view).x, r.x + r.width / 2, 0.5f);
    assertEquals(centre(view).y, r.y + r.height / 2, 0.5f);
  }

  @Test
  void readOnlyDiagramRefusesCutAndPaste() throws Exception
  {
    IlvSDMEngine engine = engine(open("sample.xml", false));
    Object order = engine.getModel().getObject("Order");
    SwingUtilities.invokeAndWait(() -> engine.setSelected(order, true));

    // Copy still runs on a read-only file, but Cut and Paste are refused and the model keeps its
    // three objects.
    assertTrue(ViewEvents.perform(_editor, COPY));
    assertFalse(ViewEvents.perform(_editor, CUT));
    assertFalse(ViewEvents.perform(_editor, PASTE));
    assertEquals(3, Collections.list(engine.getModel().getObjects()).size());
  }

  @Test
  void deleteRemovesTheNodeWithItsLinkUndoably() throws Exception
  {
    IlvSDMEngine engine = engine(open("sample.xml", true));
    IlvSDMModel model = engine.getModel();
    Object customer = model.getObject("Customer");
    SwingUtilities.invokeAndWait(() -> engine.setSelected(customer, true));

    // Deleting Customer also removes placedBy, the link that ends on it, while Order stays.
    assertTrue(ViewEvents.perform(_editor, IdeActions.getEditDeleteAction()));
    assertNull(model.getObject("Customer"));
    assertNull(model.getObject("placedBy"));
    assertNotNull(model.getObject("Order"));
    CommandProcessor.getInstance().undo(context());
    // Undo brings back the same Customer instance and shows its link again.
    assertSame(customer, model.getObject("Customer"));
    assertNotNull(engine.getGraphic(model.getObject("placedBy"), false));
  }
}
