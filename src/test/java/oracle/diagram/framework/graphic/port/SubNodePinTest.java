package oracle.diagram.framework.graphic.port;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvLinkConnector;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.graphic.IlvEnhancedPolylineLinkImage;
import ilog.views.graphic.IlvRectangle;
import ilog.views.linkconnector.IlvPinLinkConnector;

import oracle.diagram.framework.graphic.GraphicConnector;
import oracle.diagram.framework.link.connector.DiagramFrameworkConnector;

import org.junit.jupiter.api.Test;

/**
 * A link end dropped on a pin of a shape with pins ends on the shape, held by the pin's link
 * connector at the pin's outer edge.
 */
public class SubNodePinTest
{
  @Test
  public void aLinkDroppedOnAnEastPinEndsAtItsOuterEdgeAndFollowsTheShape()
  {
    IlvGrapher grapher = new IlvGrapher();
    ContainerWithPins shape = new ContainerWithPins(new IlvRect(0, 0, 100, 60));
    CirclePinGraphic west = new CirclePinGraphic(PinPosition.WEST, 10, 10);
    CirclePinGraphic east = new CirclePinGraphic(PinPosition.EAST, 10, 10);
    shape.setPins(new IlvGraphic[] { west }, PinPosition.WEST, 2f);
    shape.setPins(new IlvGraphic[] { east }, PinPosition.EAST, 2f);
    grapher.addNode(shape, false);
    IlvRectangle other = new IlvRectangle(new IlvRect(300, 0, 40, 40));
    grapher.addNode(other, false);
    new DiagramFrameworkConnector(other);
    IlvEnhancedPolylineLinkImage link = new IlvEnhancedPolylineLinkImage(other, other, true, null);
    grapher.addLink(link, false);

    GraphicConnector.findOrCreateConnector(east).connectLink(link, new IlvPoint(95, 30), false, null);
    assertSame(shape, link.getTo());
    assertTrue(IlvLinkConnector.Get(link, false) instanceof IlvPinLinkConnector);
    // the east pin's right edge, 100, kept one inside its bar
    assertEquals(new IlvPoint(99, 30), link.getPointAt(1, null));
    grapher.moveObject(shape, 0, 100, false);
    assertEquals(new IlvPoint(99, 130), link.getPointAt(1, null));

    // a west pin takes the link on its left edge
    IlvEnhancedPolylineLinkImage back = new IlvEnhancedPolylineLinkImage(other, other, true, null);
    grapher.addLink(back, false);
    GraphicConnector.findOrCreateConnector(west).connectLink(back, new IlvPoint(5, 130), false, null);
    assertEquals(new IlvPoint(1, 130), back.getPointAt(1, null));
  }
}
