package oracle.diagram.framework.transformer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ilog.views.IlvTransformer;

import org.junit.jupiter.api.Test;

public class TransformerUtilTest
{
  @Test
  public void lengthsAreMappedExactlyBothWays()
  {
    // at zoom 0.5 a pen of 5 is 2.5 wide, and 5.25 on screen is 10.5 in the diagram
    IlvTransformer zoom = new IlvTransformer(0.5, 0, 0, 0.5, 0, 0);
    assertEquals(2.5f, TransformerUtil.getApplied(zoom, 5f), 0.001);
    assertEquals(10.5f, TransformerUtil.getInverse(zoom, 5.25f), 0.001);
  }
}
