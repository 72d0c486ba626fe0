/*
 * Turns AWT drag-and-drop callbacks into synthetic mouse events, so a mouse-driven handler reached
 * through processAWTEvent can follow a palette drag. Movement during the drag becomes MOUSE_MOVED
 * events, and a valid drop becomes a press, release and click. Subclasses decide validity in
 * isValidTarget.
 */
package oracle.diagram.framework.palette.interactor;

import java.awt.AWTEvent;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.MouseEvent;

public abstract class DragEventBridge implements  DropTargetListener
{
  protected DragEventBridge()
  {
    // empty
  }
  
  protected abstract boolean isValidTarget(DropTargetEvent dtde);

  public void dragEnter(DropTargetDragEvent dtde)
  {
    // Entry is treated as the first movement, so it gets the same move event and accept or reject
    // decision.
    dragOver(dtde);
  }

  public void dragOver(DropTargetDragEvent dtde)
  {
    // The move event carries no buttons or modifiers and is sent before the validity check, so the
    // pointer is tracked over invalid targets too.
    MouseEvent m = 
      new MouseEvent(
        dtde.getDropTargetContext().getComponent(),
        MouseEvent.MOUSE_MOVED, // id
        System.currentTimeMillis(),
        0,// modifiers,
        dtde.getLocation().x,
        dtde.getLocation().y,
        0,// clickCount,
        false,// popupTrigger,
        0); // button

    processAWTEvent(m);
    
    if (isValidTarget(dtde))
    {
      // A valid target accepts only the copy action.
      dtde.acceptDrag( DnDConstants.ACTION_COPY);
    }
    else
    {
      dtde.rejectDrag();
    }    
    
  }

  public void dropActionChanged( DropTargetDragEvent dtde)
  {
    dragOver( dtde);
  }

  public void dragExit( DropTargetEvent dte)
  {
  }
  
  protected abstract void processAWTEvent(AWTEvent ae);

  //--------------------------------------------------------------------------
  // drop
  //   Performs the bridging: converts the drag'n'drop event into synthetic
  //   mouse events and passes them to processAWTEvent(). 
  //--------------------------------------------------------------------------

  public void drop( DropTargetDropEvent dtde)
  {    
    if (isValidTarget(dtde))
    {
      dtde.acceptDrop( DnDConstants.ACTION_COPY);
      
      // The three events share the drop location and button 1, in the order a real click produces
      // them; only the click event has a click count of 1.
      MouseEvent m1 = 
        new MouseEvent(
          dtde.getDropTargetContext().getComponent(),
          MouseEvent.MOUSE_PRESSED, // id
          System.currentTimeMillis(),
          MouseEvent.BUTTON1_MASK,// modifiers,
          dtde.getLocation().x,
          dtde.getLocation().y,
          0,// clickCount,
          false,// popupTrigger,
          MouseEvent.BUTTON1); // button
      
      MouseEvent m2 = 
        new MouseEvent(
          dtde.getDropTargetContext().getComponent(),
          MouseEvent.MOUSE_RELEASED, // id
          System.currentTimeMillis(),
          MouseEvent.BUTTON1_MASK,// modifiers,
          dtde.getLocation().x,
          dtde.getLocation().y,
          0,// clickCount,
          false,// popupTrigger,
          MouseEvent.BUTTON1); // button
      
      MouseEvent m3 = 
        new MouseEvent( 
          dtde.getDropTargetContext().getComponent(),
          MouseEvent.MOUSE_CLICKED, // id
          System.currentTimeMillis(),
          MouseEvent.BUTTON1_MASK,// modifiers,
          dtde.getLocation().x,
          dtde.getLocation().y,
          1,// clickCount,
          false,// popupTrigger,
          MouseEvent.BUTTON1); // button

      processAWTEvent(m1);
      processAWTEvent(m2);
      processAWTEvent(m3);
    
      // Completion is reported after all three events are processed; an invalid target rejects the
      // drop and sends no events.
      dtde.dropComplete(true);
    }
    else
    {
      dtde.rejectDrop();
    }
    
  }  
}
