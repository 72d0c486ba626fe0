/*
 * Keeps a drop propagation behavior per graphic as a graphic property and reads it back. When none
 * is registered, a shared default that always answers true is used.
 */
package oracle.diagram.core.interaction;

import ilog.views.IlvGraphic;

public class DropPropagationManager
{
  // No applicative code should use this property
  private final static String DROP_SELECT_BEHAVIOR_KEY =
    "DROP_SELECT_BEHAVIOR";

  public static void registerBehavior(IlvGraphic g,
                                      DropPropagationBehavior dpb)
  {
    g.setProperty(DROP_SELECT_BEHAVIOR_KEY, dpb);
  }
  
  public static DropPropagationBehavior getBehavior(IlvGraphic g)
  {
    DropPropagationBehavior b = (DropPropagationBehavior) g.getProperty(DROP_SELECT_BEHAVIOR_KEY);
    // A graphic with no registered behavior gets the shared default instance, so callers never
    // receive null here.
    return (b != null) ? b : DefaultDropPropagationBehavior.DEFAULT_PROPAGATION;
  }
  
  public static interface DropPropagationBehavior
  {
    public boolean propagateSelection();
  }
  
  private static class DefaultDropPropagationBehavior implements DropPropagationBehavior
  {
    public static final DropPropagationBehavior DEFAULT_PROPAGATION = new DefaultDropPropagationBehavior();
    
    private DefaultDropPropagationBehavior()
    {
    }
    
    public boolean propagateSelection()
    {
      return true;
    }
    
  }

}
