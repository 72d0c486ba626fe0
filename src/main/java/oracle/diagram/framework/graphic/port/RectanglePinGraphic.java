/*
 * A small filled and stroked rectangle that acts as a selectable pin on a node, where links can
 * attach. Its pin position decides which link-connector factory is registered on it and which edge
 * point getConnectionPoint reports. The size given at construction is reported as both the minimum
 * and the preferred size, so a containing layout sees a fixed size. Its font and layout methods do
 * nothing.
 */
package oracle.diagram.framework.graphic.port;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.graphic.IlvRectangle;
import ilog.views.linkconnector.IlvPinLinkConnector;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;

import oracle.diagram.framework.geom.DimensionFloat;
import oracle.diagram.framework.graphic.DefaultSubNodeGrapherPin;
import oracle.diagram.framework.graphic.DefaultSubNodePinLinkConnectorFactory;
import oracle.diagram.framework.graphic.SubNodePinLinkConnectorFactory;
import oracle.diagram.framework.selection.SubSelectionManager;
import oracle.diagram.framework.transformer.TransformerUtil;

/**
 *
 *  This is a simple IlvRectangle that has behavior to act as a Port on a node.
 *  It is Selectable and Link connections can be made to it. It is designed to
 *  emit only West or East ports but others are easily created.
 *
 */
public class RectanglePinGraphic
    extends IlvRectangle
    implements PinSubShape {
    /**
     * Factory registered for WEST pins. It adds one grapher pin for the sub-shape and differs from
     * the EAST factory only in passing false as the last argument.
     */
    private static final DefaultSubNodePinLinkConnectorFactory WEST_PIN_FACTORY =
        new DefaultSubNodePinLinkConnectorFactory() {
            @Override
            protected void createAndAddGrapherPins(IlvPinLinkConnector plc,
                                                   IlvLinkImage lnk,
                                                   IlvGraphic subShape,
                                                   boolean fromTerminalNode) {
                plc.addPin(new DefaultSubNodeGrapherPin(plc, subShape, false));
            }
        };

    /**
     * Factory registered for EAST pins. It is the same as the WEST factory except that it passes
     * true as the last argument.
     */
    private static final DefaultSubNodePinLinkConnectorFactory EAST_PIN_FACTORY =
        new DefaultSubNodePinLinkConnectorFactory() {
            @Override
            protected void createAndAddGrapherPins(IlvPinLinkConnector plc,
                                                   IlvLinkImage lnk,
                                                   IlvGraphic subShape,
                                                   boolean fromTerminalNode) {
                plc.addPin(new DefaultSubNodeGrapherPin(plc, subShape, true));
            }
        };

    /**
     * The width and height are fixed when the pin is constructed and are used for the initial
     * bounds and for the size queries. Later calls to moveResize do not change them.
     */
    private float _width;
    private float _height;
    /**
     * May be null, because the two-argument and no-argument constructors pass null. With a null
     * position no factory is registered, and the connection point is the center.
     */
    private PinPosition _pinPosition;

    /**
     * The default pin is 10 by 10 and has no pin position.
     */
    public RectanglePinGraphic() {
        this(10.0f, 10.0f);
    }

    public RectanglePinGraphic(float width, float height) {
        this(null, width, height);
    }

    /**
     * The position is set before the size is stored. The graphic is then made selectable and
     * placed at the origin with the stored width and height.
     */
    public RectanglePinGraphic(PinPosition pos, float width, float height) {
        super();
        setPinPosition(pos);
        this._width = width;
        this._height = height;
        setProperty("__MovableShapeKey", Boolean.FALSE);
        setForeground(Color.BLACK);
        setBackground(Color.WHITE);
        setFillOn(true);
        setStrokeOn(true);
        SubSelectionManager.setSelectable(this, true);
        moveResize(new IlvRect(0, 0, this._width, this._height));
    }

    /**
     *
     * Set the pin position for this port.
     *
     */
    public void setPinPosition(PinPosition pos) {
        this._pinPosition = pos;
        // Only WEST and EAST register a factory. NORTH, SOUTH and null just record the position,
        // and this method does not replace or clear a factory that was set earlier.
        if (PinPosition.WEST.equals(pos)) {
            SubNodePinLinkConnectorFactory.Util.setFactory(this,
                                                           WEST_PIN_FACTORY);
        } else if (PinPosition.EAST.equals(pos)) {
            SubNodePinLinkConnectorFactory.Util.setFactory(this,
                                                           EAST_PIN_FACTORY);
        }
    }

    /**
     *
     * Fetch the pin position for this port.
     *
     */
    public PinPosition getPinPosition() {
        return this._pinPosition;
    }

    /**
     * See PinSubShape
     */
    @Override
    public IlvPoint getConnectionPoint() {
        // Starts from the center and moves one coordinate onto the edge named by the position. For
        // example, with bbox (0,0,10,10), WEST gives (0,5), EAST gives (10,5), SOUTH gives (5,10),
        // and a null position gives (5,5).
        IlvPoint endPt = new IlvPoint(getCenter(null));
        IlvRect bbox = boundingBox(null);
        if (PinPosition.WEST.equals(this._pinPosition)) {
            endPt.x = bbox.x;
        } else if (PinPosition.EAST.equals(this._pinPosition)) {
            endPt.x = bbox.x + bbox.width;
        } else if (PinPosition.NORTH.equals(this._pinPosition)) {
            endPt.y = bbox.y;
        } else if (PinPosition.SOUTH.equals(this._pinPosition)) {
            endPt.y = bbox.y + bbox.height;
        }
        return endPt;
    }

    /**
     * See PinSubShape
     * @return the background color.
     */
    @Override
    public Color getShapeFillColor() {
        // The fill color maps onto the background, and the line color maps onto the foreground.
        return getBackground();
    }

    /**
     * See PinSubShape
     */
    @Override
    public void setShapeFillColor(Color color) {
        setBackground(color);
    }

    /**
     * See PinSubShape
     */
    @Override
    public Font getShapeFont() {
        // The pin draws no text, so it has no font or font color, and the matching setters ignore
        // their argument.
        return null;
    }

    /**
     * See PinSubShape
     */
    @Override
    public void setShapeFont(Font font) {
    }

    /**
     * See PinSubShape
     * @return the foreground color
     */
    @Override
    public Color getShapeLineColor() {
        return getForeground();
    }

    /**
     * See PinSubShape
     */
    @Override
    public void setShapeLineColor(Color color) {
        setForeground(color);
    }

    /**
     * See PinSubShape
     */
    @Override
    public Color getShapeFontColor() {
        return null;
    }

    /**
     * See PinSubShape
     */
    @Override
    public void setShapeFontColor(Color color) {
    }

    /**
     * Implementation of RectangleSubShape.
     * @see RectangleSubShape#getMinimumSize(DimensionFloat)
     */
    @Override
    public DimensionFloat getMinimumSize(DimensionFloat minimum) {
        // Fills the caller's object with the construction size, whatever the current bounds are,
        // and returns that same object.
        minimum.width = this._width;
        minimum.height = this._height;
        return minimum;
    }

    /**
     * Implementation of RectangleSubShape.
     * @see RectangleSubShape#getPreferedSize(DimensionFloat)
     */
    @Override
    public DimensionFloat getPreferedSize(DimensionFloat prefered) {
        // Uses the same values as getMinimumSize, so the preferred size equals the minimum size.
        prefered.width = this._width;
        prefered.height = this._height;
        return prefered;
    }

    /**
     * A RectangleSubShape method that asks the shape to layout it's content.
     */
    @Override
    public void doLayout() {
        // Nothing to layout.
    }

    @Override
    public PathIterator getShapePath(IlvTransformer t) {
        // The outline is the untransformed bounding rectangle, mapped through the AffineTransform
        // derived from t.
        AffineTransform at = TransformerUtil.getAffineTransform(t);
        return boundingBox(null).getPathIterator(at);
    }

}
