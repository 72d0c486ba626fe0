package oracle.diagram.framework.interaction;

import ilog.views.IlvGraphic;
import ilog.views.IlvLabelInterface;
import ilog.views.IlvPoint;
import ilog.views.IlvTransformer;
import ilog.views.graphic.composite.IlvCompositeGraphic;

public abstract class InteractionUtils
{
  /**
   * Returns the innermost label interface child of the specified graphic
   * containing the point, or the graphic itself if there is none. <br>
   * The passed point must be in the coordinates of the manager contents.
   */
  public static IlvGraphic getObjectAtPoint(IlvGraphic graphic, IlvPoint p)
  {
    return getChildLabelInterfaceContaining(graphic, p);
  }

  /**
   * Descends depth-first. At each level only the first label-interface child containing the point
   * is followed, so overlapping siblings later in the child array are never examined.
   */
  private static IlvGraphic getChildLabelInterfaceContaining(IlvGraphic parent, IlvPoint p)
  {
    if (parent instanceof IlvCompositeGraphic)
    {
      IlvGraphic[] children = ((IlvCompositeGraphic) parent).getChildren();
      for (int i = 0; i < children.length; i++)
      {
        IlvGraphic child = children[i];
        if (child instanceof IlvLabelInterface)
        {
          // A fresh identity transformer tests the point in the graphic's own coordinates, so the
          // point must already be in manager-content coordinates.
          if (child.contains(p, p, new IlvTransformer()))
            return getChildLabelInterfaceContaining(child, p);
        }
      }
    }
    return parent;
  }
}
