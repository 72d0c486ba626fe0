/* Stand-in for the inspector library's PropertyInspector: a Swing table listing the properties of a PropertyModel, each value drawn and edited through the row's editor factory (plain replacement, see README). */
package oracle.bali.inspector;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class PropertyInspector extends JTable {
    private PropertyModel _model;
    private JComponent _actionToolBar;
    private boolean _categorized;
    private boolean _intersection = true;
    private boolean _alphabetize;
    private boolean _readOnlyIncluded = true;
    private final View _view = new View();
    private final TableModelListener _listener = new TableModelListener() {
        public void tableChanged(TableModelEvent e) {
            _view.fireTableDataChanged();
        }
    };

    public PropertyInspector() {
        setModel(_view);
        setRowHeight(20);
    }

    public void setUnderlyingPropertyModel(PropertyModel model) {
        if (isEditing()) {
            getCellEditor().cancelCellEditing();
        }
        if (_model != null) {
            _model.removeTableModelListener(_listener);
        }
        _model = model;
        if (_model != null) {
            _model.addTableModelListener(_listener);
        }
        _view.fireTableDataChanged();
    }

    public PropertyModel getUnderlyingPropertyModel() {
        return _model;
    }

    public void setActionToolBar(JComponent toolBar) {
        _actionToolBar = toolBar;
    }

    public boolean isCategorized() {
        return _categorized;
    }

    public void setCategorized(boolean categorized) {
        _categorized = categorized;
    }

    public boolean isIntersection() {
        return _intersection;
    }

    public void setIntersection(boolean intersection) {
        _intersection = intersection;
    }

    public boolean isAlphabetizeGroupProperties() {
        return _alphabetize;
    }

    public void setAlphabetizeGroupProperties(boolean alphabetize) {
        _alphabetize = alphabetize;
    }

    public boolean isReadOnlyIncluded() {
        return _readOnlyIncluded;
    }

    public void setReadOnlyIncluded(boolean readOnlyIncluded) {
        _readOnlyIncluded = readOnlyIncluded;
    }

    /** The editor factory of a row, with the row's value loaded into it. */
    public PropertyEditorFactory getEditorFactory(int row) {
        Object f = _model == null ? null : _model.getData(PropertyModel.COLUMN_EDITOR_FACTORY, row);
        if (!(f instanceof PropertyEditorFactory)) {
            return null;
        }
        PropertyEditorFactory factory = (PropertyEditorFactory)f;
        factory.setEditorValue(_model.getPropertyValue(row));
        return factory;
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        if (column == 1) {
            PropertyEditorFactory factory = getEditorFactory(row);
            if (factory != null && factory.hasValueRenderer()) {
                return factory.getValueRenderer();
            }
        }
        return super.getCellRenderer(row, column);
    }

    @Override
    public TableCellEditor getCellEditor(int row, int column) {
        if (column == 1) {
            PropertyEditorFactory factory = getEditorFactory(row);
            if (factory != null && factory.hasInPlaceEditor()) {
                TableCellEditor editor = factory.getInPlaceEditor(getLocale());
                if (editor != null) {
                    return editor;
                }
            }
        }
        return super.getCellEditor(row, column);
    }

    /** Two columns over the underlying model: display name and value. */
    private final class View extends AbstractTableModel {
        public int getRowCount() {
            return _model == null ? 0 : _model.getRowCount();
        }

        public int getColumnCount() {
            return 2;
        }

        @Override
        public String getColumnName(int column) {
            return column == 0 ? "Name" : "Value";
        }

        public Object getValueAt(int row, int column) {
            if (column == 0) {
                Object name = _model.getData(PropertyModel.COLUMN_DISPLAY_NAME, row);
                return name == PropertyModel.DOES_NOT_EXIST ? _model.getPropertyID(row) : name;
            }
            return _model.getPropertyValue(row);
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            return column == 1 && !Boolean.FALSE.equals(_model.getData(PropertyModel.COLUMN_IS_WRITABLE, row));
        }

        @Override
        public void setValueAt(Object value, int row, int column) {
            if (column == 1) {
                _model.setData(PropertyModel.COLUMN_VALUE, row, value);
                fireTableRowsUpdated(row, row);
            }
        }
    }
}
