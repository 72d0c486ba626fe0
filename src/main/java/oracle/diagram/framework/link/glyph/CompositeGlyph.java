package oracle.diagram.framework.link.glyph;

import ilog.views.IlvGraphic;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.Graphics;
import java.util.ArrayList;

import oracle.diagram.framework.link.Glyph;

/**
 * Link glyph that combines several actual glyphs.
 */
public class CompositeGlyph extends ArrayList<Glyph> implements Glyph {

    /**
     * Draw the composite glyph by calling draw method() on all contained glyphs.
     * 
     * Handle all glyph rendering of glyph with a distance of 0.5pt. between each glyph
     */
    public void draw(Graphics g, IlvGraphic node, IlvPoint from, IlvPoint to, IlvTransformer transformer, float dx) {
        // dx is scaled to device units once; each glyph after the first is shifted back by the
        // previous width plus a 0.5 gap. For example, with x11 = 2, dx = 0 and widths 12 and 10,
        // the second glyph is drawn at -25.
        float localDx = dx * (float)transformer.getx11();
        for (Glyph glyph : this) {
            glyph.draw(g, node, from, to, transformer, localDx);
            localDx -= (glyph.getWidth() + 0.5) * transformer.getx11();
        }
    }

    /**
     * The sum of the widths leaves out the 0.5 gaps that draw inserts between glyphs.
     */
    public float getWidth() {
        float width = 0;
        for (Glyph glyph : this) {
            width += glyph.getWidth();
        };
        return width;
    }
    
    public float getHeight() {
        float height = 0;
        for (Glyph glyph : this) {
            height += glyph.getHeight();
        };
        return height;
    }

    public IlvRect boundingBox() {
        // An empty composite reports an empty rectangle.
        if (isEmpty()) {
            return new IlvRect();
        }
        // The union of the bounding boxes of all contained glyphs, starting from the first.
        IlvRect bBox = get(0).boundingBox();

        for (int i = 1; i < size(); i++) {
            bBox.add(get(i).boundingBox());    
        }
        return bBox;    
    }
}
