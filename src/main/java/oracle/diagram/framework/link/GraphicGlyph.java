package oracle.diagram.framework.link;

import ilog.views.IlvGraphic;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.Graphics;
import java.awt.geom.AffineTransform;

import oracle.diagram.framework.transformer.TransformerUtil;

/**
 * A GraphicGlyph is a Glyph that is wrapper for an IlvGraphic. This Glyph will be positioned
 * by reman drawing it and will be resized by multiplying it by the zoom. This will get
 * a correct bounding box.
 */
public class GraphicGlyph implements Glyph {

    private IlvGraphic _graphic;
    private IlvRect _boundingBox = new IlvRect();

    public GraphicGlyph(IlvGraphic g) {
        _graphic = g;
        // Moves the graphic's top-left corner to (-width, -height/2), so the middle of its right
        // edge sits at the origin. After the translation in draw, that point lands on 'to', and
        // the body extends back along the link.
        _graphic.move(-getWidth(), -getHeight() / 2);
    }

    /**
     * Draw this glyph at the to point, where the line has the from point.
     * @param g The graphics used to draw the glyph.
     * @param dest The destination node.
     * @param from The from point.
     * @param to The to point.
     * @param t The node transformer.
     * @param dx The x offset to move the glyph from the tip of the other link glyph.
     *           If the other link glyph is existent, this can be whatever the other link glyph's width is.
     */
    public void draw(Graphics g, IlvGraphic dest, IlvPoint from, IlvPoint to,
                     IlvTransformer t, float dx) {
        AffineTransform t2 = new AffineTransform();

        t2.translate(to.x, to.y);

        float deltaX = to.x - from.x;
        float deltaY = to.y - from.y;

        // Angle of the from-to direction. For example, from (0,0) to (10,10) gives pi/2 - atan(1)
        // = pi/4. With deltaY 0, the float division gives an infinity, so atan yields +-pi/2 and
        // the angle becomes 0 or pi.
        double angle = Math.PI / 2 - Math.atan(deltaX / deltaY);

        if (deltaY < 0) {
            angle += Math.PI;
        }

        t2.rotate(angle);

        // For leftward segments the frame is mirrored across the link so the graphic is not
        // upside down. The mirror keeps it on the same stretch behind 'to', pointing at 'to'.
        if (deltaX < 0) {
            t2.scale(1, -1);
        }

        if (dx != 0) {
            t2.translate(dx, 0);
        }

        // resize the graphic.
        t2.scale(t.getx11(), t.getx22());

        // Turn this into a Rogue wave transformer to avoid rounding errors.
        IlvTransformer trans = TransformerUtil.getTransformer(t2);

        _graphic.draw(g, trans);

        _boundingBox.reshape(-getWidth(), -getHeight() / 2, getWidth(), getHeight());
        trans.apply(_boundingBox);
    }

    /**
     * @return The width of the glyph.
     */
    public float getWidth() {
        // Measured on the untransformed graphic, so the size does not depend on zoom. draw applies
        // the zoom through t's x11 and x22.
        return (float)_graphic.boundingBox().getWidth();
    }

    /**
     * @return The height of the glyph.
     */
    public float getHeight() {
        return (float)_graphic.boundingBox().getHeight();
    }

    /**
     * Optional method to get the bounding box of the drawn glyph.  May return null.
     * @return The bounding box of the glyph from the last draw call.
     */
    public IlvRect boundingBox() {
        return _boundingBox;
    }
}
