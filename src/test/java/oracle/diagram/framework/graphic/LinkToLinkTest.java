/*
 * Builds three 40 by 40 rectangles and links a to b. The target link's GraphicConnector then moves
 * the far end of a second link, c to a, onto a point on that target. The grapher stands in a
 * hidden FakeNode for the end, and when b moves, the end follows the target's midpoint.
 */
package oracle.diagram.framework.graphic;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ilog.views.IlvGrapher;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.graphic.IlvEnhancedPolylineLinkImage;
import ilog.views.graphic.IlvRectangle;

import oracle.diagram.framework.link.connector.DiagramFrameworkConnector;

import org.junit.jupiter.api.Test;

/**
 * A link whose end is dropped on another link, as the reconnect interactor does it through the
 * graphic connectors.
 */
public class LinkToLinkTest
{
  private final IlvGrapher _grapher = new IlvGrapher();

  /**
   * Each node gets a DiagramFrameworkConnector for its link ends before any link is added.
   */
  private IlvRectangle node(float x, float y)
  {
    IlvRectangle r = new IlvRectangle(new IlvRect(x, y, 40, 40));
    _grapher.addNode(r, false);
    new DiagramFrameworkConnector(r);
    return r;
  }

  @Test
  public void aLinkEndOnAnotherLinkFollowsItWhenItMoves()
  {
    IlvRectangle a = node(0, 0);
    IlvRectangle b = node(200, 0);
    IlvRectangle c = node(100, 200);
    IlvEnhancedPolylineLinkImage target = new IlvEnhancedPolylineLinkImage(a, b, true, null);
    _grapher.addLink(target, false);
    IlvEnhancedPolylineLinkImage link = new IlvEnhancedPolylineLinkImage(c, a, true, null);
    _grapher.addLink(link, false);

    GraphicConnector connector = GraphicConnector.findOrCreateConnector(target);
    // (120,20) lies on the straight target from a's right side at x 40 to b's left side at x 200,
    // halfway at x (40 + 200) / 2 = 120.
    connector.connectLink(link, new IlvPoint(120, 20), false, null);
    // the end now rests on the grapher's hidden fake node, half way along the target link
    assertTrue(link.getTo() instanceof FakeNode);
    assertFalse(_grapher.isVisible(_grapher.getLayer(link.getTo())));
    assertTrue(connector.hasLinks());
    assertEquals(new IlvPoint(120, 20), link.getPointAt(1, null));

    // moveObject puts b's top left corner at (200,100), so the target's end at b moves down.
    _grapher.moveObject(b, 200, 100, false);
    IlvPoint[] points = target.getLinkPoints(null);
    assertArrayEquals(new IlvPoint[] { new IlvPoint(40, 30), new IlvPoint(200, 110) }, points);
    // The target now runs from (40,30) to (200,110), and its midpoint ((40 + 200) / 2, (30 + 110)
    // / 2) = (120,70) is where the attached end must follow.
    assertEquals(new IlvPoint(120, 70), link.getPointAt(1, null));
  }
}
