/* Stand-in for the IDE host's ActiveViewEvent: the active view changed from one view to another (plain replacement, see README). */
package oracle.ide.view;

import java.util.EventObject;

public class ActiveViewEvent extends EventObject {
    public ActiveViewEvent(Object source, View oldView, View newView) {
        super(source);
    }
}
