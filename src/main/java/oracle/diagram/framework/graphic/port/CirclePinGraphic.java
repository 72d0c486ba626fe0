/*
 * An ellipse graphic used as a pin on the side of a node, kept at a fixed width and height (10 by
 * 10 by default). Its pin position sets which link connector factory is attached, for west or east
 * only. It also sets where getConnectionPoint puts the link end on the bounding box. Selection
 * redraws the same ellipse with a light gray fill. The shape path offered for link connection is
 * the rectangular bounding box, not the ellipse curve.
 */
package oracle.diagram.framework.graphic.port;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvSelection;
import ilog.views.IlvTransformer;
import ilog.views.graphic.IlvEllipse;
import ilog.views.linkconnector.IlvPinLinkConnector;
import ilog.views.linkconnector.IlvShapePath;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;

import oracle.diagram.framework.geom.DimensionFloat;
import oracle.diagram.framework.graphic.DefaultSubNodeGrapherPin;
import oracle.diagram.framework.graphic.DefaultSubNodePinLinkConnectorFactory;
import oracle.diagram.framework.graphic.ExtendedGraphic;
import oracle.diagram.framework.graphic.SubNodePinLinkConnectorFactory;
import oracle.diagram.framework.selection.SubSelectionManager;
import oracle.diagram.framework.shape.SubShape;
import oracle.diagram.framework.transformer.TransformerUtil;

public class CirclePinGraphic
  extends IlvEllipse
  implements ExtendedGraphic, IlvShapePath, SubShape
{

  /**
   * Factory for west pins: its grapher pin gets false as the last argument, while the east factory
   * passes true; the link and origin arguments are not used by either.
   */
  private static final DefaultSubNodePinLinkConnectorFactory WEST_PIN_FACTORY =
    new DefaultSubNodePinLinkConnectorFactory()
    {
      @Override
      protected void createAndAddGrapherPins(IlvPinLinkConnector plc, IlvLinkImage link,
                                             IlvGraphic subshape, boolean origin)
      {

        plc.addPin(new DefaultSubNodeGrapherPin(plc, subshape, false));
      }
    };

  private static final DefaultSubNodePinLinkConnectorFactory EAST_PIN_FACTORY =
    new DefaultSubNodePinLinkConnectorFactory()
    {
      @Override
      protected void createAndAddGrapherPins(IlvPinLinkConnector plc, IlvLinkImage link,
                                             IlvGraphic subshape, boolean origin)
      {

        plc.addPin(new DefaultSubNodeGrapherPin(plc, subshape, true));
      }
    };

  public CirclePinGraphic()
  {
    this(PinConstants.DEFAULT_PIN_SIZE, PinConstants.DEFAULT_PIN_SIZE);
  }

  public CirclePinGraphic(float width, float height)
  {
    this(null, width, height);
  }

  /**
   * pinPosition may be null; then no connector factory is attached and getConnectionPoint returns
   * the center.
   */
  public CirclePinGraphic(PinPosition pinPosition, float width, float height)
  {
    setPinPosition(pinPosition);
    _width = width;
    _height = height;

    // Stores FALSE under the movable-shape property key on this pin.
    setProperty("__MovableShapeKey", Boolean.FALSE);

    setForeground(Color.BLACK);
    setBackground(Color.WHITE);
    setFillOn(true);
    setStrokeOn(true);

    SubSelectionManager.setSelectable(this, true);

    // Sizes the ellipse to the requested width and height at the origin.
    moveResize(new IlvRect(0, 0, _width, _height));

  }

  /**
   * Only WEST and EAST install a factory; NORTH, SOUTH or null leave any factory set earlier in
   * place, so moving from WEST to NORTH keeps the west factory.
   */
  public void setPinPosition(PinPosition pinPosition)
  {
    _pinPosition = pinPosition;
    if (PinPosition.WEST.equals(pinPosition))
      SubNodePinLinkConnectorFactory.Util.setFactory(this, WEST_PIN_FACTORY);
    else if (PinPosition.EAST.equals(pinPosition))
      SubNodePinLinkConnectorFactory.Util.setFactory(this, EAST_PIN_FACTORY);
  }

  public PinPosition getPinPosition()
  {
    return _pinPosition;
  }

  /**
   * Starts at the center and moves one coordinate to the matching edge. For a bounding box
   * (0,0,10,10): WEST gives (0,5), SOUTH gives (5,10), and null gives (5,5).
   */
  public IlvPoint getConnectionPoint()
  {
    IlvPoint endPt = new IlvPoint(getCenter(null));
    IlvRect bbox = boundingBox(null);

    if (PinPosition.WEST.equals(_pinPosition))
      endPt.x = bbox.x;
    else if (PinPosition.EAST.equals(_pinPosition))
      endPt.x = bbox.x + bbox.width;
    else if (PinPosition.NORTH.equals(_pinPosition))
      endPt.y = bbox.y;
    else if (PinPosition.SOUTH.equals(_pinPosition))
      endPt.y = bbox.y + bbox.height;

    return endPt;
  }

  @Override
  public IlvSelection makeSelection()
  {
    return new CirclePinGraphicSelection(this);
  }

  /**
   * Minimum and preferred size both report the constructor size; the argument is filled in and
   * returned, so it must not be null.
   */
  @Override
  public DimensionFloat getMinimumSize(DimensionFloat minimum)
  {
    minimum.width = _width;
    minimum.height = _height;
    return minimum;
  }

  @Override
  public DimensionFloat getPreferedSize(DimensionFloat prefered)
  {
    prefered.width = _width;
    prefered.height = _height;
    return prefered;
  }

  @Override
  public void doLayout()
  {}

  @Override
  public PathIterator getShapePath(IlvTransformer t)
  {
    // The transformed bounding-box rectangle, so links attach to the box corners rather than to
    // the curve.
    AffineTransform at = TransformerUtil.getAffineTransform(t);
    return boundingBox(null).getPathIterator(at);
  }

  private static class CirclePinGraphicSelection
    extends IlvSelection
  {
    CirclePinGraphicSelection(IlvGraphic g)
    {
      super(g);
    }

    @Override
    public void draw(Graphics graphics, IlvTransformer t)
    {
      Graphics2D g2d = ((Graphics2D)graphics);

      // Temporarily swaps the pin's own fill to light gray for this draw, then restores it; the
      // restore must follow the draw or the pin would stay gray.
      IlvEllipse p = (IlvEllipse)getObject();
      Color sBackColor = p.getBackground();

      p.setBackground(Color.LIGHT_GRAY);
      p.draw(g2d, t);

      // reset the FillColor
      p.setBackground(sBackColor);
    }

    @Override
    public IlvRect boundingBox(IlvTransformer t)
    {
      // Selection bounds are the pin's own bounds under t, so nothing is drawn outside the
      // ellipse's box.
      return getObject().boundingBox(t);
    }
  }

  private PinPosition _pinPosition;
  /**
   * Fixed size reported as both minimum and preferred size.
   */
  private float _width;
  private float _height;

}
