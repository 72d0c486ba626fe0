package oracle.diagram.framework.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.graphic.IlvText;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.View;

import oracle.diagram.framework.geom.DimensionFloat;

/**
 * Text graphic whose label is HTML, rendered through a Swing HTML view.
 */
public class HTMLTextGraphic
  extends IlvText
{
  public HTMLTextGraphic(String text)
  {
    super(new IlvPoint(), text);
  }

  public HTMLTextGraphic(HTMLTextGraphic source)
  {
    super(source);
  }

  @Override
  public IlvGraphic copy()
  {
    return new HTMLTextGraphic(this);
  }

  /**
   * A view of the label with the current font and colour.
   */
  private View createView()
  {
    JLabel renderer = new JLabel();
    renderer.setFont(getFont());
    renderer.setForeground(getForeground());
    return BasicHTML.createHTMLView(renderer, getLabel() == null ? "" : getLabel());
  }

  /**
   * The natural size of the HTML, each line as long as it needs.
   */
  public DimensionFloat getPreferredHMLTextSize(DimensionFloat out)
  {
    View view = createView();
    out.setSize(view.getPreferredSpan(View.X_AXIS), view.getPreferredSpan(View.Y_AXIS));
    return out;
  }

  /**
   * The size of the HTML when wrapped at the wrapping width (the natural size without one).
   */
  public DimensionFloat getWrappedHMLTextSize(DimensionFloat out)
  {
    View view = createView();
    float width = getWrappingWidth() > 0 ? getWrappingWidth() : view.getPreferredSpan(View.X_AXIS);
    view.setSize(width, 0);
    out.setSize(width, view.getPreferredSpan(View.Y_AXIS));
    return out;
  }

  @Override
  public void draw(Graphics dst, IlvTransformer t)
  {
    IlvRect box = boundingBox(t);
    IlvRect untransformed = boundingBox(null);
    if (box.width <= 0 || box.height <= 0 || untransformed.width <= 0)
      return;
    Graphics2D g = (Graphics2D)dst.create();
    g.translate(box.x, box.y);
    // the view lays out in untransformed units, then the drawing is scaled to the zoom
    double scale = box.width / untransformed.width;
    g.scale(scale, scale);
    View view = createView();
    view.setSize(untransformed.width, untransformed.height);
    view.paint(g, new Rectangle(0, 0, (int)Math.ceil(untransformed.width),
                                (int)Math.ceil(untransformed.height)));
    g.dispose();
  }
}
