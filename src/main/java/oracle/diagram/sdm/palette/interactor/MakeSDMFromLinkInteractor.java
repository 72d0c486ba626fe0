/*
 * Starts a link from a link palette item dropped on a view. After attach, it replays the drop as a
 * left-button press, release and click at the drop location. It then calls react with the palette
 * event's location. The replay is built the same way as node drops, from the wrapped AWT drop
 * event and its target component.
 */
package oracle.diagram.sdm.palette.interactor;

import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;

import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import oracle.diagram.framework.palette.PaletteTask;
import oracle.diagram.framework.palette.event.PaletteItemDropTargetDropEvent;

/**
 * Interactor used drop link palette item onto view.  It is initiated with auto
 * simulated mouse presses / releases before the react method is called.
 */

public class MakeSDMFromLinkInteractor extends MakeSDMLinkInteractor
{ 
  /**
   * Kept for its wrapped AWT drop event and its location, both read when the replay runs after
   * attach.
   */
  final PaletteItemDropTargetDropEvent _event;
  
  public MakeSDMFromLinkInteractor(PaletteTask task,
                          PaletteItemDropTargetDropEvent dtde)
  {
    super(task);
    _event = dtde;
  }

  
  protected void attach(IlvManagerView view)
  {
    super.attach(view);
    
    final DropTargetDropEvent awtEvent =
        (DropTargetDropEvent)_event.getAWTEvent();
    
    // Deferred so that the replay and react run on the event dispatch thread after attach has
    // returned.
    SwingUtilities.invokeLater(new Runnable() 
    {
      public void run() 
      {
        // The press and release carry a click count of zero and the click carries one, all at the
        // AWT drop event's coordinates.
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
        MakeSDMFromLinkInteractor.this.processEvent(mep);
        MakeSDMFromLinkInteractor.this.processEvent(merel);
        MakeSDMFromLinkInteractor.this.processEvent(mecl);  
        // react runs only after all three synthetic events have been processed, since the calls
        // share this one runnable. Its point comes from the palette event's getLocation rather
        // than from the AWT event.
        IlvPoint p = _event.getLocation( null);
        MakeSDMFromLinkInteractor.this.react(p);
  
      }
    });
  }
  
}
