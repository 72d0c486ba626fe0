/*
 * Extends the layout manager contract with minimum and preferred size queries, each given a
 * starting size and the attached children and returning a resulting dimension.
 */
package oracle.diagram.framework.graphic.layout;

import ilog.views.graphic.composite.layout.IlvAttachable;
import ilog.views.graphic.composite.layout.IlvLayoutManager;

import oracle.diagram.framework.geom.DimensionFloat;

/**
 * Minimum and preferred sizes
 */
public interface ExtendedLayoutManager
    extends IlvLayoutManager
{
    public DimensionFloat getMinimumSize(DimensionFloat size,
                                         IlvAttachable[] attachables);

    public DimensionFloat getPreferedSize(DimensionFloat size,
                                          IlvAttachable[] attachables);
}
