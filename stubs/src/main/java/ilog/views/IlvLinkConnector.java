/* Stand-in for the graphics library's IlvLinkConnector: decides where links meet a node; kept as a named
   property of the node, or of one end of a link (plain replacement, see README). */
package ilog.views;

import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvOutputStream;
import ilog.views.io.IlvReadFileException;

import java.awt.Graphics;
import java.io.IOException;

public abstract class IlvLinkConnector extends IlvNamedProperty
{
  static final String NODE_KEY = "__IlvLinkConnector";
  static final String FROM_KEY = "__IlvLinkConnectorFrom";
  static final String TO_KEY = "__IlvLinkConnectorTo";

  /** The node, or the link for a connector of one link end. */
  IlvGraphic owner;

  public IlvLinkConnector() { super(NODE_KEY); }

  public IlvLinkConnector(IlvGraphic node)
  {
    super(NODE_KEY);
    attach(node, false);
  }

  public IlvLinkConnector(IlvLinkImage link, boolean origin)
  {
    super(origin ? FROM_KEY : TO_KEY);
    attach(link, origin, false);
  }

  public IlvLinkConnector(IlvInputStream stream) throws IlvReadFileException { super(stream); }

  public void write(IlvOutputStream stream) throws IOException { super.write(stream); }

  /** Saved with its node when its class can be read back (has a constructor taking a stream). */
  public boolean isPersistent()
  {
    try
    {
      getClass().getDeclaredConstructor(IlvInputStream.class);
      return true;
    }
    catch (NoSuchMethodException e)
    {
      return false;
    }
  }

  /** Copies of graphics get no connector. */
  public IlvNamedProperty copy() { return null; }

  // attaching

  public static IlvLinkConnector GetAttached(IlvGraphic node)
  {
    Object c = node == null ? null : node.getProperty(NODE_KEY);
    return c instanceof IlvLinkConnector ? (IlvLinkConnector)c : null;
  }

  public static IlvLinkConnector GetAttached(IlvLinkImage link, boolean origin)
  {
    Object c = link == null ? null : link.getProperty(origin ? FROM_KEY : TO_KEY);
    return c instanceof IlvLinkConnector ? (IlvLinkConnector)c : null;
  }

  /** The connector of the link end, else the one of the end node. */
  public static IlvLinkConnector Get(IlvLinkImage link, boolean origin)
  {
    IlvLinkConnector c = GetAttached(link, origin);
    return c != null ? c : GetAttached(origin ? link.getFrom() : link.getTo());
  }

  public void attach(IlvGraphic node, boolean redraw)
  {
    detach(false);
    IlvLinkConnector old = GetAttached(node);
    if (old != null)
      old.detach(false);
    owner = node;
    node.setProperty(NODE_KEY, this);
    if (redraw)
      node.reDraw();
  }

  public void attach(IlvLinkImage link, boolean origin, boolean redraw)
  {
    detach(false);
    IlvLinkConnector old = GetAttached(link, origin);
    if (old != null)
      old.detach(false);
    owner = link;
    link.setProperty(origin ? FROM_KEY : TO_KEY, this);
    if (redraw)
      link.reDraw();
  }

  public void detach(boolean redraw)
  {
    if (owner != null && owner.getProperty(getName()) == this)
      owner.removeProperty(getName());
    IlvGraphic o = owner;
    owner = null;
    if (redraw && o != null)
      o.reDraw();
  }

  /** Detaches this connector from one end of link, where it is attached there. */
  public void detach(IlvLinkImage link, boolean origin, boolean redraw)
  {
    if (link.getProperty(origin ? FROM_KEY : TO_KEY) != this)
      return;
    link.removeProperty(origin ? FROM_KEY : TO_KEY);
    if (owner == link)
      owner = null;
    if (redraw)
      link.reDraw();
  }

  /** Property name under which it is attached. */
  public String getName()
  {
    return owner instanceof IlvLinkImage && owner.getProperty(TO_KEY) == this ? TO_KEY
      : owner instanceof IlvLinkImage && owner.getProperty(FROM_KEY) == this ? FROM_KEY : super.getName();
  }

  /** The node the links meet: for a connector of a link end, that end's node. */
  public IlvGraphic getNode()
  {
    if (owner instanceof IlvLinkImage && owner.getProperty(NODE_KEY) != this)
    {
      IlvLinkImage link = (IlvLinkImage)owner;
      return link.getProperty(FROM_KEY) == this ? link.getFrom() : link.getTo();
    }
    return owner;
  }

  // connecting

  public abstract IlvPoint getConnectionPoint(IlvLinkImage link, boolean origin, IlvTransformer t);

  /** Connects the end of link at p (given through t). */
  public void connectLink(IlvLinkImage link, IlvPoint p, boolean origin, IlvTransformer t) { }

  public void disconnectLink(IlvLinkImage link, boolean origin) { }

  public IlvPoint getClosestConnectionPoint(IlvPoint p, IlvGraphic from, IlvGraphic to, Class linkClass,
                                            boolean origin, IlvTransformer t)
  {
    IlvRect r = getNode() == null ? new IlvRect() : getNode().boundingBox(t);
    return new IlvPoint(r.x + r.width / 2, r.y + r.height / 2);
  }

  public void linkRemoved(IlvLinkImage link) { }

  protected void allLinksRemoved() { }

  public boolean zoomable() { return true; }

  // ghost drawing while a link is made

  public boolean supportsDrawGhost() { return false; }

  public void drawGhost(Graphics g, IlvTransformer t, IlvGraphic from, IlvGraphic to, IlvLinkImage link,
                        boolean origin) { }

  public void drawGhost(Graphics g, IlvTransformer t, IlvGraphic from, IlvGraphic to, Class linkClass,
                        boolean origin) { }

  public IlvRect getGhostBoundingBox(IlvTransformer t) { return null; }
}
