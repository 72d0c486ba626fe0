package oracle.diagram.framework.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.linkconnector.IlvPinLinkConnector;

/**
 * A pin whose x comes from the nearest enclosing graphic and whose y comes from the sub shape's
 * centre.
 */
public class ParentBoundsSubNodeGrapherPin extends DefaultSubNodeGrapherPin {
    /**
     * Constructor
     * @param plc the pin link connector
     * @param g the sub shape
     * @param side the left or the right side of the sub shape for this pin
     */
    public ParentBoundsSubNodeGrapherPin(IlvPinLinkConnector plc, IlvGraphic g, boolean side) {
        super(plc,g,side);
    }
    
    /**
     * extend the default implementation by taking the x coordinate of the pin from the
     * extent of the parent node of the sub shape (minus an inset), while keeping the
     * y-axis of the sub shape.
     * In any case when there is no parent extent, use the default implementation
     */
    @Override
    public IlvPoint getPosition(IlvTransformer tx) {
        IlvGraphic g = getGraphic();
        IlvGraphicBag parent = g.getGraphicBag();
        // Climbs bags until it reaches one that is itself a graphic. Plain containers are skipped.
        while (parent!=null && !(parent instanceof IlvGraphic)){
            parent=parent.getGraphicBag();
        }
        if (parent==null) {
            // no parent, use the default impl
            return super.getPosition(tx);
        }
        
        IlvRect bbox = g.boundingBox(tx);
        if (parent != null) {
            IlvRect parentbbox = ((IlvGraphic)parent).boundingBox(tx);
            // constrain the x coordinate to be inside the parent
            // but add a margin to the x-bounds of the parent
            int inset = getInset();
            // For example, a parent at x=100 with width 200 and inset 2 gives x 102 and width 196.
            // The left pin then lands at 102 and the right pin at 298.
            bbox.x= parentbbox.x + inset;
            bbox.width=parentbbox.width - inset*2;
        }

        // this bbox is the subshape inside its parent bbox on the y-axis
        // now we pick the point on the side
        IlvPoint loc = new IlvPoint((float)bbox.getX() + (getSide()?(float)bbox.getWidth():0f),(float)bbox.getCenterY());
        constrainToParentExtent(loc, tx);
        return loc;
    }
    
    /**
     * Subclasses can override this. The usable width shrinks by twice this value.
     */
    protected int getInset() {
        return 2;
    }    
}
