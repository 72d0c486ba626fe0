/* Stand-in for the inspector library's PropertyModel: a table model whose rows are properties and whose columns are named by identity constants (plain replacement, see README). */
package oracle.bali.inspector;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public abstract class PropertyModel extends AbstractTableModel {
    public static final Object COLUMN_ID = new Column("id");
    public static final Object COLUMN_VALUE = new Column("value");
    public static final Object COLUMN_VALUE_CLASS = new Column("valueClass");
    public static final Object COLUMN_GROUP = new Column("group");
    public static final Object COLUMN_DISPLAY_NAME = new Column("displayName");
    public static final Object COLUMN_NAME = new Column("name");
    public static final Object COLUMN_DESCRIPTION = new Column("description");
    public static final Object COLUMN_EDITOR_FACTORY = new Column("editorFactory");
    public static final Object COLUMN_EDITOR_FACTORY_2 = new Column("editorFactory2");
    public static final Object COLUMN_IS_READABLE = new Column("isReadable");
    public static final Object COLUMN_IS_WRITABLE = new Column("isWritable");
    public static final Object COLUMN_DISPLAY_VALUE = new Column("displayValue");
    public static final Object COLUMN_ACTIONS = new Column("actions");
    public static final Object COLUMN_IS_HIDDEN = new Column("isHidden");

    /** Returned for a cell the model does not have. */
    public static final Object DOES_NOT_EXIST = new Column("doesNotExist");

    public abstract Object[] getColumnMapping();

    public abstract String getTargetDisplayName();

    public abstract void invalidateValueData();

    @Override
    public int getColumnCount() {
        return getColumnMapping().length;
    }

    @Override
    public String getColumnName(int column) {
        return getColumnMapping()[column].toString();
    }

    public int getColumnIndex(Object columnId) {
        Object[] columns = getColumnMapping();
        for (int i = 0; i < columns.length; i++) {
            if (columns[i] == columnId) {
                return i;
            }
        }
        return -1;
    }

    public Object getData(Object columnId, int row) {
        int column = getColumnIndex(columnId);
        return column < 0 ? DOES_NOT_EXIST : getValueAt(row, column);
    }

    public void setData(Object columnId, int row, Object value) {
        int column = getColumnIndex(columnId);
        if (column >= 0) {
            setValueAt(value, row, column);
        }
    }

    public Object getPropertyID(int row) {
        return exists(getData(COLUMN_ID, row));
    }

    public Object getPropertyValue(int row) {
        return exists(getData(COLUMN_VALUE, row));
    }

    public PropertyEditorFactory getPropertyEditorFactory(int row) {
        return (PropertyEditorFactory)exists(getData(COLUMN_EDITOR_FACTORY, row));
    }

    /** Row of the property with the given id, -1 if there is none. */
    public int getPropertyRow(Object id) {
        for (int row = 0; row < getRowCount(); row++) {
            Object rowId = getPropertyID(row);
            if (rowId != null && rowId.equals(id)) {
                return row;
            }
        }
        return -1;
    }

    public Enumeration getPropertyIDs() {
        Vector ids = new Vector();
        for (int row = 0; row < getRowCount(); row++) {
            ids.add(getPropertyID(row));
        }
        return ids.elements();
    }

    public boolean isDataConflicting(int column, int row) {
        return false;
    }

    public boolean isPropertyCommon(int row) {
        return true;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return getColumnMapping()[column] == COLUMN_VALUE && !Boolean.FALSE.equals(getData(COLUMN_IS_WRITABLE, row));
    }

    private static Object exists(Object o) {
        return o == DOES_NOT_EXIST ? null : o;
    }

    private static final class Column {
        private final String _name;

        Column(String name) {
            _name = name;
        }

        @Override
        public String toString() {
            return _name;
        }
    }
}
