/* Stand-in for the IDE host's XMLKeyStrokeContext: a KeyStrokeContext with a name and no actions of its own (plain replacement, see README). */
package oracle.ide.keyboard;

import java.util.Collections;
import java.util.Set;

public class XMLKeyStrokeContext implements KeyStrokeContext {
    private final String _name;

    public XMLKeyStrokeContext(String name) {
        _name = name;
    }

    public String getName() {
        return _name;
    }

    public Set getAllActions(boolean global) {
        return Collections.EMPTY_SET;
    }
}
