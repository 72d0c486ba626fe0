/* Stand-in for the IDE host's ViewSelectionEvent: the selection of a view changed (plain replacement, see README). */
package oracle.ide.view;

import java.util.EventObject;

public class ViewSelectionEvent extends EventObject {
    public ViewSelectionEvent(View source) {
        super(source);
    }
}
