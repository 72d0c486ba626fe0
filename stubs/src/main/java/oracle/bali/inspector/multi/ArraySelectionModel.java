/* Stand-in for the inspector library's ArraySelectionModel: a selection held in a Vector (plain replacement, see README). */
package oracle.bali.inspector.multi;

import java.util.Vector;

public class ArraySelectionModel implements SelectionModel {
    private final Vector _items;

    public ArraySelectionModel(Vector items) {
        _items = items;
    }

    public int getSelectedItemCount() {
        return _items.size();
    }

    public Object getSelectedItem(int index) {
        return _items.get(index);
    }
}
