/*
 * Anchors a link end to a sub-shape through fixed pins at the middle of its left or right edge,
 * kept inside the bounding box of the graphic bag holding the sub-shape when that bag is itself a
 * graphic.
 */
package oracle.diagram.framework.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.linkconnector.IlvGrapherPin;
import ilog.views.linkconnector.IlvPinLinkConnector;

import java.awt.Graphics;

public class DefaultSubNodeGrapherPin extends IlvGrapherPin {
    
    private final boolean _side;
    private final IlvGraphic _graphic;
    
    public DefaultSubNodeGrapherPin(IlvPinLinkConnector plc, IlvGraphic g, boolean side) {
        super(plc);
        _graphic = g;
        _side = side;
    }
    
    public boolean allowsMove() {
        return false;
    }
    
    /**
     * X is the left edge, or the right edge when side is true, and Y is the vertical center; a box
     * at x 10 with width 40 gives x 50 for a right pin.
     */
    public IlvPoint getPosition(IlvTransformer tx) {
        IlvGraphic g = getGraphic();
        IlvRect bbox = g.boundingBox(tx);
        IlvPoint loc =
            new IlvPoint((float)bbox.getX() + (getSide() ? (float)bbox.getWidth() : 0.0f),
                         (float)bbox.getCenterY());
        constrainToParentExtent(loc, tx);
        return loc;
    }
    
    protected void constrainToParentExtent(IlvPoint loc, IlvTransformer tx) {
        IlvGraphicBag bag = getGraphic().getGraphicBag();
        if (bag != null && bag instanceof IlvGraphic) {
            IlvRect r = ((IlvGraphic)bag).boundingBox(tx);
            // When x falls outside a one-unit inset, it snaps to the inset edge on the pin's side
            // (parent x 0, width 30, right pin at 50 gives 29); a y outside the box moves to its
            // top.
            if (loc.x > r.x + r.width - 1.0f || loc.x < r.x + 1.0f) {
                loc.x = (_side ? r.x + r.width - 1.0f : r.x + 1.0f);
            }
            if (loc.y < r.y || loc.y > r.y + r.height) {
                loc.y = r.y;
            }
        }
    }
    
    public int getSize() {
        return 1;
    }

    protected final IlvGraphic getGraphic() {
        return _graphic;
    }

    protected boolean zoomable() {
        return true;
    }

    protected final boolean getSide() {
        return _side;
    }

    protected void drawGhost(Graphics graphics, IlvTransformer ilvTransformer) {
    }
}
