/* Stand-in for the IDE host's palette window: holds the pages, tracks the selected item and sticky mode, and tells palette listeners (plain replacement, see README). */
package oracle.ide.palette2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PaletteWindow {
    /** Action of the event fired when an item is chosen for default creation (e.g. double-click). */
    public static final String DEFAULT_CREATE = "PALETTE2_ITEM_DEFAULTCREATE";

    private final PaletteManager _manager;
    private final List<PaletteListener> _listeners = new CopyOnWriteArrayList<PaletteListener>();
    private PalettePage _page;
    private PaletteItem _selected;
    private boolean _sticky;
    private boolean _open;

    PaletteWindow(PaletteManager manager) {
        _manager = manager;
    }

    public void addPaletteListener(PaletteListener l) {
        _listeners.add(l);
    }

    public void removePaletteListener(PaletteListener l) {
        _listeners.remove(l);
    }

    public void setCurrentPage(PalettePage page) {
        _page = page;
        for (PaletteListener l : _listeners) {
            l.selectionChanged(new PaletteEvent(page));
        }
    }

    public boolean isOpen() {
        return _open;
    }

    public void setOpen(boolean open) {
        if (_open == open) {
            return;
        }
        _open = open;
        for (PaletteListener l : _listeners) {
            if (open) {
                l.paletteOpened(new PaletteEvent(_manager));
            } else {
                l.paletteClosed(new PaletteEvent(_manager));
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
        if (_page != null) {
            _page.setSelectedItem(item);
        }
        for (PaletteListener l : _listeners) {
            l.itemSelected(new PaletteEvent(item));
        }
        if (sticky) {
            _sticky = true;
            for (PaletteListener l : _listeners) {
                l.stickyModeActivated(new PaletteEvent(item));
            }
        }
    }

    /** Asks for the item to be created at a default place (a double-click). */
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
        if (_page != null) {
            _page.setSelectedItem(null);
        }
        if (_sticky) {
            _sticky = false;
            for (PaletteListener l : _listeners) {
                l.stickyModeDeactivated(new PaletteEvent(item));
            }
        }
        for (PaletteListener l : _listeners) {
            l.itemUnselected(new PaletteEvent(item));
        }
    }

    public boolean isSticky() {
        return _sticky;
    }
}
