/* Stand-in for the IDE host's main window: a frame with the menu bar, the registered views, dynamic-menu and active-view listeners (plain replacement, see README). */
package oracle.ide;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.EventListenerList;

import oracle.ide.controller.DynamicMenuListener;
import oracle.ide.controller.Menubar;
import oracle.ide.editor.Editor;
import oracle.ide.view.ActiveViewEvent;
import oracle.ide.view.ActiveViewListener;
import oracle.ide.view.View;

public class IdeMainWindow extends JFrame {
    public static final String ACTION_CATEGORY_FILE = "File";
    public static final String ACTION_CATEGORY_EDIT = "Edit";
    public static final String ACTION_CATEGORY_VIEW = "View";

    private final Menubar _menubar = new Menubar();
    private final JTabbedPane _editors = new JTabbedPane();
    private final List<View> _views = new ArrayList<View>();
    private final Map<View, Component> _shown = new HashMap<View, Component>();
    private final List<DynamicMenuListener> _dynamicMenuListeners = new ArrayList<DynamicMenuListener>();
    private final EventListenerList _listeners = new EventListenerList();

    public IdeMainWindow() {
        super("IDE");
        setJMenuBar(_menubar);
        getContentPane().add(_editors, BorderLayout.CENTER);
        getContentPane().add(oracle.ide.navigator.NavigatorWindow.getNavigatorWindow().getGUI(), BorderLayout.WEST);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e) {
                Ide.fireMainWindow(true);
            }

            @Override
            public void windowClosing(WindowEvent e) {
                Ide.fireMainWindow(false);
            }
        });
    }

    public Menubar getMenubar() {
        return _menubar;
    }

    public void registerView(View view) {
        if (!_views.contains(view)) {
            _views.add(view);
        }
    }

    public void unregisterView(View view) {
        _views.remove(view);
    }

    public View[] getViews() {
        return _views.toArray(new View[0]);
    }

    /**
     * Shows the view's GUI as a tab and makes it the active view; an editor's GUI is shown in the
     * host's editor frame, with its fixed top margin above and its scroll bars beside it.
     */
    public void showView(View view, String title) {
        registerView(view);
        Component shown = view.getGUI();
        if (view instanceof Editor) {
            Component[] parts = ((Editor)view).getFrameParts();
            JPanel frame = new JPanel(new BorderLayout());
            frame.add(shown, BorderLayout.CENTER);
            String[] where = { BorderLayout.NORTH, BorderLayout.SOUTH, BorderLayout.EAST };
            for (int i = 0; i < parts.length; i++) {
                if (parts[i] != null) {
                    frame.add(parts[i], where[i]);
                }
            }
            shown = frame;
        }
        _shown.put(view, shown);
        _editors.addTab(title, shown);
        _editors.setSelectedComponent(shown);
        view.activate();
        Ide.setActiveView(view);
    }

    /** Removes the view's tab. */
    public void hideView(View view) {
        Component shown = _shown.remove(view);
        _editors.remove(shown != null ? shown : view.getGUI());
        unregisterView(view);
        if (view.isActive()) {
            view.deactivate();
        }
        if (Ide.getActiveView() == view) {
            Ide.setActiveView(null);
        }
    }

    public void addDynamicMenuListener(DynamicMenuListener l) {
        _dynamicMenuListeners.add(l);
    }

    public void removeDynamicMenuListener(DynamicMenuListener l) {
        _dynamicMenuListeners.remove(l);
    }

    /** The menu items that the dynamic-menu listeners give for the context. */
    public List<JComponent> gatherDynamicActions(Context context) {
        List<JComponent> items = new ArrayList<JComponent>();
        for (DynamicMenuListener l : _dynamicMenuListeners) {
            JComponent[] some = l.gatherDynamicActions(context);
            if (some != null) {
                for (JComponent c : some) {
                    items.add(c);
                }
            }
        }
        return items;
    }

    public void addActiveViewListener(ActiveViewListener l) {
        _listeners.add(ActiveViewListener.class, l);
    }

    public void removeActiveViewListener(ActiveViewListener l) {
        _listeners.remove(ActiveViewListener.class, l);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends EventListener> T[] getListeners(Class<T> type) {
        if (type == ActiveViewListener.class) {
            return _listeners.getListeners(type);
        }
        return super.getListeners(type);
    }

    void fireActiveViewChanged(View oldView, View newView) {
        ActiveViewEvent e = new ActiveViewEvent(this, oldView, newView);
        for (ActiveViewListener l : _listeners.getListeners(ActiveViewListener.class)) {
            l.activeViewChanged(e);
        }
    }
}
