/* Stand-in for the IDE host's VCSManager: no version control is attached, so nothing is versioned, conflicted or checked out (plain replacement, see README). */
package oracle.ide.vcs;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public final class VCSManager {
    private static final VCSManager INSTANCE = new VCSManager();

    private VCSManager() {
    }

    public static VCSManager getVCSManager() {
        return INSTANCE;
    }

    public void validateStatus(URL url) {
    }

    public boolean isVersioned(URL url) {
        return false;
    }

    public boolean containsConflicts(URL url) {
        return false;
    }

    public boolean canCheckOut(URL url) {
        return false;
    }

    /** The contributor's side of a conflicted file; with no version control it is the file itself. */
    public InputStream openConflictsStreamAsContributor(URL url) throws IOException {
        return url.openStream();
    }

    /** Nothing can be checked out, so the task's future is done with false. */
    public Future<Boolean> checkOutUsingUI(VCSTask task) {
        return CompletableFuture.completedFuture(Boolean.FALSE);
    }
}
