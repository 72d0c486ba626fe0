/* Stand-in for the IDE host's FocusHierarchyListener (plain replacement, see README). */
package oracle.ide.controls;

import java.util.EventListener;

public interface FocusHierarchyListener extends EventListener {
    void focusGained(FocusHierarchyEvent event);

    void focusLost(FocusHierarchyEvent event);
}
