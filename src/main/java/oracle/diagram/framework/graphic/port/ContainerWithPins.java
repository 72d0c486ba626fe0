/*
 * A composite node graphic: a hidden rectangle outline as child 0, an optional content graphic in
 * the center, and up to four pin bars, one per side, placed by a border layout. Each side's bar is
 * wrapped in a BorderShape stored in _pinBars at that position's array index. setPins creates the
 * wrapper and bar on first use, adds the wrapper once it has pins, and rebuilds all children when
 * a displayed side becomes empty. Colour setters forward to the content and, when pins share
 * visual properties, to every bar. Minimum size grows so each displayed bar's pins fit along its
 * side.
 */
package oracle.diagram.framework.graphic.port;

import ilog.views.IlvGraphic;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.graphic.IlvRectangle;
import ilog.views.graphic.composite.layout.IlvAttachmentConstraint;
import ilog.views.graphic.composite.layout.IlvAttachmentLayout;
import ilog.views.graphic.composite.layout.IlvAttachmentLocation;
import ilog.views.linkconnector.IlvShapePath;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

import oracle.diagram.framework.geom.DimensionFloat;
import oracle.diagram.framework.graphic.ContainerGraphic;
import oracle.diagram.framework.graphic.RectangleOutline;
import oracle.diagram.framework.graphic.layout.GraphicBorderLayout;
import oracle.diagram.framework.preference.VisualProperty;
import oracle.diagram.framework.selection.SubSelectionManager;

/**
 * ContainerWithPins
 * This is a sub node graphic which enables pin bars on the north, south, east and west sides of an image.
 * No line graphics like an IlvRectangle are drawn around the image by default.
 * So the user sees a graphic with (optionally) pins on it's sides.
 */
public class ContainerWithPins extends ContainerGraphic implements ShapeWithPins, VisualProperty
{
  public ContainerWithPins(IlvRect rect)
  {
    // The layout is set before init adds the outline, and commitUI runs last so the new children
    // are laid out and repainted.
    super(new GraphicBorderLayout());
    init(rect);
    commitUI();
  }

  public ContainerWithPins(IlvRect rect, IlvGraphic content)
  {
    super(new GraphicBorderLayout());
    init(rect);

    addContent(content, "Center");
    _content = content;
    commitUI();
  }

  public boolean getPinsSameVisualProperties()
  {
    return _pinsSameVisualProperties;
  }

  /**
   * Affects bars created later and later colour changes; existing bars keep their colours until
   * the next setShapeFillColor or setShapeLineColor call.
   */
  public void setPinsSameVisualProperties(boolean sameVisualProperties)
  {
    _pinsSameVisualProperties = sameVisualProperties;
  }

  /**
   * Return the container's contained sub shape.
   * Note that this is just a reference to the content, this will not do a copy nor does any instantiation.
   * @return the image's sub shape without a copy.
   */
  public IlvGraphic getContentShape()
  {

    return _content;
  }

  /**
   * The old content is removed by index before the new one is added, so the container keeps a
   * single center child.
   */
  public void setContentShape(IlvGraphic g)
  {
    if (_content != null)
    {
      int contentIndex = getChildIndex(_content);
      this.removeChild(contentIndex);
    }

    addContent(g, "Center");
    _content = g;
    commitUI();
  }

  public IlvGraphic[] getPins(PinPosition pos)
  {
    BorderShape barShape = _pinBars[pos.arrayPosition()];

    // A side that never had setPins called returns an empty array rather than null.
    return barShape == null ? new IlvGraphic[0] : barShape.getPinBar().getPins();
  }

  public void setPins(IlvGraphic[] pins, PinPosition pos, float dividerSize)
  {
    BorderShape borderShape = _pinBars[pos.arrayPosition()];
    if (borderShape == null)
    {
      borderShape = new BorderShape();
      _pinBars[pos.arrayPosition()] = borderShape;
    }

    PinBar pinBar = borderShape.getPinBar();
    if (pinBar == null)
    {
      // EAST and WEST get a vertical bar, NORTH and SOUTH a horizontal one; dividerSize only
      // counts when the bar is first created.
      pinBar = (pos == PinPosition.EAST || pos == PinPosition.WEST) ? (PinBar)new VerticalPinBar(dividerSize)
                                                                   : new HorizontalPinBar(dividerSize);

      // A new bar takes the container's current colours only when pins share visual properties.
      if (_pinsSameVisualProperties)
      {
        pinBar.setShapeFillColor(getShapeFillColor());
        pinBar.setShapeLineColor(getShapeLineColor());
      }

      pinBar.setName(pos.borderPosition());
      borderShape.setPinBar(pinBar);
    }

    pinBar.setPins(pins);

    // The side just emptied is currently a child here. The code records which other sides are
    // displayed, clears all children, and re-adds the outline, the content and those sides under a
    // fresh layout. The emptied BorderShape stays in _pinBars with its bar, so a later setPins on
    // that side reuses it.
    if (pins.length == 0 && borderShape.getGraphicBag() == ContainerWithPins.this &&
        getChildIndex(borderShape) >= 0)
    {
      boolean[] displayed = new boolean[4];
      for (PinPosition pp : PinPosition.values())
      {
        BorderShape bs = _pinBars[pp.arrayPosition()];
        displayed[pp.arrayPosition()] =
          bs == null || pp == pos ? false : bs.getGraphicBag() == ContainerWithPins.this && getChildIndex(bs) >= 0;
      }

      // Child 0 is the outline from init; it is re-added first so it stays child 0.
      IlvGraphic outline = getChildren(0);
      setChildren(null);
      setLayout(new GraphicBorderLayout());
      addContent(outline);
      if (getContentShape() != null)
      {
        addContent(getContentShape(), "Center");
      }

      for (PinPosition pp : PinPosition.values())
      {
        if (displayed[pp.arrayPosition()])
        {
          addContent(_pinBars[pp.arrayPosition()], pp.borderPosition());
        }
      }
    }
    else if (pins.length > 0 && borderShape.getGraphicBag() == null)
    {
      addContent(borderShape, pos.borderPosition());
    }

    invalidate(true);
    doLayout();
    reDraw();
  }

  public PathIterator getShapePath(IlvTransformer t)
  {
    GeneralPath gp = new GeneralPath();

    // Content that offers no shape path falls back to its bounding box, which is already
    // transformed by t, hence the identity transform.
    gp.append(_content instanceof IlvShapePath ? ((IlvShapePath)_content).getShapePath(t)
                                              : _content.boundingBox(t).getPathIterator(new AffineTransform()),
              true);

    // Each bar is appended without connecting to the previous path, so it stays a separate
    // subpath.
    for (BorderShape pShape : _pinBars)
    {
      if (pShape != null)
      {
        gp.append(pShape.getPinBar().getShapePath(t), false);
      }
    }

    return gp.getPathIterator(new AffineTransform());
  }

  /**
   * East and west bars constrain height, north and south bars width. Example: content minimum
   * 40x20 and an east bar of three 10-high pins with 2-wide dividers gives a bar height of 34, so
   * the height becomes max(20, 34 + extra).
   */
  public DimensionFloat getMinimumSize(DimensionFloat minimum)
  {
    DimensionFloat d = super.getMinimumSize(minimum);

    for (PinPosition pp : PinPosition.values())
    {
      BorderShape bs = _pinBars[pp.arrayPosition()];
      boolean displayed = bs == null ? false : bs.getGraphicBag() == 
      ContainerWithPins.this && 
      getChildIndex(bs) >= 0;
      if (displayed)
      {
        DimensionFloat pindim = bs.getPinBar().getMinimumSize(new DimensionFloat());
        if (pp == PinPosition.EAST || pp == PinPosition.WEST)
        {
          d.height = Math.max(d.height, pindim.height + getExtraMinHeight());
        }
        else
        {
          d.width = Math.max(d.width, pindim.width + getExtraMinWidth());
        }
      }
    }
    return d;
  }

  /**
   * Hook for subclasses to add room beyond the east or west pins; zero here.
   */
  protected float getExtraMinHeight()
  {
    return 0f;
  }

  protected float getExtraMinWidth()
  {
    return 0f;
  }

  /**
   * The outline is hidden and not selectable, and it must be the first child, because setPins
   * rebuilds children starting from child 0.
   */
  protected void init(IlvRect rect)
  {
    setTopLevel(true);
    _outline = new RectangleOutline(rect);
    _outline.setVisible(false);
    addContent(_outline);
    SubSelectionManager.setSelectable(_outline, false);
    setProperty("NonEllipsisShape", Boolean.TRUE);
  }

  protected void commitUI()
  {
    invalidate(true);
    doLayout();
    reDraw();
  }

  public Color getShapeFillColor()
  {
    return m_fillColor;
  }

  public void setShapeFillColor(Color color)
  {
    m_fillColor = color;
    if (_content != null && _content instanceof VisualProperty)
      ((VisualProperty)_content).setShapeFillColor(color);
    if (_pinsSameVisualProperties)
    {
      for (BorderShape bar : _pinBars)
      {
        if (bar != null && bar.getPinBar() != null)
          bar.getPinBar().setShapeFillColor(color);
      }
    }
  }

  public Font getShapeFont()
  {
    return m_font;
  }

  /**
   * Font and font colour go only to the content, never to the pin bars.
   */
  public void setShapeFont(Font font)
  {
    m_font = font;
    if (_content != null && _content instanceof VisualProperty)
      ((VisualProperty)_content).setShapeFont(font);
  }

  public Color getShapeLineColor()
  {
    return m_lineColor;
  }

  public void setShapeLineColor(Color color)
  {
    m_lineColor = color;
    if (_content != null && _content instanceof VisualProperty)
      ((VisualProperty)_content).setShapeLineColor(color);
    if (_pinsSameVisualProperties)
    {
      for (BorderShape bar : _pinBars)
      {
        if (bar != null && bar.getPinBar() != null)
          bar.getPinBar().setShapeLineColor(color);
      }
    }
  }

  public Color getShapeFontColor()
  {
    return m_fontColor;
  }

  public void setShapeFontColor(Color color)
  {
    m_fontColor = color;
    if (_content != null && _content instanceof VisualProperty)
      ((VisualProperty)_content).setShapeFontColor(color);
  }

  private RectangleOutline _outline;
  /**
   * Indexed by PinPosition.arrayPosition(); each entry stays null until setPins is first called
   * for that side.
   */
  private BorderShape[] _pinBars = new BorderShape[4];
  private IlvGraphic _content;

  /**
   * Wraps one bar: an invisible rectangle as child 0 and the bar as child 1, centered by an
   * attachment layout. Its sizes report Float.MAX_VALUE along the bar's direction, so the border
   * layout may stretch it along the side while the cross dimension matches the bar.
   */
  private static class BorderShape
    extends ContainerGraphic
  {
    public BorderShape()
    {
      IlvRectangle r = new IlvRectangle();
      r.setVisible(false);
      setChildren(0, r);
      SubSelectionManager.setSelectable(r, false);
      SubSelectionManager.setSelectable(this, false);
      setProperty("NonEllipsisShape", Boolean.TRUE);
      setTopLevel(true);
      setLayout(new IlvAttachmentLayout());
    }

    public PinBar getPinBar()
    {
      // Child 1 is set by setPinBar, which must be called before the size methods use this.
      return (PinBar)getChildren(1);
    }

    public void setPinBar(PinBar pinBar)
    {
      setChildren(1, pinBar);
      setConstraints(1, new IlvAttachmentConstraint(IlvAttachmentLocation.Center, IlvAttachmentLocation.Center));
    }


    public DimensionFloat getMinimumSize(DimensionFloat minimum)
    {
      PinBar bar = getPinBar();
      DimensionFloat dim = bar.getMinimumSize(new DimensionFloat());
      // Example: a vertical bar of minimum 10x34 reports width 10 and height Float.MAX_VALUE.
      minimum.width = bar.isVertical() ? dim.width : Float.MAX_VALUE;
      minimum.height = bar.isVertical() ? Float.MAX_VALUE : dim.height;
      return minimum;
    }
    
    @Override
    public DimensionFloat getPreferedSize(DimensionFloat preferedSize)
    {
      PinBar bar = getPinBar();
      DimensionFloat dim = bar.getMinimumSize(new DimensionFloat());
      preferedSize.width = bar.isVertical() ? dim.width : Float.MAX_VALUE;
      preferedSize.height = bar.isVertical() ? Float.MAX_VALUE : dim.height;
      return preferedSize;
    }
  }

  private Color m_fillColor = null;
  private Color m_lineColor = null;
  private Color m_fontColor = null;
  private Font m_font = null;
  private boolean _pinsSameVisualProperties = true;

}
