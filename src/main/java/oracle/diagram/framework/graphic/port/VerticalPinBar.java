/*
 * A pin bar that lays out its pins with a RowLayout whose margins are zero and that reports itself
 * to PinBar as vertical. The no-argument constructor passes a gap of 2 to PinBar.
 */
package oracle.diagram.framework.graphic.port;

import oracle.diagram.framework.graphic.layout.row.RowLayout;

public class VerticalPinBar
    extends PinBar {

    public VerticalPinBar() {
        this(2.0f);
    }

    public VerticalPinBar(float gap) {
        super(gap);
        setLayout(new RowLayout());
        RowLayout layout = (RowLayout)getLayout();
        // Reset the margins. We manage the margins manually
        layout.setMargins(0.0f, 0.0f, 0.0f, 0.0f);
    }

    /**
     * See PinBar
     */
    @Override
    protected final boolean isVertical() {
        return true;
    }

}
