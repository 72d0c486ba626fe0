package oracle.diagram.framework.link;

import ilog.views.IlvGraphic;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.Graphics;

/**
 * A glyph is drawn at the 'to' end of a link segment and turned to follow the from-to direction.
 * boundingBox may return null, so callers must check it before use.
 */
public interface Glyph {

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
    void draw(Graphics g, IlvGraphic dest, IlvPoint from, IlvPoint to,
              IlvTransformer t, float dx);

    /**
     * Optional method to get the bounding box of the drawn glyph.  May return null.
     * @return The bounding box of the drawn glyph.
     */
    IlvRect boundingBox();

    /**
     * @return The width of the glyph.
     */
    float getWidth();

    /**
     * @return The height of the glyph.
     */
    float getHeight();
}
