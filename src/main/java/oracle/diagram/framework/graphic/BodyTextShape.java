/*
 * A resizable container that shows wrapped body text, plain or HTML, over an invisible rectangle.
 * Child 0 is the hidden rectangle whose bounds give the box, and child 1 is the text, which the
 * nested Layout places inside it at fixed margins and wraps to its width. Drawing clips to the
 * margin-reduced box from getLabelBBox, adds ellipsis marks when the text overflows it, and
 * outlines it with a dotted line while the parent is selected but this shape is not. Selection is
 * shown with BlockDrawSelection.
 */
package oracle.diagram.framework.graphic;

import ilog.views.IlvFontInterface;
import ilog.views.IlvGraphic;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvSelection;
import ilog.views.IlvTransformer;
import ilog.views.graphic.IlvRectangle;
import ilog.views.graphic.IlvText;
import ilog.views.graphic.composite.layout.IlvAttachable;
import ilog.views.graphic.composite.layout.IlvAttachableGraphic;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

import oracle.diagram.framework.geom.DimensionFloat;
import oracle.diagram.framework.graphic.layout.AbstractLayout;
import oracle.diagram.framework.selection.SubSelectionManager;
import oracle.diagram.framework.shape.SubShape;
import oracle.diagram.framework.util.TextType;
import oracle.diagram.framework.util.TextUtil;
import oracle.ide.thumbnail.ThumbnailConstants;

public class BodyTextShape
  extends ContainerGraphic 
  implements IlvFontInterface, FontInterface, SubShape
{
  /**
   * Lower bounds returned by getMinimumSize and also enforced by getPreferedSize.
   */
  private static final float MIN_BODY_HEIGHT = 50;
  private static final float MIN_BODY_WIDTH = 80;
  /**
   * Gap kept on each side between the hidden rectangle and the text; Layout and getLabelBBox both
   * use it.
   */
  private static final Insets TEXT_BOX_MARGINS = new Insets(3, 3, 3, 3);
  private IlvText m_text;

  public BodyTextShape ( String text ) {
    this (TextType.PLAIN_TEXT, text);
    setEditable(true);
  }
  public BodyTextShape(TextType type, String text)
  {
    super(new Layout());
    IlvRectangle hidden = new IlvRectangle(new IlvRect());
    hidden.setVisible(false);
    // Must stay at index 0, because Layout and getLabelBBox read this rectangle's bounds as the
    // shape's box.
    setChildren(0, hidden);
    setResizingPolicy(1);
    TextUtil.setTextType(this, type);
    if (type == TextType.HTML_TEXT)
      m_text = new HTMLTextGraphic(text);
    else 
      m_text = new IlvText(new IlvPoint(), text);
    //Enable multi line
    m_text.setWrappingMode((short)1);
//    Enable anti aliasing
    m_text.setAntialiasing(true);
    m_text.setFractionalMetrics(false);
    // Index 1 is the attachable that Layout moves and wraps.
    setChildren(1, m_text);
    //Don't let the text be selected
    SubSelectionManager.setSelectable(m_text, false);
  }


  public String getText()
  {
    return m_text.getLabel();
  }

  public void setText(String text)
  {
    m_text.setLabel(text);
    invalidate(true);
  }

  @Override
  public IlvSelection makeSelection()
  {
    return new BlockDrawSelection(this);
  }

  @Override
  public DimensionFloat getMinimumSize(DimensionFloat minimum)
  {
    minimum.setSize(MIN_BODY_WIDTH, MIN_BODY_HEIGHT);
    return minimum;
  }

  @Override
  public DimensionFloat getPreferedSize(DimensionFloat prefered)
  {
    // Each dimension becomes the larger of the inherited preference and the minimum, so 60x120
    // becomes 80x120; HTML text may raise it further to its own preferred size.
    super.getPreferedSize(prefered);
    //Considering minimum size
    DimensionFloat minSize = getMinimumSize(new DimensionFloat());
    prefered.width = Math.max(prefered.width, minSize.width);
    prefered.height = Math.max(prefered.height, minSize.height);
 
    //Considering wrapping text size (HTML case only):
    if(m_text instanceof HTMLTextGraphic){
      DimensionFloat htmlSize = ((HTMLTextGraphic)(m_text)).getPreferredHMLTextSize(new DimensionFloat());
      prefered.width = Math.max(prefered.width, htmlSize.width); 
      prefered.height = Math.max(prefered.height, htmlSize.height); 
    }
    
    return prefered;
  }

  public boolean supportMultiline()
  {
    return true;
  }

  public void setFont(Font font)
  {
    m_text.setFont(font);
  }

  public Font getFont()
  {
    return m_text.getFont();
  }

  public void setFontColor(Color color)
  {
    m_text.setForeground(color);
  }

  /**
   * The point p is tested against the untransformed boundingBox(); tp and t are not consulted.
   */
  @Override
  public boolean contains(IlvPoint p, IlvPoint tp, IlvTransformer t)
  {
    // TODO: should only on the visible element (not considering the margins)
    IlvRect r = boundingBox();
    return r.contains(p);
  }

  /**
   * Shrinks the hidden rectangle's box by 3 on each side, clamping width and height at 0, then
   * maps it through t when t is given; a 100x40 box at (10,10) gives 94x34 at (13,13).
   */
  public IlvRect getLabelBBox(IlvTransformer t)
  {
    IlvRect r = getChildren(0).boundingBox();
    // reduced by the margins
    r.setRect(r.x + TEXT_BOX_MARGINS.left, r.y + TEXT_BOX_MARGINS.top,
              Math.max(r.width - TEXT_BOX_MARGINS.left - TEXT_BOX_MARGINS.right, 0), 
              Math.max(r.height - TEXT_BOX_MARGINS.top - TEXT_BOX_MARGINS.bottom, 0));
    if (t != null) t.apply(r);
    return r;
  }

  /**
   * No point resolves to a sub-shape of this graphic.
   */
  protected IlvGraphic getSubShapeImpl(IlvPoint ilvPoint, IlvTransformer ilvTransformer)
  {
    return null;
  }

  @Override
  public void draw(Graphics g, IlvTransformer t)
  {
//    Nothing is drawn when rendering a thumbnail.
    if (g instanceof Graphics2D &&
        Boolean.TRUE.equals(((Graphics2D) g).getRenderingHint(ThumbnailConstants.THUMBNAIL_RENDERING_HINT))) {
      return;
    }
    Rectangle savedClip = g.getClipBounds();
    IlvRect r = getLabelBBox(t); 
    // The clip is intersected with the margin box, 2 units shorter, so the children drawn next
    // cannot paint outside it.
    g.clipRect((int)r.x , (int)r.y, (int)r.width, (int) r.height - 2);
    super.draw(g, t);
    if (m_text instanceof HTMLTextGraphic) {
      // HTML overflow is judged in untransformed units, comparing the wrapped text size with the
      // label box, while plain text compares its transformed box with r.
      IlvRect labelBBox = getLabelBBox(null);
      DimensionFloat htmlSize = ((HTMLTextGraphic)(m_text)).getWrappedHMLTextSize(new DimensionFloat());
      if (htmlSize.width > labelBBox.width || htmlSize.height > labelBBox.height) {
        drawEllipse(g, t, r, false, true);
      }
    } else {
      if (!r.contains(m_text.boundingBox(t))) {
        //    When multi line is set to true, the text may not fit into the label box. We need to draw ellipses.
        drawEllipse(g, t, r, false, true);
      }
    }
//    Restore the original clip rect for drawing the dotted line because the dash pattern of drawing can be only get correctly without clipping rect.
    if (savedClip != null) {
      g.setClip(savedClip.x, savedClip.y, savedClip.width, savedClip.height);
    } else {
      g.setClip(null);
    }

    // Draw dotted line around the label when the parent is selected but this sub shape is not
    if (GraphicUtils.isParentSelected(this) && !((ContainerGraphic) getGraphicBag()).isSubShapeSelected(this)) {
      Graphics2D g2 = (Graphics2D)g;
      
      // Save Paint & Stroke
      Paint oldPaint = g2.getPaint();
      Stroke oldStroke = g2.getStroke();

      // Prepare the draw color
      g2.setColor(m_text.getForeground());

      // Prepare bound
      IlvRect bounds = getLabelBBox(null);
      bounds.height -= 1;

      // Prepare transform if it is not identity
      AffineTransform savedTransform = null;
      // Bounds are in untransformed units, so t is applied to the Graphics instead and the earlier
      // transform is put back afterwards.
      if (!t.isIdentity()) {
        savedTransform = g2.getTransform();
        AffineTransform at = GraphicUtils.createAffineTransform(t);
        g2.transform(at);
      }

      // Prepare stroke
      g2.setStroke(GraphicUtils.DOTTED_STROKE);
      // Paint the dotted line
      g2.draw(bounds);
      
      // Restore the transform
      if (savedTransform != null) {
        g2.setTransform(savedTransform);
      }
      // Restoring the paint also undoes the setColor above, since a color is the Graphics2D paint.
      g2.setPaint(oldPaint);
      g2.setStroke(oldStroke);
    }

  }

  public Color getFontColor()
  {
    return m_text.getForeground();
  }

  /**
   * Places the text child at the hidden rectangle's corner plus the margins and sets its wrapping
   * width. HTML text is also resized to the inner box, each side at least 1. Plain text wraps to
   * the width minus only the right margin, so a 100-wide box gives 97 for plain text and 94 for
   * HTML. It expects exactly the two children set up in the constructor.
   */
  private static class Layout extends AbstractLayout
  {
    public void layoutGroup(IlvAttachable ilvAttachable)
    {
      IlvAttachable[] attachables = ilvAttachable.getAttachables();
      IlvRect bounds = attachables[0].getAttachmentBounds();
      IlvAttachableGraphic att = (IlvAttachableGraphic)attachables[1];
      att.move(bounds.x + TEXT_BOX_MARGINS.left, bounds.y + TEXT_BOX_MARGINS.top);
      IlvText text = (IlvText)att.getGraphic();
      if (text instanceof HTMLTextGraphic) {
        float w = Math.max(1, bounds.width - TEXT_BOX_MARGINS.left - TEXT_BOX_MARGINS.right);
        float h = Math.max(1, bounds.height - TEXT_BOX_MARGINS.top - TEXT_BOX_MARGINS.bottom);
        text.setWrappingWidth(w);
        att.resize(new IlvPoint(w,h));
      } else {
        text.setWrappingWidth(Math.max(1, bounds.width - TEXT_BOX_MARGINS.right));
      }
    }
  }
}
