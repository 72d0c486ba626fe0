/*
 * Reshapes SDM composite graphics by resizing an inner child instead of the whole composite. Both
 * methods descend through first children while they are composites to reach the innermost
 * composite, then pick its second child if that composite uses a centered layout and its first
 * child otherwise. The measuring and the reshape apply to that same child, and the resize itself
 * is delegated to the superclass.
 */
package oracle.diagram.sdm.interaction;

import ilog.views.IlvApplyObject;
import ilog.views.IlvGraphic;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.graphic.composite.IlvCompositeGraphic;
import ilog.views.graphic.composite.layout.IlvCenteredLayout;

public class UndoableSDMCompositeReshapeInteractor extends UndoableSDMReshapeSelection
{

    public UndoableSDMCompositeReshapeInteractor()
    {
    }

    /**
     * Returns the chosen child's box under tx, so the area being reshaped is the child's, not the
     * composite's.
     */
    protected IlvRect getBoundingBox(IlvGraphic g, IlvTransformer tx)
    {
        IlvCompositeGraphic cg = (IlvCompositeGraphic)g;

        while (cg.getChildren(0) instanceof IlvCompositeGraphic)
            cg = (IlvCompositeGraphic)cg.getChildren(0);

        if (cg.getLayout() instanceof IlvCenteredLayout)
            return cg.getChildren(1).boundingBox(tx);
        else
            return cg.getChildren(0).boundingBox(tx);
    }

    @Override
    protected void reshapeObject(IlvGraphic g, final IlvRect r)
    {
        IlvCompositeGraphic cg = (IlvCompositeGraphic)g;

        while (cg.getChildren(0) instanceof IlvCompositeGraphic)
            cg = (IlvCompositeGraphic)cg.getChildren(0);
        final IlvCompositeGraphic innermost = cg;

        // The change runs through the composite's graphic bag with redraw requested. The graphic
        // passed to apply is ignored, and the innermost composite found before the call is used
        // instead.
        g.getGraphicBag().applyToObject(g, new IlvApplyObject()
            {
                public void apply(IlvGraphic graphic, Object obj)
                {
                    IlvCompositeGraphic composite = innermost;

                    if (composite.getLayout() instanceof IlvCenteredLayout)
                    {
                        IlvGraphic ellipse = composite.getChildren(1);
                        UndoableSDMCompositeReshapeInteractor.super.reshapeObject(ellipse,
                                                                                  r);
                    }
                    else
                    {
                        UndoableSDMCompositeReshapeInteractor.super.reshapeObject(composite.getChildren(0),
                                                                                  r);
                    }
                }
            }, null, true);
    }
}
