/* Stand-in for the inspector library's PropertyValueApplier: writes an edited value back to its property (plain replacement, see README). */
package oracle.bali.inspector.editor;

public interface PropertyValueApplier {
}
