/* Stand-in for the IDE host's KeyStrokeContextRegistry: the registered keystroke contexts (plain replacement, see README). */
package oracle.ide.keyboard;

import java.util.ArrayList;
import java.util.List;

public class KeyStrokeContextRegistry {
    private final List<KeyStrokeContext> _contexts = new ArrayList<KeyStrokeContext>();

    public synchronized void addContext(KeyStrokeContext context) {
        if (!_contexts.contains(context)) {
            _contexts.add(context);
        }
    }
}
