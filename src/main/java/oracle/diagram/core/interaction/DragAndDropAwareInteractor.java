/*
 * Lets an interactor supply its own listeners for the drag gesture, drag source and drop target
 * sides of AWT drag and drop.
 */
package oracle.diagram.core.interaction;

import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTargetListener;

public interface DragAndDropAwareInteractor
{
  public DragGestureListener getDragGestureListener();

  public DragSourceListener getDragSourceListener();

  public DropTargetListener getDropTargetListener();
}
