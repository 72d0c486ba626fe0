/* Stand-in for the inspector library's ActionGroup: named actions offered for a property (plain replacement, see README). */
package oracle.bali.inspector;

public class ActionGroup {
}
