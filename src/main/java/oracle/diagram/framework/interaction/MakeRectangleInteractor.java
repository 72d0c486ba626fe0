package oracle.diagram.framework.interaction;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;

import oracle.diagram.core.interaction.CoreMakeRectangleInteractor;
import oracle.diagram.framework.manager.ManagerUtil;

/**
 * Base implementation for an interactor that creates views by dragging a rectangle.
 */
public class MakeRectangleInteractor
  extends CoreMakeRectangleInteractor
{
  protected void highlight(IlvGraphic target)
  {
    setSelected(target, true);
  }

  protected void unhighlight(IlvGraphic target)
  {
    setSelected(target, false);
  }

  /**
   * Utility method to select or deselect an IlvGraphic.
   * @param target the graphic to be selected
   * @param selected true if the object should be selected
   */
  protected void setSelected(IlvGraphic target, boolean selected)
  {
    IlvManager mgr = ManagerUtil.getManager(target);
    if(mgr != null)
    {
      // Returns early when the selection state already matches, which skips the adjusting and the
      // redraw.
      if(mgr.isSelected(target) == selected)
      {
        return;
      }
      
      mgr.setContentsAdjusting(true, true);

      try
      {
        // Pairs with reDrawViews in the finally block, so the collected regions are redrawn even
        // if setSelected throws.
        mgr.initReDraws();
        mgr.setSelected(target, selected, true);
      }
      finally
      {
        if(mgr != null)
        {
          mgr.setContentsAdjusting(false, true);
        }
        IlvManagerView view = getManagerView();
        int redrawMode = view.getRedrawMode();
        // The redraw mode is switched only for this redraw, and the finally block restores the
        // caller's mode even if the redraw throws.
        view.setRedrawMode(1);
        try
        {
          mgr.reDrawViews();
        }
        finally
        {
          view.setRedrawMode(redrawMode);
        }
      }
    }
  }
}
