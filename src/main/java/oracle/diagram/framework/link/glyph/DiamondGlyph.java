/*
 * Describes a diamond end mark whose tip sits at the origin and whose body lies to the left,
 * filled with the edge colour or the back colour depending on _filled.
 */
package oracle.diagram.framework.link.glyph;

import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.GeneralPath;

import oracle.diagram.framework.link.RenderedGlyph;

/**
 * Diamond Glyph.
 */
public class DiamondGlyph extends RenderedGlyph {

    private Shape _shape;
    private float _height = 10f;
    private float _width = 10f;

    private boolean _filled = true;

    /**
     * Construct a default diamond glyphInfo
     */
    public DiamondGlyph() {
        initShape();
    }

    /**
     * Construct a diamond glyphInfo with given filled property
     */
    public DiamondGlyph(boolean filled) {
        initShape();
        // The path does not use _filled, so setting it after initShape still gives the same shape;
        // only the fill colour changes.
        _filled = filled;
    }

    @Override
    protected Shape getShape() {
        return _shape;
    }

    @Override
    protected FillColor getFillColor() {
        // color the diamond when filled
        return _filled ? FillColor.EDGE_COLOR : FillColor.BACK_COLOR;
    }

    /**
     * Changing this later affects only getFillColor; the path built by initShape stays as it was.
     */
    public void setFilled(boolean filled) {
        _filled = filled;
    }

    protected void initShape() {
        GeneralPath shape = new GeneralPath();
        // With width and height 10 the points run (0,0), (-5,5), (-10,0), (-5,-5), so the diamond
        // spans x from -10 to 0.
        shape.moveTo(0, 0);
        shape.lineTo(-_width / 2, _height / 2);
        shape.lineTo(-_width, 0);
        shape.lineTo(-_width / 2, -_height / 2);
        shape.closePath();
        _shape = shape;

        RenderingHints rHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        rHints.add(new RenderingHints(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE));
        rHints.add(new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY));
        setRenderingHints(rHints);
    }
}
