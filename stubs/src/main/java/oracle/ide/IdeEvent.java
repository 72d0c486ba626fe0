/* Stand-in for the IDE host's IdeEvent: the event handed to IdeListeners (plain replacement, see README). */
package oracle.ide;

import java.util.EventObject;

public class IdeEvent extends EventObject {
    public IdeEvent(Object source) {
        super(source);
    }
}
