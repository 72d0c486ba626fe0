/* Stand-in for the IDE host's ThumbnailClient: something a thumbnail window can show (plain replacement, see README). */
package oracle.ide.thumbnail;

public interface ThumbnailClient {
    void addThumbnailClientListener(ThumbnailClientListener listener);
    void removeThumbnailClientListener(ThumbnailClientListener listener);
}
