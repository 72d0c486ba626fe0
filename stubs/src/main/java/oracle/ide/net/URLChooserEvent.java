/* Stand-in for the IDE host's URLChooserEvent: a URL chooser's selection or filter changed (plain replacement, see README). */
package oracle.ide.net;

import java.util.EventObject;

public class URLChooserEvent extends EventObject {
    private final URLFilter _currentFilter;

    public URLChooserEvent(URLChooser source, URLFilter currentFilter) {
        super(source);
        _currentFilter = currentFilter;
    }

    public URLFilter getCurrentFilter() {
        return _currentFilter;
    }
}
