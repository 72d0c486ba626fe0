/* Stand-in for the IDE host's Attributes: a set of ElementAttributes flags (plain replacement, see README). */
package oracle.ide.model;

public class Attributes {
    private int _flags;

    public Attributes() {
    }

    public void set(int flags) { _flags |= flags; }
}
