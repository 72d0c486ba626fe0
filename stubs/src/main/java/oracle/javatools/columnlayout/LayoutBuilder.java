/* Stand-in for the host's LayoutBuilder: lays components out row by row in a GridBagLayout (plain replacement, see README). */
package oracle.javatools.columnlayout;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;

public class LayoutBuilder {
    public static final Insets ZERO_INSETS = new Insets(0, 0, 0, 0);
    public static final Insets GROUP_INSETS = new Insets(0, 0, 12, 0);
    public static final Insets LABEL_INSETS = new Insets(0, 0, 6, 6);
    public static final Insets CONTROL_INSETS = new Insets(0, 0, 6, 0);

    private final List<Component> _components = new ArrayList<Component>();
    private final List<GridBagConstraints> _constraints = new ArrayList<GridBagConstraints>();
    private int _anchor = GridBagConstraints.WEST;
    private int _row;
    private int _column;

    public LayoutBuilder() {
    }

    public void setDefaultAnchor(int anchor) {
        _anchor = anchor;
    }

    /** Adds a component spanning the given columns; the flags let it grow vertically and horizontally. */
    public void add(Component c, Insets insets, int columns, boolean growVertically, boolean growHorizontally) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = _column;
        gbc.gridy = _row;
        gbc.gridwidth = columns;
        gbc.insets = insets;
        gbc.anchor = _anchor;
        gbc.weightx = growHorizontally ? 1.0 : 0.0;
        gbc.weighty = growVertically ? 1.0 : 0.0;
        gbc.fill = growVertically && growHorizontally ? GridBagConstraints.BOTH :
            growHorizontally ? GridBagConstraints.HORIZONTAL :
            growVertically ? GridBagConstraints.VERTICAL : GridBagConstraints.NONE;
        _components.add(c);
        _constraints.add(gbc);
        _column += columns;
    }

    /** A filler that takes the spare width of the row. */
    public void addHFiller() {
        add(Box.createHorizontalGlue(), ZERO_INSETS, 1, false, true);
    }

    /** A small gap between two components of a row. */
    public void addVGap() {
        add(Box.createHorizontalStrut(6), ZERO_INSETS, 1, false, false);
    }

    /** Starts a new row. */
    public void nl() {
        _row++;
        _column = 0;
    }

    public void addToPanel(Container panel) {
        panel.setLayout(new GridBagLayout());
        for (int i = 0; i < _components.size(); i++) {
            panel.add(_components.get(i), _constraints.get(i));
        }
    }
}
