/* Stand-in for the inspector library's PropertyEditorFactory: supplies renderer and editors for one property value (plain replacement, see README). */
package oracle.bali.inspector;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.util.Locale;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public interface PropertyEditorFactory {
    Object getEditorValue();

    void setEditorValue(Object value);

    boolean hasValueRenderer();

    TableCellRenderer getValueRenderer();

    boolean hasInPlaceEditor();

    TableCellEditor getInPlaceEditor(Locale editorLocale);

    boolean hasTearOffEditor();

    Component getTearOffEditor();

    boolean hasAdvancedEditor();

    Component getAdvancedEditor();

    void addPropertyChangeListener(PropertyChangeListener listener);

    void removePropertyChangeListener(PropertyChangeListener listener);
}
