package oracle.diagram.framework.interaction;

import ilog.views.IlvGraphic;

import java.util.Set;

/**
 * Provider of a MoveGraphicsHelper 
 * 
 * @see MoveGraphicsHelper
 *
 */
public interface MoveGraphicsHelperProvider
{
  /**
   * Called with the whole set of moved graphics, and one helper covers the entire set.
   */
  MoveGraphicsHelper createMoveGraphicsHelper(Set<IlvGraphic> graphics);
  
}
