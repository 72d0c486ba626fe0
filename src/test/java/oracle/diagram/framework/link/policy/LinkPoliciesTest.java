/*
 * Checks how link shape policies set the points of an enhanced polyline link between two 40 by 40
 * nodes. Each test builds the link through link(), installs a policy, moves _to with moveObject
 * and compares the whole point array from getLinkPoints(null). Both nodes get a
 * DiagramFrameworkConnector when node() creates them, and the link ends are asserted where that
 * setup places them. The expected points are traced by hand from the node rectangles, so a change
 * to node sizes or positions changes every assertion.
 */
package oracle.diagram.framework.link.policy;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import ilog.views.IlvGrapher;
import ilog.views.IlvLinkImage;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.graphic.IlvEnhancedPolylineLinkImage;
import ilog.views.graphic.IlvRectangle;

import oracle.diagram.framework.link.connector.DiagramFrameworkConnector;

import org.junit.jupiter.api.Test;

public class LinkPoliciesTest
{
  private final IlvGrapher _grapher = new IlvGrapher();
  /**
   * Field initializers run in order, so _grapher already exists when node() adds to it; _from
   * spans (0,0)-(40,40).
   */
  private final IlvRectangle _from = node(0, 0);
  /**
   * _to spans (200,100)-(240,140) until a test moves its top-left corner to (300,200).
   */
  private final IlvRectangle _to = node(200, 100);

  /**
   * The node is added without redrawing, and the DiagramFrameworkConnector constructor is called
   * only for its effect on r; the connector object is not kept.
   */
  private IlvRectangle node(float x, float y)
  {
    IlvRectangle r = new IlvRectangle(new IlvRect(x, y, 40, 40));
    _grapher.addNode(r, false);
    new DiagramFrameworkConnector(r);
    return r;
  }

  private IlvEnhancedPolylineLinkImage link(IlvPoint... bends)
  {
    // The flag makes the link oriented, and the bends become the points between the two ends.
    IlvEnhancedPolylineLinkImage link = new IlvEnhancedPolylineLinkImage(_from, _to, true, bends);
    _grapher.addLink(link, false);
    return link;
  }

  @Test
  public void partialOrthogonalLinkIsRecomputedWhenANodeMoves()
  {
    // No bends, so the shape comes only from the policy. Worked: (20,40) is the bottom centre of
    // _from, (220,100) is the top centre of _to, and y 70 lies half way between 40 and 100.
    IlvEnhancedPolylineLinkImage link = link();
    link.setLinkShapePolicy(new PartialOrthogonalLinkPolicy());
    // down from the bottom of the first node, across half way, down onto the top of the second
    assertArrayEquals(new IlvPoint[] { new IlvPoint(20, 40), new IlvPoint(20, 70), new IlvPoint(220, 70),
                                       new IlvPoint(220, 100) }, link.getLinkPoints(null));

    // After the move the expected ends follow the new centre x 320 and top y 200, while the
    // horizontal run is still expected at y 70.
    _grapher.moveObject(_to, 300, 200, false);
    assertArrayEquals(new IlvPoint[] { new IlvPoint(20, 40), new IlvPoint(20, 70), new IlvPoint(320, 70),
                                       new IlvPoint(320, 200) }, link.getLinkPoints(null));
  }

  @Test
  public void aDisabledPolicyLeavesTheBendsAlone()
  {
    IlvEnhancedPolylineLinkImage link = link(new IlvPoint(120, 20));
    // The property is set before the policy is installed, so the policy sees the link as disabled
    // from the start.
    link.setProperty(DiagramFrameworkLinkPolicy.ENABLED_PROP, Boolean.FALSE);
    link.setLinkShapePolicy(new PartialOrthogonalLinkPolicy());
    _grapher.moveObject(_to, 300, 200, false);
    // enabled, the policy would make it orthogonal with four points; disabled, only the end moves
    assertArrayEquals(new IlvPoint[] { new IlvPoint(40, 20), new IlvPoint(120, 20), new IlvPoint(300, 200) },
                      link.getLinkPoints(null));
  }

  @Test
  public void proportionalAttachmentRealignsTheSegmentAtTheMovedEnd()
  {
    IlvEnhancedPolylineLinkImage link = link(new IlvPoint(120, 20));
    // The anonymous subclass overrides the two init hooks and the update hook with empty bodies,
    // so in this test only the rest of ProportionalAttachmentLinkPolicy acts on the link.
    link.setLinkShapePolicy(new ProportionalAttachmentLinkPolicy()
      {
        protected void initPolicy(IlvLinkImage l, boolean hard)
        {
        }

        protected void initPolicy(IlvLinkImage l, int index, boolean hard)
        {
        }

        protected void updatePolicy(IlvLinkImage l, boolean fromEnd, int index, boolean hard)
        {
        }
      });
    // Before the move, the third point is (200,100), the top-left corner of _to.
    assertEquals(new IlvPoint(200, 100), link.getPointAt(2, null));
    _grapher.moveObject(_to, 300, 200, false);
    // the bend takes the x of the moved end, which is clipped onto the top of the moved node
    assertArrayEquals(new IlvPoint[] { new IlvPoint(40, 20), new IlvPoint(320, 20), new IlvPoint(320, 200) },
                      link.getLinkPoints(null));
  }
}
