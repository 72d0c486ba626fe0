/* Stand-in for the IDE host's TraversalException: a panel refuses to be left (plain replacement, see README). */
package oracle.ide.panels;

public class TraversalException extends Exception {
}
