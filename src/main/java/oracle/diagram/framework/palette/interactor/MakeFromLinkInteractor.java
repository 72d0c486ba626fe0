/*
 * Starts link creation from a palette drop. The interactor keeps the drop event and, once attached
 * to a view, replays that drop as a mouse press, release and click at the drop location on the
 * drop target's component. It then passes the drop point to react. The inherited link interactor
 * thus gets the same input as a user clicking there. All of this runs later on the event queue,
 * after attach has returned.
 */
package oracle.diagram.framework.palette.interactor;

import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;

import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import oracle.diagram.framework.palette.PaletteTask;
import oracle.diagram.framework.palette.event.PaletteItemDropTargetDropEvent;

/** 
 *  An IlvInteractor for bindings in showing ghost linksImages,
 *  showing ghost source node and creating a LinkImage on
 *  DnD event. This is used when the source of a LinkImage
 *  is already specified.
 *
 */
public class MakeFromLinkInteractor extends MakeLinkInteractor 
{
  /**
   * The drop that started this interactor. Its AWT event must be a DropTargetDropEvent, or the
   * cast in attach throws ClassCastException.
   */
  private final PaletteItemDropTargetDropEvent _event;
  
  public MakeFromLinkInteractor( PaletteTask task, 
                                 LinkItemFactory linkFactory,
                                 PaletteItemDropTargetDropEvent dtde)
  {
    super(task, linkFactory);
    _event = dtde;
  }

  protected void attach(IlvManagerView view)
  {
    super.attach(view);
    final DropTargetDropEvent awtEvent = 
      (DropTargetDropEvent)_event.getAWTEvent();

    // Deferred so that super.attach and the current drop dispatch finish first; the synthetic
    // events then reach an interactor already attached to the view.
    SwingUtilities.invokeLater( new Runnable()
      {
        public void run()
        {
          // fire mouse press
          MouseEvent pressEvent = 
            new MouseEvent(awtEvent.getDropTargetContext().getComponent(), 
                           MouseEvent.MOUSE_PRESSED, 
                           System.currentTimeMillis(),
                           InputEvent.BUTTON1_DOWN_MASK, 
                           awtEvent.getLocation().x,
                           awtEvent.getLocation().y,
                           0,
                           false,
                           MouseEvent.BUTTON1);

          // fire mouse release
          MouseEvent releaseEvent = 
            new MouseEvent(awtEvent.getDropTargetContext().getComponent(), 
                           MouseEvent.MOUSE_RELEASED, 
                           System.currentTimeMillis(),
                           InputEvent.BUTTON1_MASK,
                           awtEvent.getLocation().x,
                           awtEvent.getLocation().y,
                           0,
                           false,
                           MouseEvent.BUTTON1);
  
          // fire and click to get our state right for continued
          // interaction

          MouseEvent clickEvent = 
            new MouseEvent(awtEvent.getDropTargetContext().getComponent(), 
                           MouseEvent.MOUSE_CLICKED, 
                           System.currentTimeMillis(),
                           InputEvent.BUTTON1_MASK,
                           awtEvent.getLocation().x,
                           awtEvent.getLocation().y,
                           1,
                           false,
                           MouseEvent.BUTTON1);

          // Press must come before release and click, the order a real click produces. All three
          // use the drop's coordinates on the target component.
          processEvent(pressEvent);
          processEvent(releaseEvent);
          processEvent(clickEvent);
    
          IlvPoint p = _event.getLocation( null );          
          // Runs only after the synthetic events are processed, and uses the palette event's own
          // location rather than the AWT event's coordinates.
          react(p);
          
        }
      } );
  } // end attach
  
}
