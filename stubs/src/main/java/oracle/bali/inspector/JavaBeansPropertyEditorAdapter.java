/* Stand-in for the inspector library's JavaBeansPropertyEditorAdapter: a PropertyEditorFactory2 over a JavaBeans PropertyEditor (plain replacement, see README). */
package oracle.bali.inspector;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.TextComponent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

import oracle.bali.inspector.editor.EditorComponentInfo;
import oracle.bali.inspector.editor.PropertyValueApplier;
import oracle.bali.inspector.editor.ToStringConverter;

public class JavaBeansPropertyEditorAdapter implements PropertyEditorFactory2 {
    private PropertyEditor _editor;
    private EditorComponentInfo _info;
    private PropertyValueApplier _applier;
    private ToStringConverter _converter;

    public JavaBeansPropertyEditorAdapter(PropertyEditor editor) {
        _editor = editor;
        setEditorComponentInfo(null);
    }

    /** Lets go of the wrapped editor; later calls reach a no-op editor. */
    public void detachFromProperyEditor() {
        _editor = new java.beans.PropertyEditorSupport();
    }

    public void setValue(Object value) {
        _editor.setValue(value);
    }

    public Object getValue() {
        return _editor.getValue();
    }

    public void applyValueFrom(Component c) {
        if (c instanceof JTextComponent) {
            setAsText(((JTextComponent)c).getText());
        } else if (c instanceof TextComponent) {
            setAsText(((TextComponent)c).getText());
        } else if (c instanceof JComboBox) {
            Object item = ((JComboBox)c).getSelectedItem();
            setAsText(_converter != null ? _converter.convertToString(item) : String.valueOf(item));
        }
    }

    public String getAsText() {
        return _editor.getAsText();
    }

    public void setAsText(String text) {
        _editor.setAsText(text);
    }

    public boolean isPaintable() {
        return _editor.isPaintable();
    }

    public void paintValue(Graphics g, Rectangle r) {
        _editor.paintValue(g, r);
    }

    public boolean hasInlineEditor() {
        return false;
    }

    public Component getInlineEditor() {
        return null;
    }

    public EditorComponentInfo getEditorComponentInfo() {
        return _info;
    }

    public void setEditorComponentInfo(EditorComponentInfo info) {
        _info = info;
    }

    public PropertyValueApplier getPropertyValueApplier() {
        return _applier;
    }

    public void setPropertyValueApplier(PropertyValueApplier applier) {
        _applier = applier;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        _editor.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        _editor.removePropertyChangeListener(listener);
    }

    public void setSelectedItemToStringConverter(ToStringConverter converter) {
        _converter = converter;
    }
}
