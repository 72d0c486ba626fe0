/* Stand-in for the IDE host's Observer: told of changes to a Subject (plain replacement, see README). */
package oracle.ide.model;

public interface Observer {
    void update(Object observed, UpdateMessage change);
}
