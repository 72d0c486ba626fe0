/* Stand-in for the IDE host's FocusHierarchyDispatcher: on each focus change, tells listeners which components (focus owner and ancestors) lost and gained focus (plain replacement, see README). */
package oracle.ide.controls;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FocusHierarchyDispatcher {
    private static FocusHierarchyDispatcher s_instance;

    private final List<FocusHierarchyListener> _listeners = new CopyOnWriteArrayList<FocusHierarchyListener>();

    private FocusHierarchyDispatcher() {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("focusOwner",
                                                                                        new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                dispatch((Component)e.getOldValue(), (Component)e.getNewValue());
            }
        });
    }

    public static synchronized FocusHierarchyDispatcher getInstance() {
        if (s_instance == null) {
            s_instance = new FocusHierarchyDispatcher();
        }
        return s_instance;
    }

    public void addFocusHierarchyListener(FocusHierarchyListener l) {
        _listeners.add(l);
    }

    public void removeFocusHierarchyListener(FocusHierarchyListener l) {
        _listeners.remove(l);
    }

    private void dispatch(Component lost, Component gained) {
        List<Component> lostPath = path(lost);
        List<Component> gainedPath = path(gained);
        List<Component> onlyLost = new ArrayList<Component>(lostPath);
        onlyLost.removeAll(gainedPath);
        List<Component> onlyGained = new ArrayList<Component>(gainedPath);
        onlyGained.removeAll(lostPath);
        for (FocusHierarchyListener l : _listeners) {
            if (!onlyLost.isEmpty()) {
                l.focusLost(new FocusHierarchyEvent(this, onlyLost, false));
            }
            if (!onlyGained.isEmpty()) {
                l.focusGained(new FocusHierarchyEvent(this, onlyGained, false));
            }
        }
    }

    private static List<Component> path(Component c) {
        List<Component> path = new ArrayList<Component>();
        for (; c != null; c = c.getParent()) {
            path.add(c);
        }
        return path;
    }
}
