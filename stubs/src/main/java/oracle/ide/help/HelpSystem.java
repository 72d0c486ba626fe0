/* Stand-in for the IDE host's HelpSystem: remembers the help topic of each component (plain replacement, see README). */
package oracle.ide.help;

import java.awt.Component;
import java.util.Map;
import java.util.WeakHashMap;

public final class HelpSystem {
    private static final HelpSystem INSTANCE = new HelpSystem();
    private final Map<Component, String> _topics = new WeakHashMap<Component, String>();

    private HelpSystem() {
    }

    public static HelpSystem getHelpSystem() {
        return INSTANCE;
    }

    public synchronized void registerTopic(Component c, String topicId) {
        _topics.put(c, topicId);
    }
}
