/* Stand-in for the IDE host's FeedbackManager: reports exceptions to the log (plain replacement, see README). */
package oracle.ide.feedback;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class FeedbackManager {
    private static final FeedbackManager INSTANCE = new FeedbackManager();
    private static final Logger LOG = Logger.getLogger(FeedbackManager.class.getName());

    private FeedbackManager() {
    }

    public static FeedbackManager getFeedbackManager() {
        return INSTANCE;
    }

    public static void reportException(Throwable t) {
        reportException(null, t);
    }

    public static void reportException(String where, Throwable t) {
        LOG.log(Level.SEVERE, where != null ? where : String.valueOf(t), t);
    }
}
