/*
 * Routes IDE actions for a diagram view through a fixed order of handlers and stops at the first
 * one that claims the action. handleEvent first offers the action to the active interactor as a
 * pending-action event. It then tries the toolbar plugin's controller, then the view's
 * ControllerPlugin controller, and finally the fallback controllers kept by ControllerChain.
 * update follows the same order without the interactor step.
 */
package oracle.diagram.framework.controller;

import ilog.views.IlvManagerView;

import oracle.diagram.core.plugin.PluginUtil;
import oracle.diagram.framework.toolbar.ToolbarPlugin;
import oracle.ide.Context;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;

public class DiagramController extends ControllerChain
{
  public DiagramController(Controller... fallbackControllers)
  {
    super(fallbackControllers);
  }

  @Override
  public boolean handleEvent(IdeAction action, Context context)
  {
    if (DiagramControllerUtil.fireActionPendingEvent(context, action))
      return true;
    ToolbarPlugin tp = getToolbarPlugin(context);
    if (tp != null)
    {
      Controller tpc = tp.getController();
      if (tpc != null && tpc.handleEvent(action, context))
        return true;
    }
    ControllerPlugin cp = getControllerPlugin(context);
    if (cp != null && cp.getController().handleEvent(action, context))
      return true;
    return super.handleEvent(action, context);
  }

  @Override
  public boolean update(IdeAction action, Context context)
  {
    ToolbarPlugin tp = getToolbarPlugin(context);
    if (tp != null)
    {
      Controller tpc = tp.getController();
      if (tpc != null && tpc.update(action, context))
        return true;
    }
    ControllerPlugin cp = getControllerPlugin(context);
    if (cp != null && cp.getController().update(action, context))
      return true;
    return super.update(action, context);
  }

  /**
   * Returns null when the context has no active manager view, so both dispatch methods skip
   * straight past this step to the fallbacks.
   */
  protected ControllerPlugin getControllerPlugin(Context context)
  {
    IlvManagerView view = this.getManagerView(context);
    if (view != null)
      return PluginUtil.getPlugin(view, ControllerPlugin.class);
    else
      return null;
  }

  protected ToolbarPlugin getToolbarPlugin(Context context)
  {
    IlvManagerView view = this.getManagerView(context);
    if (view != null)
      return PluginUtil.getPlugin(view, ToolbarPlugin.class);
    else
      return null;
  }

  protected IlvManagerView getManagerView(Context context)
  {
    return DiagramControllerUtil.getManagerView(context);
  }
}
