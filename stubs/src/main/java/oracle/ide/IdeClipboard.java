/* Stand-in for the IDE host's IdeClipboard: the clipboard the IDE copies to, kept inside the IDE (plain replacement, see README). */
package oracle.ide;

import java.awt.datatransfer.Clipboard;

public final class IdeClipboard {
    private static final Clipboard CLIPBOARD = new Clipboard("IDE");

    private IdeClipboard() {
    }

    public static Clipboard getClipboard() {
        return CLIPBOARD;
    }
}
