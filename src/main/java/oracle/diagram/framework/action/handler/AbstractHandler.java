package oracle.diagram.framework.action.handler;

import ilog.views.IlvManagerView;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.plugin.Plugin;
import oracle.diagram.core.plugin.PluginUtil;
import oracle.diagram.framework.controller.DiagramControllerUtil;
import oracle.ide.Context;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;

/**
 * Base class of the command handlers that diagrams chain as fallback controllers. One instance
 * serves every diagram, so a handler keeps no state: everything comes from the Context. A handler
 * returns true only for its own command ids.
 */
public abstract class AbstractHandler implements Controller
{
  public AbstractHandler()
  {
    super();
  }

  public abstract boolean handleEvent(IdeAction action, Context context);

  public abstract boolean update(IdeAction action, Context context);

  /**
   * @return the active manager view of the context's DiagramView, or null
   */
  protected IlvManagerView getManagerView(Context context)
  {
    return context != null ? DiagramControllerUtil.getManagerView(context) : null;
  }

  /**
   * @return the diagram context of the context's active manager view, or null
   */
  protected DiagramContext getDiagramContext(Context context)
  {
    return DiagramContext.getDiagramContext(getManagerView(context));
  }

  /**
   * @return the plugin of the context's diagram, or null
   */
  protected <T extends Plugin> T getPlugin(Context context, Class<T> pluginKey)
  {
    return PluginUtil.getPlugin(getDiagramContext(context), pluginKey);
  }
}
