/* Stand-in for the IDE host's ExitCommand: exits the IDE once every shutdown hook agrees, running the hooks' shutdown (plain replacement, see README). */
package oracle.ide.cmd;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.IdeMainWindow;
import oracle.ide.IdeConstants;
import oracle.ide.controller.Command;

public class ExitCommand extends Command {
    private static final List<ShutdownHook> _hooks = new ArrayList<ShutdownHook>();

    public ExitCommand() {
        super(IdeConstants.EXIT_CMD_ID, NO_CHANGE, "Exit");
    }

    public static synchronized void addShutdownHook(ShutdownHook hook) {
        _hooks.add(hook);
    }

    /** Runs the shutdown of every hook if all of them can shut down; returns OK then, else CANCEL. */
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
