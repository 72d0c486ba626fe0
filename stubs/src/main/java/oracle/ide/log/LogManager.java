/* Stand-in for the IDE host's LogManager: the log pages of the IDE (plain replacement, see README). */
package oracle.ide.log;

import java.util.ArrayList;
import java.util.List;

public final class LogManager {
    private static final LogManager INSTANCE = new LogManager();
    private final List<MessagePage> _pages = new ArrayList<MessagePage>();

    private LogManager() {
    }

    public static LogManager getLogManager() {
        return INSTANCE;
    }

    public synchronized void addPage(MessagePage page) {
        if (!_pages.contains(page)) {
            _pages.add(page);
        }
    }

    public synchronized MessagePage[] getPages() {
        return _pages.toArray(new MessagePage[0]);
    }
}
