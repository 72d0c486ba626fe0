package oracle.diagram.framework.interaction;

import ilog.views.IlvGraphic;
import ilog.views.IlvRect;

import oracle.diagram.framework.undo.UndoableStep;

/**
 * Per-session callbacks used by ReshapeSelectionInteractor and obtained from a
 * ReshapeSelectionPlugin when a reshape starts. The order is reshapeInitiated then
 * createUndoableStep for each helper. Each reshape step calls constrainReshapeRect, which may
 * change newRect in place. preReshapeObject then runs once with the constrained rectangle,
 * followed by postReshapeObject. reshapeComplete runs once at the end, after the undo step is
 * registered.
 */
public interface ReshapeSelectionHelper
{
  /**
   * Reshape initiated actions.
   * @param ilvGraphic the shape that is being reshaped
   */
  public void reshapeInitiated(IlvGraphic ilvGraphic);
  /**
   * Create the undoable step for reshape events
   * @param ilvGraphic the shape that is being reshaped
   * @return the UndoableStep instance, if one should be managed, or null otherwise
   */
  public UndoableStep createUndoableStep(IlvGraphic ilvGraphic);
  /**
   * Constrain the new reshape rectangle.
   * 
   * @param ilvGraphic the shape being reshaped
   * @param handle the handle being dragged
   * @param isPivotAllowed whether pivoting is allowed
   * @param originalRect the rectangle of the shape before this reshape session started
   * @param newRect the new rectangle for the shape
   */
  public void constrainReshapeRect(IlvGraphic ilvGraphic, int handle, boolean isPivotAllowed, IlvRect originalRect,
                                   IlvRect newRect);
  /**
   * Pre-reshape actions, called just before reshaping the object from transformed rect.
   * @param ilvGraphic the shape being reshaped
   * @param handle the handle being dragged
   * @param isPivotAllowed whether pivoting is allowed
   * @param originalRect the rectangle of the shape before this reshape session started
   * @param newRect the new specified reshape bounding box.
   */
  public void preReshapeObject(IlvGraphic ilvGraphic, int handle, boolean isPivotAllowed, IlvRect originalRect,
                               IlvRect newRect);
  /**
   * Post-reshape actions, called just after reshaping the object.
   * @param ilvGraphic the shape being reshaped
   * @param handle the handle being dragged
   * @param isPivotAllowed whether pivoting is allowed
   * @param originalRect the rectangle of the shape before this reshape session started
   * @param oldRect the bounding box of the shape before being reshaped
   */
  public void postReshapeObject(IlvGraphic ilvGraphic, int handle, boolean isPivotAllowed, IlvRect originalRect,
                                IlvRect oldRect);
  /**
   * Reshape completion actions.
   * @param ilvGraphic the shape that was reshaped
   */
  public void reshapeComplete(IlvGraphic ilvGraphic);
}
