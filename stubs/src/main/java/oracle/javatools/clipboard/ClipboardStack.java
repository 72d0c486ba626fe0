/* Stand-in for the host's ClipboardStack: keeps the IDE clipboard's earlier contents before they are replaced (plain replacement, see README). */
package oracle.javatools.clipboard;

import java.awt.datatransfer.Transferable;
import java.util.LinkedList;

import oracle.ide.IdeClipboard;

public final class ClipboardStack {
    private static final int MAX = 10;
    private static final LinkedList<Transferable> s_stack = new LinkedList<Transferable>();

    private ClipboardStack() {
    }

    public static synchronized void pushCurrentClipboard() {
        Transferable current = IdeClipboard.getClipboard().getContents(null);
        if (current != null) {
            s_stack.addFirst(current);
            if (s_stack.size() > MAX) {
                s_stack.removeLast();
            }
        }
    }
}
