package oracle.diagram.framework.graphic.port;

import ilog.views.IlvGraphic;

import oracle.diagram.framework.shape.SubSelectableShape;

/**
 *
 * This is root interface for all shapes that have fancy logic for handling west
 * and east pin positions.
 *
 */
public interface ShapeWithPins
    extends SubSelectableShape {
    /**
     *
     * Fetch the pins at the given position on this shape.
     *
     */
    public IlvGraphic[] getPins(PinPosition pos);

    /**
     * Replace the pins at this position with these given ones. Additionally,
     * setup the logic necessary to control the picking of an appropriate pin
     * for connections or linkimages for pins on this shape.
     */
    public void setPins(IlvGraphic[] pins, PinPosition pos, float gap);
}
