/*
 * Checks drops on diagram views: an SDM selection moved from one diagram to another, a drag that
 * leaves without dropping, a navigator node handled by a sub handler picked in the drop chooser,
 * and a file list handled without asking. open copies or names a file in the temp directory, opens
 * it and records the editor so close() can shut it. dragAndDrop feeds enter, over and drop events
 * to the view's drop target on the event thread and returns the drop event, so a test can read
 * what was accepted and completed. Expected positions come from inManager, which maps the drop
 * point into manager coordinates.
 */
package oracle.diagram.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.graphic.IlvLabel;
import ilog.views.sdm.IlvSDMEngine;
import ilog.views.sdm.IlvSDMModel;

import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetEvent;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JList;
import javax.swing.SwingUtilities;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.framework.Dialogs;
import oracle.diagram.framework.ViewEvents;
import oracle.diagram.framework.dragdrop.DefaultDropPlugin;
import oracle.diagram.framework.dragdrop.DiagramDropPlugin;
import oracle.diagram.framework.dragdrop.event.DiagramDropTargetDropEvent;
import oracle.diagram.framework.dragdrop.handler.DelegateChooserDropHandler;
import oracle.diagram.framework.dragdrop.handler.DropChooserPanel;
import oracle.diagram.framework.dragdrop.handler.SelectionPreference;
import oracle.diagram.framework.dragdrop.handler.SubDropHandler;
import oracle.diagram.framework.dragdrop.handler.TransferableContextDropHandler;
import oracle.diagram.framework.editor.IdeDiagramEditor;
import oracle.diagram.sdm.datatransfer.SDMTransferable;
import oracle.ide.Context;
import oracle.ide.datatransfer.TransferableContext;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.TechId;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drags and drops onto diagrams opened as the example opens them. No OS drag runs: the JDK's
 * drop-target events that the platform would deliver are handed to the view's drop target, the
 * one its drag-and-drop controller installed, carrying the transferable of the drag.
 */
class DragDropJobsTest
{
  /**
   * JUnit makes a fresh directory for each test, so copied samples and new files never collide
   * between tests.
   */
  @TempDir
  Path _dir;
  /**
   * Every editor a test opens is added here, and close() shuts them all after the test, so none
   * stays open into the next one.
   */
  private final List<IdeDiagramEditor> _editors = new ArrayList<IdeDiagramEditor>();

  @AfterEach
  void close() throws Exception
  {
    // invokeAndWait runs the close on the event thread and returns only once the editors are
    // closed.
    SwingUtilities.invokeAndWait(() -> EditorManager.getEditorManager().closeEditors(_editors));
  }

  /** Opens a copy of the example's sample, or a new file, in the example host. */
  private IlvManagerView open(String sample, String name) throws Exception
  {
    // With a sample name, the sample is copied into the temp directory under the given name; with
    // null, the file is only a path in the fresh directory that this test has not written to.
    File file = sample != null ? ViewEvents.sample(_dir, sample, name) : _dir.resolve(name).toFile();
    IdeDiagramEditor editor = ViewEvents.open(file);
    _editors.add(editor);
    return editor.getActiveManagerView();
  }

  /**
   * Drags the transferable onto the view at p and drops it there; the drop event. The view's drop
   * target sits on its scrolling parent.
   */
  private static ViewEvents.Drop dragAndDrop(IlvManagerView view, Point p, Transferable t) throws Exception
  {
    // The drop target is read from the parent, not the view, so every event below goes to that
    // parent's target.
    DropTarget target = view.getParent().getDropTarget();
    // The view must sit at its parent's origin; then p in view coordinates is also p in the
    // parent's coordinates, where the drop target gets it.
    assertEquals(new Point(), view.getLocation());
    // The enter event is kept so its _accepted value can be checked after the drop; the drag-over
    // below gets an event of its own.
    ViewEvents.DragOver enter = new ViewEvents.DragOver(target, p, DnDConstants.ACTION_MOVE, t);
    ViewEvents.Drop drop = new ViewEvents.Drop(target, p, DnDConstants.ACTION_MOVE, t);
    // One event-thread task sends enter, over and drop in the order a real drag delivers them, and
    // invokeAndWait returns only once the drop has been handled.
    SwingUtilities.invokeAndWait(() -> {
        target.dragEnter(enter);
        target.dragOver(new ViewEvents.DragOver(target, p, DnDConstants.ACTION_MOVE, t));
        target.drop(drop);
      });
    // A value above zero means the target accepted the drag on entry, because
    // DnDConstants.ACTION_NONE is 0.
    assertTrue(enter._accepted > 0);
    return drop;
  }

  /** The point p of the view, in manager coordinates. */
  private static IlvPoint inManager(IlvManagerView view, Point p)
  {
    // Applying the inverse of the view's transformer turns view pixels into manager coordinates.
    // For example, at zoom 2 with no translation, view point (300, 250) becomes (150, 125).
    IlvPoint at = new IlvPoint(p.x, p.y);
    view.getTransformer().inverse(at);
    return at;
  }

  @Test
  void sdmSelectionDroppedOnAnotherViewArrivesCentredOnTheDropPoint() throws Exception
  {
    IlvManagerView target = open(null, "target.xml");
    IlvManagerView source = open("sample.xml", "source.xml");
    IlvSDMEngine from = IlvSDMEngine.getSDMEngine((IlvGrapher)source.getManager());
    IlvSDMEngine to = IlvSDMEngine.getSDMEngine((IlvGrapher)target.getManager());
    // The link is selected, so the transferable built below carries the link and both nodes it
    // joins.
    SwingUtilities.invokeAndWait(() -> from.setSelected(from.getModel().getObject("placedBy"), true));

    // The transferable the SDM view's drag controller starts its drag with: the selected link
    // goes with both its ends.
    Point p = new Point(300, 250);
    ViewEvents.Drop drop = dragAndDrop(target, p, new SDMTransferable(from));
    // The drop was taken as a move, the action dragAndDrop offers.
    assertEquals(DnDConstants.ACTION_MOVE, drop._accepted);

    IlvSDMModel model = to.getModel();
    // Collects the nodes by leaving out every object the model says is a link.
    List<Object> nodes = new ArrayList<Object>();
    for (Object o : Collections.list(model.getObjects()))
      if (!model.isLink(o))
        nodes.add(o);
    // The target holds three objects: the two nodes and the link between them.
    assertEquals(3, Collections.list(model.getObjects()).size());
    assertEquals(2, nodes.size());
    // The dropped node is a new model object, not the source's Order.
    assertNotSame(from.getModel().getObject("Order"), nodes.get(0));
    // The union of both node boxes is the dropped group's extent. Its centre must match the drop
    // point in manager coordinates to within half a unit.
    IlvRect box = to.getGraphic(nodes.get(0), false).boundingBox(null);
    box.add(to.getGraphic(nodes.get(1), false).boundingBox(null));
    IlvPoint at = inManager(target, p);
    assertEquals(at.x, box.x + box.width / 2, 0.5f);
    assertEquals(at.y, box.y + box.height / 2, 0.5f);
    // The source model still holds its three objects after the move-action drop.
    assertEquals(3, Collections.list(from.getModel().getObjects()).size());
  }

  @Test
  void dragLeavingTheViewWithoutDropLeavesNothing() throws Exception
  {
    IlvManagerView target = open(null, "target.xml");
    IlvManagerView source = open("sample.xml", "source.xml");
    IlvSDMEngine from = IlvSDMEngine.getSDMEngine((IlvGrapher)source.getManager());
    // Selecting Order starts a drag of a real selection, as the first test does, but no drop
    // follows.
    SwingUtilities.invokeAndWait(() -> from.setSelected(from.getModel().getObject("Order"), true));
    Transferable t = new SDMTransferable(from);

    DropTarget dt = target.getParent().getDropTarget();
    SwingUtilities.invokeAndWait(() -> {
        dt.dragEnter(new ViewEvents.DragOver(dt, new Point(100, 100), DnDConstants.ACTION_MOVE, t));
        // The exit event is built from the target's own context, as the platform sends it when the
        // cursor leaves the component.
        dt.dragExit(new DropTargetEvent(dt.getDropTargetContext()));
      });
    // The target was opened from a new file; nothing is added to its manager on entry and nothing
    // is left after the exit.
    assertEquals(0, target.getManager().getCardinal());
  }

  /** A sub handler that puts a label naming what it was given at the drop point. */
  private static class LabelHandler implements SubDropHandler
  {
    /**
     * Text put in front of each label and returned as the handler's id and name; choose() matches
     * the chooser entry by that name.
     */
    private final String _id;
    /**
     * Only objects of this type are taken; dropObjects relies on it being Node or File.
     */
    private final Class<?> _type;

    LabelHandler(String id, Class<?> type)
    {
      _id = id;
      _type = type;
    }

    public String getId() { return _id; }
    public String getName() { return _id; }
    public String getDescription() { return null; }
    /**
     * Two instances registered with Node.class both answer true for the same node, which is what
     * makes the drop ask which one to use.
     */
    public boolean interested(Object o) { return _type.isInstance(o); }
    /**
     * An empty array: no tech ids are given to filter on.
     */
    public TechId[] getFilterTechIds() { return new TechId[0]; }
    public SelectionPreference getSelectionPreference(Context context) { return SelectionPreference.NONE; }
    /**
     * An empty array: no new tech ids are declared.
     */
    public TechId[] getNewTechIds() { return new TechId[0]; }

    /**
     * Adds one label per dropped object, all anchored at the same drop point, so two files give
     * two labels on top of each other.
     */
    public void dropObjects(DiagramDropTargetDropEvent e, Object[] objects)
    {
      for (Object o : objects)
      {
        // Anything that is not a Node is cast to File, so this holds only while interested()
        // admits just those two types.
        String name = o instanceof Node ? ((Node)o).getShortLabel() : ((File)o).getName();
        // The label text is the id, a space and the name, for example "Note Order.java"; true
        // passes redraw to addObject.
        e.getView().getManager().addObject(new IlvLabel(e.getLocation(null), _id + " " + name), true);
      }
    }
  }

  /** The labels of the grapher whose text starts with the prefix, by text. */
  private static List<IlvLabel> labels(IlvManagerView view, String prefix)
  {
    // Filters the manager's graphics to labels with the prefix, so labels from another handler are
    // not counted.
    List<IlvLabel> labels = new ArrayList<IlvLabel>();
    for (IlvGraphicEnumeration e = view.getManager().getObjects(); e.hasMoreElements(); )
    {
      IlvGraphic g = e.nextElement();
      if (g instanceof IlvLabel && ((IlvLabel)g).getLabel().startsWith(prefix))
        labels.add((IlvLabel)g);
    }
    // Sorting by text gives the tests a fixed order: "File a.txt" comes before "File b.txt"
    // whatever order the manager keeps.
    labels.sort((a, b) -> a.getLabel().compareTo(b.getLabel()));
    return labels;
  }

  /** Picks the named handler in the drop chooser once it shows, then OK. */
  private static void choose(String handler)
  {
    // Dialogs.answer sets the reply up ahead of time and runs it when a DropChooserPanel shows, so
    // choose() must be called before the drop that opens the chooser.
    Dialogs.answer(DropChooserPanel.class, panel -> {
        JList list = panel.getHandlerList();
        // Selects every entry whose name matches; if none matches, the list's selection is left as
        // it was.
        for (int i = 0; i < list.getModel().getSize(); i++)
          if (handler.equals(((SubDropHandler)list.getModel().getElementAt(i)).getName()))
            list.setSelectedIndex(i);
        // OK is found in the window that holds the panel, which closes the chooser with the chosen
        // handler.
        Dialogs.button(SwingUtilities.getWindowAncestor(panel), "OK").doClick();
      });
  }

  @Test
  void navigatorNodeDropAsksWhichHandlerAndCreatesItsLabel() throws Exception
  {
    IlvManagerView view = open("sample.ivl", "nodes.ivl");
    DiagramContext dc = DiagramContext.getDiagramContext(view);
    TransferableContextDropHandler handler = new TransferableContextDropHandler();
    // Two sub handlers both accept Node, so the chooser has two entries: Class and Note.
    handler.registerSubHandler(new LabelHandler("Class", Node.class));
    handler.registerSubHandler(new LabelHandler("Note", Node.class));
    ((DefaultDropPlugin)dc.getPlugin(DiagramDropPlugin.class)).registerDropHandler(handler, 1f);
    // A context whose selection is one Node for Order.java; wrapped in a TransferableContext, it
    // is dragged as a navigator selection would be.
    Context navigator = new Context();
    navigator.setSelection(new Element[] { new Node(new File("Order.java").toURI().toURL()) });

    // The answer is set before the drop, because the chooser shows while the drop is being
    // handled.
    choose("Note");
    Point p = new Point(250, 300);
    ViewEvents.Drop drop = dragAndDrop(view, p, new TransferableContext(navigator));
    // The drop event reports that the drop completed.
    assertTrue(drop._complete);
    // Only the chosen handler ran: no Class label exists, and exactly one Note label does.
    assertTrue(labels(view, "Class").isEmpty());
    List<IlvLabel> labels = labels(view, "Note");
    assertEquals(1, labels.size());
    assertEquals("Note Order.java", labels.get(0).getLabel());
    // The label is anchored at the drop point in manager coordinates.
    assertEquals(inManager(view, p), labels.get(0).getAnchorPoint());
  }

  @Test
  void fileDropCreatesWhatItsHandlerSaysWithoutAsking() throws Exception
  {
    IlvManagerView view = open("sample.ivl", "files.ivl");
    DiagramContext dc = DiagramContext.getDiagramContext(view);
    // A chooser handler that reads the drag's file list and hands its entries to the sub handlers
    // unchanged.
    DelegateChooserDropHandler handler = new DelegateChooserDropHandler()
    {
      public DataFlavor getDataFlavor()
      {
        return DataFlavor.javaFileListFlavor;
      }

      protected List<Object> getObjects(Object data)
      {
        // The data is cast to a list without a check; it is a List<File> under the flavour asked
        // for above.
        return (List<Object>)data;
      }
    };
    // Only one sub handler is registered, so the drop needs no choice.
    handler.registerSubHandler(new LabelHandler("File", File.class));
    ((DefaultDropPlugin)dc.getPlugin(DiagramDropPlugin.class)).registerDropHandler(handler, 1f);
    final List<File> files = Arrays.asList(new File("a.txt"), new File("b.txt"));
    // A transferable that offers only the Java file list flavour and throws
    // UnsupportedFlavorException for any other flavour.
    Transferable t = new Transferable()
    {
      public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[] { DataFlavor.javaFileListFlavor }; }
      public boolean isDataFlavorSupported(DataFlavor f) { return DataFlavor.javaFileListFlavor.equals(f); }

      public Object getTransferData(DataFlavor f) throws UnsupportedFlavorException
      {
        if (!isDataFlavorSupported(f))
          throw new UnsupportedFlavorException(f);
        return files;
      }
    };

    Point p = new Point(200, 320);
    ViewEvents.Drop drop = dragAndDrop(view, p, t);
    assertTrue(drop._complete);
    List<IlvLabel> labels = labels(view, "File");
    // One label per file, in text order after sorting.
    assertEquals(2, labels.size());
    assertEquals("File a.txt", labels.get(0).getLabel());
    assertEquals("File b.txt", labels.get(1).getLabel());
    // Both labels share the drop point; the second is checked here.
    assertEquals(inManager(view, p), labels.get(1).getAnchorPoint());
    // No showing window contains a DropChooserPanel, so the drop never asked which handler to use.
    assertFalse(Arrays.asList(Window.getWindows()).stream().anyMatch(w -> w.isShowing() && Dialogs.find(w, DropChooserPanel.class) != null));
  }
}
