/* Stand-in for the IDE host's DefaultThumbnailClient: keeps a thumbnail client's listeners (plain replacement, see README). */
package oracle.ide.thumbnail;

import java.util.EventObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners sit in a copy-on-write list, and fireClientViewChanged hands each of them the same
 * EventObject.
 */
public class DefaultThumbnailClient implements ThumbnailClient {
    private final List<ThumbnailClientListener> _listeners = new CopyOnWriteArrayList<ThumbnailClientListener>();

    public void addThumbnailClientListener(ThumbnailClientListener listener) {
        _listeners.add(listener);
    }

    public void removeThumbnailClientListener(ThumbnailClientListener listener) {
        _listeners.remove(listener);
    }

    public void fireClientViewChanged(Object source) {
        EventObject e = new EventObject(source);
        for (ThumbnailClientListener l : _listeners) {
            l.thumbnailChanged(e);
        }
    }
}
