/* Stand-in for the IDE host's Ide: command-id registry, main window, menubar, IDE listeners and the keystroke-context registry (plain replacement, see README). */
package oracle.ide;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.ide.controller.Menubar;
import oracle.ide.keyboard.KeyStrokeContextRegistry;
import oracle.ide.view.View;

public final class Ide {
    private static final Map<String, Integer> _cmdIds = new HashMap<String, Integer>();
    private static int _nextCmdId = 1000;
    private static final List<IdeListener> _listeners = new ArrayList<IdeListener>();
    private static final KeyStrokeContextRegistry _keyStrokes = new KeyStrokeContextRegistry();
    private static IdeMainWindow _mainWindow;
    private static View _activeView;

    static {
        // The built-in commands are known by their names "Ide.<CONSTANT>" too.
        for (Field f : IdeConstants.class.getFields()) {
            try {
                _cmdIds.put("Ide." + f.getName(), f.getInt(null));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private Ide() {
    }

    /** The id registered under the name, registering the next free id if there is none. */
    public static synchronized int findOrCreateCmdID(String name) {
        Integer id = _cmdIds.get(name);
        if (id == null) {
            id = _nextCmdId++;
            _cmdIds.put(name, id);
        }
        return id;
    }

    public static synchronized IdeMainWindow getMainWindow() {
        if (_mainWindow == null) {
            _mainWindow = new IdeMainWindow();
        }
        return _mainWindow;
    }

    /** The view that was activated last, or null. */
    public static synchronized View getActiveView() {
        return _activeView;
    }

    /** Makes the view the active one and tells the main window's active-view listeners. */
    public static void setActiveView(View view) {
        View old;
        IdeMainWindow w;
        synchronized (Ide.class) {
            old = _activeView;
            _activeView = view;
            w = _mainWindow;
        }
        if (w != null && old != view) {
            w.fireActiveViewChanged(old, view);
        }
    }

    public static Menubar getMenubar() {
        return getMainWindow().getMenubar();
    }

    public static KeyStrokeContextRegistry getKeyStrokeContextRegistry() {
        return _keyStrokes;
    }

    public static void addIdeListener(IdeListener l) {
        synchronized (_listeners) {
            _listeners.add(l);
        }
    }

    /**
     * Makes the main window with the host's actions, initializes the add-ins and tells the IDE listeners
     * that they are loaded.
     */
    public static void loadAddins(Addin... addins) {
        getMainWindow();
        for (Addin a : addins) {
            a.initialize();
        }
        IdeEvent e = new IdeEvent(Ide.class);
        for (IdeListener l : listeners()) {
            l.addinsLoaded(e);
        }
    }

    static void fireMainWindow(boolean opened) {
        IdeEvent e = new IdeEvent(Ide.class);
        for (IdeListener l : listeners()) {
            if (opened) {
                l.mainWindowOpened(e);
            } else {
                l.mainWindowClosing(e);
            }
        }
    }

    private static IdeListener[] listeners() {
        synchronized (_listeners) {
            return _listeners.toArray(new IdeListener[0]);
        }
    }
}
