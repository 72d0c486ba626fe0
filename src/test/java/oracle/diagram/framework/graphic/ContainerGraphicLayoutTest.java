package oracle.diagram.framework.graphic;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ilog.views.IlvRect;
import ilog.views.graphic.IlvRectangle;

import oracle.diagram.framework.geom.DimensionFloat;
import oracle.diagram.framework.graphic.layout.Anchor;
import oracle.diagram.framework.graphic.layout.Fill;
import oracle.diagram.framework.graphic.layout.ListConstraint;

import org.junit.jupiter.api.Test;

/**
 * A ContainerGraphic lays its rows out with its ListLayout: the first child is the frame, the
 * other children stack below its top margin.
 */
public class ContainerGraphicLayoutTest
{
  private static ContainerGraphic row(float w, float h)
  {
    ContainerGraphic row = new ContainerGraphic();
    row.addContent(new IlvRectangle(new IlvRect(0, 0, w, h)));
    row.setPreferedSize(new DimensionFloat(w, h));
    return row;
  }

  private static ContainerGraphic frame()
  {
    // ListLayout(0, 2): left margin 0, top margin 2; right and bottom margins stay 2
    ContainerGraphic box = new ContainerGraphic();
    box.addContent(new IlvRectangle(new IlvRect(10, 10, 100, 200)));
    return box;
  }

  @Test
  public void rowsStackWithTheirFillAndAnchor()
  {
    ContainerGraphic box = frame();
    ContainerGraphic wide = box.addContent(row(30, 20), ListConstraint.create(Anchor.LEFT, Fill.HORIZONTAL));
    ContainerGraphic centred = box.addContent(row(40, 10), ListConstraint.create(Anchor.CENTER, Fill.NONE));
    ContainerGraphic top = box.addContent(row(40, 10), ListConstraint.create(Anchor.TOP, Fill.NONE));
    box.doLayout();

    // the horizontal fill takes the width between the margins, 100 - 0 - 2
    assertEquals(new IlvRect(10, 12, 98, 20), wide.boundingBox());
    // centred in the 98 wide space, below the first row
    assertEquals(new IlvRect(39, 32, 40, 10), centred.boundingBox());
    // TOP places the row like LEFT
    assertEquals(new IlvRect(10, 42, 40, 10), top.boundingBox());
  }

  @Test
  public void verticalFillsShareTheRemainingHeightByWeight()
  {
    ContainerGraphic box = frame();
    box.addContent(row(30, 36), ListConstraint.create(Anchor.LEFT, Fill.NONE));
    ContainerGraphic one = box.addContent(row(30, 5), ListConstraint.create(Anchor.LEFT, Fill.BOTH, 1));
    ContainerGraphic three = box.addContent(row(30, 5), ListConstraint.create(Anchor.LEFT, Fill.VERTICAL, 3));
    box.doLayout();

    // 200 - 2 - 2 - 36 = 160 left for weights 1 and 3
    assertEquals(new IlvRect(10, 48, 98, 40), one.boundingBox());
    assertEquals(new IlvRect(10, 88, 30, 120), three.boundingBox());
  }
}
