/* Stand-in for the IDE host's ThumbnailClientListener: told that a thumbnail client's picture changed (plain replacement, see README). */
package oracle.ide.thumbnail;

import java.util.EventListener;
import java.util.EventObject;

public interface ThumbnailClientListener extends EventListener {
    void thumbnailChanged(EventObject e);
}
