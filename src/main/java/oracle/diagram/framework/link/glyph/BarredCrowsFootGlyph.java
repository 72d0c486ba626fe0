package oracle.diagram.framework.link.glyph;

import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.GeneralPath;

import oracle.diagram.framework.link.ClippedRenderedGlyph;
import oracle.diagram.framework.link.RenderedGlyph;

/**
 * Barred Crow's Foot Glyph. The glyph is dynamic in that it gets trimmed if necessary, when the link passes over the
 * terminating node.
 */
public class BarredCrowsFootGlyph extends ClippedRenderedGlyph {

    //to avoid tiny holes, the single line line is attached to pseudo middle point as to avoid the corner points of the crows foot
    private Shape _shape;

    /**
     * Construct a Crow's Foot glyphInfo
     */
    public BarredCrowsFootGlyph() {
        super();
        initShape();
    }

    @Override
    protected Shape getShape() {
        return _shape;
    }

    @Override
    protected FillColor getFillColor() {
        return FillColor.EDGE_COLOR;
    }

    /**
     * The filled crow's foot runs from the tip at (-12, 0) to prongs at x = 12, y = -8 and 8. The
     * second subpath adds a bar 1 wide (x -13 to -12) and 8 tall (y -4 to 4) at the tip.
     */
    protected void initShape() {
        GeneralPath shape = new GeneralPath();

        shape.moveTo(12, -8); //a
        shape.lineTo(-12, 0); //b
        shape.lineTo(12, 1); //i
        shape.lineTo(12, -1); //j
        shape.lineTo(-12, 0); //c
        shape.lineTo(12, 8); //h
        shape.lineTo(-10.5f, 0); //g
        shape.closePath();

        // The bar starts again at the tip so it joins the crow's foot without a gap.
        shape.moveTo(-12, 0); //c
        shape.lineTo(-12, 4); //d
        shape.lineTo(-13, 4); //e
        shape.lineTo(-13, -4); //f
        shape.lineTo(-12, -4);
        shape.closePath();

        _shape = shape;

        RenderingHints rHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        setRenderingHints(rHints);
    }
}
