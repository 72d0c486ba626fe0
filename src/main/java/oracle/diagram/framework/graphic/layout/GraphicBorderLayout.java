/*
 * Places up to five children registered under "Center", "West", "East", "North" and "South" inside
 * a container graphic. Each border child's inset is its minimum width (West, East) or height
 * (North, South). layoutGroup shrinks the container box by these insets for the center, then
 * places the border children along the edges: line graphics become edge lines, other graphics fill
 * the inset strips. Minimum and preferred sizes are the center's size plus the insets. The
 * container and border children must be IlvAttachableGraphic and border graphics ExtendedGraphic,
 * or the casts fail.
 */
package oracle.diagram.framework.graphic.layout;

import ilog.views.IlvGraphic;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.graphic.IlvLine;
import ilog.views.graphic.composite.layout.IlvAttachable;
import ilog.views.graphic.composite.layout.IlvAttachableGraphic;

import oracle.diagram.framework.geom.DimensionFloat;
import oracle.diagram.framework.graphic.ExtendedGraphic;

// The center content always takes the space left inside the NEWS insets
public class GraphicBorderLayout
        extends AbstractLayout
        implements ExtendedLayoutManager
{
    public GraphicBorderLayout()
    {
    }

    public void layoutGroup(IlvAttachable ilvAttachable)
    {
        // {center, west, east, north, south}
        IlvRect bounds = new IlvRect(((IlvAttachableGraphic)ilvAttachable).getGraphic().boundingBox(null));

        IlvAttachable center = getAttachable("Center");
        float leftInset = getInset("West");
        float rightInset = getInset("East");
        float topInset = getInset("North");
        float bottomInset = getInset("South");
        // inset
        bounds.x += leftInset;
        // Example: a container box (0,0,100,50) with insets West 10, East 5, North 8, South 4
        // gives the center the box (10,8,85,38).
        bounds.width -= (leftInset + rightInset);
        bounds.y += topInset;
        bounds.height -= (topInset + bottomInset);
        if (center instanceof IlvAttachableGraphic)
        {
            IlvGraphic centerGraphic = ((IlvAttachableGraphic)center).getGraphic();
            IlvRect centerBBox = new IlvRect(centerGraphic.boundingBox(null));
            // The center is only moved or resized when its box differs from the target, so a
            // center already in place is left untouched.
            if (centerBBox.width != bounds.width ||
                centerBBox.height != bounds.height ||
                centerBBox.x != bounds.x ||
                centerBBox.y != bounds.y)
            {
                centerGraphic.moveResize(bounds);
                // Fall back to a separate resize and move if moveResize did not apply the bounds
                IlvRect newBounds = centerGraphic.boundingBox(null);
                if (!newBounds.equals(bounds))
                {
                    centerGraphic.resize(bounds.width, bounds.height);
                    centerGraphic.move(bounds.x, bounds.y);
                }
            }
        }
        else if (center != null)
        {
            // If the center isn't a graphic (say it's a "list" of 4 elements)
            // Then resize the "list center" element
            center.resize(new IlvPoint(bounds.width, bounds.height));
            center.move(bounds.x, bounds.y);
        }
        // Layout & resize the NEWS, based on center...
        bounds = new IlvRect(((IlvAttachableGraphic)ilvAttachable).getGraphic().boundingBox(null));
        // The container box is read again after the center step and the edge positions come from
        // it; with the example box, leftX is 10, topY 8, rightX 95 and bottomY 46.
        float leftX = bounds.x + leftInset;
        float topY = bounds.y + topInset;
        float bottomY = bounds.y + bounds.height - bottomInset;
        float rightX = bounds.x + bounds.width - rightInset;
        IlvAttachable attachable = getAttachable("West");
        if (attachable != null)
        {
            IlvGraphic borderGraphic = ((IlvAttachableGraphic)attachable).getGraphic();
            // A line child is drawn along the inner edge of the inset from topY to bottomY, e.g.
            // from (10,8) to (10,46); any other child fills the whole left strip at full container
            // height, e.g. 10 by 50 at (0,0).
            if (borderGraphic instanceof IlvLine)
            {
                IlvLine left = (IlvLine)borderGraphic;
                left.setFrom(new IlvPoint(leftX, topY));
                left.setTo(new IlvPoint(leftX, bottomY));
            }
            else
            {
                attachable.move(bounds.x, bounds.y);
                attachable.resize(new IlvPoint(leftInset, bounds.height));
            }
        }
        attachable = getAttachable("East");
        if (attachable != null)
        {
            IlvGraphic borderGraphic = ((IlvAttachableGraphic)attachable).getGraphic();
            if (borderGraphic instanceof IlvLine)
            {
                IlvLine right = (IlvLine)borderGraphic;
                right.setFrom(new IlvPoint(rightX, topY));
                right.setTo(new IlvPoint(rightX, bottomY));
            }
            else
            {
                // The east strip starts at rightX, e.g. 5 by 50 at (95,0).
                attachable.move(rightX, bounds.y);
                attachable.resize(new IlvPoint(rightInset, bounds.height));
            }
        }
        attachable = getAttachable("North");
        if (attachable != null)
        {
            IlvGraphic borderGraphic = ((IlvAttachableGraphic)attachable).getGraphic();
            if (borderGraphic instanceof IlvLine)
            {
                IlvLine top = (IlvLine)borderGraphic;
                top.setFrom(new IlvPoint(leftX, topY));
                top.setTo(new IlvPoint(rightX, topY));
            }
            else
            {
                // North and south strips span only from leftX to rightX, so they do not overlap
                // the side strips: with the example, north gets (10,0,85,8) and south
                // (10,46,85,4).
                IlvRect r = new IlvRect(leftX, bounds.y, rightX - leftX, getInset("North"));
                borderGraphic.moveResize(r);
            }
        }
        attachable = getAttachable("South");
        if (attachable != null)
        {
            IlvGraphic borderGraphic = ((IlvAttachableGraphic)attachable).getGraphic();
            if (borderGraphic instanceof IlvLine)
            {
                IlvLine bottom = (IlvLine)borderGraphic;
                bottom.setFrom(new IlvPoint(leftX, bottomY));
                bottom.setTo(new IlvPoint(rightX, bottomY));
            }
            else
            {
                IlvRect r = new IlvRect(leftX, bottomY, rightX - leftX, getInset("South"));
                borderGraphic.moveResize(r);
            }
        }

        // Listeners receive the container graphic after the present children have been placed.
        fireLayoutPerformed(((IlvAttachableGraphic)ilvAttachable).getGraphic());
    }

    private float getInset(Object constraint)
    {
        IlvAttachable item = getAttachable(constraint);
        if (item != null)
        {
            // The minimum size of a border element is used as its inset
            ExtendedGraphic eg = (ExtendedGraphic)((IlvAttachableGraphic)item).getGraphic();
            DimensionFloat minimum = eg.getMinimumSize(new DimensionFloat());
            // Any other constraint, such as "Center", throws; the callers in this class pass only
            // the four border names.
            if (constraint == "East" || constraint == "West")
                return minimum.width;
            else if (constraint == "North" || constraint == "South")
                return minimum.height;
            else
                throw new UnsupportedOperationException("Only support NEWS");
        }
        // A missing border child adds no inset.
        return 0;
    }

    public DimensionFloat getMinimumSize(DimensionFloat size,
                                         IlvAttachable[] ilvAttachables)
    {
        // Minimum and preferred sizes share getXSize and differ only in which center size is asked
        // for.
        return getXSize(size, true);
    }

    public DimensionFloat getPreferedSize(DimensionFloat size,
                                          IlvAttachable[] ilvAttachables)
    {
        return getXSize(size, false);
    }

    private DimensionFloat getXSize(DimensionFloat dimension, boolean isMinimum)
    {
        // Without a center child, the incoming dimension is used unchanged as the center size.
        IlvAttachableGraphic attachableGraphic = (IlvAttachableGraphic)getAttachable("Center");
        if (attachableGraphic != null)
        {
            ExtendedGraphic center = (ExtendedGraphic)(attachableGraphic.getGraphic());
            if (center != null)
            {
                dimension = isMinimum ?
                                 center.getMinimumSize(dimension) :
                                 center.getPreferedSize(dimension);
            }
        }
        // Example: a center minimum of 40 by 20 with insets West 10, East 5, North 8, South 4
        // yields 55 by 32; the dimension object passed in may be modified and returned.
        float left = getInset("West");
        float right = getInset("East");
        float top = getInset("North");
        float bottom = getInset("South");
        // inset
        dimension.width += (left+right);
        dimension.height += (top+bottom);
        return dimension;
    }
}
