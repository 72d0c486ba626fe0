/* Stand-in for the widget library's ColorChoice: a button showing the selected colour that drops down colour swatches; fires "selectedColor" and "defaultSelected" (plain replacement, see README). */
package oracle.bali.ewt.chooser.color;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

import oracle.bali.ewt.model.TwoDModel;

public class ColorChoice extends JButton {
    private Color _selected;
    private boolean _editAllowed;
    private boolean _transparentAllowed = true;
    private boolean _defaultAllowed;
    private boolean _defaultSelected;
    private final ColorPalettePane _palettePane = new ColorPalettePane(this);
    private final ColorPalettePane _customPane = new ColorPalettePane(this);

    public ColorChoice() {
        setIcon(new Icon() {
            public void paintIcon(Component c, Graphics g, int x, int y) {
                g.setColor(Color.BLACK);
                g.drawRect(x, y, 13, 13);
                if (_selected != null) {
                    g.setColor(_selected);
                    g.fillRect(x + 1, y + 1, 12, 12);
                }
            }

            public int getIconWidth() {
                return 14;
            }

            public int getIconHeight() {
                return 14;
            }
        });
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (isShowing()) {
                    JPopupMenu popup = new JPopupMenu();
                    popup.add(_palettePane);
                    popup.add(_customPane);
                    popup.show(ColorChoice.this, 0, getHeight());
                }
            }
        });
    }

    public Color getSelectedColor() {
        return _selected;
    }

    /** Throws IllegalArgumentException for a translucent colour when transparency is not allowed. */
    public void setSelectedColor(Color color) {
        if (color != null && !_transparentAllowed && color.getAlpha() != 255) {
            throw new IllegalArgumentException("transparent color not allowed: " + color);
        }
        Color old = _selected;
        _selected = color;
        repaint();
        firePropertyChange("selectedColor", old, color);
    }

    public void setEditAllowed(boolean editAllowed) {
        _editAllowed = editAllowed;
    }

    public void setTransparentAllowed(boolean transparentAllowed) {
        _transparentAllowed = transparentAllowed;
    }

    public void setDefaultAllowed(boolean defaultAllowed) {
        _defaultAllowed = defaultAllowed;
    }

    public boolean isDefaultSelected() {
        return _defaultSelected;
    }

    public void setDefaultSelected(boolean defaultSelected) {
        boolean old = _defaultSelected;
        _defaultSelected = defaultSelected;
        firePropertyChange("defaultSelected", old, defaultSelected);
    }

    public void setColorPalette(TwoDModel palette) {
        _palettePane.setColorPalette(palette);
    }

    public TwoDModel getColorPalette() {
        return _palettePane.getColorPalette();
    }

    public void setCustomColorPalette(TwoDModel palette) {
        _customPane.setColorPalette(palette);
    }

    public TwoDModel getCustomColorPalette() {
        return _customPane.getColorPalette();
    }

    /** The offered colour nearest to c (swatches, plus the custom palette if asked), null if none. */
    public Color getClosestColor(Color c, boolean includeCustom) {
        if (c == null) {
            return null;
        }
        Color best = null;
        long bestDistance = Long.MAX_VALUE;
        TwoDModel[] palettes = { getColorPalette(), includeCustom ? getCustomColorPalette() : null };
        for (TwoDModel palette : palettes) {
            for (int r = 0; palette != null && r < palette.getRowCount(); r++) {
                for (int col = 0; col < palette.getColumnCount(); col++) {
                    Color p = (Color)palette.getData(col, r);
                    if (p == null) {
                        continue;
                    }
                    long dr = p.getRed() - c.getRed(), dg = p.getGreen() - c.getGreen(), db = p.getBlue() - c.getBlue();
                    long d = dr * dr + dg * dg + db * db;
                    if (d < bestDistance) {
                        bestDistance = d;
                        best = p;
                    }
                }
            }
        }
        return best;
    }

    public ColorPalettePane getColorPalettePane() {
        return _palettePane;
    }

    public JComponent getCustomColorPane() {
        return _customPane;
    }
}
