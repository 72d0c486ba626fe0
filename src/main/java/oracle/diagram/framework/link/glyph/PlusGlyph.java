/*
 * Describes a plus-shaped end mark whose size comes from the constructor arguments, built straight
 * into the path field, with no fill.
 */
package oracle.diagram.framework.link.glyph;

import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.GeneralPath;

import oracle.diagram.framework.link.RenderedGlyph;

/**
 * Plus Glyph
 */
public class PlusGlyph extends RenderedGlyph {

    private GeneralPath _shape = new GeneralPath();

    /**
     * Construct a Plus Glyph
     */
    public PlusGlyph(float width, float height) {
        // For width 10 and height 6 the bar runs (-10,0) to (0,0) along the link and the upright
        // runs (-5,-3) to (-5,3) at its middle.
        _shape.moveTo(-width, 0);
        _shape.lineTo(0, 0);

        _shape.moveTo(-width/2, -height / 2);
        _shape.lineTo(-width/2, height / 2);

        RenderingHints rHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        rHints.add(new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY));
        rHints.add(new RenderingHints(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE));
        setRenderingHints(rHints);
    }

    @Override
    protected Shape getShape() {
        return _shape;
    }

    @Override
    protected FillColor getFillColor() {
        return FillColor.NULL_COLOR;
    }
}
