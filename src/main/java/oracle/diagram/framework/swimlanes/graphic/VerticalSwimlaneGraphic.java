/*
 * Lays out a swimlane as a vertical stack: an optional title header on top, then a nested pool or
 * a filler shape that takes the rest of the height. The header and pool are stored through
 * setHeader and setPool, and the sizing and layout queries below check them. When a pool is
 * present, the preferred-size and layout-current queries delegate to it, and a width request on
 * this lane is passed on to the pool's last lane. Minimum width is never below 4 and also covers
 * the header text and the pool.
 */
package oracle.diagram.framework.swimlanes.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.graphic.IlvRectangle;

import java.util.List;

import oracle.diagram.framework.geom.DimensionFloat;
import oracle.diagram.framework.graphic.ExtendedGraphic;
import oracle.diagram.framework.graphic.OpenRectangleOutline;
import oracle.diagram.framework.graphic.layout.Anchor;
import oracle.diagram.framework.graphic.layout.Fill;
import oracle.diagram.framework.graphic.layout.ListConstraint;
import oracle.diagram.framework.selection.SubSelectionManager;
import oracle.diagram.framework.shape.SubShape;

public class VerticalSwimlaneGraphic
  extends ExtendedSwimlaneGraphic
  implements SubShape
{
  public VerticalSwimlaneGraphic(IlvRect rect, 
                                 String title, 
                                 Anchor titleAnchor, 
                                 SwimlaneGraphic pool)
  {
    super(rect);
    addSubComponents(title, titleAnchor, pool);
  }

  /**
   * Rebuilds the content. setChildren leaves only the outline as a child, so any earlier header,
   * pool or filler is dropped before the new ones are added.
   */
  protected void addSubComponents(String title, 
                                  Anchor titleAnchor, 
                                  SwimlaneGraphic pool)
  {
    // These do not require visual constraints
    setChildren(new IlvGraphic[]{ getOutline() });

    // add a vertical title to the top of the swimlane

    if (title != null && titleAnchor != null)
    {
      AbstractHeaderGraphic   oldHeader = getHeader();
      VerticalHeaderGraphic   header = new VerticalHeaderGraphic(title, titleAnchor);
      
      // When a header already exists, its colors, font, line thickness, fill flag and open borders
      // are copied to the new one. Otherwise the header takes the lane's own non-null style
      // values, with fill turned off.
      if (oldHeader != null)
      {
        header.setShapeFillColor(oldHeader.getShapeFillColor());
        header.setShapeFont(oldHeader.getShapeFont());
        header.setShapeFontColor(oldHeader.getShapeFontColor());
        header.setShapeLineColor(oldHeader.getShapeLineColor());
        header.setShapeLineThickness(oldHeader.getShapeLineThickness());
        header.setFillOn(oldHeader.isFillOn());
        OpenRectangleOutline oldOutline = oldHeader.getOutline();
        header.setOpenBorders(oldOutline.isTopOpen(), 
                              oldOutline.isLeftOpen(), 
                              oldOutline.isBottomOpen(), 
                              oldOutline.isRightOpen());
      }
      else
      {
        if (getShapeFillColor() != null)
          header.setShapeFillColor(getShapeFillColor());
        if (getShapeFont() != null)
          header.setShapeFont(getShapeFont());
        if (getShapeFontColor() != null)
          header.setShapeFontColor(getShapeFontColor());
        if (getShapeLineColor() != null)
          header.setShapeLineColor(getShapeLineColor());
        if (getShapeLineThickness() != null)
          header.setShapeLineThickness(getShapeLineThickness());
        header.setFillOn(false);
        header.setOpenBorders((getShapeLineThickness() > 0) ? true : false, 
                              true, true, true);
      }
      // The header sits at titleAnchor and stretches horizontally. It is not sub-selectable, so
      // clicks reach the lane instead.
      addContent(header,
                 ListConstraint.create(titleAnchor, Fill.HORIZONTAL));
      SubSelectionManager.setSelectable(header, false);
      setHeader(header);
    }
    else
      setHeader(null);

    // add anything that needs to fill the rest of the vertical space between the title and the bottom

    if (pool == null)
    {
      // The filler has weight 1.0 and Fill.BOTH, so it absorbs all leftover vertical space while
      // only ever asking for 1x1.
      FillerShape filler = new FillerShape();
      addContent(filler, ListConstraint.create(Anchor.CENTER, Fill.BOTH, 
                                               1.0f));
      setPool(null);
    }
    else
    {
      // A nested pool gets the same weight, so it fills the space below the header. It is marked
      // as not top level and not sub-selectable.
      addContent(pool, ListConstraint.create(Anchor.CENTER, Fill.BOTH, 
                                             1.0f));
      pool.setTopLevel(false);
      SubSelectionManager.setSelectable(pool, false);
      setPool(pool);
    }
  }

  /**
   * The move helpers pair the value 8 with column resizing along x and with ordering lanes by x.
   */
  public int getFlowDirection()
  {
    return 8;
  }

  /**
   * The usable interior is the superclass interior minus the header strip at the top. For example,
   * an interior at y 0 with height 100 and a 20-high header gives y 20 and height 80. The copy
   * leaves the superclass's rectangle unchanged.
   */
  public IlvRect getInteriorBoundingBox(IlvTransformer t)
  {
    IlvRect intRect = new IlvRect(super.getInteriorBoundingBox(t));
    if (getHeader() == null)
      return intRect;
    IlvRect headerRect = getHeader().boundingBox(t);

    intRect.height = intRect.height - headerRect.height;
    intRect.y = intRect.y + headerRect.height;

    return intRect;
  }

  /**
   * With a pool, the pool decides. Otherwise the width must equal the preferred width exactly,
   * while any height at or above the preferred height counts as current.
   */
  public boolean isLayoutCurrent()
  {
    if (getPool() != null)
      return getPool().isLayoutCurrent();

    DimensionFloat prefSize = getPreferedSize(new DimensionFloat());
    IlvRect bbox = boundingBox(null);
    return prefSize.width == bbox.width &&
      bbox.height >= prefSize.height;
  }

  /**
   * The width is the largest of the superclass minimum, 4, the header text's minimum and the
   * pool's minimum. The height is left as the superclass computed it.
   */
  public DimensionFloat getMinimumSize(DimensionFloat minimum)
  {
    DimensionFloat d = super.getMinimumSize(minimum);
    d.width = Math.max(d.width, 4.0f);
    if (getHeader() != null)
    {
      DimensionFloat d1 = getHeader().getTextShape().getMinimumSize(new DimensionFloat());
      d.width = Math.max(d.width, d1.width);
    }
    if (getPool() != null)
    {
      DimensionFloat d2 = getPool().getMinimumSize(new DimensionFloat());
      d.width = Math.max(d.width, d2.width);
    }
    return d;
  }

  /**
   * The width grows to fit the bounding box of the lane's contents and the pool's own minimum
   * swimlane width.
   */
  public DimensionFloat getMinimumSwimlaneSize(DimensionFloat minimum)
  {
    DimensionFloat dim = super.getMinimumSwimlaneSize(minimum);
    IlvRect r = computeContentsBBox();
    if (r != null)
      dim.width = Math.max(dim.width, r.width);
    if (getPool() != null)
    {
      DimensionFloat d2 = getPool().getMinimumSwimlaneSize(new DimensionFloat());
      dim.width = Math.max(dim.width, d2.width);
    }
    return dim;
  }

  public DimensionFloat getPreferedSize(DimensionFloat prefered)
  {
    DimensionFloat d = getPool() != null ? getPool().getPreferedSize(prefered) :
                       super.getPreferedSize(prefered);
    d.width = Math.max(d.width, 4.0f);
    return d;
  }

  /**
   * A width request on a lane holding a pool is applied to the pool's last lane. For example, if
   * the pool prefers 300 and 350 is requested, the last lane's preferred width grows by 50 and its
   * height is kept. This assumes the pool is a VerticalPoolGraphic. An empty pool falls back to
   * the superclass.
   */
  public void setPreferedSize(DimensionFloat prefered)
  {
    if (getPool() != null)
    {
      java.util.List<SwimlaneGraphic> lanes = ((VerticalPoolGraphic)getPool()).getLanes();
      int count = lanes.size();
      if (count == 0)
        super.setPreferedSize(prefered);
      else
      {
        float delta = prefered.width - getPool().getPreferedSize(new DimensionFloat()).width;
        SwimlaneGraphic lastLane = lanes.get(count - 1);
        DimensionFloat d = lastLane.getPreferedSize(new DimensionFloat());
        lastLane.setPreferedSize(new DimensionFloat(d.width + delta, d.height));
      }
    }
    else
      super.setPreferedSize(prefered);
  }

  /**
   * A plain, non-selectable 1x1 rectangle used only to occupy space when a lane has no nested
   * pool.
   */
  private static class FillerShape
    extends IlvRectangle
    implements ExtendedGraphic
  {
    public FillerShape()
    {
      super(new IlvRect(0, 0, 1, 1), false, false);
      SubSelectionManager.setSelectable(this, false);
    }
    
    public DimensionFloat getMinimumSize(DimensionFloat minimum)
    {
      return new DimensionFloat(1, 1);
    }

    public DimensionFloat getPreferedSize(DimensionFloat prefered)
    {
      return new DimensionFloat(1, 1);
    }

    public void doLayout()
    {
      // nothing to lay out
    }
  }
}
