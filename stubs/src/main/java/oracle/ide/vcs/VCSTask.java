/* Stand-in for the IDE host's VCSTask: a version-control task over some URLs (plain replacement, see README). */
package oracle.ide.vcs;

import java.net.URL;

public abstract class VCSTask {
    protected VCSTask(URL[] urls) {
    }
}
