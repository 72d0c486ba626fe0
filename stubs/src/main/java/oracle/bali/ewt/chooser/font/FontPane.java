/* Stand-in for the widget library's FontPane: picks family, size and style; fires "selectedFont" (plain replacement, see README). */
package oracle.bali.ewt.chooser.font;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class FontPane extends JPanel {
    private final JComboBox _family =
        new JComboBox(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
    private final JSpinner _size = new JSpinner(new SpinnerNumberModel(12, 0, 999, 1));
    private final JCheckBox _bold = new JCheckBox("Bold");
    private final JCheckBox _italic = new JCheckBox("Italic");
    private Font _font;
    private boolean _updating;

    public FontPane() {
        add(_family);
        add(_size);
        add(_bold);
        add(_italic);
        ActionListener al = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fromControls();
            }
        };
        _family.addActionListener(al);
        _bold.addActionListener(al);
        _italic.addActionListener(al);
        _size.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                fromControls();
            }
        });
    }

    private void fromControls() {
        if (_updating) {
            return;
        }
        int style = (_bold.isSelected() ? Font.BOLD : 0) | (_italic.isSelected() ? Font.ITALIC : 0);
        setSelectedFont(new Font((String)_family.getSelectedItem(), style, (Integer)_size.getValue()));
    }

    public Font getSelectedFont() {
        return _font;
    }

    public void setSelectedFont(Font font) {
        Font old = _font;
        _font = font;
        if (font != null) {
            _updating = true;
            try {
                _family.setSelectedItem(font.getFamily());
                _size.setValue(font.getSize());
                _bold.setSelected(font.isBold());
                _italic.setSelected(font.isItalic());
            } finally {
                _updating = false;
            }
        }
        firePropertyChange("selectedFont", old, font);
    }
}
