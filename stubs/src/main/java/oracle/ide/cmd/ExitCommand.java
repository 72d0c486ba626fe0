/* Stand-in for the IDE host's ExitCommand: exits the IDE once every shutdown hook agrees, closing the open editors, then running the hooks' shutdown (plain replacement, see README). */
package oracle.ide.cmd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.ide.IdeMainWindow;
import oracle.ide.IdeConstants;
import oracle.ide.controller.Command;
import oracle.ide.editor.EditorManager;

public class ExitCommand extends Command {
    private static final List<ShutdownHook> _hooks = new ArrayList<ShutdownHook>();

    public ExitCommand() {
        super(IdeConstants.EXIT_CMD_ID, NO_CHANGE, "Exit");
    }

    public static synchronized void addShutdownHook(ShutdownHook hook) {
        _hooks.add(hook);
    }

    /** If every hook can shut down, closes the open editors, runs the hooks' shutdown and returns OK; else CANCEL. */
    public int doit() {
        ShutdownHook[] hooks;
        synchronized (ExitCommand.class) {
            hooks = _hooks.toArray(new ShutdownHook[0]);
        }
        for (ShutdownHook h : hooks) {
            if (!h.canShutdown()) {
                return CANCEL;
            }
        }
        EditorManager editors = EditorManager.getEditorManager();
        editors.closeEditors(Arrays.asList(editors.getAllEditors()));
        for (ShutdownHook h : hooks) {
            h.shutdown();
        }
        for (java.awt.Frame f : java.awt.Frame.getFrames()) {
            if (f instanceof IdeMainWindow) {
                f.dispose();
            }
        }
        return OK;
    }
}
