/* Stand-in for the IDE host's ThumbnailConstants: the rendering hint set while a thumbnail paints (plain replacement, see README). */
package oracle.ide.thumbnail;

import java.awt.RenderingHints;

public interface ThumbnailConstants {
    RenderingHints.Key THUMBNAIL_RENDERING_HINT = new RenderingHints.Key(0x7468) {
        @Override
        public boolean isCompatibleValue(Object val) {
            return val instanceof Boolean;
        }

        @Override
        public String toString() {
            return "Thumbnail rendering";
        }
    };
}
