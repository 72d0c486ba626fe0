/* Stand-in for the IDE host's ActiveViewListener (plain replacement, see README). */
package oracle.ide.view;

import java.util.EventListener;

public interface ActiveViewListener extends EventListener {
    void activeViewChanged(ActiveViewEvent e);
}
