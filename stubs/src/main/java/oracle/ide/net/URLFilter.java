/* Stand-in for the IDE host's URLFilter: which URLs a URL chooser lists (plain replacement, see README). */
package oracle.ide.net;

import java.net.URL;

public interface URLFilter {
    boolean accept(URL url);

    String getDescription();
}
