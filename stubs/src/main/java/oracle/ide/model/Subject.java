/* Stand-in for the IDE host's Subject: an object that Observers attach to (plain replacement, see README). */
package oracle.ide.model;

public interface Subject {
    void attach(Observer observer);
    void detach(Observer observer);
    void notifyObservers(Object observed, UpdateMessage change);
}
