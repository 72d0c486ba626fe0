/*
 * Ties links to a graphic through pins: a connector is stored as a property on its graphic, and
 * each pin it creates holds one end of one link. connectLink reuses or creates the pin for a link
 * end, connects it, and moves the link into the lowest common grapher of its two ends. It then
 * reconnects any links attached to the moved link. Subclasses supply the pin type and any extra
 * attach work, and detach and disconnectLink undo the bindings through the pins.
 */
package oracle.diagram.framework.graphic;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvLinkConnector;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManagerLayer;
import ilog.views.IlvPoint;
import ilog.views.IlvTransformer;
import ilog.views.graphic.linkpolicy.IlvLinkShapePolicy;
import ilog.views.graphic.linkpolicy.IlvPolicyAwareLinkImage;
import ilog.views.linkconnector.IlvClippingLinkConnector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import oracle.diagram.framework.manager.ManagerUtil;

public abstract class GraphicConnector
{
  private static final String GRAPHIC_CONNECTOR = GraphicConnector.class.getName();

  private IlvGraphic m_graphic;
  private ArrayList<GraphicPin> m_pins = new ArrayList<GraphicPin>();

  public IlvGraphic getGraphic()
  {
    return m_graphic;
  }

  /**
   * A graphic holds at most one connector: any connector already on it is detached, and this one
   * leaves its previous graphic, dropping the pins of both, before the property is set and
   * attachImpl runs.
   */
  public void attach(final IlvGraphic graphic, boolean redraw)
  {
    if (graphic == null)
      throw new IllegalArgumentException("Missing graphic");

    GraphicConnector connector = GraphicConnector.findConnector(graphic);
    if (connector != null)
      connector.detach();
    detach();

    m_graphic = graphic;
    m_graphic.setProperty(GRAPHIC_CONNECTOR, this);

    attachImpl( graphic,  redraw);
  }

  protected abstract void attachImpl(final IlvGraphic graphic, boolean redraw);

  protected IlvGrapher getLinkOwner(IlvGraphic src, IlvGraphic dst)
  {
    return IlvGrapher.getLowestCommonGrapher(src, dst);
  }

  public GraphicPin connectLink(final IlvLinkImage link,
                                final IlvPoint p,
                                final boolean origin,
                                final IlvTransformer t)
  {
    // The other end's point is saved before the link leaves its grapher, so that end can be
    // connected again at the same place. For a clipping connector, the unclipped point is used.
    final IlvLinkConnector otherConnector = IlvLinkConnector.Get(link, !origin);
    IlvPoint otherPoint = null;
    if (otherConnector != null)
    {
      if (otherConnector instanceof IlvClippingLinkConnector)
        otherPoint = ((IlvClippingLinkConnector) otherConnector).getUnclippedConnectionPoint(link,
                                                                                             !origin,
                                                                                             null);
      else
        otherPoint = otherConnector.getConnectionPoint(link, !origin, null);
    }

    final IlvLinkShapePolicy policy = (link instanceof IlvPolicyAwareLinkImage) ? ((IlvPolicyAwareLinkImage) link).getLinkShapePolicy() : null;

    // A pin owned by a different connector is dropped, so the end is rebound to this one.
    GraphicPin pin = GraphicPin.findPin(link, origin);
    if (pin != null && pin.getConnector() != this)
    {
      pin.disconnect();
      pin = null;
    }

    if (pin == null)
    {
      pin = createPin();
      pin.attach(this, link, origin);
      m_pins.add(pin);
    }

    final IlvGrapher grapher = (IlvGrapher) link.getGraphicBag();
    if (grapher == null)
    {
      pin.connect(p, t);
    }
    else
    {
      // The layer and the link's position within it are saved, so a link that stays in the same
      // grapher goes back to the same spot, for example index 4 of layer 2.
      IlvManagerLayer layer = grapher.getManagerLayer(link);
      int index = layer.getIndex(link);
      // Ensure link is in lowest common grapher at all times
      grapher.removeLink(link, false);

      if (otherPoint != null)
        otherConnector.connectLink(link, otherPoint, !origin, null);

      pin.connect(p, t);

      IlvGrapher lcg = getLinkOwner(link.getFrom(),
                                    link.getTo());
      if (lcg != grapher)
      {
        lcg.addLink(link, true);
      }
      else
      {
        lcg.addLink(link, layer.getIndex(), true);
        layer.setIndex(link, index);
      }

      if (policy != null)
        ((IlvPolicyAwareLinkImage) link).setLinkShapePolicy(policy);

      // The link moved to another grapher: reconnect the links attached to it,
      // converting their points between the two graphers.
      if (lcg != grapher)
      {
        GraphicConnector gc = GraphicConnector.findConnector(link);
        if (gc != null)
        {
          try
          {
            // If this conversion throws IllegalStateException, the inverse of the reverse
            // conversion is used instead.
            gc.reconnect(ManagerUtil.getConversionTransformer(grapher, lcg));
          }
          catch (IllegalStateException ias)
          {
            IlvTransformer trans = new IlvTransformer();
            ManagerUtil.getConversionTransformer(lcg, grapher).computeInverse(trans);
            gc.reconnect(trans);
          }
        }
      }
    }

    return pin;
  }

  /**
   * Connects each pin again at its current point with the given transformer. Each pin already
   * belongs to this connector, so connectLink reuses it rather than creating or dropping one.
   */
  private void reconnect(IlvTransformer t)
  {
    for (GraphicPin pin: m_pins)
    {
      IlvLinkImage link = pin.getLink();
      IlvPoint p = pin.getConnectionPoint();
      boolean origin = pin.isOrigin();
      connectLink(link, p, origin, t);
    }
  }

  protected abstract GraphicPin createPin();

  /**
   * The list is swapped for an empty one before the loop, because each disconnect calls removePin,
   * which then edits the new list instead of the one being iterated. Does nothing when no graphic
   * is attached.
   */
  public void detach()
  {
    if (m_graphic != null)
    {
      ArrayList<GraphicPin> pins = m_pins;
      m_pins = new ArrayList<GraphicPin>();

      for (GraphicPin pin: pins)
        pin.disconnect();

      m_graphic.removeProperty(GRAPHIC_CONNECTOR);
      m_graphic = null;
    }
  }

  public void disconnectLink(IlvLinkImage link, boolean origin)
  {
    final GraphicPin pin = GraphicPin.findPin(link, origin);
    if (pin == null)
      throw new IllegalArgumentException("Missing pin");
    if (pin.getConnector() != this)
      throw new IllegalArgumentException("Pin not connected to this connector");

    pin.disconnect();
  }

  void removePin(GraphicPin pin)
  {
    m_pins.remove(pin);
  }

  public boolean hasLinks()
  {
    return m_pins.size() > 0;
  }

  public Collection<GraphicPin> getPins()
  {
    // The view is read-only but reflects later changes to the pin list.
    return Collections.unmodifiableCollection(m_pins);
  }

  public static GraphicConnector findConnector(IlvGraphic graphic)
  {
    return (GraphicConnector) graphic.getProperty(GRAPHIC_CONNECTOR);
  }

  /**
   * A graphic implementing GraphicConnectorCreator may supply its own connector. When it doesn't,
   * or returns null, links get an EdgeGraphicConnector and other graphics get a
   * NodeGraphicConnector, attached without a redraw.
   */
  public static GraphicConnector findOrCreateConnector(IlvGraphic graphic)
  {
    GraphicConnector connector = findConnector(graphic);
    if (connector == null)
    {
      if (graphic instanceof GraphicConnectorCreator)
        connector = ( (GraphicConnectorCreator) graphic).
          createGraphicConnector();
      if (connector == null)
        connector = (graphic instanceof IlvLinkImage) ?
                    ( (GraphicConnector) new EdgeGraphicConnector()) :
                    ( (GraphicConnector) new NodeGraphicConnector());
      connector.attach(graphic, false);
    }
    return connector;
  }
}
