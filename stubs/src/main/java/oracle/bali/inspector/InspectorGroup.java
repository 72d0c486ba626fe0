/* Stand-in for the inspector library's InspectorGroup: reports a value the inspector could not take (plain replacement, see README). */
package oracle.bali.inspector;

import javax.swing.JOptionPane;
import javax.swing.JTable;

public class InspectorGroup {
    public static void showErrorMessage(Object propertyId, PropertyEditorFactory factory, JTable table,
                                        Exception e, String value) {
        String message = "Invalid value \"" + value + "\" for " + propertyId +
            (e.getMessage() != null ? ": " + e.getMessage() : "");
        JOptionPane.showMessageDialog(table, message, "Property Inspector", JOptionPane.ERROR_MESSAGE);
    }
}
