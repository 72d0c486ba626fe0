/*
 * Handles the zoom-in command by stepping the active manager view to the next larger preset of
 * ViewUtil.ZOOM_PERCENTAGES. update enables it while a view exists and its truncated zoom is below
 * 400%.
 */
package oracle.diagram.framework.action.handler;

import ilog.views.IlvManagerView;

import oracle.diagram.framework.action.Actions;
import oracle.diagram.framework.view.ViewUtil;
import oracle.ide.Context;
import oracle.ide.controller.IdeAction;

/**
 * Zooms the active view in to the next larger zoom preset.
 */
public class ZoomInHandler extends AbstractHandler
{
  public ZoomInHandler()
  {
    super();
  }

  public boolean handleEvent(IdeAction action, Context context)
  {
    if (action.getCommandId() == Actions.CMD_ZOOM_IN)
    {
      IlvManagerView view = getManagerView(context);
      // The step goes past the current zoom, so both 110% and 100% move to 125%.
      if (view != null)
        ViewUtil.zoomIn(view);
      return true;
    }
    return false;
  }

  public boolean update(IdeAction action, Context context)
  {
    if (action.getCommandId() == Actions.CMD_ZOOM_IN)
    {
      IlvManagerView view = getManagerView(context);
      // Disabled at the largest preset.
      action.setEnabled(view != null && ViewUtil.canZoomIn(view));
      return true;
    }
    return false;
  }
}
