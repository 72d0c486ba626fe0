/* Stand-in for the widget library's color palette pane: one swatch button per colour of a TwoDModel (plain replacement, see README). */
package oracle.bali.ewt.chooser.color;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import oracle.bali.ewt.model.TwoDModel;

public class ColorPalettePane extends JPanel {
    private final ColorChoice _choice;
    private TwoDModel _palette;

    public ColorPalettePane(ColorChoice choice) {
        _choice = choice;
    }

    public TwoDModel getColorPalette() {
        return _palette;
    }

    public void setColorPalette(TwoDModel palette) {
        _palette = palette;
        removeAll();
        int rows = palette == null ? 0 : palette.getRowCount();
        int columns = palette == null ? 0 : palette.getColumnCount();
        setLayout(new GridLayout(Math.max(rows, 1), Math.max(columns, 1), 1, 1));
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                final Color color = (Color)palette.getData(c, r);
                if (color == null) {
                    continue;
                }
                JButton swatch = new JButton();
                swatch.setBackground(color);
                swatch.setPreferredSize(new Dimension(14, 14));
                swatch.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        _choice.setSelectedColor(color);
                    }
                });
                add(swatch);
            }
        }
        revalidate();
    }
}
