package oracle.diagram.framework;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Finds the components of a window and answers a dialog as a user does, once it shows.
 */
public final class Dialogs
{
  private Dialogs()
  {
  }

  /** The first component of the type under c, c included, that passes the test; null if none. */
  public static <T> T find(Component c, Class<T> type, Predicate<? super T> test)
  {
    if (type.isInstance(c) && test.test(type.cast(c)))
      return type.cast(c);
    if (c instanceof Container)
      for (Component child : ((Container)c).getComponents())
      {
        T found = find(child, type, test);
        if (found != null)
          return found;
      }
    return null;
  }

  public static <T> T find(Component c, Class<T> type)
  {
    return find(c, type, t -> true);
  }

  /** The first component of the type with the name. */
  public static <T> T find(Component c, Class<T> type, String name)
  {
    return find(c, type, t -> name.equals(((Component)t).getName()));
  }

  /** The first button with the text. */
  public static AbstractButton button(Component c, String text)
  {
    return find(c, AbstractButton.class, b -> text.equals(b.getText()));
  }

  /** The visible components of the type under c, into found. */
  public static <T> void collect(Container c, Class<T> type, List<? super T> found)
  {
    for (Component child : c.getComponents())
    {
      if (type.isInstance(child) && child.isVisible())
        found.add(type.cast(child));
      if (child instanceof Container)
        collect((Container)child, type, found);
    }
  }

  /** The showing component of the type in the window (an in-place editor), once it is up. */
  public static <T extends Component> T waitFor(Container window, Class<T> type) throws Exception
  {
    for (int i = 0; i < 100; i++)
    {
      List<T> found = new ArrayList<T>();
      SwingUtilities.invokeAndWait(() -> collect(window, type, found));
      for (T c : found)
        if (c.isShowing())
          return c;
      Thread.sleep(50);
    }
    throw new AssertionError("no " + type.getSimpleName());
  }

  /** The dialog that shows, once it is up. */
  public static JDialog dialog() throws Exception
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

  /** Answers the first window that shows and passes the test, once. */
  public static void answer(Predicate<Window> dialog, Consumer<Window> user)
  {
    Timer timer = new Timer(50, null);
    timer.addActionListener(e -> {
        for (Window w : Window.getWindows())
          if (w.isShowing() && dialog.test(w))
          {
            timer.stop();
            user.accept(w);
            return;
          }
      });
    timer.start();
  }

  /** Answers the named dialog once it shows. */
  public static void answer(String name, Consumer<Window> user)
  {
    answer(w -> name.equals(w.getName()), user);
  }

  /** Answers the first dialog that shows and holds a component of the type, once. */
  public static <T> void answer(Class<T> type, Consumer<T> user)
  {
    answer(w -> w instanceof JDialog && find(w, type) != null, w -> user.accept(find(w, type)));
  }

  /** Answers the named dialog once it shows: clicks the named buttons, then OK. */
  public static void click(String dialog, String... buttons)
  {
    answer(dialog, w -> {
        for (String b : buttons)
          find(w, AbstractButton.class, b).doClick();
        button(w, "OK").doClick();
      });
  }

  /** Answers the next message box with the button. */
  public static void press(String text)
  {
    answer(JOptionPane.class, pane -> button(pane, text).doClick());
  }
}
