/* Stand-in for the IDE host's KeyStrokeContext: a named group of actions that key strokes can be bound to (plain replacement, see README). */
package oracle.ide.keyboard;

import java.util.Set;

public interface KeyStrokeContext {
    Set getAllActions(boolean global);
}
