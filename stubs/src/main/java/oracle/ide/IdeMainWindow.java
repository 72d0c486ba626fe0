/* Stand-in for the IDE host's main window: a frame with the menu bar (File, Edit and the dynamic-menu listeners' items), the navigator, the palette, the Property Inspector of the active view's selection, the registered views, dynamic-menu and active-view listeners (plain replacement, see README). */
package oracle.ide;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.EventListenerList;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import oracle.ide.cmd.ExitCommand;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.controller.Controller;
import oracle.ide.controller.DynamicMenuListener;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuConstants;
import oracle.ide.controller.Menubar;
import oracle.ide.editor.Editor;
import oracle.ide.inspector.Inspectable;
import oracle.ide.inspector.InspectorFactory;
import oracle.ide.inspector.InspectorWindow;
import oracle.ide.palette2.PaletteManager;
import oracle.ide.view.ActiveViewEvent;
import oracle.ide.view.ActiveViewListener;
import oracle.ide.view.View;
import oracle.ide.view.ViewSelectionListener;

public class IdeMainWindow extends JFrame {
    public static final String ACTION_CATEGORY_FILE = "File";

    private final Menubar _menubar = new Menubar();
    private final JTabbedPane _editors = new JTabbedPane();
    private final List<View> _views = new ArrayList<View>();
    private final Map<View, Component> _shown = new HashMap<View, Component>();
    private final List<DynamicMenuListener> _dynamicMenuListeners = new ArrayList<DynamicMenuListener>();
    private final EventListenerList _listeners = new EventListenerList();
    private final InspectorWindow _inspector = new InspectorWindow();
    private final ViewSelectionListener _inspectSelection = e -> inspect((View)e.getSource());
    private Inspectable _inspected;

    public IdeMainWindow() {
        super("IDE");
        setJMenuBar(_menubar);
        addMenus();
        getContentPane().add(_editors, BorderLayout.CENTER);
        getContentPane().add(oracle.ide.navigator.NavigatorWindow.getNavigatorWindow().getGUI(), BorderLayout.WEST);
        getContentPane().add(PaletteManager.getPaletteManager().getPaletteWindow().getGUI(), BorderLayout.EAST);
        _inspector.getPropertyInspector().setPreferredScrollableViewportSize(new Dimension(0, 100));
        getContentPane().add(_inspector.getGUI(), BorderLayout.SOUTH);
        CommandProcessor.getInstance().addChangeListener(e -> _inspector.getGUI().repaint());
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

    /**
     * The host's File and Edit menus of its built-in actions, and the Diagram menu that shows what the
     * dynamic-menu listeners give for the active view. A menu that opens updates its actions against the
     * active view's context.
     */
    private void addMenus() {
        CommandProcessor.getInstance(); // its controllers answer Undo and Redo
        IdeAction.get(IdeConstants.EXIT_CMD_ID).addController(new ExitController());
        JMenu file = _menubar.createMenu("File", KeyEvent.VK_F);
        file.setName(MenuConstants.MENU_FILE_ID);
        addItem(file, IdeConstants.SAVE_CMD_ID, "Save", 1f);
        addItem(file, IdeConstants.SAVE_AS_CMD_ID, "Save As...", 1f);
        file.addSeparator();
        addItem(file, IdeConstants.PRINT_SETUP_CMD_ID, "Page Setup...", MenuConstants.SECTION_FILE_PRINT);
        addItem(file, IdeConstants.PRINT_PREVIEW_CMD_ID, "Print Preview", MenuConstants.SECTION_FILE_PRINT);
        addItem(file, IdeConstants.PRINT_CMD_ID, "Print...", MenuConstants.SECTION_FILE_PRINT);
        file.addSeparator();
        addItem(file, IdeConstants.EXIT_CMD_ID, "Exit", 3f);
        JMenu edit = _menubar.createMenu("Edit", KeyEvent.VK_E);
        addItem(edit, IdeConstants.UNDO_CMD_ID, "Undo", 0f);
        addItem(edit, IdeConstants.REDO_CMD_ID, "Redo", 0f);
        edit.addSeparator();
        addItem(edit, IdeConstants.CUT_CMD_ID, "Cut", 0f);
        addItem(edit, IdeConstants.COPY_CMD_ID, "Copy", 0f);
        addItem(edit, IdeConstants.PASTE_CMD_ID, "Paste", 0f);
        addItem(edit, IdeConstants.DELETE_CMD_ID, "Delete", 0f);
        addMenu(file, false);
        addMenu(edit, false);
        addMenu(_menubar.createMenu("Diagram", KeyEvent.VK_I), true);
    }

    /** The item of the host's action in the section, named as the host names it unless the action has a name. */
    private void addItem(JMenu menu, int cmdId, String name, float section) {
        IdeAction action = IdeAction.get(cmdId);
        if (action.getValue(IdeAction.NAME) == null) {
            action.putValue(IdeAction.NAME, name);
        }
        _menubar.add(_menubar.createMenuItem(action), menu, section);
    }

    private void addMenu(JMenu menu, boolean dynamic) {
        menu.addMenuListener(new MenuListener() {
            public void menuSelected(MenuEvent e) {
                View view = Ide.getActiveView();
                Context context = view != null ? view.getContext(null) : new Context();
                if (dynamic) {
                    menu.removeAll();
                    for (JComponent c : gatherDynamicActions(context)) {
                        menu.add(c);
                    }
                }
                update(menu, context);
            }

            public void menuDeselected(MenuEvent e) {
            }

            public void menuCanceled(MenuEvent e) {
            }
        });
        _menubar.add(menu);
    }

    /** Updates the actions of the menu's items, in submenus too. */
    private static void update(JMenu menu, Context context) {
        for (Component c : menu.getMenuComponents()) {
            if (c instanceof JMenu) {
                update((JMenu)c, context);
            } else if (c instanceof JMenuItem && ((JMenuItem)c).getAction() instanceof IdeAction) {
                ((IdeAction)((JMenuItem)c).getAction()).updateAction(context);
            }
        }
    }

    /** Answers the host's Exit: the exit command runs the shutdown hooks and closes the main window. */
    private static final class ExitController implements Controller {
        public boolean handleEvent(IdeAction action, Context context) {
            if (action.getCommandId() != IdeConstants.EXIT_CMD_ID) {
                return false;
            }
            new ExitCommand().doit();
            return true;
        }

        public boolean update(IdeAction action, Context context) {
            if (action.getCommandId() != IdeConstants.EXIT_CMD_ID) {
                return false;
            }
            action.setEnabled(true);
            return true;
        }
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

    @Override
    @SuppressWarnings("unchecked")
    public <T extends EventListener> T[] getListeners(Class<T> type) {
        if (type == ActiveViewListener.class) {
            return _listeners.getListeners(type);
        }
        return super.getListeners(type);
    }

    /** Shows in the inspector what the InspectorFactory offers for the view's context; the last inspection ends. */
    private void inspect(View view) {
        if (_inspected != null) {
            _inspected.setContext(null);
        }
        _inspected = view != null ? InspectorFactory.getInstance().getInspectable(view.getContext(null)) : null;
        _inspector.getPropertyInspector().setUnderlyingPropertyModel(_inspected != null ? _inspected.getPropertyModel() : null);
    }

    /** Tells the active-view listeners; the inspector follows the selection of the new active view. */
    void fireActiveViewChanged(View oldView, View newView) {
        if (oldView != null) {
            oldView.removeViewSelectionListener(_inspectSelection);
        }
        if (newView != null) {
            newView.addViewSelectionListener(_inspectSelection);
        }
        inspect(newView);
        ActiveViewEvent e = new ActiveViewEvent(this, oldView, newView);
        for (ActiveViewListener l : _listeners.getListeners(ActiveViewListener.class)) {
            l.activeViewChanged(e);
        }
    }
}
