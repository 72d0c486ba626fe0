package oracle.diagram.framework.link;

import ilog.views.IlvGraphic;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;

/**
 * Base class for glyph that will be clipped against the destination node.
 * <code>setUpGraphics(g, node, shape, transfomer)</code> sets up the clipping.
 */
public abstract class ClippedRenderedGlyph extends RenderedGlyph {
    public ClippedRenderedGlyph() {
        super();
    }

    @Override
    protected void setUpGraphics(Graphics2D g2d, IlvGraphic node, Shape shape,
                                 IlvTransformer transformer) {

        Rectangle2D glyphRect = shape.getBounds2D();
        // we grow by 1 to insure that anti aliasing does not show through
        grow(glyphRect, 1, 1);

        Area clipArea = new Area(glyphRect);
        // The node box uses the same transformer as the shape, so both areas are in one coordinate
        // space.
        IlvRect nodeRect = node.boundingBox(transformer);
        Area nodeArea = new Area(nodeRect);

        // Removing the node's box keeps the glyph from painting over the destination node.
        // Intersecting with the existing clip keeps it inside the area the caller allowed.
        clipArea.subtract(nodeArea);
        Shape clip = g2d.getClip();
        if (clip != null) {
            clipArea.intersect(new Area(clip));
        }
        g2d.setClip(clipArea);
        g2d.setRenderingHints(getRenderingHints());
    }
}
