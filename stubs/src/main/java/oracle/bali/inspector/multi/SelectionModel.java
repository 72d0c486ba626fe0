/* Stand-in for the inspector library's SelectionModel: the objects (property models) inspected together (plain replacement, see README). */
package oracle.bali.inspector.multi;

public interface SelectionModel {
    int getSelectedItemCount();

    Object getSelectedItem(int index);
}
