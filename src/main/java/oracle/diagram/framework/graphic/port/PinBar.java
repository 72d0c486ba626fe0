/*
 * A container holding a row or column of pins separated by invisible divider lines, with a hidden
 * rectangle always kept as child 0. setPins rebuilds the children as outline, pin, divider, pin,
 * and so on, reusing earlier dividers by index. It sizes the bar from the pins plus dividers,
 * deselects dropped pins, and asks the parent and itself to lay out again. Fill and line colours
 * are stored and pushed to pins that take visual properties, both when set and when pins are
 * added. Font setters and the colour getters do nothing. Subclasses choose the direction through
 * isVertical.
 */
package oracle.diagram.framework.graphic.port;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvRect;
import ilog.views.IlvSelection;
import ilog.views.IlvTransformer;
import ilog.views.IlvUnresizeableDrawSelection;
import ilog.views.graphic.IlvLine;
import ilog.views.graphic.IlvRectangle;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import oracle.diagram.core.util.CoreGraphicUtils;
import oracle.diagram.framework.geom.DimensionFloat;
import oracle.diagram.framework.graphic.ContainerGraphic;
import oracle.diagram.framework.graphic.ExtendedGraphic;
import oracle.diagram.framework.preference.VisualProperty;
import oracle.diagram.framework.selection.SubSelectionManager;
import oracle.diagram.framework.shape.SubShape;

public abstract class PinBar extends ContainerGraphic implements VisualProperty
{

  protected PinBar(float dividerSize)
  {
    _dividerSize = dividerSize;
    _pins = new ArrayList<IlvGraphic>();
    _dividers = new ArrayList<IlvGraphic>();
    IlvRectangle r = new IlvRectangle();
    r.setFillOn(false);
    r.setStrokeOn(false);
    r.setVisible(false);
    setChildren(0, r);
    SubSelectionManager.setSelectable(r, false);
    SubSelectionManager.setSelectable(this, false);
    setProperty("NonEllipsisShape", Boolean.TRUE);
    setTopLevel(true);
  }

  public final IlvGraphic[] getPins()
  {
    return _pins.toArray(new IlvGraphic[_pins.size()]);
  }

  public final float getDividerSize()
  {
    return _dividerSize;
  }

  protected final IlvGraphic createDivider()
  {
    return new DividerLine(getDividerSize());
  }

  /**
   * Hook called once per pin during setPins; does nothing here.
   */
  protected void setPinInfo(IlvGraphic pin)
  {}

  protected abstract boolean isVertical();

  public final void setPins(IlvGraphic[] pins)
  {
    LinkedList<IlvGraphic> childrenList = new LinkedList<IlvGraphic>();
    IlvGraphic outline = getChildren(0);
    childrenList.add(outline);

    // null counts as empty: the bar keeps only its outline and shrinks to 0x0.
    int newPinCount = pins == null ? 0 : pins.length;
    ArrayList<IlvGraphic> newPinsList = new ArrayList<IlvGraphic>(newPinCount);
    ArrayList<IlvGraphic> newDividersList = new ArrayList<IlvGraphic>
        (newPinCount <= 1 ? 0 : newPinCount - 1);

    ArrayList<IlvGraphic> oldPinsList = new ArrayList<IlvGraphic>(_pins);

    // Along the bar, sizes add up; across it, the largest pin wins. Example for a vertical bar:
    // pins 10x10 and 12x8 with divider 2 give width 12 and height 10+2+8=20.
    float newHeight = 0;
    float newWidth = 0;

    for (int i = 0; i < newPinCount; i++)
    {
      IlvGraphic pin = pins[i];

      // Pins that implement ExtendedGraphic count by their minimum size, others by their current
      // bounding box.
      if (pin instanceof ExtendedGraphic)
      { 
        DimensionFloat dim = ((ExtendedGraphic)pin).getMinimumSize(new DimensionFloat());
        if (isVertical())
        { 
          newWidth = Math.max(newWidth, dim.width);
          newHeight += dim.height;
        }
        else
        {
          newHeight = Math.max(newHeight, dim.height);
          newWidth += dim.width;
        }
      }
      else
      {
        IlvRect r = pin.boundingBox();
        if (isVertical())
        {
          newWidth = Math.max(newWidth, r.width);
          newHeight += r.height;
        }
        else
        {
          newHeight = Math.max(newHeight, r.height);
          newWidth += r.width;
        }
      }

      if (pin instanceof VisualProperty)
      {
        ((VisualProperty)pin).setShapeFillColor(_fillColor);
        ((VisualProperty)pin).setShapeLineColor(_lineColor);
      }

      childrenList.add(pin);
      newPinsList.add(pin);

      setPinInfo(pin);

      // Pins that are kept are crossed off, so only removed pins remain for deselection.
      if (oldPinsList.contains(pin))
      {
        oldPinsList.remove(pin);
      }

      if (i < newPinCount - 1)
      {
        // n pins need n-1 dividers; the divider at the same slot is reused when one exists.
        IlvGraphic divider = i < _dividers.size() ? _dividers.get(i) : createDivider();
        if (isVertical())
        {
          newHeight += getDividerSize();
        }
        else
        {
          newWidth += getDividerSize();
        }

        childrenList.add(divider);
        newDividersList.add(divider);
      }
    }

    SubSelectionManager ssm = SubSelectionManager.getInstance();

    // Removed pins are dropped from the sub-selection of the node that manages this bar.
    for (IlvGraphic pin : oldPinsList)
    {
      ssm.select(CoreGraphicUtils.getManagedParentNode(this), pin, false, true);
    }

    _pins = newPinsList;
    _dividers = newDividersList;
    // All children are replaced in one call, in the order built above.
    setChildren(childrenList.toArray(new IlvGraphic[childrenList.size()]));

    DimensionFloat size = new DimensionFloat(newWidth, newHeight);

    setMinimumSize(size);
    setPreferedSize(size);
    moveResize(new IlvRect(0, 0, size.width, size.height));

    // A parent, when present, must be a ContainerGraphic; it is laid out first so it picks up the
    // new size.
    IlvGraphicBag bag = getGraphicBag();
    if (bag != null)
    {
      ((ContainerGraphic)bag).invalidate(true);
      ((ContainerGraphic)bag).doLayout();
      ((ContainerGraphic)bag).reDraw();
    }

    invalidate(true);
    doLayout();
    reDraw();
  }

  public Color getShapeFillColor()
  {
    return null;
  }

  public void setShapeFillColor(Color color)
  {
    _fillColor = color;
    for (IlvGraphic pin : _pins)
    {
      if (pin instanceof VisualProperty)
        ((VisualProperty)pin).setShapeFillColor(color);
    }
  }

  public Font getShapeFont()
  {
    return null;
  }

  public void setShapeFont(Font font)
  {}

  public Color getShapeLineColor()
  {
    return null;
  }

  public void setShapeLineColor(Color color)
  {
    _lineColor = color;
    for (IlvGraphic pin : _pins)
    {
      if (pin instanceof VisualProperty)
        ((VisualProperty)pin).setShapeLineColor(color);
    }
  }

  public Color getShapeFontColor()
  {
    return null;
  }

  public void setShapeFontColor(Color color)
  {}


  /**
   * Draws nothing: its line width is the divider size, so it only takes up space, and it can be
   * neither selected nor resized.
   */
  private static class DividerLine
    extends IlvLine
    implements SubShape
  {
    public DividerLine(float height)
    {
      SubSelectionManager.setSelectable(this, false);
      setLineWidth(height);
      setProperty("NonEllipsisShape", Boolean.TRUE);
    }

    @Override
    public void draw(Graphics dst, IlvTransformer t)
    {}

    @Override
    public IlvSelection makeSelection()
    {
      return new IlvUnresizeableDrawSelection(this);
    }
  }

  private List<IlvGraphic> _pins;
  private List<IlvGraphic> _dividers;

  private Color _fillColor;
  private Color _lineColor;

  /**
   * Gap between neighbouring pins along the bar's direction.
   */
  private final float _dividerSize;
}
