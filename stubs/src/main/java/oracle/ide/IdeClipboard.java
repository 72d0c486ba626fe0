/* Stand-in for the IDE host's IdeClipboard: the clipboard the IDE copies to, the system's (one kept inside the IDE when headless) (plain replacement, see README). */
package oracle.ide;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;

public final class IdeClipboard {
    private static final Clipboard CLIPBOARD = GraphicsEnvironment.isHeadless() ?
        new Clipboard("IDE") : Toolkit.getDefaultToolkit().getSystemClipboard();

    private IdeClipboard() {
    }

    public static Clipboard getClipboard() {
        return CLIPBOARD;
    }
}
