package oracle.diagram.framework.link;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.graphic.IlvRectangle;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import oracle.diagram.framework.link.glyph.ClosedArrowHeadGlyph;
import oracle.diagram.framework.link.glyph.CompositeGlyph;
import oracle.diagram.framework.link.glyph.CrowsFootGlyph;
import oracle.diagram.framework.link.glyph.DiamondGlyph;

import org.junit.jupiter.api.Test;

/**
 * Glyphs drawn at the end of a link segment running right onto a node, as a link renderer draws
 * them.
 */
public class GlyphsTest
{
  private final BufferedImage _image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
  private final IlvRectangle _node = new IlvRectangle(new IlvRect(100, 30, 40, 40));
  private final IlvPoint _from = new IlvPoint(0, 50);
  private final IlvPoint _to = new IlvPoint(100, 50);

  private Graphics2D graphics()
  {
    Graphics2D g = _image.createGraphics();
    g.setColor(Color.RED);
    return g;
  }

  @Test
  public void compositeGlyphsLineUpBackFromTheTip()
  {
    CompositeGlyph glyphs = new CompositeGlyph();
    glyphs.add(new ClosedArrowHeadGlyph(true));
    DiamondGlyph diamond = new DiamondGlyph();
    glyphs.add(diamond);
    // asked for its box at the tip first, the diamond is still drawn behind the arrow
    diamond.boundingBox(_node, _from, _to, new IlvTransformer());
    glyphs.draw(graphics(), _node, _from, _to, new IlvTransformer(), 0);
    // the 12 wide arrow ends at the tip, the 10 wide diamond sits 0.5 behind it; boxes have a
    // margin of 2
    assertEquals(22, glyphs.getWidth(), 0.01);
    assertEquals(new IlvRect(86, 42, 16, 16), glyphs.get(0).boundingBox());
    assertEquals(new IlvRect(75.5f, 43, 14, 14), glyphs.get(1).boundingBox());
    // the filled arrow is painted in the pen colour
    assertEquals(Color.RED.getRGB(), _image.getRGB(95, 50));
  }

  @Test
  public void crowsFootProngsReachTheNodeOutline()
  {
    CrowsFootGlyph foot = new CrowsFootGlyph();
    foot.draw(graphics(), _node, _from, _to, new IlvTransformer(), 0);
    // the prongs would open to y 42 and 58 at x 112; they stop on the node's left side at y 46
    // and 54
    assertEquals(new IlvRect(86, 44, 16, 12), foot.boundingBox());
    assertEquals(Color.BLACK.getRGB(), _image.getRGB(99, 44));
  }
}
