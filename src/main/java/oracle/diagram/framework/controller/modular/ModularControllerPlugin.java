/*
 * Exposes one ModularController as a view's ControllerPlugin and lets callers register, remove and
 * look up per-command handlers on it. The controller returned by getController is the same
 * instance these methods modify, so registrations made after it was obtained still take effect.
 */
package oracle.diagram.framework.controller.modular;

import oracle.diagram.core.plugin.AbstractPlugin;
import oracle.diagram.framework.controller.ControllerPlugin;
import oracle.ide.controller.Controller;

public class ModularControllerPlugin extends AbstractPlugin implements ControllerPlugin
{
  public ModularControllerPlugin()
  {
  }
  
  public void registerHandler(int cmdId, Controller handler)
  {
    this._controller.register(cmdId, handler);
  }

  public void unregisterHandler(int cmdId)
  {
    this._controller.unregister(cmdId);
  }

  public Controller getHandler(int cmdId)
  {
    return this._controller.get(cmdId);
  }
  
  public Controller getController() 
  {
    return this._controller;
  }

  private final ModularController _controller = new ModularController(); 
}
