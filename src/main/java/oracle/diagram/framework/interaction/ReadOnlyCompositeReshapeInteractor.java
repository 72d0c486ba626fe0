package oracle.diagram.framework.interaction;

import ilog.views.IlvApplyObject;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.graphic.composite.IlvCompositeGraphic;
import ilog.views.graphic.composite.layout.IlvCenteredLayout;

/**
 * The ReadOnlyCompositeReshapeInteractor is an interactor that allows the user
 * to reshape objects that belong to an IlvCompositeGraphic by dragging the selection
 * handles of the object. It is specifically for <code>IlvCompositeGraphic</code>s.
 * If the composite uses an IlvCenteredLayout, its second child is reshaped,
 * otherwise its first child.
 */

public class ReadOnlyCompositeReshapeInteractor extends ReadOnlyReshapeSelection
{

  
  /**
     * Returns the bounding box of the specified object.
     * The bounding box is taken from a child of the innermost
     * IlvCompositeGraphic found by following the first children.
     * 
     */
    protected IlvRect getBoundingBox(IlvGraphic g, IlvTransformer tx)
    {
      //go down all IlvCompositeGraphic recursively to get the shape
      IlvCompositeGraphic cg = (IlvCompositeGraphic)g;
      
      // g must be an IlvCompositeGraphic, otherwise the cast throws. The loop follows first
      // children down to the innermost composite.
      while (cg.getChildren(0) instanceof IlvCompositeGraphic)
      {
        cg = (IlvCompositeGraphic)cg.getChildren(0);
      }
      // Under a centered layout child 1 is measured, otherwise child 0. This must stay aligned
      // with the child chosen in reshapeObject.
      if (cg.getLayout() instanceof IlvCenteredLayout)
      {
        //use the label as reference for size computing
        return cg.getChildren(1).boundingBox(tx);
      }
      else
      {
        return cg.getChildren(0).boundingBox(tx);
      }
    }   
    
   
  /**
   * Reshapes the specified object with the specified bounding box.
   * @param r the new bounding box that the object must acquire
   */
  protected void reshapeObject(IlvGraphic g, final IlvRect r)
  {
    //go down all IlvCompositeGraphic recursively to get the shape
    IlvCompositeGraphic cg = (IlvCompositeGraphic)g;
    
    // The same descent as in getBoundingBox, so measuring and reshaping start from the same
    // composite.
    while (cg.getChildren(0) instanceof IlvCompositeGraphic)
    {
      cg = (IlvCompositeGraphic)cg.getChildren(0);
    }    
    
    final IlvCompositeGraphic innermost = cg;
    IlvGraphicBag graphicbag = g.getGraphicBag();
    // Reshaping goes through the bag's applyToObject with redraw set to true, so the bag handles
    // the change and the repaint.
    IlvApplyObject apply = new IlvApplyObject()
    {
      public void apply( IlvGraphic graphic, 
                         Object arg)
      {
        IlvCompositeGraphic cg = innermost;
        
        // The choice uses the layout and children of the innermost composite: index 1 under a
        // centered layout, otherwise index 0.
        if (cg.getLayout() instanceof IlvCenteredLayout)
          ReadOnlyCompositeReshapeInteractor.super.reshapeObject(cg.getChildren(1), r);
        else
          ReadOnlyCompositeReshapeInteractor.super.reshapeObject(cg.getChildren(0), r);
      }
    };
    graphicbag.applyToObject(g, apply, null, true);
  }    
}
