package oracle.diagram.framework;

import ilog.views.IlvManagerView;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;

import java.io.File;

import java.nio.file.Files;
import java.nio.file.Path;

import java.util.Arrays;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.context.IdeContextPlugin;
import oracle.diagram.core.interaction.SelectionChangeNotificationPlugin;
import oracle.diagram.core.plugin.AbstractPlugin;
import oracle.diagram.example.ExampleHost;
import oracle.diagram.framework.editor.IdeDiagramEditor;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;

/**
 * A user's gestures on a view, sent as the platform sends them on the event thread, and the
 * diagrams the tests open them on.
 */
public final class ViewEvents
{
  private ViewEvents()
  {
  }

  /** Runs r on the event thread and waits for it. */
  public static void edt(Runnable r) throws Exception
  {
    if (SwingUtilities.isEventDispatchThread())
      r.run();
    else
      SwingUtilities.invokeAndWait(r);
  }

  /** Lets the event thread work off what is queued. */
  public static void idle() throws Exception
  {
    for (int i = 0; i < 3; i++)
      SwingUtilities.invokeAndWait(() -> { });
  }

  /** A mouse event of the left button (none while it moves or drags) with the modifier keys held. */
  public static void mouse(Component c, int id, int x, int y, int keys, int count) throws Exception
  {
    int mods = keys | (id == MouseEvent.MOUSE_PRESSED || id == MouseEvent.MOUSE_DRAGGED ? InputEvent.BUTTON1_DOWN_MASK : 0);
    int button = id == MouseEvent.MOUSE_DRAGGED || id == MouseEvent.MOUSE_MOVED ? MouseEvent.NOBUTTON : MouseEvent.BUTTON1;
    edt(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), mods, x, y, count, false, button)));
    idle();
  }

  public static void mouse(Component c, int id, int x, int y) throws Exception
  {
    mouse(c, id, x, y, 0, 1);
  }

  /** A press, drags through the points and a release, with the modifier keys held. */
  public static void dragThrough(Component c, int keys, int... xy) throws Exception
  {
    mouse(c, MouseEvent.MOUSE_PRESSED, xy[0], xy[1], keys, 1);
    for (int i = 2; i < xy.length; i += 2)
      mouse(c, MouseEvent.MOUSE_DRAGGED, xy[i], xy[i + 1], keys, 1);
    mouse(c, MouseEvent.MOUSE_RELEASED, xy[xy.length - 2], xy[xy.length - 1], keys, 1);
  }

  /** A drag from x0, y0 by way of the middle to x1, y1. */
  public static void drag(Component c, int x0, int y0, int x1, int y1, int keys) throws Exception
  {
    dragThrough(c, keys, x0, y0, (x0 + x1) / 2, (y0 + y1) / 2, x1, y1);
  }

  /** Count clicks: each a press, a release and a click. */
  public static void click(Component c, int x, int y, int keys, int count) throws Exception
  {
    for (int n = 1; n <= count; n++)
    {
      mouse(c, MouseEvent.MOUSE_PRESSED, x, y, keys, n);
      mouse(c, MouseEvent.MOUSE_RELEASED, x, y, keys, n);
      mouse(c, MouseEvent.MOUSE_CLICKED, x, y, keys, n);
    }
  }

  /** A user's click: the mouse moves there, is pressed and released. */
  public static void pointAndClick(Component c, int x, int y) throws Exception
  {
    mouse(c, MouseEvent.MOUSE_MOVED, x, y);
    mouse(c, MouseEvent.MOUSE_PRESSED, x, y);
    mouse(c, MouseEvent.MOUSE_RELEASED, x, y);
  }

  /** The mouse moves to x1, y1, then drags to x2, y2. */
  public static void pointAndDrag(Component c, int x1, int y1, int x2, int y2) throws Exception
  {
    mouse(c, MouseEvent.MOUSE_MOVED, x1, y1);
    drag(c, x1, y1, x2, y2, 0);
  }

  public static void key(Component c, int code, int keys) throws Exception
  {
    edt(() -> {
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), keys, code, KeyEvent.CHAR_UNDEFINED));
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), keys, code, KeyEvent.CHAR_UNDEFINED));
      });
    idle();
  }

  /** Types the text into the component, a key at a time. */
  public static void type(Component c, String text) throws Exception
  {
    for (char ch : text.toCharArray())
      edt(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, ch)));
    idle();
  }

  public static void wheel(Component c, int x, int y, int keys, int rotation) throws Exception
  {
    edt(() -> c.dispatchEvent(new MouseWheelEvent(c, MouseEvent.MOUSE_WHEEL, System.currentTimeMillis(), keys, x, y,
                                                  0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, rotation)));
    idle();
  }

  /** What the view paints into an image of the size, painted on the event thread. */
  public static BufferedImage paint(IlvManagerView view, int width, int height) throws Exception
  {
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    edt(() -> {
        Graphics g = image.getGraphics();
        view.paint(g);
        g.dispose();
      });
    return image;
  }

  /** Updates and, when enabled, performs the host's action in the editor's context, as a menu does. */
  public static boolean perform(IdeDiagramEditor editor, IdeAction action) throws Exception
  {
    boolean[] enabled = new boolean[1];
    edt(() -> {
        Context context = editor.getContext(null);
        action.updateAction(context);
        enabled[0] = action.isEnabled();
        if (enabled[0])
          action.performAction(context);
      });
    idle();
    return enabled[0];
  }

  /**
   * Opens the main window's menus along the path, as a user does, and chooses its last item when
   * it is enabled.
   */
  public static boolean choose(String... path) throws Exception
  {
    boolean[] enabled = new boolean[1];
    edt(() -> {
        Component[] items = Ide.getMenubar().getComponents();
        for (String name : path)
        {
          JMenuItem item = (JMenuItem)Arrays.stream(items)
            .filter(c -> c instanceof JMenuItem && name.equals(((JMenuItem)c).getText())).findFirst().get();
          if (item instanceof JMenu)
          {
            item.setSelected(true);
            items = ((JMenu)item).getMenuComponents();
            item.setSelected(false);
          }
          else if (enabled[0] = item.isEnabled())
            item.doClick();
        }
      });
    idle();
    return enabled[0];
  }

  /** A copy of the example's sample in the folder, under the name; made once. */
  public static File sample(Path dir, String sample, String name) throws Exception
  {
    File copy = dir.resolve(name).toFile();
    if (!copy.exists())
      Files.copy(new File("example", sample).toPath(), copy.toPath());
    return copy;
  }

  /** Opens a copy of the example's sample as the example host opens a file. */
  public static IdeDiagramEditor open(Path dir, String sample) throws Exception
  {
    return open(sample(dir, sample, sample));
  }

  public static IdeDiagramEditor open(File file) throws Exception
  {
    IdeDiagramEditor editor = ExampleHost.open(file);
    idle();
    return editor;
  }

  /** What the platform reports to a drop target over the view: the drag's data and actions. */
  public static class DragOver
    extends DropTargetDragEvent
  {
    private final Transferable _t;
    public int _accepted = -1;

    public DragOver(DropTarget target, Point p, int action, Transferable t)
    {
      super(target.getDropTargetContext(), p, action, DnDConstants.ACTION_COPY_OR_MOVE);
      _t = t;
    }

    public Transferable getTransferable() { return _t; }
    public DataFlavor[] getCurrentDataFlavors() { return _t.getTransferDataFlavors(); }
    public List<DataFlavor> getCurrentDataFlavorsAsList() { return Arrays.asList(getCurrentDataFlavors()); }
    public boolean isDataFlavorSupported(DataFlavor f) { return _t.isDataFlavorSupported(f); }
    public void acceptDrag(int action) { _accepted = action; }
    public void rejectDrag() { _accepted = DnDConstants.ACTION_NONE; }
  }

  /** What the platform reports to a drop target on a drop. */
  public static class Drop
    extends DropTargetDropEvent
  {
    private final Transferable _t;
    public int _accepted = -1;
    public Boolean _complete;

    public Drop(DropTarget target, Point p, int action, Transferable t)
    {
      super(target.getDropTargetContext(), p, action, DnDConstants.ACTION_COPY_OR_MOVE);
      _t = t;
    }

    public Transferable getTransferable() { return _t; }
    public DataFlavor[] getCurrentDataFlavors() { return _t.getTransferDataFlavors(); }
    public List<DataFlavor> getCurrentDataFlavorsAsList() { return Arrays.asList(getCurrentDataFlavors()); }
    public boolean isDataFlavorSupported(DataFlavor f) { return _t.isDataFlavorSupported(f); }
    public void acceptDrop(int action) { _accepted = action; }
    public void rejectDrop() { _accepted = DnDConstants.ACTION_NONE; }
    public void dropComplete(boolean success) { _complete = success; }
  }

  /** A plugin that gives the diagram the host's context. */
  public static IdeContextPlugin ideContext(Context context)
  {
    return new FixedContext(context);
  }

  /** A selection change notification plugin that tells no one. */
  public static SelectionChangeNotificationPlugin noNotifications()
  {
    return new NoNotifications();
  }

  private static class FixedContext
    extends AbstractPlugin
    implements IdeContextPlugin
  {
    private final Context _context;

    FixedContext(Context context)
    {
      _context = context;
    }

    public Context getContext()
    {
      return _context;
    }
  }

  private static class NoNotifications
    extends AbstractPlugin
    implements SelectionChangeNotificationPlugin
  {
    public void selectionChanged(DiagramContext dc)
    {
    }

    public void setEnabled(boolean flag)
    {
    }

    public boolean isEnabled()
    {
      return true;
    }
  }
}
