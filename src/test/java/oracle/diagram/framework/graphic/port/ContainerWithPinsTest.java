/*
 * Checks that ContainerWithPins sets out pins given for one side as a single bar centred along
 * that side, keeps the pins of each side apart, and moves them with the container when it is
 * resized.
 */
package oracle.diagram.framework.graphic.port;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import ilog.views.IlvGraphic;
import ilog.views.IlvRect;

import org.junit.jupiter.api.Test;

public class ContainerWithPinsTest
{
  @Test
  public void pinsSitOnTheirBorderAndFollowAResize()
  {
    ContainerWithPins shape = new ContainerWithPins(new IlvRect(0, 0, 100, 60));
    CirclePinGraphic p1 = new CirclePinGraphic(PinPosition.EAST, 10, 10);
    CirclePinGraphic p2 = new CirclePinGraphic(PinPosition.EAST, 10, 10);
    shape.setPins(new IlvGraphic[] { p1, p2 }, PinPosition.EAST, 2f);

    assertArrayEquals(new IlvGraphic[] { p1, p2 }, shape.getPins(PinPosition.EAST));
    // A side that was never given pins answers an empty array, not null.
    assertEquals(0, shape.getPins(PinPosition.WEST).length);
    // a bar 10 wide and 10 + 2 + 10 high, centred along the right edge
    assertEquals(new IlvRect(90, 19, 10, 10), p1.boundingBox());
    // The second pin follows the first after the gap of 2: 19 + 10 + 2 = 31.
    assertEquals(new IlvRect(90, 31, 10, 10), p2.boundingBox());

    shape.moveResize(new IlvRect(50, 50, 200, 100));
    // The resize centres the bar again: x is 50 + 200 - 10 = 240 and y is 50 + (100 - 22) / 2 =
    // 89.
    assertEquals(new IlvRect(240, 89, 10, 10), p1.boundingBox());
  }
}
