/* Stand-in for the IDE host's TraversableContext: the context shared by the panels of a preferences or wizard dialog (plain replacement, see README). */
package oracle.ide.panels;

public class TraversableContext {
}
