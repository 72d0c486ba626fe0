/* Stand-in for the graphics library's IlvText: zoomable text, one line per newline, optionally wrapped at
   a width (plain replacement, see README). Anchor and alignment 16 mean centred; anything else, top-left. */
package ilog.views.graphic;

import ilog.views.IlvFontInterface;
import ilog.views.IlvGraphic;
import ilog.views.IlvLabelInterface;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvToolkit;
import ilog.views.IlvTransformer;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvOutputStream;
import ilog.views.io.IlvReadFileException;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class IlvText extends IlvGraphic implements IlvLabelInterface, IlvFontInterface
{
  public static final short WRAP_NONE = 0;
  private static final int CENTER = 16;

  private final IlvPoint anchor = new IlvPoint();
  private String label = "";
  private Font font = IlvToolkit.defaultFont;
  private Color foreground = Color.black;
  private Paint fillPaint;
  private short wrappingMode = WRAP_NONE;
  private float wrappingWidth;
  private int anchorPosition, alignment;
  private boolean antialiasing, fractionalMetrics;
  /** Scale of the text between its point and the drawing transformer. */
  private double scale = 1;

  public IlvText() { }

  public IlvText(IlvPoint p, String label)
  {
    anchor.setLocation(p);
    setLabel(label);
  }

  public IlvText(IlvText source)
  {
    super(source);
    anchor.setLocation(source.anchor);
    label = source.label;
    font = source.font;
    foreground = source.foreground;
    fillPaint = source.fillPaint;
    wrappingMode = source.wrappingMode;
    wrappingWidth = source.wrappingWidth;
    anchorPosition = source.anchorPosition;
    alignment = source.alignment;
    antialiasing = source.antialiasing;
    fractionalMetrics = source.fractionalMetrics;
    scale = source.scale;
  }

  public IlvText(IlvInputStream stream) throws IlvReadFileException
  {
    super(stream);
    anchor.setLocation(stream.readPoint("anchor"));
    label = stream.readString("label");
    font = stream.readFont("font");
    foreground = stream.readColor("foreground");
    wrappingMode = (short)stream.readInt("wrappingMode");
    wrappingWidth = stream.readFloat("wrappingWidth");
    anchorPosition = stream.readInt("anchorPosition");
    alignment = stream.readInt("alignment");
    antialiasing = stream.readBoolean("antialiasing");
    fractionalMetrics = stream.readBoolean("fractionalMetrics");
    scale = stream.readDouble("scale");
  }

  public void write(IlvOutputStream stream) throws IOException
  {
    super.write(stream);
    stream.write("anchor", anchor);
    stream.write("label", label);
    stream.write("font", font);
    stream.write("foreground", foreground);
    stream.write("wrappingMode", (int)wrappingMode);
    stream.write("wrappingWidth", wrappingWidth);
    stream.write("anchorPosition", anchorPosition);
    stream.write("alignment", alignment);
    stream.write("antialiasing", antialiasing);
    stream.write("fractionalMetrics", fractionalMetrics);
    stream.write("scale", scale);
  }

  public IlvGraphic copy() { return new IlvText(this); }

  // properties

  public String getLabel() { return label; }

  public void setLabel(String label) { this.label = label == null ? "" : label; }

  public boolean supportMultiline() { return true; }

  public Font getFont() { return font; }

  public void setFont(Font font) { this.font = font; }

  public Color getForeground() { return foreground; }

  public void setForeground(Color c) { foreground = c; }

  public Paint getFillPaint() { return fillPaint; }

  public void setFillPaint(Paint p) { fillPaint = p; }

  public void setWrappingMode(short mode) { wrappingMode = mode; }

  public float getWrappingWidth() { return wrappingWidth; }

  public void setWrappingWidth(float w) { wrappingWidth = w; }

  public void setAnchorPosition(int position) { anchorPosition = position; }

  public void setAlignment(int alignment) { this.alignment = alignment; }

  public boolean isAntialiasing() { return antialiasing; }

  public void setAntialiasing(boolean b) { antialiasing = b; }

  public boolean isFractionalMetrics() { return fractionalMetrics; }

  public void setFractionalMetrics(boolean b) { fractionalMetrics = b; }

  private float multilineSpacing;

  /** Extra space between lines. */
  public void setMultilineSpacing(float spacing) { multilineSpacing = spacing; }

  public IlvPoint getAnchorPoint() { return new IlvPoint(anchor); }

  public void setAnchorPoint(IlvPoint p) { anchor.setLocation(p); }

  // layout

  private static final Graphics2D MEASURE = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();

  protected static FontMetrics metrics(Font f) { return MEASURE.getFontMetrics(f); }

  /** The lines, wrapped at the wrapping width when wrapping is on. */
  protected List<String> lines(FontMetrics fm)
  {
    List<String> out = new ArrayList<>();
    for (String para : label.split("\n", -1))
    {
      // Every wrapping mode other than WRAP_NONE is treated as word wrapping at spaces in this
      // stub, unlike the library, which also has a truncating mode.
      if (wrappingMode == WRAP_NONE || wrappingWidth <= 0)
      {
        out.add(para);
        continue;
      }
      StringBuilder line = new StringBuilder();
      for (String word : para.split(" "))
      {
        String tryLine = line.length() == 0 ? word : line + " " + word;
        if (line.length() > 0 && fm.stringWidth(tryLine) > wrappingWidth)
        {
          out.add(line.toString());
          line = new StringBuilder(word);
        }
        else
          line = new StringBuilder(tryLine);
      }
      out.add(line.toString());
    }
    return out;
  }

  /** Width and height of the text at scale 1. */
  protected float[] textSize()
  {
    FontMetrics fm = metrics(font);
    float w = 0;
    List<String> lines = lines(fm);
    for (String l : lines)
      w = Math.max(w, fm.stringWidth(l));
    if (wrappingMode != WRAP_NONE && wrappingWidth > 0)
      w = Math.max(w, wrappingWidth);
    return new float[] { w, Math.max(1, fm.getHeight() * lines.size() + multilineSpacing * (lines.size() - 1)) };
  }

  /** The box in this graphic's own coordinates. */
  protected IlvRect localBox()
  {
    float[] s = textSize();
    float w = (float)(s[0] * scale), h = (float)(s[1] * scale);
    if (anchorPosition == CENTER)
      return new IlvRect(anchor.x - w / 2, anchor.y - h / 2, w, h);
    return new IlvRect(anchor.x, anchor.y, w, h);
  }

  public IlvRect boundingBox(IlvTransformer t)
  {
    IlvRect r = localBox();
    if (t != null)
      t.apply(r);
    return r;
  }

  public IlvRect getLabelBBox(IlvTransformer t) { return boundingBox(t); }

  public void applyTransform(IlvTransformer t)
  {
    IlvRect before = localBox();
    t.apply(anchor);
    IlvRect after = new IlvRect(before);
    t.apply(after);
    if (before.height > 0)
      scale *= after.height / before.height;
  }

  public void moveResize(IlvRect r)
  {
    IlvRect b = localBox();
    if (b.height > 0 && r.height > 0)
      scale *= r.height / b.height;
    IlvRect n = localBox();
    anchor.translate(r.x - n.x, r.y - n.y);
  }

  public void draw(Graphics dst, IlvTransformer t)
  {
    IlvRect box = boundingBox(t);
    float[] s = textSize();
    if (s[1] <= 0 || box.height <= 0)
      return;
    Graphics2D g = (Graphics2D)dst.create();
    if (antialiasing)
      g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    if (fractionalMetrics)
      g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
    if (fillPaint != null)
    {
      g.setPaint(fillPaint);
      g.fill(box);
    }
    g.translate(box.x, box.y);
    double k = box.height / s[1];
    g.scale(k, k);
    g.setFont(font);
    g.setColor(foreground);
    FontMetrics fm = g.getFontMetrics();
    float y = fm.getAscent();
    for (String line : lines(metrics(font)))
    {
      float x = alignment == CENTER ? (s[0] - fm.stringWidth(line)) / 2 : 0;
      g.drawString(line, x, y);
      y += fm.getHeight() + multilineSpacing;
    }
    g.dispose();
  }
}
