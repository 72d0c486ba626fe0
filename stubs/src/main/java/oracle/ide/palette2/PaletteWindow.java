/* Stand-in for the IDE host's palette window: holds the pages, tracks the selected item and sticky mode, tells palette listeners, and shows the current page's items as toggle buttons (plain replacement, see README). */
package oracle.ide.palette2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;

public class PaletteWindow {
    /** Action of the event fired when an item is chosen for default creation (e.g. double-click). */
    public static final String DEFAULT_CREATE = "PALETTE2_ITEM_DEFAULTCREATE";

    private final List<PaletteListener> _listeners = new CopyOnWriteArrayList<PaletteListener>();
    private PalettePage _page;
    private PaletteItem _selected;
    private boolean _sticky;
    private JPanel _gui;
    private JPanel _buttons;

    PaletteWindow(PaletteManager manager) {
    }

    public void addPaletteListener(PaletteListener l) {
        _listeners.add(l);
    }

    public void removePaletteListener(PaletteListener l) {
        _listeners.remove(l);
    }

    public void setCurrentPage(PalettePage page) {
        _page = page;
        showPage();
        for (PaletteListener l : _listeners) {
            l.selectionChanged(new PaletteEvent(page));
        }
    }

    /** The palette's screen part: a toggle button per item of the current page; Escape clears the selection. */
    public synchronized Component getGUI() {
        if (_gui == null) {
            _buttons = new JPanel(new GridLayout(0, 1, 0, 2));
            _gui = new JPanel(new BorderLayout());
            _gui.setBorder(BorderFactory.createTitledBorder("Palette"));
            _gui.add(_buttons, BorderLayout.NORTH);
            _gui.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "unselect");
            _gui.getActionMap().put("unselect", new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    unselectItem();
                }
            });
            showPage();
        }
        return _gui;
    }

    /**
     * A button per item of the page: clicked, it selects the item; clicked again, it clears it. A click
     * leaves the focus where it was; with the focus, Enter or Space asks for the item's default creation.
     */
    private void showPage() {
        if (_buttons == null) {
            return;
        }
        _buttons.removeAll();
        if (_page != null) {
            for (PaletteItem item : _page.getItems()) {
                JToggleButton b = new JToggleButton(item.getName());
                b.putClientProperty(PaletteItem.class, item);
                b.setRequestFocusEnabled(false); // a click leaves the keys with the diagram
                b.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), DEFAULT_CREATE);
                b.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), DEFAULT_CREATE);
                b.getActionMap().put(DEFAULT_CREATE, new AbstractAction() {
                    public void actionPerformed(ActionEvent e) {
                        defaultCreate(item);
                    }
                });
                b.addActionListener(e -> {
                    if (b.isSelected()) {
                        selectItem(item, false);
                    } else {
                        unselectItem();
                    }
                });
                _buttons.add(b);
            }
        }
        showSelection();
        _gui.revalidate();
        _gui.repaint();
    }

    private void showSelection() {
        if (_buttons != null) {
            for (Component c : _buttons.getComponents()) {
                ((JToggleButton)c).setSelected(_selected != null && _selected == ((JComponent)c).getClientProperty(PaletteItem.class));
            }
        }
    }

    public PaletteItem getSelectedItem() {
        return _selected;
    }

    /** Selects an item (a click); a sticky selection stays until unselected. */
    public void selectItem(PaletteItem item, boolean sticky) {
        unselectItem();
        _selected = item;
        for (PaletteListener l : _listeners) {
            l.itemSelected(new PaletteEvent(item));
        }
        if (sticky) {
            _sticky = true;
            for (PaletteListener l : _listeners) {
                l.stickyModeActivated(new PaletteEvent(item));
            }
        }
        showSelection();
    }

    /** Asks for the item to be created at a default place (Enter or Space on its button). */
    public void defaultCreate(PaletteItem item) {
        for (PaletteListener l : _listeners) {
            l.itemSelected(new PaletteEvent(item, DEFAULT_CREATE));
        }
    }

    public void unselectItem() {
        PaletteItem item = _selected;
        if (item == null) {
            return;
        }
        _selected = null;
        if (_sticky) {
            _sticky = false;
            for (PaletteListener l : _listeners) {
                l.stickyModeDeactivated(new PaletteEvent(item));
            }
        }
        for (PaletteListener l : _listeners) {
            l.itemUnselected(new PaletteEvent(item));
        }
        showSelection();
    }

    public boolean isSticky() {
        return _sticky;
    }
}
