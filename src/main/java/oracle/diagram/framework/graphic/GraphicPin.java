/*
 * Records which connector holds one end of one link. The pin is stored on the link under a from
 * key or a to key, so each link end has at most one pin. Subclasses do the geometric connect and
 * disconnect work.
 */
package oracle.diagram.framework.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvPoint;
import ilog.views.IlvTransformer;

public abstract class GraphicPin
{
  private static final String GRAPHIC_PIN = GraphicPin.class.getName();
  private static final String FROM_PIN = GRAPHIC_PIN + ".From";
  private static final String TO_PIN = GRAPHIC_PIN + ".To";

  private GraphicConnector m_connector;
  private IlvLinkImage m_link;
  private boolean m_origin;

  /**
   * Called by GraphicConnector when it creates a pin. It fails when another pin already holds that
   * end of the link.
   */
  void attach(GraphicConnector connector,
              final IlvLinkImage link,
              final boolean origin)
  {
    if (connector == null)
      throw new IllegalArgumentException("Missing connector");

    if (link == null)
      throw new IllegalArgumentException("Missing link");

    if (findPin(link, origin) != null)
      throw new IllegalStateException("Another pin attached to link end");

    m_connector = connector;
    m_link = link;
    m_origin = origin;
    m_link.setProperty((origin) ? FROM_PIN : TO_PIN, this);
  }

  public GraphicConnector getConnector()
  {
    return m_connector;
  }

  public IlvLinkImage getLink()
  {
    return m_link;
  }

  public boolean isOrigin()
  {
    return m_origin;
  }

  public IlvGraphic getGraphic()
  {
    return m_connector.getGraphic();
  }

  public abstract void connect(IlvPoint p, IlvTransformer t);

  public abstract IlvPoint getConnectionPoint();

  /**
   * disconnectImpl runs first, while the link and connector are still set, since subclasses use
   * them. Afterwards getLink returns null and getGraphic throws NullPointerException, while
   * isOrigin keeps its value.
   */
  public final void disconnect()
  {
    disconnectImpl();

    m_link.removeProperty(isOrigin() ? FROM_PIN : TO_PIN);
    m_connector.removePin(this);
    m_connector = null;
    m_link = null;
  }

  protected abstract void disconnectImpl();

  public static GraphicPin findPin(IlvLinkImage link, boolean origin)
  {
    return (GraphicPin) link.getProperty((origin) ? FROM_PIN : TO_PIN);
  }
}
