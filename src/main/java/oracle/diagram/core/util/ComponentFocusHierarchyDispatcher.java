/*
 * Forwards the IDE-wide focus-hierarchy events to focus listeners registered per component.
 * install attaches one inner listener to the shared dispatcher, and registerFocusComponent maps a
 * component to the listener it should receive. On each gain or loss, every component in the
 * event's hierarchy that has a mapping gets a new FocusEvent carrying the event's temporary flag.
 * The map is shared between registration callers and the callbacks, so every access locks on the
 * map itself. uninstall detaches the listener and drops all registrations, so components must be
 * registered again after a later install.
 */
package oracle.diagram.core.util;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.HashMap;
import java.util.Map;

import oracle.ide.controls.FocusHierarchyDispatcher;
import oracle.ide.controls.FocusHierarchyEvent;
import oracle.ide.controls.FocusHierarchyListener;

/**
 * Dispatches the events of the {@link FocusHierarchyDispatcher} to other focus listeners.  
 */
public class ComponentFocusHierarchyDispatcher {
  /**
   * Holds one listener per component; registering the same component again replaces its earlier
   * listener.
   */
  private Map<Component, FocusListener> _listenersByComponent =
    new HashMap<Component, FocusListener>();
  /**
   * A single instance, so the listener removed in uninstall is the same one that install added.
   */
  private FocusHierarchyListener _listener = new Listener();

  public void install() {
    FocusHierarchyDispatcher.getInstance().
      addFocusHierarchyListener(_listener);
  }

  public void uninstall() {
    FocusHierarchyDispatcher.getInstance().
      removeFocusHierarchyListener(_listener);
    synchronized (_listenersByComponent) {
      _listenersByComponent.clear();
    }
  }

  public void registerFocusComponent(Component c, FocusListener listener) {
    synchronized (_listenersByComponent) {
      _listenersByComponent.put(c, listener);
    }
  }

  public void unregisterFocusComponent(Component c) {
    synchronized (_listenersByComponent) {
      _listenersByComponent.remove(c);
    }
  }

  private class Listener implements FocusHierarchyListener {

    @SuppressWarnings("unchecked")
    public void focusGained(FocusHierarchyEvent event) {
      // The lock is held for the whole walk, so registrations cannot change while one event is
      // being delivered.
      synchronized (ComponentFocusHierarchyDispatcher.this._listenersByComponent) {
        for (Object o : event.getHierarchy()) {
          FocusListener l =
            _listenersByComponent.get((Component)o);
          // Components in the hierarchy that have no registration are skipped.
          if (l != null)
            try {
              l.focusGained(new FocusEvent((Component)o, FocusEvent.FOCUS_GAINED, event.isTemporary()));
            } catch (Exception ex) {
              ex.printStackTrace();
            }
        }
      }
    }

    @SuppressWarnings("unchecked")
    public void focusLost(FocusHierarchyEvent event) {
      synchronized (ComponentFocusHierarchyDispatcher.this._listenersByComponent) {
        for (Object o : event.getHierarchy()) {
          FocusListener l =
            _listenersByComponent.get((Component)o);
          if (l != null)
            try {
              l.focusLost(new FocusEvent((Component)o, FocusEvent.FOCUS_LOST, event.isTemporary()));
            } catch (Exception ex) {
              ex.printStackTrace();
            }
        }
      }
    }
  }
}
