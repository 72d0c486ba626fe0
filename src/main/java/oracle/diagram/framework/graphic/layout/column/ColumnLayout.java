/*
 * Places the children of an attachable group side by side, left to right, inside the parent
 * graphic's bounding box less its four margins. ExtendedGraphic children get their preferred
 * width, the full inner height and the current running x. IlvLine children become vertical
 * dividers at the running x across the inner height, and each advances x by its line width.
 * Children of any other type are skipped and do not advance x. After the last child,
 * fireLayoutPerformed notifies listeners with the parent graphic.
 */
package oracle.diagram.framework.graphic.layout.column;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.graphic.IlvLine;
import ilog.views.graphic.composite.layout.IlvAttachable;
import ilog.views.graphic.composite.layout.IlvAttachableGraphic;

import oracle.diagram.framework.geom.DimensionFloat;
import oracle.diagram.framework.graphic.ExtendedGraphic;
import oracle.diagram.framework.graphic.layout.AbstractLayout;
import oracle.diagram.framework.manager.ManagerUtil;

/**
 * This layout is capable of laying out any number of subgraphics in
 * a horizontal line, each with its preferred width. Divider lines
 * between them are stretched to the full height of the layout.
 */
public class ColumnLayout extends AbstractLayout
{
  public ColumnLayout()
  {
  }


  public void layoutGroup(IlvAttachable ag)
  {
    IlvRect bounds = new IlvRect(((IlvAttachableGraphic)ag).getGraphic().
                                 boundingBox(null));

    IlvGraphic parent = ((IlvAttachableGraphic)ag).getGraphic();

    // Shrinks the box by the margins: a box with x=0 and width=200, with left and right margins of
    // 5, becomes x=5 and width=190.
    bounds.x += getLeftMargin();
    bounds.width = bounds.width - getLeftMargin() - getRightMargin();
    bounds.y += getTopMargin();
    bounds.height = bounds.height - getTopMargin() - getBottomMargin();

    IlvAttachable[] items = ag.getAttachables();

    // Running left edge; each placed column or divider moves it right by its width, so children
    // sit in the order getAttachables returns them.
    float x = bounds.x;
    for(IlvAttachable item : items)
    {
      IlvGraphic g = ((IlvAttachableGraphic)item).getGraphic();

      if(g instanceof ExtendedGraphic)
      {
        IlvRect childBBox = new IlvRect(g.boundingBox(null));

        DimensionFloat d = ((ExtendedGraphic)g).getPreferedSize(new DimensionFloat());
        // Starting from the inner bounds gives every column the full inner y and height; only x
        // and width vary per column.
        IlvRect r = new IlvRect(bounds);
        r.width = d.width;
        r.x = x;
        r.y = bounds.y;
        // Only move if we need to.
        if (childBBox.width != r.width ||
            childBBox.height != r.height ||
            childBBox.x != r.x ||
            childBBox.y != r.y)
        {
          item.move(r.x, r.y);
          item.resize(new IlvPoint(r.width,r.height));
          g.moveResize(r);
        }

        x += r.width;
      }
      else if (g instanceof IlvLine)
      {
        // Taken before the line is moved, so the area invalidated below is the divider's old
        // position.
        IlvRect childBBox = new IlvRect(item.getAttachmentBounds());

        IlvLine divider = (IlvLine)g;

        float width = divider.getLineWidth();
        float y0 = bounds.y;
        // The -1 keeps the end on the last row inside the inner area: y=10 and height=100 give
        // y0=10 and y1=109.
        float y1 = bounds.y + bounds.height - 1;

        float x0 = x;

        // A stroke is centred on its line, so wider lines are pulled in by half their width; width
        // 4 at x=50 puts the line at x=52, covering 50 to 54, and trims 2 from each end.
        if(width > 1)
        {
          x0 += width/2;
          y0 += width/2;
          y1 -= width/2;
        }
        divider.setFrom(new IlvPoint(x0,y0));
        divider.setTo(new IlvPoint(x0,y1));

        //-------------------------------------------------------------------
        // Invalidate region in case the line has changed
        //-------------------------------------------------------------------
        IlvManager mgr = ManagerUtil.getManager(parent);

        if(mgr != null)
        {
          mgr.invalidateRegion(childBBox);
        }

        x += width;
      }
    }
    fireLayoutPerformed(((IlvAttachableGraphic)ag).getGraphic());
  }
}
