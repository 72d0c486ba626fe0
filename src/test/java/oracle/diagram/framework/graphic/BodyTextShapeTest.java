/*
 * Checks that a BodyTextShape holding HTML reports a preferred width above 80 while its height
 * stays 50, and that a short plain text reports exactly 80 by 50, so the HTML widens the size only
 * horizontally.
 */
package oracle.diagram.framework.graphic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import oracle.diagram.framework.geom.DimensionFloat;
import oracle.diagram.framework.util.TextType;

import org.junit.jupiter.api.Test;

public class BodyTextShapeTest
{
  @Test
  public void htmlTextWidensThePreferredSizeBeyondTheMinimum()
  {
    BodyTextShape html = new BodyTextShape(TextType.HTML_TEXT,
                                           "<html><b>A heading</b> followed by a rather long line</html>");
    DimensionFloat preferred = html.getPreferedSize(new DimensionFloat());
    assertTrue(preferred.width > 80);
    assertEquals(50, preferred.height);

    BodyTextShape plain = new BodyTextShape("short");
    assertEquals(new DimensionFloat(80, 50), plain.getPreferedSize(new DimensionFloat()));
  }
}
