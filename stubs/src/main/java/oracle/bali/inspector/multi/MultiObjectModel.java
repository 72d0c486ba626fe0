/* Stand-in for the inspector library's MultiObjectModel: the properties all selected property models share, values read from the first and written to all (plain replacement, see README). */
package oracle.bali.inspector.multi;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import oracle.bali.inspector.PropertyModel;

public class MultiObjectModel extends PropertyModel {
    private static final Object[] NO_COLUMNS = { COLUMN_ID, COLUMN_VALUE };

    private SelectionModel _selection;
    private final TableModelListener _listener = new TableModelListener() {
        public void tableChanged(TableModelEvent e) {
            fireTableDataChanged();
        }
    };

    public MultiObjectModel() {
    }

    public SelectionModel getSelectionModel() {
        return _selection;
    }

    public void setSelectionModel(SelectionModel selection) {
        for (PropertyModel m : getModels()) {
            m.removeTableModelListener(_listener);
        }
        _selection = selection;
        for (PropertyModel m : getModels()) {
            m.addTableModelListener(_listener);
        }
        fireTableStructureChanged();
    }

    protected List<PropertyModel> getModels() {
        List<PropertyModel> models = new ArrayList<PropertyModel>();
        if (_selection != null) {
            for (int i = 0; i < _selection.getSelectedItemCount(); i++) {
                Object item = _selection.getSelectedItem(i);
                if (item instanceof PropertyModel) {
                    models.add((PropertyModel)item);
                }
            }
        }
        return models;
    }

    private PropertyModel first() {
        List<PropertyModel> models = getModels();
        return models.isEmpty() ? null : models.get(0);
    }

    public Object[] getColumnMapping() {
        PropertyModel first = first();
        return first == null ? NO_COLUMNS : first.getColumnMapping();
    }

    public String getTargetDisplayName() {
        PropertyModel first = first();
        return first == null ? null : first.getTargetDisplayName();
    }

    public void invalidateValueData() {
        for (PropertyModel m : getModels()) {
            m.invalidateValueData();
        }
    }

    /** Rows of the first model whose property every other model has too. */
    private List<Integer> rows() {
        List<Integer> rows = new ArrayList<Integer>();
        List<PropertyModel> models = getModels();
        if (models.isEmpty()) {
            return rows;
        }
        PropertyModel first = models.get(0);
        for (int row = 0; row < first.getRowCount(); row++) {
            Object id = first.getPropertyID(row);
            boolean shared = true;
            for (int i = 1; i < models.size() && shared; i++) {
                shared = models.get(i).getPropertyRow(id) >= 0;
            }
            if (shared) {
                rows.add(row);
            }
        }
        return rows;
    }

    public int getRowCount() {
        return rows().size();
    }

    public Object getValueAt(int row, int column) {
        List<Integer> rows = rows();
        if (row < 0 || row >= rows.size()) {
            return DOES_NOT_EXIST;
        }
        return first().getValueAt(rows.get(row), column);
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        List<Integer> rows = rows();
        if (row < 0 || row >= rows.size()) {
            return;
        }
        PropertyModel first = first();
        Object id = first.getPropertyID(rows.get(row));
        Object columnId = first.getColumnMapping()[column];
        for (PropertyModel m : getModels()) {
            int r = m.getPropertyRow(id);
            int c = m.getColumnIndex(columnId);
            if (r >= 0 && c >= 0) {
                m.setValueAt(value, r, c);
            }
        }
    }

    @Override
    public boolean isDataConflicting(int column, int row) {
        List<Integer> rows = rows();
        PropertyModel first = first();
        Object id = first.getPropertyID(rows.get(row));
        Object columnId = first.getColumnMapping()[column];
        Object value = first.getValueAt(rows.get(row), column);
        for (PropertyModel m : getModels()) {
            Object other = m.getData(columnId, m.getPropertyRow(id));
            if (value == null ? other != null : !value.equals(other)) {
                return true;
            }
        }
        return false;
    }
}
