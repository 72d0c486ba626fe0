/*
 * Plugin contract that supplies the Controller a diagram view's DiagramController consults.
 */
package oracle.diagram.framework.controller;

import oracle.diagram.core.plugin.Plugin;
import oracle.ide.controller.Controller;

public interface ControllerPlugin extends Plugin
{
  public Controller getController();
}
