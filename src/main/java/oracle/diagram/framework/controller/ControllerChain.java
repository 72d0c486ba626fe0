package oracle.diagram.framework.controller;

import oracle.ide.Context;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;

/**
 * A Controller which tries sequentially a list of other controllers.
 * 
 */
public class ControllerChain implements Controller
{
  /**
   * Creates a new controller chained to the controllers specified by <code>controllers</code>.
   */
  public ControllerChain(Controller... controllers)
  {
    // The array is copied, so later changes to the caller's array do not alter the chain. A null
    // array throws NullPointerException.
    _controllers = new Controller[controllers.length];
    System.arraycopy(controllers, 0, _controllers, 0, controllers.length);
  }

  //
  // Controller
  //
  @Override
  public boolean handleEvent(IdeAction action, Context context)
  {
    // Controllers are tried in array order and the first one returning true wins. Null entries are
    // skipped, and an empty chain returns false.
    for (Controller c : _controllers)
      if (c != null && c.handleEvent(action, context))
        return true;
    return false;
  }

  @Override
  public boolean update(IdeAction action, Context context)
  {
    // Uses the same order and short-circuit as handleEvent.
    for (Controller c : _controllers)
      if (c != null && c.update(action, context))
        return true;
    return false;
  }

  //
  // Private members
  //
  private final Controller[] _controllers;
}
