/* Stand-in for the IDE host's URLChooserListener (plain replacement, see README). */
package oracle.ide.net;

import java.util.EventListener;

public interface URLChooserListener extends EventListener {
    void listSelectionChanged(URLChooserEvent event);

    void urlFilterChanged(URLChooserEvent event);
}
