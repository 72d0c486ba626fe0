/* Stand-in for the inspector library's FontEditor: a JavaBeans editor for Font values with font panes as custom editors (plain replacement, see README). */
package oracle.bali.inspector.editors;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditorSupport;
import java.util.Locale;

import oracle.bali.ewt.chooser.font.FontPane;

public class FontEditor extends PropertyEditorSupport {
    private FontPane _pane;

    public FontEditor() {
    }

    @Override
    public void setValue(Object value) {
        super.setValue(value);
        if (_pane != null && value instanceof Font && !value.equals(_pane.getSelectedFont())) {
            _pane.setSelectedFont((Font)value);
        }
    }

    private FontPane pane() {
        if (_pane == null) {
            _pane = new FontPane();
            _pane.addPropertyChangeListener("selectedFont", new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent e) {
                    if (e.getNewValue() != null && !e.getNewValue().equals(getValue())) {
                        FontEditor.super.setValue(e.getNewValue());
                    }
                }
            });
        }
        return _pane;
    }

    @Override
    public Component getCustomEditor() {
        return pane();
    }

    @Override
    public boolean supportsCustomEditor() {
        return true;
    }

    public Component getSmallCustomEditor() {
        return pane();
    }

    public FontPane getTearOffFontPane() {
        return pane();
    }

    public FontPane getAdvancedFontPane() {
        return pane();
    }

    @Override
    public String getAsText() {
        Font f = (Font)getValue();
        return f == null ? null : f.getFamily() + "-" + f.getSize();
    }

    @Override
    public void setAsText(String text) {
        setValue(text == null ? null : Font.decode(text));
    }

    @Override
    public boolean isPaintable() {
        return true;
    }

    @Override
    public void paintValue(Graphics g, Rectangle r) {
        paintValue(getValue(), g, Locale.getDefault(), r.x, r.y, r.width, r.height);
    }

    public void paintValue(Object value, Graphics g, Locale locale, int x, int y, int width, int height) {
        if (value != null) {
            g.drawString(((Font)value).getFamily(), x, y + height - 4);
        }
    }
}
