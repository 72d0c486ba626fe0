/*
 * Pairs a captured state with its StateHelper; apply() hands the state back to that helper.
 */
package oracle.diagram.sdm.undo;

/**
 * Undo state of a certain Command.
 */
public final class CommandState 
{
  private final StateHelper _helper;
  private final Object _state;
  
  public CommandState(StateHelper helper, Object state) 
  {
    super();
    _helper = helper;
    _state = state;
  }
  
  public final void apply() 
  {
    _helper.applyState(_state);
  }
}
