/* Stand-in for the IDE host's Addin: an extension the host initializes once (plain replacement, see README). */
package oracle.ide;

public interface Addin {
    void initialize();
}
