/*
 * The contract for one participant in moving a set of graphics. It can constrain the drag vector,
 * translate graphics, adjust the move type for a target, finish the move, supply an undo step and
 * release resources. Instances come from MoveGraphicsHelperProvider or MoveGraphicsPlugin for a
 * given graphics set.
 */
package oracle.diagram.framework.interaction;

import ilog.views.IlvGraphic;
import ilog.views.IlvPoint;

import oracle.diagram.core.interaction.CoreSelectInteractorMoveSelection;
import oracle.diagram.core.util.Translator;
import oracle.diagram.framework.geom.DimensionFloat;
import oracle.diagram.framework.undo.UndoableStep;

/**
 * Provider interface that listens to translation behavior of a set of 
 * graphic objects.
 * 
 * @see MoveGraphicsHelperProvider
 *
 */
public interface MoveGraphicsHelper
{
  DimensionFloat getConstrainedMoveVector(float dx, float dy);

  void translateGraphics(Translator translator, float dx, float dy);

  /**
   * Returns a move type, possibly different from the one passed in, for the candidate target at
   * point p.
   */
  CoreSelectInteractorMoveSelection.MoveType validateMoveTarget(IlvGraphic movePoint, IlvGraphic target,
                              int modifiers, IlvPoint p, CoreSelectInteractorMoveSelection.MoveType moveType);

  CoreSelectInteractorMoveSelection.MoveType moveComplete(IlvPoint point, IlvPoint start, IlvGraphic movePoint,
                        IlvGraphic target, CoreSelectInteractorMoveSelection.MoveType moveType);

  UndoableStep createUndoableStep();
  
  /**
   * Releases whatever the helper holds once it is no longer used.
   */
  void cleanUp();
}
