package oracle.diagram.framework.link.glyph;

import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;

import oracle.diagram.framework.link.RenderedGlyph;

/**
 * Dot Glyph. The Dot has an optional filled property
 * 
 */
public class DotGlyph extends RenderedGlyph {

    private Shape _shape;
    private final float _width;
    private final float _height;

    private boolean _filled;

    /**
     * Construct a dot glyphInfo with filled property set to true
     */
    public DotGlyph() {
        this(true);
    }

    /**
     * Construct a Dot glyphInfo
     * 
     * @param filled true if the dot should be filled
     */
    public DotGlyph(boolean filled) {
        this(5, 5, filled);
    }

    /**
     * Construct a Dot glyphInfo
     * 
     * @param width  width of dot ellipse
     * @param height height of dot ellipse
     * @param filled true if the dot should be filled
     */
    public DotGlyph(float width, float height, boolean filled) {
        super();
        _width = width;
        _height = height;
        _filled = filled;
        initShape();
    }

    /**
     * An unfilled dot is filled with the background color, so the link line does not show through
     * it.
     */
    @Override
    protected FillColor getFillColor() {
        return _filled ? FillColor.EDGE_COLOR : FillColor.BACK_COLOR;
    }

    @Override
    protected Shape getShape() {
        return _shape;
    }

    public void setFilled(boolean filled) {
        _filled = filled;
    }

    /**
     * The ellipse ends at x = 0 at the link end. For the default 5 by 5 dot it spans x -5 to 0 and
     * y -2.5 to 2.5.
     */
    protected void initShape() {
        _shape = new Ellipse2D.Float(-_width, -_height / 2, _width, _height);

        RenderingHints rHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        rHints.add(new RenderingHints(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE));
        setRenderingHints(rHints);
    }
}
