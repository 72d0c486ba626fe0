package oracle.diagram.core.graphic;

import ilog.views.IlvPoint;
import ilog.views.IlvTransformer;
import ilog.views.graphic.IlvZoomableLabel;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvReadFileException;

import java.awt.Graphics;
import java.awt.Graphics2D;

import oracle.ide.thumbnail.ThumbnailConstants;

/**
 * This is the base class from which all Diagrammer's zoomable labels should inherit. At this stage,
 * it doesn't do anything very different from an IlvZoomableLabel.
 *
 */
public class CoreZoomableLabel extends IlvZoomableLabel {

    /**
     * Creates an unitialized CoreZoomableLabel.
     */
    public CoreZoomableLabel() {
        super();
    }

    /**
     * Creates a CoreZoomableLabel from the contents of an IlvInputStream. 
     */
    public CoreZoomableLabel(IlvInputStream is) throws IlvReadFileException {
        super(is);
    }

    /**
     * Creates a CoreZoomableLabel at location p displaying text.
     * @param p the position of the created label.
     * @param lab text to display.
     */
    public CoreZoomableLabel(IlvPoint p, String lab) {
        super(p, lab);
    }

    /**
     * Creates a CoreZoomableLabel at location p displaying text.
     * @param p the position of the created label.
     * @param lab text to display.
     * @param autoScale flag passed on to the IlvZoomableLabel constructor.
     */
    public CoreZoomableLabel(IlvPoint p, String lab, boolean autoScale) {
        // autoScale is passed on unchanged, so its effect is the superclass's.
        super(p, lab, autoScale);
    }

    /**
     * Creates a CoreZoomableLabel from another IlvZoomableLabel.
     */
    public CoreZoomableLabel(IlvZoomableLabel label) {
        super(label);
    }

    /**
     * Draws this label, unless the graphics is rendering a thumbnail.
     *
     * @param g The graphics object used for drawing.
     * @param tx Transformer to be applied to the label.
     */
    @Override
    public void draw(Graphics g, IlvTransformer tx) {
        // Zoomable labels are also left out of thumbnails. The hint must be exactly Boolean.TRUE.
        // A null or absent hint, or a Graphics that is not Graphics2D, falls through to normal
        // drawing.
        if ((g instanceof Graphics2D)
            && Boolean.TRUE.equals(((Graphics2D) g).getRenderingHint(ThumbnailConstants.THUMBNAIL_RENDERING_HINT))) {
            return;
        }
        // Any other rendering uses the inherited zoomable drawing unchanged.
        super.draw(g, tx);
    }
}
