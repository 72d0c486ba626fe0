/*
 * Lays out the children of a composite graphic as a vertical stack inside its bounding box, inset
 * by the margins. Each ExtendedGraphic child spans the full inner width, gets its preferred height
 * and is placed at the running y position. Each IlvLine child becomes a horizontal divider at that
 * position, and y then advances by the line width. Children of any other type are neither placed
 * nor counted in y.
 */
package oracle.diagram.framework.graphic.layout.row;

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

public class RowLayout extends AbstractLayout
{
    public void layoutGroup(IlvAttachable attachable)
    {
        IlvRect bbox = new IlvRect(((IlvAttachableGraphic)attachable).getGraphic().boundingBox(null));
        IlvGraphic parent = ((IlvAttachableGraphic)attachable).getGraphic();

        bbox.x += getLeftMargin();
        bbox.width = bbox.width - getLeftMargin() - getRightMargin();

        bbox.y += getTopMargin();
        bbox.height = bbox.height - getTopMargin() - getBottomMargin();

        IlvAttachable[] children = attachable.getAttachables();

        float y = bbox.y;
        DimensionFloat d;
        for (IlvAttachable ia : children)
        {
            IlvGraphic g = ((IlvAttachableGraphic)ia).getGraphic();

            if (g instanceof ExtendedGraphic)
            {
                IlvRect bboxChild = new IlvRect(g.boundingBox(null));
                d = ((ExtendedGraphic)g).getPreferedSize(new DimensionFloat());
                IlvRect r = new IlvRect(bbox);
                r.height = d.height;
                r.x = bbox.x;
                r.y = y;
                // Moving and resizing happen only when the child's bounds differ from the target,
                // so an unchanged layout does no work.
                if ((bboxChild.width != r.width) || (bboxChild.height != r.height) || (bboxChild.x != r.x) || (bboxChild.y != r.y))
                {
                    ia.move(r.x, r.y);
                    ia.resize(new IlvPoint(r.width, r.height));
                    g.moveResize(r);
                }
                y += r.height;
            }
            else if (g instanceof IlvLine)
            {
                IlvRect bboxChild = new IlvRect(ia.getAttachmentBounds());
                IlvLine divider = (IlvLine)g;
                float width = divider.getLineWidth();
                // lines wider than 1 pixel are inset by half their width
                float x0 = bbox.x;
                float x1 = bbox.x + bbox.width - 1;
                float y0 = y;
                if (width > 1.0f)
                {
                    y0 += width / 2.0f;
                    x0 += width / 2.0f;
                    x1 -= width / 2.0f;
                }

                divider.setFrom(new IlvPoint(x0, y0));
                divider.setTo(new IlvPoint(x1, y0));

                IlvManager mgr = ManagerUtil.getManager(parent);
                // The old attachment bounds are invalidated so the divider's previous position is
                // repainted after it moves.
                if (mgr != null)
                    mgr.invalidateRegion(bboxChild);

                y += width;
            }
        }
        fireLayoutPerformed(((IlvAttachableGraphic)attachable).getGraphic());
    }
}
