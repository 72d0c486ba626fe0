package oracle.diagram.core.graphic;

import ilog.views.IlvPoint;
import ilog.views.IlvTransformer;
import ilog.views.graphic.IlvText;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvReadFileException;

import java.awt.Graphics;
import java.awt.Graphics2D;

import oracle.ide.thumbnail.ThumbnailConstants;

/**
 * This is the base class from which all Diagrammer's texts should inherit. At this stage,
 * it doesn't do anything very different from an IlvText.
 *
 */
public class CoreText extends IlvText {

    /**
     * Creates an uninitialized CoreText.
     */
    public CoreText() {
    }

    /**
     * Creates a CoreText from the contents of an IlvInputStream. 
     */
    public CoreText(IlvInputStream is) throws IlvReadFileException {
        super(is);
    }

    /**
     * Creates a CoreText from another IlvText.
     */
    public CoreText(IlvText another) {
        super(another);
    }

    /**
     * Creates a CoreText at location p displaying text.
     * @param p the anchor point of the created text.
     * @param text text to display.
     */
    public CoreText(IlvPoint p, String text) {
        super(p, text);
    }

    /**
     * Draws this text, unless the graphics is rendering a thumbnail.
     *
     * @param g The graphics object used for drawing.
     * @param tx Transformer to be applied to the text.
     */
    @Override
    public void draw(Graphics g, IlvTransformer tx) {
        // Text is left out of thumbnail rendering. A missing hint, or a Graphics that is not
        // Graphics2D, draws normally.
        if ((g instanceof Graphics2D)
            && Boolean.TRUE.equals(((Graphics2D) g).getRenderingHint(ThumbnailConstants.THUMBNAIL_RENDERING_HINT))) {
            return;
        }
        // Any other rendering uses the inherited drawing unchanged.
        super.draw(g, tx);
    }
}
