/* Stand-in for the inspector library's AbstractTableCellEditor: the listener and stop/cancel side of a table cell editor (plain replacement, see README). */
package oracle.bali.inspector.swing;

import javax.swing.AbstractCellEditor;
import javax.swing.table.TableCellEditor;

public abstract class AbstractTableCellEditor extends AbstractCellEditor implements TableCellEditor {
}
