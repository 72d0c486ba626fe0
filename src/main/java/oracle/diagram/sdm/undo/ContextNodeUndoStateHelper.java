package oracle.diagram.sdm.undo;

import oracle.ide.Context;
import oracle.ide.model.Node;

/**
 * StateHelper for the Node in Contexts.
 */
public class ContextNodeUndoStateHelper 
  implements StateHelper 
{
  /**
   * Captures the context node and its dirty flag at creation time. Returns null when the context
   * has no node, so there is nothing to restore.
   */
  public Object createState(Context context) 
  {
    if (context.getNode() != null)
      return new State(context.getNode());
    else
      // no relevant context element found:
      return null;
  }

  public void applyState(Object o) 
  {
    State s = (State)o;
    
    // only mark dirty if not yet in needed dirty state:
    if (s.isDirty() != s.getNode().isDirty())
      s.getNode().markDirty(s.isDirty());
  }
  
  /**
   * Immutable snapshot of a node and its dirty flag when the state was taken.
   */
  private static class State 
  {
    private final Node _node;
    private final boolean _dirty;
    
    public State(Node node) 
    {
      _node = node;
      _dirty = node.isDirty();
    }
    
    public Node getNode() 
    {
      return _node;
    }
    
    public boolean isDirty() 
    {
      return _dirty;
    }
  }
}
