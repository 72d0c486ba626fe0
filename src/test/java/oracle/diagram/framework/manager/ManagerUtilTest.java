/*
 * Exercises ManagerUtil's static helpers. One test reorders graphics within a manager layer, and
 * one checks a graphic that belongs to no manager. Two more build the transformer from an inner
 * manager to an outer one, and show that it fails when the managers are not nested.
 */
package oracle.diagram.framework.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.IlvManagerLayer;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.graphic.IlvRectangle;

import org.junit.jupiter.api.Test;

public class ManagerUtilTest
{
  @Test
  public void bringToFrontAndSendToBackChangeTheOrderInTheLayer()
  {
    // Added in order, a, b and c start at indices 0, 1 and 2 of layer 0.
    IlvManager mgr = new IlvManager();
    IlvGraphic a = new IlvRectangle(new IlvRect(0, 0, 10, 10));
    IlvGraphic b = new IlvRectangle(new IlvRect(5, 5, 10, 10));
    IlvGraphic c = new IlvRectangle(new IlvRect(8, 8, 10, 10));
    mgr.addObject(a, false);
    mgr.addObject(b, false);
    mgr.addObject(c, false);
    IlvManagerLayer layer = mgr.getManagerLayer(0);

    // Traced: bringToFront(a) turns a,b,c into b,c,a; sendToBack(c) then gives c,b,a, so a stays
    // at index 2.
    ManagerUtil.bringToFront(a);
    assertEquals(2, layer.getIndex(a));
    assertSame(b, layer.getObject(0));

    ManagerUtil.sendToBack(c);
    assertEquals(0, layer.getIndex(c));
    assertSame(a, layer.getObject(2));
  }

  @Test
  public void nodeOutsideAManagerIsLeftAlone()
  {
    IlvGraphic loose = new IlvRectangle(new IlvRect(0, 0, 10, 10));
    // With no graphic bag the call returns without error, and the graphic still has no bag
    // afterwards.
    ManagerUtil.bringToFront(loose);
    assertEquals(null, loose.getGraphicBag());
  }

  @Test
  public void conversionTransformerAppliesTheInnerManagerFirst()
  {
    IlvManager a = new IlvManager();
    IlvManager b = new IlvManager();
    IlvManager c = new IlvManager();
    a.addObject(b, false);
    b.addObject(c, false);
    // Worked: the point (1,1) is scaled by 2 in c to (2,2), then translated by (10,0) in b to
    // (12,2).
    b.setTransformer(new IlvTransformer(new IlvPoint(10, 0)));
    c.setTransformer(new IlvTransformer(2, 0, 0, 2, 0, 0));

    IlvPoint p = new IlvPoint(1, 1);
    ManagerUtil.getConversionTransformer(a, c).apply(p);
    // scaled by C first, then moved by B
    assertEquals(new IlvPoint(12, 2), p);
  }

  @Test
  public void conversionTransformerNeedsAnAncestor()
  {
    IlvManager a = new IlvManager();
    IlvManager b = new IlvManager();
    // Two unrelated managers: neither contains the other, and the call throws
    // IllegalStateException.
    assertThrows(IllegalStateException.class, () -> ManagerUtil.getConversionTransformer(a, b));
  }
}
