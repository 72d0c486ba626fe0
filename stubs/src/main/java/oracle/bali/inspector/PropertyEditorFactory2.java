/* Stand-in for the inspector library's PropertyEditorFactory2: the value, text, painting and inline-editor side of a property editor (plain replacement, see README). */
package oracle.bali.inspector;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;

import oracle.bali.inspector.editor.EditorComponentInfo;
import oracle.bali.inspector.editor.PropertyValueApplier;
import oracle.bali.inspector.editor.ToStringConverter;

public interface PropertyEditorFactory2 {
    void setValue(Object value);

    Object getValue();

    void applyValueFrom(Component c);

    String getAsText();

    void setAsText(String text);

    boolean isPaintable();

    void paintValue(Graphics g, Rectangle r);

    boolean hasInlineEditor();

    Component getInlineEditor();

    EditorComponentInfo getEditorComponentInfo();

    void setEditorComponentInfo(EditorComponentInfo info);

    PropertyValueApplier getPropertyValueApplier();

    void setPropertyValueApplier(PropertyValueApplier applier);

    void addPropertyChangeListener(PropertyChangeListener listener);

    void removePropertyChangeListener(PropertyChangeListener listener);

    void setSelectedItemToStringConverter(ToStringConverter converter);
}
