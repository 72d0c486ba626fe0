/* Stand-in for the IDE host's ContextMenu: a popup filled by its listeners for a context, then shown at the event's place (plain replacement, see README). */
package oracle.ide.controller;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import oracle.ide.Context;

public class ContextMenu {
    private final JPopupMenu _popup = new JPopupMenu();
    private final JMenu _root = new JMenu();
    private final List<ContextMenuListener> _listeners = new CopyOnWriteArrayList<ContextMenuListener>();
    private Context _context;

    public ContextMenu() {
        _popup.addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                for (ContextMenuListener l : _listeners) {
                    l.menuWillHide(ContextMenu.this);
                }
            }

            public void popupMenuCanceled(PopupMenuEvent e) {
            }
        });
    }

    public Context getContext() {
        return _context;
    }

    public void addContextMenuListener(ContextMenuListener l) {
        if (!_listeners.contains(l)) {
            _listeners.add(l);
        }
    }

    public void removeContextMenuListener(ContextMenuListener l) {
        _listeners.remove(l);
    }

    public JMenu createMenu(String label, Integer mnemonic, float weight) {
        return MenuSupport.createMenu(label, mnemonic, weight, 0f);
    }

    public JMenu createMenu(String label, Integer mnemonic, float weight, float section) {
        return MenuSupport.createMenu(label, mnemonic, weight, section);
    }

    public JMenuItem createMenuItem(Action action) {
        return createMenuItem(action, action instanceof oracle.ide.controls.ToggleAction
                                      ? ((oracle.ide.controls.ToggleAction)action).getMenuWeight() : 0f);
    }

    public JMenuItem createMenuItem(Action action, float weight) {
        return MenuSupport.createMenuItem(action, weight);
    }

    /** Adds a component to a submenu. */
    public void add(Component component, JMenu menu) {
        menu.add(component);
    }

    /** Adds an item to the top level of the menu, in the section. */
    public void add(JComponent item, float section) {
        MenuSupport.add(item, _root, section);
    }

    /** The top-level items; when full, they are sorted first. */
    public Component getGUI(boolean full) {
        if (full) {
            MenuSupport.sort(_root);
        }
        return _root;
    }

    public Component getChildById(Component parent, int cmdId) {
        return MenuSupport.findById(parent, cmdId);
    }

    /** Lets the listeners fill the menu for the context, then shows it where the context's mouse event happened. */
    public void show(Context context) {
        _context = context;
        _root.removeAll();
        for (ContextMenuListener l : _listeners) {
            l.menuWillShow(this);
        }
        MenuSupport.sort(_root);
        _popup.removeAll();
        for (Component c : _root.getMenuComponents()) {
            _popup.add(c);
        }
        java.util.EventObject ev = context != null ? context.getEvent() : null;
        if (ev instanceof MouseEvent && ((MouseEvent)ev).getComponent().isShowing()) {
            MouseEvent me = (MouseEvent)ev;
            _popup.show(me.getComponent(), me.getX(), me.getY());
        } else if (ev != null && ev.getSource() instanceof Component && ((Component)ev.getSource()).isShowing()) {
            Component c = (Component)ev.getSource();
            _popup.show(c, c.getWidth() / 2, c.getHeight() / 2);
        }
    }
}
