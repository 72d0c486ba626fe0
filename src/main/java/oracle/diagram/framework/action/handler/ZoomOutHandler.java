/*
 * Handles the zoom-out command by stepping the active manager view to the next smaller preset of
 * ViewUtil.ZOOM_PERCENTAGES. update enables it while a view exists and its truncated zoom is above
 * 5%.
 */
package oracle.diagram.framework.action.handler;

import ilog.views.IlvManagerView;

import oracle.diagram.framework.action.Actions;
import oracle.diagram.framework.view.ViewUtil;
import oracle.ide.Context;
import oracle.ide.controller.IdeAction;

/**
 * Zooms the active view out to the next smaller zoom preset.
 */
public class ZoomOutHandler extends AbstractHandler
{
  public ZoomOutHandler()
  {
    super();
  }

  public boolean handleEvent(IdeAction action, Context context)
  {
    if (action.getCommandId() == Actions.CMD_ZOOM_OUT)
    {
      IlvManagerView view = getManagerView(context);
      // The step goes below the current zoom, so 110% moves to 100% and 100% moves to 75%.
      if (view != null)
        ViewUtil.zoomOut(view);
      return true;
    }
    return false;
  }

  public boolean update(IdeAction action, Context context)
  {
    if (action.getCommandId() == Actions.CMD_ZOOM_OUT)
    {
      IlvManagerView view = getManagerView(context);
      // Disabled at the smallest preset.
      action.setEnabled(view != null && ViewUtil.canZoomOut(view));
      return true;
    }
    return false;
  }
}
