/*
 * Checks that ClippedOrthogonalLinkShapePolicy keeps a link between two nodes with clipping
 * connectors made only of horizontal and vertical segments, with its ends on the node borders,
 * while the target node is moved.
 */
package oracle.diagram.framework.link.policy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ilog.views.IlvGrapher;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.graphic.IlvEnhancedPolylineLinkImage;
import ilog.views.graphic.IlvRectangle;

import oracle.diagram.framework.link.LinkUtil;
import oracle.diagram.framework.link.connector.ClipLinkConnector;

import org.junit.jupiter.api.Test;

public class ClippedOrthogonalLinkShapePolicyTest
{
  @Test
  public void linkStaysOrthogonalAndOnTheNodeWhenANodeMoves()
  {
    IlvGrapher grapher = new IlvGrapher();
    IlvRectangle from = new IlvRectangle(new IlvRect(0, 0, 40, 40));
    IlvRectangle to = new IlvRectangle(new IlvRect(200, 100, 40, 40));
    grapher.addNode(from, false);
    grapher.addNode(to, false);
    // Each node gets a ClipLinkConnector before the link is added, and the expected ends lie on
    // the node borders.
    new ClipLinkConnector(from);
    new ClipLinkConnector(to);
    IlvEnhancedPolylineLinkImage link = new IlvEnhancedPolylineLinkImage(from, to, true, null);
    grapher.addLink(link, false);
    link.setLinkShapePolicy(new ClippedOrthogonalLinkShapePolicy());
    assertTrue(LinkUtil.isLinkOrthogonal(link.getLinkPoints(null)));

    // moveObject places the node's top-left corner at (300, 200). So the expected end (320, 200)
    // is the middle of its top border, and the start (20, 40) is the middle of the source's bottom
    // border.
    grapher.moveObject(to, 300, 200, false);

    IlvPoint[] points = link.getLinkPoints(null);
    assertTrue(LinkUtil.isLinkOrthogonal(points));
    // the last segment comes down onto the top border of the moved node
    assertEquals(new IlvPoint(320, 200), points[points.length - 1]);
    assertEquals(new IlvPoint(20, 40), points[0]);

    // moved right under the other node, the link is straightened
    grapher.moveObject(to, 0, 200, false);
    assertTrue(LinkUtil.isLinkOrthogonal(link.getLinkPoints(null)));
  }
}
