/* Stand-in for the graphics library's IlvClippingLinkConnector: links aim at the node centre and stop at
   its outline (plain replacement, see README). */
package ilog.views.linkconnector;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkConnector;
import ilog.views.IlvLinkImage;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvReadFileException;

import java.awt.geom.PathIterator;

public class IlvClippingLinkConnector extends IlvLinkConnector
{
  public IlvClippingLinkConnector() { }

  public IlvClippingLinkConnector(IlvGraphic node) { super(node); }

  public IlvClippingLinkConnector(IlvLinkImage link, boolean origin) { super(link, origin); }

  public IlvClippingLinkConnector(IlvInputStream stream) throws IlvReadFileException { super(stream); }

  /** The centre of the end's box. */
  public IlvPoint getUnclippedConnectionPoint(IlvLinkImage link, boolean origin, IlvTransformer t)
  {
    return link.getConnectionReferencePoint(origin, t);
  }

  /** Where the segment from p1 to p2 crosses the outline of node (through t); p1 when it does not. */
  public IlvPoint getClippedPoint(IlvGraphic node, IlvTransformer t, IlvLinkImage link, IlvPoint p1,
                                  IlvPoint p2, boolean origin)
  {
    PathIterator outline = node instanceof IlvShapePath ? ((IlvShapePath)node).getShapePath(t)
      : node.boundingBox(t).getPathIterator(null);
    IlvPoint p = IlvClippingUtil.ClipSegment(outline, p1, p2);
    return p == null ? new IlvPoint(p1) : p;
  }

  /** The unclipped point, moved to where the line to the neighbouring point leaves the node. */
  public IlvPoint getConnectionPoint(IlvLinkImage link, boolean origin, IlvTransformer t)
  {
    IlvPoint center = getUnclippedConnectionPoint(link, origin, t);
    IlvGraphic node = origin ? link.getFrom() : link.getTo();
    if (node == null)
      return center;
    IlvPoint other;
    int n = link.getPointsCardinal();
    if (n > 2)
      other = link.getPointAt(origin ? 1 : n - 2, t);
    else
    {
      IlvLinkConnector oc = IlvLinkConnector.Get(link, !origin);
      other = oc instanceof IlvClippingLinkConnector
        ? ((IlvClippingLinkConnector)oc).getUnclippedConnectionPoint(link, !origin, t)
        : link.getConnectionReferencePoint(!origin, t);
    }
    IlvTransformer nt = origin ? link.getFromTransformer(t) : link.getToTransformer(t);
    IlvRect box = node.boundingBox(nt);
    if (box.contains(other))
      return center;
    PathIterator outline = node instanceof IlvShapePath ? ((IlvShapePath)node).getShapePath(nt)
      : box.getPathIterator(null);
    IlvPoint p = IlvClippingUtil.ClipSegment(outline, center, other);
    return p == null ? center : p;
  }
}
