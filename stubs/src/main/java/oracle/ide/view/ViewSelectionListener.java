/* Stand-in for the IDE host's ViewSelectionListener (plain replacement, see README). */
package oracle.ide.view;

import java.util.EventListener;

public interface ViewSelectionListener extends EventListener {
    void viewSelectionChanged(ViewSelectionEvent e);
}
