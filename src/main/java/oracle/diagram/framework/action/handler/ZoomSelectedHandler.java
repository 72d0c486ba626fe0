package oracle.diagram.framework.action.handler;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import oracle.diagram.framework.action.Actions;
import oracle.diagram.framework.view.ViewUtil;
import oracle.ide.Context;
import oracle.ide.controller.IdeAction;

/**
 * Zooms the active view so the selected graphics fill it.
 */
public class ZoomSelectedHandler extends AbstractHandler
{
  public ZoomSelectedHandler()
  {
    super();
  }

  public boolean handleEvent(IdeAction action, Context context)
  {
    if (action.getCommandId() == Actions.CMD_ZOOM_SELECTED)
    {
      IlvManagerView view = getManagerView(context);
      if (view != null)
      {
        IlvRect bounds = getSelectionBounds(view);
        if (bounds != null)
          ViewUtil.zoomToRect(view, bounds);
      }
      return true;
    }
    return false;
  }

  public boolean update(IdeAction action, Context context)
  {
    if (action.getCommandId() == Actions.CMD_ZOOM_SELECTED)
    {
      IlvManagerView view = getManagerView(context);
      action.setEnabled(view != null && view.getManager().getSelectedObjectsCount(true) > 0);
      return true;
    }
    return false;
  }

  /**
   * @return the union of the selected graphics' boxes in the coordinates of the view's manager,
   * or null when nothing is selected
   */
  private IlvRect getSelectionBounds(IlvManagerView view)
  {
    IlvRect bounds = null;
    IlvGraphicEnumeration e = view.getManager().getSelectedObjects(true);
    while (e.hasMoreElements())
    {
      IlvGraphic g = e.nextElement();
      // Graphics of nested managers are measured in view coordinates first.
      IlvGraphicBag bag = g.getGraphicBag();
      IlvTransformer t = (bag instanceof IlvManager) ?
        ((IlvManager)bag).getDrawingTransformer(view) : view.getTransformer();
      IlvRect r = g.boundingBox(t);
      if (bounds == null)
        bounds = new IlvRect(r);
      else
        bounds.add(r);
    }
    if (bounds != null)
      view.getTransformer().inverse(bounds);
    return bounds;
  }
}
