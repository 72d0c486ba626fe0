package oracle.diagram.framework.graphic;

import ilog.views.IlvHandlesSelection;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvSelection;
import ilog.views.IlvTransformer;
import ilog.views.graphic.IlvText;
import ilog.views.graphic.composite.layout.IlvStackerLayout;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.font.TextAttribute;
import java.awt.geom.Area;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

import oracle.diagram.framework.geom.DimensionFloat;
import oracle.diagram.framework.graphic.selection.TextSelection;
import oracle.diagram.framework.selection.SubSelectionManager;
import oracle.diagram.framework.shape.SubShape;
import oracle.diagram.framework.transformer.TransformerUtil;
import oracle.ide.thumbnail.ThumbnailConstants;

/**
 * A simple editable SingleLineText. By default not multiline nor multifonts nor multiColors.
 */
public class SingleLineText
    extends ContainerGraphic
    implements ExtendedGraphic, FontInterface, SubShape, DiagramLabelInterface
{
  /**
   * Shared default applied by the constructor, including the underline flag derived from it.
   */
  private static final Font DEFAULT_FONT = new Font("SanSerif", Font.PLAIN, 11);
  /**
   * Only its measured width matters: in an italic font it is added to the clip width to leave room
   * for slanted glyphs that overhang the right edge.
   */
  private static final String ITALIC_EXTRA = "/";

  // TODO :subclass IlvSimpleText instead

  /**
   * TextChangeListeners listen for changes on the text while editing this element.
   *
   * @see oracle.diagram.framework.graphic.SingleLineText.TextChangeListener
   */
  public interface TextChangeListener {
    /**
     * Notify the listener that the text of this Graphic changed.
     * 
     * @param oldText the old text (may be null)
     * @param newText the new text (may be null)
     */
    public void textChange(String oldText, String newText);
  }

  /**
   * Child 0 of this container; label, font, colors and label bounds are all delegated to it.
   */
  private IlvText _text;
  /**
   * Derived from the font's UNDERLINE attribute by setUnderlined(); draw() only paints the
   * underline when it is set.
   */
  boolean m_isUnderlined;
  private Cursor m_cursor;
  /**
   * A set, so adding the same listener twice notifies it once. Iteration works on a snapshot, so a
   * listener may add listeners while being notified.
   */
  private final CopyOnWriteArraySet<TextChangeListener> listeners =
    new CopyOnWriteArraySet<TextChangeListener>();

  // =============================================================
  // EditableGraphic methods
  // =============================================================

  @Override
  public Cursor getCursor()
  {
    // Member cursor have precedence
    if (m_cursor == null) {
      // Without an explicit cursor the cursor follows editability.
      if (isEditable()) {
        return Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR);
      } else {
        return Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
      }
    } else {
      return m_cursor;
    }
  }

  @Override
  public void setCursor(Cursor cursor)
  {
    // Passing null goes back to the editability-based cursor.
    m_cursor = cursor;
  }

  /**
   *  Add a TextChangeListener for this graphic object. Null listeners are ignored.
   *  @param l the TextChangeListener
   */
  public final void addTextChangeListener(TextChangeListener l)
  {
    if (l != null) {
      listeners.add(l);
    }
  }

  /**
   * Notify the TextChangeListeners of this SingleLineText that the text changed.
   * Add a listener using addTextChangeListener().
   * 
   * @param oldValue the old text
   * @param newValue the new text
   * 
   * @see #addTextChangeListener
   */
  private void fireTextChangeListeners(String oldValue,
                                   String newValue)
  {
    // Listeners run in registration order on the caller's thread; an exception from one stops the
    // rest.
    for (TextChangeListener l : listeners) {
      l.textChange(oldValue, newValue);
    }
  }

  // =============================================================
  // Factory methods
  // =============================================================
  /**
   * Create a non editable SingleLineText.
   * 
   * @param label SinglelLineText label
   * 
   * @return the new SingleLineText
   */
  public static SingleLineText createUneditableSingleLineText(String label)
  {
    SingleLineText g = new SingleLineText(label);
    // Non-editable labels are also made non-selectable.
    g.setEditable(false);
    SubSelectionManager.setSelectable(g, false);
    return g;
  }

    /**
     * Create an editable SingleLineText.
     * 
     * @param label SinglelLineText label
     * @param select true if setSelectable
     * 
     * @return the new SingleLineText
     */
  public static SingleLineText createEditableSingleLineText(String label, boolean select)
  {
    SingleLineText g = new SingleLineText(label);
    SubSelectionManager.setSelectable(g, select);
    return g;
  }

  /**
   * Construct a new editable SingleLineText with the given label. The font is an 11pt SanSerif plain font.
   * 
   * @param label the text
   */
  public SingleLineText(String label) 
  {
    // we do not know yet if we wil have extra shapes in this container
    super(new IlvStackerLayout(0, 3, 0));
    setEditable(true);
    _text = new IlvText(new IlvPoint(), label);
    _text.setWrappingMode((short) 0);
    _text.setAnchorPosition(16);
    // The inner text is the first stacked child, so later children are laid out after it.
    setChildren(0, _text);

    // the SingleLineText itself is selectable
    SubSelectionManager.setSelectable(this, true);
    
    // set default font
    _text.setFont(DEFAULT_FONT);
    // Must be updated with every font change, as setFont() does, or draw() uses a stale underline
    // flag.
    setUnderlined(DEFAULT_FONT);
    _text.setAntialiasing(true);
    _text.setFractionalMetrics(false);

    // the inner text itself is not selectable
    SubSelectionManager.setSelectable(_text, false);
  }

  @Override
  public String getLabel() 
  {
    return _text.getLabel();
  }

  @Override
  public void setLabel(String v) 
  {
    // Read before the change so listeners get both values. Listeners are notified even if the
    // label is unchanged.
    String oldLabel = getLabel();
    _text.setLabel(v);
    fireTextChangeListeners(oldLabel, v);
    invalidate(true);
  }

  // =============================================================
  // DiagramLabelInterface methods
  // =============================================================

  @Override
  public boolean supportMultiline()
  {
    return false;
  }

  @Override
  public IlvRect getLabelBBox(IlvTransformer t)
  {
    return _text.getLabelBBox(t);
  }

  @Override
  public IlvSelection makeSelection()
  {
    return new TextSelection(this);
  }

  // =============================================================
  // ExtendedGraphic methods
  // =============================================================

  @Override
  public DimensionFloat getMinimumSize(DimensionFloat pack)
  {
    // XXX remove this min
    final float MIN_WIDTH = 10;
    // Width is a fixed 10 whatever the text; height comes from the untransformed label bounds.
    IlvRect tr = _text.getLabelBBox(null);
    pack.setSize(MIN_WIDTH, tr.height);
    return pack;
  }

  @Override
  public DimensionFloat getPreferedSize(DimensionFloat pack)
  {
    // Untransformed label bounds, so the preferred size does not depend on zoom.
    IlvRect tr = _text.getLabelBBox(null);
    pack.setSize(tr.width, tr.height);
    return pack;
  }

  // =============================================================
  // FontInteface methods
  // =============================================================

  public void setFont(Font font)
  {
    _text.setFont(font);
    // Keeps the underline flag in step with the font.
    setUnderlined(font);
    invalidate(true);
  }

  private void setUnderlined(Font font) {
    // A null font leaves the previous underline flag unchanged.
    if (font == null) return;
    Map<TextAttribute, ?> attrs = font.getAttributes();
    Object isUnder = attrs.get(TextAttribute.UNDERLINE);
    // Only UNDERLINE_ON counts; any other value, or none, means no underline.
    m_isUnderlined = isUnder != null && isUnder.equals(TextAttribute.UNDERLINE_ON);

  }

  @Override
  public Font getFont() 
  {
    return _text.getFont();
  }

  @Override
  public void setFontColor(Color color)
  {
    // Also the color of the underline drawn by Underliner.
    _text.setForeground(color);
  }

  public Paint getBackground() 
  {
    return _text.getFillPaint();
  }

  public void setBackground(Paint v) 
  {
    _text.setFillPaint(v);
  }

  @Override
  public Color getFontColor() 
  {
    return _text.getForeground();
  }

  // =============================================================
  // Other methods
  // =============================================================

  @Override
  protected Area calculateClipArea(Graphics g, IlvTransformer t)
  {
    // Untransformed bounds, padded by half a unit in height and one in width; mapped through t at
    // the end.
    IlvRect r = _text.boundingBox();
    r.height = (float)(r.height + 0.5);
    r.width = (float)(r.width + 1.0);
    // Top-level graphics also keep room for selection handles on every side.
    if (isTopLevel()) {
      r.expand(IlvHandlesSelection.defaultHandleSize * 2);
    }
    
    // italic glyphs may overhang the bounding box on the right
    if (getFont().isItalic()){
      // Requires g to be a Graphics2D when the font is italic. Uses the device transform and the
      // text's own hints so the measured overhang matches the drawn text.
      FontRenderContext frc = new FontRenderContext(((Graphics2D)g).getTransform(),
                                                    _text.isAntialiasing(),
                                                    _text.isFractionalMetrics());
      Rectangle2D bounds = getFont().getStringBounds(ITALIC_EXTRA, frc);
      r.width += bounds.getWidth();
    }
    return TransformerUtil.getApplied(t, r);
  }

  @Override
  public void draw(Graphics g,
                   IlvTransformer t) 
  {
    // suppress the drawing of SingleLineText that are used just for
    // space holding for the thumbnail purpose
    // g may be a Graphics2D of thumbnail space.
    if (g instanceof Graphics2D && 
        Boolean.TRUE.equals(((Graphics2D)g).getRenderingHint(ThumbnailConstants.THUMBNAIL_RENDERING_HINT))) {
      return;
    }

    super.draw(g, t);

    // The underline is painted after the children so it lies on top of the text.
    if (!m_isUnderlined) return;

    Underliner.draw(_text, g, t);

  }

  /**
   * Supports font underlining by drawing a line beneath the text.
   */
  public static class Underliner
  {
    // cache
    private static IlvPoint s_tmpPt1 = new IlvPoint();
    private static IlvPoint s_tmpPt2 = new IlvPoint();
    private static Line2D s_underline = new Line2D.Float();

    /**
     * The label must not be null, t must not be null and g must be a Graphics2D. An empty label
     * draws nothing.
     */
    public static void draw(IlvText text, Graphics g, IlvTransformer t) {
      Graphics2D g2d = (Graphics2D) g;
      String labelToDraw = text.getLabel();
      if (labelToDraw.length() > 0) {
        // Computed in untransformed coordinates; both end points are mapped through t afterwards.
        IlvRect logicalBounds = text.getLabelBBox(TransformerUtil.IDENTITY_TRANSFORMER);
        Font font = text.getFont();
      
        FontMetrics fontMetrics = g2d.getFontMetrics(font);
        LineMetrics lm = fontMetrics.getLineMetrics(labelToDraw, g2d);
        float uoff = lm.getUnderlineOffset();
        // Baseline is the box top plus the ascent, then the underline offset below it: top 20,
        // ascent 9, offset 1 gives y = 30.
        s_tmpPt1.setLocation(logicalBounds.x,
                             logicalBounds.y + lm.getAscent() + uoff);
        
        // Integer pixel width from the graphics' metrics, which sets the line length before
        // transformation.
        float w = fontMetrics.stringWidth(labelToDraw);
        s_tmpPt2.setLocation(s_tmpPt1.x + w, s_tmpPt1.y);

        t.apply(s_tmpPt1);
        t.apply(s_tmpPt2);
                
        s_underline.setLine(s_tmpPt1, s_tmpPt2);
        g2d.setColor(text.getForeground());
        g2d.draw(s_underline);
      }
    }
  }
}
