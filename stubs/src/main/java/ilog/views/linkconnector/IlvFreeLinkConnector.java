/* Stand-in for the graphics library's IlvFreeLinkConnector: each link end keeps where it was connected,
   relative to the node's box (plain replacement, see README). */
package ilog.views.linkconnector;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvReadFileException;

import java.util.Map;
import java.util.WeakHashMap;

public class IlvFreeLinkConnector extends ilog.views.IlvLinkConnector
{
  /** Per link end, the fractions of the node box width and height, then the offsets from its corner
      (used where the box has no width or height, as a point-sized node has). */
  private final Map<IlvLinkImage, float[]> fromPos = new WeakHashMap<>(), toPos = new WeakHashMap<>();

  public IlvFreeLinkConnector() { }

  public IlvFreeLinkConnector(IlvGraphic node) { super(node); }

  public IlvFreeLinkConnector(IlvInputStream stream) throws IlvReadFileException { super(stream); }

  private boolean moveAllowed;

  public void connectionPointMoveAllowed(boolean allowed) { moveAllowed = allowed; }

  public IlvPoint getConnectionPoint(IlvLinkImage link, boolean origin, IlvTransformer t)
  {
    float[] f = (origin ? fromPos : toPos).get(link);
    IlvRect r = origin ? link.getFromBoundingBox(t) : link.getToBoundingBox(t);
    if (f == null)
      return new IlvPoint(r.x + r.width / 2, r.y + r.height / 2);
    return new IlvPoint(r.x + (r.width == 0 ? f[2] : f[0] * r.width), r.y + (r.height == 0 ? f[3] : f[1] * r.height));
  }

  public void connectLink(IlvLinkImage link, IlvPoint p, boolean origin, IlvTransformer t)
  {
    IlvRect r = origin ? link.getFromBoundingBox(t) : link.getToBoundingBox(t);
    float fx = r.width == 0 ? .5f : (p.x - r.x) / r.width, fy = r.height == 0 ? .5f : (p.y - r.y) / r.height;
    (origin ? fromPos : toPos).put(link, new float[] { fx, fy, p.x - r.x, p.y - r.y });
  }

  public void disconnectLink(IlvLinkImage link, boolean origin) { (origin ? fromPos : toPos).remove(link); }

  public void linkRemoved(IlvLinkImage link)
  {
    fromPos.remove(link);
    toPos.remove(link);
  }
}
