package oracle.diagram.framework.link.glyph;

import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.GeneralPath;

import oracle.diagram.framework.link.RenderedGlyph;

/**
 * Closed (isosceles triangle) ArrowHead Glyph.
 * <p>
 * This glyph can be filled or unfilled.
 *
 * @see OpenArrowHeadGlyph
 */
public class ClosedArrowHeadGlyph extends RenderedGlyph {
    private Shape _arrowShape;

    private float _height = 12f;

    private float _width = 12f;
    private boolean _filled;

    /**
     * Default constructor creating an unfilled glyph.
     */
    public ClosedArrowHeadGlyph() {
        super();
        initShape();
    }

    /**
     * Default constructor creating either an unfilled or filled arrowhead.
     *
     * @param filled if true, creates a closed, filled arrowhead; otherwise
     * creates a closed, unfilled arrowhead
     */
    public ClosedArrowHeadGlyph(boolean filled) {
        super();
        _filled = filled;
        initShape();
    }

    @Override
    protected Shape getShape() {
        return _arrowShape;
    }

    /**
     * An unfilled arrowhead is filled with the background color, so the link line does not show
     * through it.
     */
    @Override
    protected FillColor getFillColor() {
        // color the arrowheads when filled
        return _filled ? FillColor.EDGE_COLOR : FillColor.BACK_COLOR;
    }

    /**
     * Field initializers run before the constructor body, so _width and _height are both 12 here.
     * The tip is at (0, 0) and the barbs at x = -12, y = -6 and 6. The notch is at x = -10 (12 * 5
     * / 6).
     */
    protected void initShape() {
        GeneralPath arrowShape = new GeneralPath();
        arrowShape.moveTo(0, 0);
        arrowShape.lineTo(-_width, _height / 2);
        arrowShape.lineTo(-_width * 5 / 6, 0);
        arrowShape.lineTo(-_width, -_height / 2);
        arrowShape.closePath();

        _arrowShape = arrowShape;

        RenderingHints rHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        setRenderingHints(rHints);
    }
}
