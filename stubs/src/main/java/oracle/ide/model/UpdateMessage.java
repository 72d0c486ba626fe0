/* Stand-in for the IDE host's UpdateMessage: what changed on a Subject, with the property changes (plain replacement, see README). */
package oracle.ide.model;

import java.beans.PropertyChangeEvent;

public class UpdateMessage {
    public static final int OBJECT_MODIFIED = 1;
    public static final int PROPERTY_CHANGED = 2;

    private final int _id;
    private final Object _source;
    private final PropertyChangeEvent[] _events;

    public UpdateMessage(int id, Object source) {
        this(id, source, new PropertyChangeEvent[0]);
    }

    public UpdateMessage(int id, Object source, PropertyChangeEvent[] events) {
        _id = id;
        _source = source;
        _events = events;
    }

    public int getMessageID() { return _id; }
    public Object getSource() { return _source; }
    public PropertyChangeEvent[] getPropertyChangeEvents() { return _events; }

    /** Tells the subject's observers that the given properties of the observed object changed. */
    public static void firePropertiesChanged(Subject subject, PropertyChangeEvent[] events, Object observed) {
        subject.notifyObservers(observed, new UpdateMessage(PROPERTY_CHANGED, observed, events));
    }

    public static void fireObjectModified(Subject subject) {
        subject.notifyObservers(subject, new UpdateMessage(OBJECT_MODIFIED, subject));
    }
}
