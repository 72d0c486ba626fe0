/*
 * Checks that linking a second graphic to an element that already has one replaces the pairing
 * both ways: the element then finds the new graphic, the new graphic finds the element, and the
 * old graphic finds no element.
 */
package oracle.diagram.dif;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import ilog.views.IlvGraphic;
import ilog.views.IlvRect;
import ilog.views.graphic.IlvRectangle;

import org.junit.jupiter.api.Test;

class JViewsGraphicMapTest
{
  @Test
  void relinkingAnElementFreesItsOldGraphic()
  {
    JViewsGraphicMap map = new JViewsGraphicMap();
    GraphNode node = new GraphNode();
    IlvGraphic first = new IlvRectangle(new IlvRect(0, 0, 10, 10));
    IlvGraphic second = new IlvRectangle(new IlvRect(20, 0, 10, 10));
    map.linkGraphic(node, first);
    map.linkGraphic(node, second);
    assertSame(second, map.findGraphic(node));
    assertSame(node, map.findDiagramElement(second));
    assertNull(map.findDiagramElement(first));
  }
}
