/* Stand-in for the IDE host's UpdateMessage: tells a Subject's observers that it changed (plain replacement, see README). */
package oracle.ide.model;

import java.beans.PropertyChangeEvent;

public class UpdateMessage {
    /** Tells the subject's observers that the given properties of the observed object changed. */
    public static void firePropertiesChanged(Subject subject, PropertyChangeEvent[] events, Object observed) {
        subject.notifyObservers(observed, new UpdateMessage());
    }

    public static void fireObjectModified(Subject subject) {
        subject.notifyObservers(subject, new UpdateMessage());
    }
}
