package oracle.diagram.core.graphic;

import ilog.views.IlvPoint;
import ilog.views.IlvTransformer;
import ilog.views.graphic.IlvLabel;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvReadFileException;

import java.awt.Graphics;
import java.awt.Graphics2D;

import oracle.ide.thumbnail.ThumbnailConstants;

/**
 * This is the base class from which all Diagrammer's labels should inherit. At this stage,
 * it doesn't do anything very different from an IlvLabel.
 *
 */
public class CoreLabel extends IlvLabel {

    /**
     * Creates an unitialized CoreLabel
     */
    public CoreLabel() {
    }

    /**
     * Creates a CoreLabel from the contents of an IlvInputStream. 
     */
    public CoreLabel(IlvInputStream is) throws IlvReadFileException {
        super(is);
    }

    /**
     * Creates a CoreLabel from another IlvLabel.
     */
    public CoreLabel(IlvLabel another) {
        super(another);
    }


    /**
     * Creates a CoreLabel at location p displaying text.
     * @param p the center or bottom center of the created label.
     * @param text text to display.
     */
    public CoreLabel(IlvPoint p, String text) {
        super(p, text);
    }

    /**
     * Draws this label, unless the graphics is rendering a thumbnail.
     *
     * @param g The graphics object used for drawing.
     * @param tx Transformer to be applied to the label.
     */
    @Override
    public void draw(Graphics g, IlvTransformer tx) {
        // Labels are left out of thumbnails. Boolean.TRUE.equals also covers a hint that is
        // absent, so a missing hint means draw. Graphics that are not Graphics2D are always drawn.
        if ((g instanceof Graphics2D)
            && Boolean.TRUE.equals(((Graphics2D) g).getRenderingHint(ThumbnailConstants.THUMBNAIL_RENDERING_HINT))) {
            return;
        }
        // A normal rendering uses the inherited drawing unchanged.
        super.draw(g, tx);
    }
}
