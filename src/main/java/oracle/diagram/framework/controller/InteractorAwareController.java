/*
 * Controller that only forwards actions to the active diagram interactor as pending-action events;
 * its update never enables an action.
 */
package oracle.diagram.framework.controller;

import oracle.ide.Context;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;

public class InteractorAwareController implements Controller
{

  public boolean handleEvent(IdeAction action, Context context)
  {
    return DiagramControllerUtil.fireActionPendingEvent(context, action);
  }

  public boolean update(IdeAction action, Context context)
  {
    return false;
  }

}
