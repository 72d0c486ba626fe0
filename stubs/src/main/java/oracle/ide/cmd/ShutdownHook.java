/* Stand-in for the IDE host's ShutdownHook: asked before the IDE exits, then told to shut down (plain replacement, see README). */
package oracle.ide.cmd;

public interface ShutdownHook {
    boolean canShutdown();
    void shutdown();
}
