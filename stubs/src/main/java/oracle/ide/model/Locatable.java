/* Stand-in for the IDE host's Locatable: an object with a URL (plain replacement, see README). */
package oracle.ide.model;

import java.net.URL;

public interface Locatable {
    URL getURL();
    void setURL(URL url);
}
