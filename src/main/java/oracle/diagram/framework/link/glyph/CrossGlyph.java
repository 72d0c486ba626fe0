/*
 * Describes an X-shaped end mark as one fixed path of two crossing strokes, built once in the
 * constructor and returned unchanged by getShape, with no fill.
 */
package oracle.diagram.framework.link.glyph;

import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.GeneralPath;

import oracle.diagram.framework.link.RenderedGlyph;

/**
 * Cross Glyph
 */
public class CrossGlyph extends RenderedGlyph {

    private Shape _shape;
    private float _height = 10f;
    private float _width = 10f;
    private float _delta = 0;

    /**
     * Construct a Cross Glyph
     */
    public CrossGlyph() {
        GeneralPath shape = new GeneralPath();
        // With the default fields the strokes run from (-10, 5) to (0, -5) and from (-10, -5) to
        // (0, 5), so the X lies left of the origin and ends at x = -_delta.
        shape.moveTo(-_width - _delta, _height / 2);
        shape.lineTo(-_delta, -_height / 2);

        shape.moveTo(-_width - _delta, -_height / 2);
        shape.lineTo(-_delta, _height / 2);

        _shape = shape;

        RenderingHints rHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        rHints.add(new RenderingHints(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE));

        rHints.add(new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY));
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
