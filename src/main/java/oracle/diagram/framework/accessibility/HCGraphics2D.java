/*
 * Paints diagrams in the desktop's high contrast colors by wrapping another Graphics2D and
 * forwarding every call to it. Calls for state, clip, transform, font, hints and images pass
 * straight through. Each line, text or fill call first overwrites the wrapped context's paint with
 * a SystemColor chosen from two diagram rendering hints, so the colors a painter asks for never
 * reach the output. The colors and paint a painter sets are kept in fields only so that the
 * getters report them back. The constructor seeds both hints on the wrapped context when they are
 * absent, and create() builds a new wrapper over a copy of that context.
 */
package oracle.diagram.framework.accessibility;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.Map;

import javax.swing.UIManager;

import oracle.diagram.framework.graphic.DiagramRenderingHints;

/**
 * A Graphics2D that paints a diagram in the high contrast colors of the desktop. Lines and text
 * use the high contrast foreground, fills the background; the rendering hints
 * DiagramRenderingHints.KEY_HC_FILL_COLOR and KEY_HC_TEXT_HIGHLIGHT let a painter ask for a
 * foreground fill (selection handles) or highlighted text.
 * <p>
 * HCGraphics2D.get(g) returns g itself while high contrast is off.
 */
public class HCGraphics2D
  extends Graphics2D
{
  /**
   * Returns a high contrast Graphics for g, or g itself when high contrast is off. Disposing the
   * result disposes g.
   */
  public static Graphics get(Graphics g)
  {
    // The HCGraphics2D check keeps a second call from wrapping the wrapper. A Graphics that is not
    // a Graphics2D is returned as it is, even in high contrast.
    if (isHighContrast() && g instanceof Graphics2D && !(g instanceof HCGraphics2D))
      return new HCGraphics2D((Graphics2D)g);
    return g;
  }

  /**
   * @return whether the desktop, or the look and feel (UIManager "highContrast"), runs in high
   * contrast mode
   */
  public static boolean isHighContrast()
  {
    // The desktop property is null where the toolkit does not define it. Boolean.TRUE.equals
    // treats null as false, and UIManager.getBoolean gives false for a missing key, so either
    // source alone turns the mode on.
    Object on = Toolkit.getDefaultToolkit().getDesktopProperty("win.highContrast.on");
    return Boolean.TRUE.equals(on) || UIManager.getBoolean("highContrast");
  }

  /**
   * The wrapped context receives every call, and disposing this wrapper disposes it.
   */
  private final Graphics2D _g;
  /**
   * The paint and color as the caller set them through this wrapper; drawing never uses them,
   * since forDraw and forFill replace the wrapped paint.
   */
  private Paint _paint;
  private Color _color;
  /**
   * Reported by getBackground only; clearRect paints with SystemColor.window instead.
   */
  private Color _background;

  private HCGraphics2D(Graphics2D g)
  {
    super();
    _g = g;
    // Read before any draw call has changed the wrapped paint, so the getters start out with what
    // the painter had set.
    _color = g.getColor();
    _paint = g.getPaint();
    _background = g.getBackground();
    // Painters act on these hints only when present.
    if (g.getRenderingHint(DiagramRenderingHints.KEY_HC_FILL_COLOR) == null)
      g.setRenderingHint(DiagramRenderingHints.KEY_HC_FILL_COLOR,
                         DiagramRenderingHints.VALUE_HC_FILL_COLOR_DEFAULT);
    // Both hints are written into the wrapped context itself, so they stay on it after this
    // wrapper is dropped.
    if (g.getRenderingHint(DiagramRenderingHints.KEY_HC_TEXT_HIGHLIGHT) == null)
      g.setRenderingHint(DiagramRenderingHints.KEY_HC_TEXT_HIGHLIGHT,
                         DiagramRenderingHints.VALUE_HC_TEXT_HIGHLIGHT_DEFAULT);
  }

  private boolean isTextHighlight()
  {
    // Only a hint equal to VALUE_HC_TEXT_HIGHLIGHT_ON turns highlighting on; any other value, or a
    // null hint, leaves it off.
    return DiagramRenderingHints.VALUE_HC_TEXT_HIGHLIGHT_ON.
      equals(_g.getRenderingHint(DiagramRenderingHints.KEY_HC_TEXT_HIGHLIGHT));
  }

  // sets the color lines and text are drawn in
  private void forDraw()
  {
    // Example: with the highlight hint on, a label drawn with drawString comes out in
    // SystemColor.textHighlightText over a textHighlight fill; with the hint off, it comes out in
    // windowText.
    _g.setPaint(isTextHighlight() ? SystemColor.textHighlightText : SystemColor.windowText);
  }

  // sets the color shapes are filled with
  private void forFill()
  {
    // Text highlight wins over the fill hint, so with both set the fill is textHighlight. A fill
    // hint equal to VALUE_HC_FILL_COLOR_FORE, as a selection handle asks for, fills in windowText
    // so the handle stands out on the window background; any other value fills in window.
    if (isTextHighlight())
      _g.setPaint(SystemColor.textHighlight);
    else if (DiagramRenderingHints.VALUE_HC_FILL_COLOR_FORE.
             equals(_g.getRenderingHint(DiagramRenderingHints.KEY_HC_FILL_COLOR)))
      _g.setPaint(SystemColor.windowText);
    else
      _g.setPaint(SystemColor.window);
  }

  //----- state

  public Graphics create()
  {
    // The copy's constructor reads its colors from the copied context, whose paint an earlier draw
    // or fill may already have replaced with a system color. The caller's values are therefore
    // copied over afterwards.
    HCGraphics2D copy = new HCGraphics2D((Graphics2D)_g.create());
    copy._color = _color;
    copy._paint = _paint;
    copy._background = _background;
    return copy;
  }

  public void dispose()
  {
    _g.dispose();
  }

  public Color getColor()
  {
    return _color;
  }

  public void setColor(Color c)
  {
    // A null color is ignored and leaves both fields as they were; any other color also becomes
    // the paint.
    if (c != null)
    {
      _color = c;
      _paint = c;
    }
  }

  public Paint getPaint()
  {
    return _paint;
  }

  public void setPaint(Paint paint)
  {
    if (paint != null)
    {
      _paint = paint;
      // A paint that is not a Color, such as a gradient, changes getPaint but leaves getColor at
      // the last color set.
      if (paint instanceof Color)
        _color = (Color)paint;
    }
  }

  public Color getBackground()
  {
    return _background;
  }

  public void setBackground(Color color)
  {
    _background = color;
  }

  public void setPaintMode()
  {
    _g.setPaintMode();
  }

  public void setXORMode(Color c1)
  {
    // The XOR color reaches the wrapped context unchanged; only the paint is recolored by later
    // draw and fill calls.
    _g.setXORMode(c1);
  }

  public Font getFont()
  {
    return _g.getFont();
  }

  public void setFont(Font font)
  {
    // Fonts and metrics come from the wrapped context, so text measures the same with high
    // contrast on or off.
    _g.setFont(font);
  }

  public FontMetrics getFontMetrics(Font f)
  {
    return _g.getFontMetrics(f);
  }

  public Rectangle getClipBounds()
  {
    return _g.getClipBounds();
  }

  public void clipRect(int x, int y, int width, int height)
  {
    _g.clipRect(x, y, width, height);
  }

  public void setClip(int x, int y, int width, int height)
  {
    _g.setClip(x, y, width, height);
  }

  public Shape getClip()
  {
    return _g.getClip();
  }

  public void setClip(Shape clip)
  {
    _g.setClip(clip);
  }

  public void clip(Shape s)
  {
    _g.clip(s);
  }

  public Composite getComposite()
  {
    return _g.getComposite();
  }

  public void setComposite(Composite comp)
  {
    _g.setComposite(comp);
  }

  public Stroke getStroke()
  {
    return _g.getStroke();
  }

  public void setStroke(Stroke s)
  {
    _g.setStroke(s);
  }

  public Object getRenderingHint(RenderingHints.Key hintKey)
  {
    // Hints are read from and written to the wrapped context, which is where isTextHighlight and
    // forFill look. A painter therefore switches colors by setting a hint on this wrapper between
    // calls.
    return _g.getRenderingHint(hintKey);
  }

  public void setRenderingHint(RenderingHints.Key hintKey, Object hintValue)
  {
    _g.setRenderingHint(hintKey, hintValue);
  }

  public void setRenderingHints(Map<?, ?> hints)
  {
    _g.setRenderingHints(hints);
  }

  public void addRenderingHints(Map<?, ?> hints)
  {
    _g.addRenderingHints(hints);
  }

  public RenderingHints getRenderingHints()
  {
    return _g.getRenderingHints();
  }

  public GraphicsConfiguration getDeviceConfiguration()
  {
    return _g.getDeviceConfiguration();
  }

  public FontRenderContext getFontRenderContext()
  {
    return _g.getFontRenderContext();
  }

  public boolean hit(Rectangle rect, Shape s, boolean onStroke)
  {
    // Hit testing depends only on geometry and stroke, so it is delegated as is.
    return _g.hit(rect, s, onStroke);
  }

  //----- transform

  public void translate(int x, int y)
  {
    // Transforms pass straight through; high contrast changes colors, never geometry.
    _g.translate(x, y);
  }

  public void translate(double tx, double ty)
  {
    _g.translate(tx, ty);
  }

  public void rotate(double theta)
  {
    _g.rotate(theta);
  }

  public void rotate(double theta, double x, double y)
  {
    _g.rotate(theta, x, y);
  }

  public void scale(double sx, double sy)
  {
    _g.scale(sx, sy);
  }

  public void shear(double shx, double shy)
  {
    _g.shear(shx, shy);
  }

  public void transform(AffineTransform tx)
  {
    _g.transform(tx);
  }

  public void setTransform(AffineTransform tx)
  {
    _g.setTransform(tx);
  }

  public AffineTransform getTransform()
  {
    return _g.getTransform();
  }

  //----- lines and text

  public void draw(Shape s)
  {
    // Every line and text call sets the paint first, because the wrapped paint may still hold a
    // fill color from the previous call.
    forDraw();
    _g.draw(s);
  }

  public void drawLine(int x1, int y1, int x2, int y2)
  {
    forDraw();
    _g.drawLine(x1, y1, x2, y2);
  }

  public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
  {
    forDraw();
    _g.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
  }

  public void drawOval(int x, int y, int width, int height)
  {
    forDraw();
    _g.drawOval(x, y, width, height);
  }

  public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle)
  {
    forDraw();
    _g.drawArc(x, y, width, height, startAngle, arcAngle);
  }

  public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints)
  {
    forDraw();
    _g.drawPolyline(xPoints, yPoints, nPoints);
  }

  public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints)
  {
    forDraw();
    _g.drawPolygon(xPoints, yPoints, nPoints);
  }

  public void drawString(String str, int x, int y)
  {
    forDraw();
    _g.drawString(str, x, y);
  }

  public void drawString(String str, float x, float y)
  {
    forDraw();
    _g.drawString(str, x, y);
  }

  public void drawString(AttributedCharacterIterator iterator, int x, int y)
  {
    forDraw();
    _g.drawString(iterator, x, y);
  }

  public void drawString(AttributedCharacterIterator iterator, float x, float y)
  {
    forDraw();
    _g.drawString(iterator, x, y);
  }

  public void drawGlyphVector(GlyphVector gv, float x, float y)
  {
    forDraw();
    _g.drawGlyphVector(gv, x, y);
  }

  //----- fills

  public void fill(Shape s)
  {
    // Each fill resets the paint in the same way, so a draw between two fills cannot leave a fill
    // in the line color.
    forFill();
    _g.fill(s);
  }

  public void fillRect(int x, int y, int width, int height)
  {
    forFill();
    _g.fillRect(x, y, width, height);
  }

  public void clearRect(int x, int y, int width, int height)
  {
    // The background set through setBackground is ignored here. The wrapped context's background
    // is switched to SystemColor.window and keeps that value after the call.
    _g.setBackground(SystemColor.window);
    _g.clearRect(x, y, width, height);
  }

  public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
  {
    forFill();
    _g.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
  }

  public void fillOval(int x, int y, int width, int height)
  {
    forFill();
    _g.fillOval(x, y, width, height);
  }

  public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle)
  {
    forFill();
    _g.fillArc(x, y, width, height, startAngle, arcAngle);
  }

  public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints)
  {
    forFill();
    _g.fillPolygon(xPoints, yPoints, nPoints);
  }

  public void copyArea(int x, int y, int width, int height, int dx, int dy)
  {
    // copyArea moves pixels that are already painted, so no color is set.
    _g.copyArea(x, y, width, height, dx, dy);
  }

  //----- images are drawn as they are

  public boolean drawImage(Image img, AffineTransform xform, ImageObserver obs)
  {
    // Images keep their own colors, and a bgcolor given to the drawImage forms below also reaches
    // the wrapped context unchanged.
    return _g.drawImage(img, xform, obs);
  }

  public void drawImage(BufferedImage img, BufferedImageOp op, int x, int y)
  {
    _g.drawImage(img, op, x, y);
  }

  public void drawRenderedImage(RenderedImage img, AffineTransform xform)
  {
    _g.drawRenderedImage(img, xform);
  }

  public void drawRenderableImage(RenderableImage img, AffineTransform xform)
  {
    _g.drawRenderableImage(img, xform);
  }

  public boolean drawImage(Image img, int x, int y, ImageObserver observer)
  {
    return _g.drawImage(img, x, y, observer);
  }

  public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer)
  {
    return _g.drawImage(img, x, y, width, height, observer);
  }

  public boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer)
  {
    return _g.drawImage(img, x, y, bgcolor, observer);
  }

  public boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor,
                           ImageObserver observer)
  {
    return _g.drawImage(img, x, y, width, height, bgcolor, observer);
  }

  public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1,
                           int sx2, int sy2, ImageObserver observer)
  {
    return _g.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, observer);
  }

  public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1,
                           int sx2, int sy2, Color bgcolor, ImageObserver observer)
  {
    return _g.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, bgcolor, observer);
  }
}
