package oracle.diagram.framework.graphic.features;

import ilog.views.IlvApplyObject;
import ilog.views.IlvGraphic;
import ilog.views.IlvRect;

/**
 * This class is a container for graphical elements that
 * have to be changed and applied in a group.
 */
public class BatchGraphic {

    /**
     * This holds a separate rectangle built from the bounding box. Edits to it reach the graphic
     * only through applyChanges.
     */
    public IlvRect rect;
    public IlvGraphic gElt;

    public BatchGraphic(IlvGraphic elt) {
        gElt = elt;
        rect = new IlvRect(gElt.boundingBox());
    }

    /**
     * Apply the changes to the contained IlvGraphic
     */
    public void applyChanges() {
        // Inside a graphic bag, both position and size are applied through the bag with redraw
        // enabled. Otherwise only x and y are applied, and width and height edits have no effect.
        if (gElt.getGraphicBag() != null) {
            gElt.getGraphicBag().applyToObject(gElt, new IlvApplyObject() {
                public void apply(IlvGraphic graphic, Object obj) {
                    BatchGraphic elt = (BatchGraphic) obj;
                    graphic.moveResize(elt.rect);
                }
            }, this, true);
        } else {
            gElt.move(rect.x, rect.y);
        }
    }

    public final IlvGraphic getGraphic() {
        return gElt;
    }
}
