/*
 * Describes an open arrowhead as one closed four-point path with its tip at the origin, always
 * filled with the edge colour.
 */
package oracle.diagram.framework.link.glyph;

import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.GeneralPath;

import oracle.diagram.framework.link.RenderedGlyph;

/**
 * Open Arrowhead Glyph.
 *
 * @see ClosedArrowHeadGlyph
 */
public class OpenArrowHeadGlyph extends RenderedGlyph {
    private Shape _arrowShape;

    private float _height = 12f;

    private float _width = 12f;

    /**
     * Construct an arrowhead glyphInfo
     */
    public OpenArrowHeadGlyph() {
        super();
        initShape();
    }

    @Override
    protected Shape getShape() {
        return _arrowShape;
    }

    @Override
    protected FillColor getFillColor() {
        return FillColor.EDGE_COLOR;
    }

    protected void initShape() {
        GeneralPath arrowShape = new GeneralPath();
        // With width and height 12 the path runs (0,0), (-12,6), (-2,0), (-12,-6) and back; the
        // inner point at -2, against -10 in ClosedArrowHeadGlyph, leaves two narrow barbs that
        // read as open lines even when filled.
        arrowShape.moveTo(0, 0);
        arrowShape.lineTo(-_width, _height / 2);
        arrowShape.lineTo(-_width / 6, 0); // make the unfilled arrowhead arrow thinner
        arrowShape.lineTo(-_width, -_height / 2);
        arrowShape.closePath();

        _arrowShape = arrowShape;

        RenderingHints rHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        setRenderingHints(rHints);
    }
}
