/*
 * Checks two LinkUtil helpers. calcStraightLine places a two-point, axis-aligned line between
 * nodes that overlap on one axis. getClosestIntersectionPoint gives each line its own crossing
 * with a shape's outline.
 */
package oracle.diagram.framework.link;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.graphic.IlvEnhancedPolylineLinkImage;
import ilog.views.graphic.IlvRectangle;

import java.awt.geom.Path2D;

import org.junit.jupiter.api.Test;

public class LinkUtilTest
{
  private static IlvLinkImage link(IlvRect from, IlvRect to)
  {
    IlvGrapher grapher = new IlvGrapher();
    IlvGraphic a = new IlvRectangle(from);
    IlvGraphic b = new IlvRectangle(to);
    grapher.addNode(a, false);
    grapher.addNode(b, false);
    // The link has a bend at (70, 90). The expected results hold only two points, so the bend
    // takes no part in the straight line.
    IlvLinkImage link = new IlvEnhancedPolylineLinkImage(a, b, true, new IlvPoint[] { new IlvPoint(70, 90) });
    grapher.addLink(link, false);
    return link;
  }

  @Test
  public void straightLineRunsThroughTheMiddleOfTheSharedRange()
  {
    // y ranges 0..40 and 20..60 share 20..40; the x values are the unclipped ends (the centres)
    IlvLinkImage link = link(new IlvRect(0, 0, 40, 40), new IlvRect(100, 20, 40, 40));
    assertArrayEquals(new IlvPoint[] { new IlvPoint(20, 30), new IlvPoint(120, 30) },
                      LinkUtil.calcStraightLine(link));
  }

  @Test
  public void verticallySeparatedNodesShareAnXRange()
  {
    IlvLinkImage link = link(new IlvRect(0, 0, 40, 40), new IlvRect(30, 100, 40, 40));
    // The x ranges 0..40 and 30..70 share 30..40, whose middle is 35. The y values are the centres
    // 20 and 120.
    assertArrayEquals(new IlvPoint[] { new IlvPoint(35, 20), new IlvPoint(35, 120) },
                      LinkUtil.calcStraightLine(link));
  }

  @Test
  public void noStraightLineWhenSeparatedOnBothAxes()
  {
    // The y ranges 0..40 and 100..140 share nothing, and neither do the x ranges, so null is
    // expected.
    assertNull(LinkUtil.calcStraightLine(link(new IlvRect(0, 0, 40, 40), new IlvRect(100, 100, 40, 40))));
  }

  private static void assertPoint(float x, float y, IlvPoint p)
  {
    // A 0.01 tolerance, since the crossings come from float arithmetic.
    assertEquals(x, p.x, 0.01);
    assertEquals(y, p.y, 0.01);
  }

  @Test
  public void eachLineGetsItsOwnIntersectionWithTheOutline()
  {
    // both lines cross the upper right edge of a diamond; the horizontal one ends there
    Path2D diamond = new Path2D.Float();
    diamond.moveTo(50, 0);
    diamond.lineTo(100, 50);
    diamond.lineTo(50, 100);
    diamond.lineTo(0, 50);
    diamond.closePath();
    IlvPoint[] inters =
      LinkUtil.getClosestIntersectionPoint(new IlvPoint[] { new IlvPoint(110, 20), new IlvPoint(60, -10) },
                                           new IlvPoint[] { new IlvPoint(-10, 20), new IlvPoint(60, 110) },
                                           diamond.getPathIterator(null));
    // The horizontal line from (110, 20) meets the upper right edge, y = x - 50, at (70, 20) and
    // the upper left edge at (30, 20). The crossing nearer its first point is expected.
    assertPoint(70, 20, inters[0]);
    // The vertical line from (60, -10) meets the upper right edge at (60, 10) and the lower right
    // edge, y = 150 - x, at (60, 90). Again the crossing nearer its first point is taken.
    assertPoint(60, 10, inters[1]);

    // an arch: the horizontal line crosses it twice, the vertical one once, at its top
    Path2D arch = new Path2D.Float();
    arch.moveTo(0, 100);
    arch.quadTo(50, -100, 100, 100);
    inters =
      LinkUtil.getClosestIntersectionPoint(new IlvPoint[] { new IlvPoint(-10, 50), new IlvPoint(50, 150) },
                                           new IlvPoint[] { new IlvPoint(110, 50), new IlvPoint(50, -50) },
                                           arch.getPathIterator(null));
    // The quadratic has its ends at y 100 and its control point at y -100. At t = 0.5, y is 0.25 *
    // 100 + 0.5 * (-100) + 0.25 * 100 = 0, so the vertical line at x 50 meets the open arch once,
    // at (50, 0).
    assertPoint(50, 0, inters[1]);
  }
}
