/* Stand-in for the graphics library's IlvGraphicUtil: small graphic helpers (plain replacement, see README). */
package ilog.views;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.util.Iterator;

public class IlvGraphicUtil
{
  /** Draws the first count points as a polyline, through t when given. */
  public static void DrawPolyline(Graphics2D g, IlvPoint[] pts, int count, float lineWidth, int endCap,
                                  int lineJoin, float[] lineStyle, IlvTransformer t)
  {
    if (count < 2)
      return;
    GeneralPath path = new GeneralPath();
    for (int i = 0; i < count; i++)
    {
      IlvPoint p = new IlvPoint(pts[i]);
      if (t != null)
        t.apply(p);
      if (i == 0)
        path.moveTo(p.x, p.y);
      else
        path.lineTo(p.x, p.y);
    }
    java.awt.Stroke old = g.getStroke();
    g.setStroke(lineStyle == null || lineStyle.length == 0 ? new BasicStroke(lineWidth, endCap, lineJoin)
                : new BasicStroke(lineWidth, endCap, lineJoin, 10f, lineStyle, 0f));
    g.draw(path);
    g.setStroke(old);
  }

  /** An enumeration over the given graphics. */
  public static IlvGraphicEnumeration enumeration(final Iterable<? extends IlvGraphic> items)
  {
    final Iterator<? extends IlvGraphic> it = items.iterator();
    return new IlvGraphicEnumeration()
    {
      public boolean hasMoreElements() { return it.hasNext(); }

      public IlvGraphic nextElement() { return it.next(); }
    };
  }
}
