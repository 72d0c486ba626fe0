/*
 * Lets the user drag out a rectangle that becomes the diagram's print area. When a drag ends, the
 * rectangle goes to the view's PrintPlugin if it has nonzero size and the diagram is writable, and
 * the interactor pops itself if it is still the view's current interactor. While attached, it
 * listens for transformer changes and replays the last drag position after each one.
 * Ensure-visible is switched off while each mouse motion event is processed.
 */
package oracle.diagram.framework.print;

import ilog.views.IlvManagerView;
import ilog.views.IlvRect;
import ilog.views.event.TransformerChangedEvent;
import ilog.views.event.TransformerListener;
import ilog.views.interactor.IlvDragRectangleInteractor;
import ilog.views.interactor.RectangleDraggedEvent;
import ilog.views.interactor.RectangleDraggedListener;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.interaction.AutoscrollInteractorMarker;
import oracle.diagram.core.plugin.PluginUtil;
import oracle.diagram.framework.readonly.ReadOnlyUtil;

public class PrintAreaInteractor
  extends IlvDragRectangleInteractor
  implements AutoscrollInteractorMarker
{
  public PrintAreaInteractor()
  {
    // Calls the superclass directly because this class's own setRotationAllowed ignores every
    // request.
    super.setRotationAllowed( true );
    setCursor( Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR) );
    
    addRectangleDraggedListener( 
      new RectangleDraggedListener()
      {
        public void rectangleDragged(RectangleDraggedEvent ev)
        {
          setPrintArea( ev.getRectangle() );
          
          IlvManagerView view = getManagerView();
          if( view != null )
          {
            // The interactor pops only when it is on top of the stack, so another interactor is
            // never removed by mistake.
            if( view.getInteractor() == PrintAreaInteractor.this )
            {
              view.popInteractor();
            }
          }
        }
      }
    );
  }
  
  /**
   * Sets the print area.
   * @param r the new print area
   */
  protected void setPrintArea( IlvRect r )
  {
    PrintPlugin pp = PluginUtil.getPlugin(getManagerView(), PrintPlugin.class);
    
    // A zero-width or zero-height rectangle, such as one from a click without any drag, leaves the
    // print area unchanged.
    if( pp == null || (r.width == 0 || r.height == 0) )
    {
      // no-op
    }
    else
    {
      // The area is set only when checkWritable returns true for the view's diagram context.
      if(ReadOnlyUtil.checkWritable(DiagramContext.getDiagramContext(getManagerView())))
      {
        pp.setPrintArea( r );
      }
    }
  }
  
  /**
   * @return true so the rectangle is shown.
   */
  public boolean isOpaqueMode()
  {
    return true;
  }
  
  /**
   * Ignores the caller's request; the rotation setting made in the constructor is kept.
   * @param allowed
   */
  public void setRotationAllowed(boolean allowed)
  {
    // no-op
  }
  
  protected void attach(IlvManagerView view)
  {
    super.attach( view );
    
    _transformerListener = new MyTransformerListener();
    
    // The same listener instance is removed in detach, so it is kept in a field.
    view.addTransformerListener( _transformerListener );
  }
  
  protected void detach()
  {
    getManagerView().removeTransformerListener( _transformerListener );
    
    _transformerListener = null;
    // Clearing the last drag means a later transformer change will not replay a stale position.
    _lastDragEvent = null;
    
    super.detach();
  }
  
  protected void processMouseMotionEvent(MouseEvent event)
  {
    boolean allowEnsureVisible = allowEnsureVisible();
    
    // Ensure-visible is switched off while the superclass handles the event, then set back to its
    // previous value.
    allowEnsureVisible( false );
    
    if( event.getID() == MouseEvent.MOUSE_DRAGGED )
    {
      // The latest drag is remembered so that it can be replayed after the view transforms.
      _lastDragEvent = event;
    }
    
    super.processMouseMotionEvent( event );
    
    allowEnsureVisible( allowEnsureVisible );
  }

  private class MyTransformerListener
    implements TransformerListener
  {
    public void transformerChanged(
         TransformerChangedEvent transformerChangedEvent)
    {
      if( _lastDragEvent != null )
      {
        // A replay happens only while this interactor is active and a drag has been seen since
        // attach.
        if( getManagerView().getInteractor() == PrintAreaInteractor.this )
        {
          // The replayed drag keeps the original component, position, modifiers, click count and
          // button, with a current timestamp.
          final MouseEvent event = 
            new MouseEvent( 
              _lastDragEvent.getComponent(), 
              MouseEvent.MOUSE_DRAGGED, 
              System.currentTimeMillis(), 
              _lastDragEvent.getModifiers(), 
              _lastDragEvent.getX(), 
              _lastDragEvent.getY(), 
              _lastDragEvent.getClickCount(), 
              false, 
              _lastDragEvent.getButton() );
              
          // The event is processed later on the event thread, after the transformer change has
          // finished.
          SwingUtilities.invokeLater(
            new  Runnable()
            {
              public void run()
              {
                processEvent( event );
              }
            });
        }
      }
    }
  }
    
  private MyTransformerListener _transformerListener;
  private MouseEvent            _lastDragEvent;
}
