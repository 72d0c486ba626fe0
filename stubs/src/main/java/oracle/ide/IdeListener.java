/* Stand-in for the IDE host's IdeListener: told when add-ins are loaded and the main window opens or closes (plain replacement, see README). */
package oracle.ide;

import java.util.EventListener;

public interface IdeListener extends EventListener {
    void addinsLoaded(IdeEvent e);
    void mainWindowOpened(IdeEvent e);
    void mainWindowClosing(IdeEvent e);
}
