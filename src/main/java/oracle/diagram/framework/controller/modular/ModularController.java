/*
 * Dispatches IDE actions to per-command controllers kept in a map keyed by command id. Commands
 * without a registered controller are neither handled nor enabled.
 */
package oracle.diagram.framework.controller.modular;

import java.util.HashMap;
import java.util.Map;

import oracle.ide.Context;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;

/**
 * A basic controller that delegates handling to other controllers in a map.
 * 
 */
public class ModularController implements Controller
{
  /**
   * Registering an id that is already present replaces its previous controller, because the map
   * holds one entry per id.
   */
  public final void register(int cmdId, Controller handler)
  {
    m_handlerMap.put(cmdId, handler);
  }
  
  public final void unregister(int cmdId)
  {
    m_handlerMap.remove(cmdId);
  }
  
  public final Controller get(int cmdId)
  {
    return m_handlerMap.get(cmdId);
  }

  @Override
  public final boolean handleEvent(IdeAction action, Context context)
  {
    // The lookup uses the action's command id, so an action reaches a controller only if that id
    // was registered beforehand.
    Controller c = m_handlerMap.get(action.getCommandId());
    if (c != null)
    {
      return c.handleEvent(action, context);
    }
    else
    {
      return false;
    }
  }
  
  @Override
  public final boolean update(IdeAction action, Context context)
  {
    Controller c = m_handlerMap.get(action.getCommandId());
    if (c != null)
    {
      return c.update(action, context);
    }
    else
    {
      return false;
    }
  }
  
  private final Map<Integer, Controller> m_handlerMap = new HashMap<Integer, Controller>(85);
}
