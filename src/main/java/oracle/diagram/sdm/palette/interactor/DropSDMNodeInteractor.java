/*
 * Creates an SDM node when a palette item is dropped on a view. Once the interactor is attached,
 * it replays the drop as a left-button press, release and click at the drop location. The drop
 * event is kept from construction for this replay, and subclasses can read it through getEvent.
 */
package oracle.diagram.sdm.palette.interactor;

import ilog.views.IlvManagerView;

import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import oracle.diagram.framework.palette.PaletteTask;
import oracle.diagram.framework.palette.event.PaletteItemDropTargetDropEvent;

/**
 *  Interactor to support node creation when a palette item is dropped
 *  onto a View.
 */
public class DropSDMNodeInteractor 
        extends MakeSDMNodeInteractor 
{

  private final PaletteItemDropTargetDropEvent _event;
  
  public DropSDMNodeInteractor(PaletteTask task, PaletteItemDropTargetDropEvent dtde)
  {
    super(task);
    _event = dtde;
  }

  final protected PaletteItemDropTargetDropEvent getEvent()
  {
    return _event;
  }
  
  protected void attach(IlvManagerView view)
  {
    super.attach(view);
    final DropTargetDropEvent awtEvent =
        (DropTargetDropEvent)_event.getAWTEvent();
    
    // The replay is deferred with invokeLater so it runs on the event dispatch thread after attach
    // has returned. Each synthetic event uses the drop-target component as its source and the drop
    // location as its coordinates. The click carries a click count of one, while the press and
    // release carry zero.
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        MouseEvent mep = new MouseEvent(
            awtEvent.getDropTargetContext().getComponent(), 
            MouseEvent.MOUSE_PRESSED, 
            System.currentTimeMillis(),
             MouseEvent.BUTTON1_DOWN_MASK, 
            awtEvent.getLocation().x, 
            awtEvent.getLocation().y, 
            0, false, MouseEvent.BUTTON1);
  
        MouseEvent merel = new MouseEvent(
            awtEvent.getDropTargetContext().getComponent(), 
            MouseEvent.MOUSE_RELEASED, 
            System.currentTimeMillis(),
             MouseEvent.BUTTON1_MASK, 
            awtEvent.getLocation().x, 
            awtEvent.getLocation().y, 
            0, false, MouseEvent.BUTTON1);
        
        MouseEvent mecl = new MouseEvent(
            awtEvent.getDropTargetContext().getComponent(), 
            MouseEvent.MOUSE_CLICKED, 
            System.currentTimeMillis(),
             MouseEvent.BUTTON1_MASK, 
            awtEvent.getLocation().x, 
            awtEvent.getLocation().y, 
            1, false, MouseEvent.BUTTON1);
        // The events are fed in the same press, release, click order that a real mouse click
        // produces.
        DropSDMNodeInteractor.this.processEvent(mep);
        DropSDMNodeInteractor.this.processEvent(merel);
        DropSDMNodeInteractor.this.processEvent(mecl);    
      }
      
    });
  }
}
