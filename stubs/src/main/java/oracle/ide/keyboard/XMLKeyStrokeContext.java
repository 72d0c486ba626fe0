/* Stand-in for the IDE host's XMLKeyStrokeContext: a KeyStrokeContext with no actions of its own (plain replacement, see README). */
package oracle.ide.keyboard;

import java.util.Collections;
import java.util.Set;

public class XMLKeyStrokeContext implements KeyStrokeContext {
    public XMLKeyStrokeContext(String name) {
    }

    public Set getAllActions(boolean global) {
        return Collections.EMPTY_SET;
    }
}
