package oracle.diagram.framework.graphic.port;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ilog.views.IlvGraphic;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;

import org.junit.jupiter.api.Test;

public class PinBarsTest
{
  @Test
  public void northAndSouthPinsLineUpAlongTheirEdges()
  {
    ContainerWithPins shape = new ContainerWithPins(new IlvRect(0, 0, 100, 60));
    RectanglePinGraphic n1 = new RectanglePinGraphic(PinPosition.NORTH, 10, 10);
    RectanglePinGraphic n2 = new RectanglePinGraphic(PinPosition.NORTH, 10, 10);
    RectanglePinGraphic s1 = new RectanglePinGraphic(PinPosition.SOUTH, 10, 10);
    shape.setPins(new IlvGraphic[] { n1, n2 }, PinPosition.NORTH, 2f);
    shape.setPins(new IlvGraphic[] { s1 }, PinPosition.SOUTH, 2f);
    // a bar 10 + 2 + 10 wide, centred along the top edge; a single pin centred along the bottom
    assertEquals(new IlvRect(39, 0, 10, 10), n1.boundingBox(null));
    assertEquals(new IlvRect(51, 0, 10, 10), n2.boundingBox(null));
    assertEquals(new IlvRect(45, 50, 10, 10), s1.boundingBox(null));
    // links meet the pins on the shape's outer edge
    assertEquals(new IlvPoint(44, 0), n1.getConnectionPoint());
    assertEquals(new IlvPoint(50, 60), s1.getConnectionPoint());
  }
}
