/*
 * Handles the fit-to-window zoom command for the active manager view. update enables it only when
 * a view is found in the context and its manager holds at least one graphic. handleEvent then
 * calls ViewUtil.zoomToFit, which fits the manager's bounding box with a small margin and caps the
 * scale at 400%.
 */
package oracle.diagram.framework.action.handler;

import ilog.views.IlvManagerView;

import oracle.diagram.framework.action.Actions;
import oracle.diagram.framework.view.ViewUtil;
import oracle.ide.Context;
import oracle.ide.controller.IdeAction;

/**
 * Zooms the active view so the whole diagram fits in it.
 */
public class ZoomFitToWindowHandler extends AbstractHandler
{
  public ZoomFitToWindowHandler()
  {
    super();
  }

  public boolean handleEvent(IdeAction action, Context context)
  {
    if (action.getCommandId() == Actions.CMD_ZOOM_FIT_TO_WINDOW)
    {
      IlvManagerView view = getManagerView(context);
      if (view != null)
        ViewUtil.zoomToFit(view);
      return true;
    }
    return false;
  }

  public boolean update(IdeAction action, Context context)
  {
    if (action.getCommandId() == Actions.CMD_ZOOM_FIT_TO_WINDOW)
    {
      IlvManagerView view = getManagerView(context);
      // An empty diagram has nothing to fit.
      action.setEnabled(view != null && view.getManager().getCardinal() > 0);
      return true;
    }
    return false;
  }
}
