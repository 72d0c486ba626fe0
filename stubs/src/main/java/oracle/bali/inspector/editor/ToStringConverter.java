/* Stand-in for the inspector library's ToStringConverter (plain replacement, see README). */
package oracle.bali.inspector.editor;

public interface ToStringConverter {
    String convertToString(Object value);
}
