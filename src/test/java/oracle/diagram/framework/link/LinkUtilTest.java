package oracle.diagram.framework.link;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.graphic.IlvEnhancedPolylineLinkImage;
import ilog.views.graphic.IlvRectangle;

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
    assertArrayEquals(new IlvPoint[] { new IlvPoint(35, 20), new IlvPoint(35, 120) },
                      LinkUtil.calcStraightLine(link));
  }

  @Test
  public void noStraightLineWhenSeparatedOnBothAxes()
  {
    assertNull(LinkUtil.calcStraightLine(link(new IlvRect(0, 0, 40, 40), new IlvRect(100, 100, 40, 40))));
  }
}
