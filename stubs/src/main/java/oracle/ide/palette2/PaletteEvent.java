/* Stand-in for the IDE host's palette event: source item, page or manager, plus an optional action name (plain replacement, see README). */
package oracle.ide.palette2;

import java.util.EventObject;

public class PaletteEvent extends EventObject {
    private final String _action;

    public PaletteEvent(Object source) {
        this(source, null);
    }

    public PaletteEvent(Object source, String action) {
        super(source);
        _action = action;
    }

    public String getAction() {
        return _action;
    }
}
