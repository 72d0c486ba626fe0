/* Stand-in for the graphics library's IlvClippingUtil: line and outline intersections (plain replacement,
   see README). */
package ilog.views.linkconnector;

import ilog.views.IlvPoint;

import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

public final class IlvClippingUtil
{
  private IlvClippingUtil() { }

  /**
   * Whether the infinite line through p1 and p2 meets the segment s1-s2; the meeting point goes
   * into result.
   */
  public static boolean LineIntersectsSegment(IlvPoint p1, IlvPoint p2, IlvPoint s1, IlvPoint s2,
                                              IlvPoint result)
  {
    double dx = p2.x - p1.x, dy = p2.y - p1.y, ex = s2.x - s1.x, ey = s2.y - s1.y;
    double den = dx * ey - dy * ex;
    if (den == 0)
      return false;
    double u = ((s1.x - p1.x) * dy - (s1.y - p1.y) * dx) / den;
    if (u < 0 || u > 1)
      return false;
    if (result != null)
      result.move((float)(s1.x + u * ex), (float)(s1.y + u * ey));
    return true;
  }

  /** Whether the segments a1-a2 and b1-b2 meet; the meeting point goes into result. */
  public static boolean SegmentIntersectsSegment(IlvPoint a1, IlvPoint a2, IlvPoint b1, IlvPoint b2,
                                                 IlvPoint result)
  {
    double dx = a2.x - a1.x, dy = a2.y - a1.y, ex = b2.x - b1.x, ey = b2.y - b1.y;
    double den = dx * ey - dy * ex;
    if (den == 0)
      return false;
    double t = ((b1.x - a1.x) * ey - (b1.y - a1.y) * ex) / den;
    double u = ((b1.x - a1.x) * dy - (b1.y - a1.y) * dx) / den;
    if (t < 0 || t > 1 || u < 0 || u > 1)
      return false;
    if (result != null)
      result.move((float)(a1.x + t * dx), (float)(a1.y + t * dy));
    return true;
  }

  private static final int STEPS = 32;

  /** Points of a quadratic (degree 2) or cubic (degree 3) curve starting at pts[offset]. */
  private static IlvPoint[] curve(IlvPoint[] pts, int offset, int degree)
  {
    IlvPoint[] out = new IlvPoint[STEPS + 1];
    for (int k = 0; k <= STEPS; k++)
    {
      double t = (double)k / STEPS, u = 1 - t, x, y;
      if (degree == 2)
      {
        x = u * u * pts[offset].x + 2 * u * t * pts[offset + 1].x + t * t * pts[offset + 2].x;
        y = u * u * pts[offset].y + 2 * u * t * pts[offset + 1].y + t * t * pts[offset + 2].y;
      }
      else
      {
        x = u * u * u * pts[offset].x + 3 * u * u * t * pts[offset + 1].x + 3 * u * t * t * pts[offset + 2].x
          + t * t * t * pts[offset + 3].x;
        y = u * u * u * pts[offset].y + 3 * u * u * t * pts[offset + 1].y + 3 * u * t * t * pts[offset + 2].y
          + t * t * t * pts[offset + 3].y;
      }
      out[k] = new IlvPoint(x, y);
    }
    return out;
  }

  private static int lineIntersectsCurve(IlvPoint p1, IlvPoint p2, IlvPoint[] curve, IlvPoint[] result)
  {
    int n = 0;
    IlvPoint r = new IlvPoint();
    for (int k = 0; k + 1 < curve.length && n < result.length; k++)
      if (LineIntersectsSegment(p1, p2, curve[k], curve[k + 1], r)
          && (n == 0 || result[n - 1].distance(r) > 1e-3))
        result[n++] = new IlvPoint(r);
    return n;
  }

  /** Meetings of the line p1-p2 with the quadratic curve pts[offset..offset+2], into result. */
  public static int LineIntersectsQuadSpline(IlvPoint p1, IlvPoint p2, IlvPoint[] pts, int offset,
                                             IlvPoint[] result)
  {
    return lineIntersectsCurve(p1, p2, curve(pts, offset, 2), result);
  }

  /** Meetings of the line p1-p2 with the cubic curve pts[offset..offset+3], into result. */
  public static int LineIntersectsCubicSpline(IlvPoint p1, IlvPoint p2, IlvPoint[] pts, int offset,
                                              IlvPoint[] result)
  {
    return lineIntersectsCurve(p1, p2, curve(pts, offset, 3), result);
  }

  /**
   * Of the first count points, the one on the ray from start through towards that lies farthest
   * along it; null when none lies on the ray's side.
   */
  public static IlvPoint BestClipPointOnRay(IlvPoint start, IlvPoint towards, IlvPoint[] pts, int count)
  {
    double dx = towards.x - start.x, dy = towards.y - start.y, best = -1;
    IlvPoint result = null;
    for (int i = 0; i < count; i++)
    {
      double proj = (pts[i].x - start.x) * dx + (pts[i].y - start.y) * dy;
      if (proj >= 0 && proj > best)
      {
        best = proj;
        result = pts[i];
      }
    }
    return result;
  }

  /** The flattened outline as a list of closed polygons. */
  static List<List<IlvPoint>> polygons(PathIterator it)
  {
    List<List<IlvPoint>> all = new ArrayList<>();
    List<IlvPoint> cur = null;
    float[] c = new float[6];
    java.awt.geom.FlatteningPathIterator f = new java.awt.geom.FlatteningPathIterator(it, 0.5);
    for (; !f.isDone(); f.next())
    {
      int type = f.currentSegment(c);
      if (type == PathIterator.SEG_MOVETO)
      {
        cur = new ArrayList<>();
        all.add(cur);
        cur.add(new IlvPoint(c[0], c[1]));
      }
      else if (type == PathIterator.SEG_LINETO && cur != null)
        cur.add(new IlvPoint(c[0], c[1]));
      else if (type == PathIterator.SEG_CLOSE && cur != null && !cur.isEmpty())
        cur.add(new IlvPoint(cur.get(0)));
    }
    return all;
  }

  /**
   * The point where the segment from inner to outer crosses the outline, nearest to outer; null
   * when it does not cross.
   */
  public static IlvPoint ClipSegment(PathIterator outline, Point2D inner, Point2D outer)
  {
    IlvPoint a = new IlvPoint(inner), b = new IlvPoint(outer), best = null, r = new IlvPoint();
    double bestD = Double.MAX_VALUE;
    for (List<IlvPoint> poly : polygons(outline))
      for (int i = 0; i + 1 < poly.size(); i++)
        if (SegmentIntersectsSegment(a, b, poly.get(i), poly.get(i + 1), r))
        {
          double d = r.distance(b);
          if (d < bestD)
          {
            bestD = d;
            best = new IlvPoint(r);
          }
        }
    return best;
  }
}
