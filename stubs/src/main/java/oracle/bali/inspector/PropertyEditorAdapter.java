/* Stand-in for the inspector library's PropertyEditorAdapter: makes a JavaBeans PropertyEditor an editor factory (text or tag list in place, custom editor as advanced editor) (plain replacement, see README). */
package oracle.bali.inspector;

import java.awt.Component;
import java.awt.Graphics;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.util.Locale;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import oracle.bali.inspector.editor.ToStringConverter;

public class PropertyEditorAdapter implements PropertyEditorFactory {
    private final PropertyEditor _editor;
    private ToStringConverter _converter;
    private TableCellRenderer _renderer;

    public PropertyEditorAdapter(PropertyEditor editor) {
        this(editor, null);
    }

    public PropertyEditorAdapter(PropertyEditor editor, Class type) {
        _editor = editor;
    }

    public PropertyEditor getPropertyEditor() {
        return _editor;
    }

    public void setSelectedItemToStringConverter(ToStringConverter converter) {
        _converter = converter;
    }

    public Object getEditorValue() {
        return _editor.getValue();
    }

    public void setEditorValue(Object value) {
        _editor.setValue(value);
    }

    public boolean hasValueRenderer() {
        return true;
    }

    /** Shows the editor's text, or lets a paintable editor paint the value. */
    public TableCellRenderer getValueRenderer() {
        if (_renderer == null) {
            _renderer = createValueRenderer();
        }
        return _renderer;
    }

    private TableCellRenderer createValueRenderer() {
        return new DefaultTableCellRenderer() {
            private Object _value;

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                           boolean hasFocus, int row, int column) {
                _value = value;
                _editor.setValue(value);
                return super.getTableCellRendererComponent(table, _editor.isPaintable() ? null : _editor.getAsText(),
                                                           isSelected, hasFocus, row, column);
            }

            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                if (_editor.isPaintable()) {
                    _editor.setValue(_value);
                    _editor.paintValue(g, new java.awt.Rectangle(0, 0, getWidth(), getHeight()));
                }
            }
        };
    }

    public boolean hasInPlaceEditor() {
        return true;
    }

    /** A combo box of the editor's tags, else a text field; the edited text goes through setAsText. */
    public TableCellEditor getInPlaceEditor(Locale editorLocale) {
        final String[] tags = _editor.getTags();
        if (tags != null) {
            final JComboBox combo = new JComboBox(tags);
            return new DefaultCellEditor(combo) {
                @Override
                public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                                                             int row, int column) {
                    _editor.setValue(value);
                    combo.setSelectedItem(_editor.getAsText());
                    return combo;
                }

                @Override
                public Object getCellEditorValue() {
                    _editor.setAsText(toText(combo.getSelectedItem()));
                    return _editor.getValue();
                }
            };
        }
        final JTextField field = new JTextField();
        return new DefaultCellEditor(field) {
            @Override
            public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                                                         int row, int column) {
                _editor.setValue(value);
                field.setText(_editor.getAsText());
                return field;
            }

            @Override
            public boolean stopCellEditing() {
                try {
                    _editor.setAsText(field.getText());
                } catch (IllegalArgumentException e) {
                    return false;
                }
                return super.stopCellEditing();
            }

            @Override
            public Object getCellEditorValue() {
                return _editor.getValue();
            }
        };
    }

    private String toText(Object item) {
        if (_converter != null) {
            return _converter.convertToString(item);
        }
        return item == null ? null : item.toString();
    }

    public boolean hasTearOffEditor() {
        return false;
    }

    public Component getTearOffEditor() {
        return null;
    }

    public boolean hasAdvancedEditor() {
        return _editor.supportsCustomEditor();
    }

    public Component getAdvancedEditor() {
        return _editor.getCustomEditor();
    }

    public boolean hasInlineEditor() {
        return false;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        _editor.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        _editor.removePropertyChangeListener(listener);
    }
}
