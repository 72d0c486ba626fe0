package oracle.diagram.framework.palette.interactor;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvManagerViewInteractor;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.event.InteractorChangedEvent;
import ilog.views.event.InteractorListener;

import java.awt.AWTEvent;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import oracle.diagram.core.interaction.DragAndDropAwareInteractor;
import oracle.diagram.framework.graphic.IMultipresentationContainer;
import oracle.diagram.framework.interaction.MakeRectangleInteractor;
import oracle.diagram.framework.palette.PaletteTask;
import oracle.diagram.framework.readonly.ReadOnlyUtil;
import oracle.diagram.framework.selection.SubSelectionManager;

/**
 * An IlvInteractor for creating IlvGraphics. This largely overrides
 * MakeRectangleInteractor in order to support some DnD operations and
 * minimum sizing
 *
 */
public class MakeNodeInteractor extends MakeRectangleInteractor
  implements DragAndDropAwareInteractor
{
  /**
   * Creates a new MakeNodeInteractor with the given task and
   * object factory
   * 
   * @param task The palette task this interactor belongs to
   * @param objectFactory the object factory for creating nodes
   */
  public MakeNodeInteractor( PaletteTask task, NodeItemFactory objectFactory )
  {
    // The factory must be a NodeItemFactory; getNodeItemFactory casts to it.
    _task = task;
    setObjectFactory(objectFactory);
    setFillOn(true);
    setStrokeOn(true);
    setCreationInSubManagersAllowed(true);
    setSelectionMode(true);         // overrides superclass
    setOpaqueMode(true);            // overrides super
    setCursor ( Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR) );

    enableEvents( AWTEvent.KEY_EVENT_MASK );
  }

  public IlvRect getGhostRectangle ()
  {
    // A copy, so callers cannot change the rectangle this interactor updates.
    return new IlvRect (_ghostRect);
  }

  /**
   * Pops this interactor when escape is pressed
   * @param keyEvent
   */
  protected void processKeyEvent( KeyEvent keyEvent )
  {
    // Escape pops the interactor only when it is the view's current one; any other key event goes
    // to the superclass.
    if (keyEvent.getID() == KeyEvent.KEY_PRESSED &&
        keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE &&
        getManagerView().getInteractor() == this)
    {
      getManagerView().popInteractor();
      keyEvent.consume();
      return;
    }
    
    super.processKeyEvent(keyEvent);
  }


  /**
   * Gets the palette task this interactor belongs to
   * @return the palette task this interactor belongs to
   */
  protected final PaletteTask getPaletteTask()
  {
    return _task;
  }

  /**
   * Sets the grapher mode and pops this interactor if the context
   * is permanently read-only
   * @param view The ManagerView this Interactor is being attached to
   */
  protected void attach( final IlvManagerView view )
  {
    super.attach(view);
    // Nodes go through addNode only if the manager is a grapher and the factory also asks for
    // grapher mode.
    setGrapherMode(view.getManager() instanceof IlvGrapher &&
                   getNodeItemFactory().isGrapherMode() );

    // Only a permanently read-only context pops here. Other read-only cases are checked when the
    // node is created.
    if (ReadOnlyUtil.isPermanentReadOnlyContext(getDiagramContext()))
      EventQueue.invokeLater( new Runnable()
      {
        public void run()
        {
          if (view.getInteractor() == MakeNodeInteractor.this)
            view.popInteractor();
        }
      });
  }

  /**
   * Overridded to cleanup
   */
  protected void detach()
  {
    super.detach();
    // An aborting task is not marked finished.
    if (!_task.isAborting())
      _task.finished();
  }
  
  /**
   * Adds the specified IlvObject in the <code>IlvManager</code> used 
   * by this <code>IlvInteractor</code>. Prior to adding the object,
   * it is positioned properly if there is already an object at the 
   * location it will draw.
   * 
   * <p>This method locates the specified object in the 
   * manager at the coordinate specified by the <code>startPoint</code>   
   * as long as <code>allowCreationInSubManagers</code> is set to true. If 
   * this object is an <code>IlvManager</code>, this method transforms the supplied 
   * rectangle into the coordinate system of the <code>IlvManager</code> and
   * adds it in the <code>IlvManager</code>. Otherwise, it adds it in the
   * main <code>IlvManager</code>.
   * 
   * @param obj The IlvObject to add in the container
   * @see #setCreationInSubManagersAllowed
   */
  protected void addObject(IlvGraphic obj) {
      // Recorded before initialization so that fireRectangleDraggedEvent can pass this object to
      // postCreateNewObject. The parent passed here is the current target, or the view's top
      // manager when there is none.
      _newGraphic = obj;
      
      //setup base class stuff
      getNodeItemFactory().initializeNewObject( _task.getDiagramContext(),
                                                _task.getPaletteItem(),
                                                getCurrentTarget() == null ? getManagerView().getManager() : getCurrentTarget(),
                                                obj);
      addObjectImpl(obj);     
  }

  private void addObjectImpl(IlvGraphic obj) {
      IlvManager manager = getManager();
      IlvManager dstManager = manager;
      if (isCreationInSubManagersAllowed()) {
          IlvPoint startPoint = getStartPoint();
          IlvTransformer t = getTransformer();
          // The start point is mapped through the interactor transformer before the hit test.
          if (t != null)
              t.apply(startPoint);
          IlvGraphic sobj = manager.getObject(startPoint, getManagerView(),
                                              true);
          if (sobj != null) {
              // A hit manager becomes the destination itself. Otherwise the hit object's own bag
              // is used if that bag is a manager.
              if ((sobj instanceof IlvManager) && (sobj != dstManager))
                  dstManager = (IlvManager) sobj;
              else if ((sobj.getGraphicBag() != dstManager) &&
                       (sobj.getGraphicBag() instanceof IlvManager))
                  dstManager = (IlvManager) sobj.getGraphicBag();
          }
          if (dstManager != manager) {
              // Convert coordinates into the new manager referential
              //
              IlvGraphic pt = getActualTargetFromHit(dstManager);
              // If the hit target is not valid, the current target is used instead, provided it is
              // a manager.
              if (!isValidTarget(pt)) {
                  if ((getCurrentTarget() != null) &&
                      (getCurrentTarget() instanceof IlvManager))
                      dstManager = (IlvManager)getCurrentTarget();
              }
              IlvRect ibb;

              // A multi-presentation container receives the node in its current presentation,
              // which must itself be a manager.
              if (dstManager instanceof IMultipresentationContainer)
              {
                final IlvGraphic currentPresentation =
                  ((IMultipresentationContainer)dstManager).getCurrentPresentation();
                assert currentPresentation instanceof IlvManager :
                  "currentPresentation is not instance of IlvManager: " + currentPresentation.getClass();
                dstManager = (IlvManager) currentPresentation;
              }

              // The bounding box in view space is inverted through the destination's drawing
              // transformer, placing the object in destination coordinates.
              ibb = obj.boundingBox(t);
              IlvTransformer tx =
                  dstManager.getDrawingTransformer(getManagerView());
              if (tx != null) {
                  tx.inverse(ibb);
              }
              obj.moveResize(ibb);
          }
      }
      // Redraws are collected until reDrawViews at the end, so the whole insertion repaints once.
      dstManager.initReDraws();

      boolean selectionOn = isSelectionMode();
      // For a submanager destination, contents adjusting is set on the destination and selection
      // adjusting on the top manager. Each flag set here is cleared in the matching branch below.
      if (dstManager != manager) {
          dstManager.setContentsAdjusting(true, true);
          if (selectionOn) {
              manager.setSelectionAdjusting(true);
              SubSelectionManager.getInstance().setAdjusting(manager, true);
          }
      } else if (selectionOn) {
          dstManager.setSelectionAdjusting(true);
          SubSelectionManager.getInstance().setAdjusting(dstManager, true);
      }
      if (selectionOn) {
          // Clears the previous selection and subselection so that only the new node ends up
          // selected.
          manager.deSelectAll(true, true);
          SubSelectionManager.getInstance().deselectAll(manager,true);
      }
      if (isGrapherMode() && (dstManager instanceof IlvGrapher))
          ((IlvGrapher)dstManager).addNode(obj, true);
      else
          dstManager.addObject(obj, true);
      // Selects the node only if the destination allows it to be selected.
      if (selectionOn && dstManager.isSelectable(obj))
          dstManager.setSelected(obj, true, true);
      if (dstManager != manager) {
          dstManager.setContentsAdjusting(false, true);
          if (selectionOn) {
              manager.setSelectionAdjusting(false);
              SubSelectionManager.getInstance().setAdjusting(manager, false);
          }
      } else if (selectionOn) {
          dstManager.setSelectionAdjusting(false);
          SubSelectionManager.getInstance().setAdjusting(dstManager, false);
      }
      dstManager.reDrawViews();      
  }

  /**
   * Overridden to apply minimum size (resize rect only - prevent ghosting 
   * behavior)
   * 
   * @param rect the width and height to apply to the object
   */
  protected void resizeObject( IlvGraphic obj, IlvRect rect )
  {
    IlvPoint startPoint = getStartPoint();
    Dimension minDim = getNodeItemFactory().getMinimumSize();
    
    // if the bounds of the object are off in the 
    // minus direction from startPoint (down size on x/y and collapsing
    // up) - or they're positive, keep the object size to
    // at least minDim with respect to the startPoint

    IlvRect size = new IlvRect(rect);

    // Keeps the node at least minDim wide on the side of the start point it was dragged to.
    // Example: start x 100, min width 20, rect x 90, width 5. Then diff is 10, x becomes 80 and
    // width 20, so the right edge stays at 100.
    if (size.x < startPoint.x)
    {
      // then we have inversion up - keep minSize constraints
      float diff = startPoint.x - size.x;
      if (diff < minDim.width)
      {
        size.x -= minDim.width - diff;
        size.width = minDim.width;
      }
    }
    else
    {
      size.width = Math.max(minDim.width, size.width);
    }

    // Same rule for height: a rect above the start point is extended upward to the minimum height.
    if (size.y < startPoint.y)
    {
      float diff = startPoint.y - size.y;
      if (diff < minDim.height )
      {
        size.y -= minDim.height - diff;
        size.height = minDim.height;
      }
    }
    else
    {
      size.height = Math.max(minDim.height, size.height);
    }
    
    // Records the size actually applied; getGhostRectangle returns a copy of it.
    _ghostRect.setRect(size);
    super.resizeObject(obj, size);
  }


  /**
   * Overridden in to apply minimum size constraint - if too small
   * impose bounds.
   * @param bounds the width and height to apply
   * 
   * @return the created ilvgraphic
   */
  protected IlvGraphic makeObject( IlvRect bounds)
  {
    IlvPoint startPoint = getStartPoint();
    Dimension prefSize = getNodeItemFactory().getPreferredSize();

    // A width or height below THRESHOLD counts as a click rather than a drag. The node then takes
    // the factory's preferred size at the clicked origin, e.g. a 3-unit drag yields the preferred
    // size.
    if (bounds.width < THRESHOLD || 
        bounds.height < THRESHOLD )
    {
      // too small: use the preferred size
      IlvRect rc = new IlvRect(bounds);
      rc.width = prefSize.width;
      rc.height = prefSize.height;

      _ghostRect.setRect(rc);      
      return super.makeObject(rc);
    }
    else
    {
      Dimension minDim = getNodeItemFactory().getMinimumSize();
      
      // if the bounds of the object are off in the 
      // minus direction from startPoint (down size on x/y and collapsing
      // up) - or they're positive, keep the object size to
      // at least minDim with respect to the startPoint
      
      IlvRect size = new IlvRect(bounds);
      
      // Same minimum-size clamp as resizeObject, so the created node matches the last ghost.
      if (size.x < startPoint.x)
      {
        float diff = startPoint.x - size.x;
        if (diff < minDim.width)
        {
          size.x -= minDim.width - diff;
          size.width = minDim.width;
        }
      }
      else
      {
        size.width = Math.max(minDim.width, size.width);
      }

      if (size.y < startPoint.y)
      {
        float diff = startPoint.y - size.y;
        if (diff < minDim.height )
        {
          size.y -= minDim.height - diff;
          size.height = minDim.height;
        }
      }
      else
      {
        size.height = Math.max(minDim.height, size.height);
      }

      _ghostRect.setRect( size );
      return super.makeObject( size );
    }
  }

  protected NodeItemFactory getNodeItemFactory()
  {
    return (NodeItemFactory)getObjectFactory();
  }

  /**
   * Creates the node if the context is writable, then calls back
   * to the post-creation handlers.
   */
  protected void fireRectangleDraggedEvent(IlvRect currentRectangle, final MouseEvent currentEvent)
  {
    final IlvManagerView view = getManagerView();
    // Creation is checked against the current target, or the top manager when there is none.
    IlvGraphic context = getCurrentTarget() == null ? view.getManager() : getCurrentTarget();
    if( !ReadOnlyUtil.checkWritableCreateNode( getPaletteTask().getDiagramContext(),
                                               context ) )
    {
      // On a read-only context nothing is created, and the interactor pops itself later only if it
      // is still current.
      _newGraphic = null;
      EventQueue.invokeLater( new Runnable()
      {
        public void run() {
            if( view.getInteractor() == MakeNodeInteractor.this )
              view.popInteractor();
          } } );
      return;
    }
    
    super.fireRectangleDraggedEvent (currentRectangle, currentEvent);

    // A placeholder interactor absorbs mouse events while the
    // post-create callback runs; it is popped again afterwards.

    try
      {
        view.pushInteractor (NULL_INTERACTOR);

        getNodeItemFactory().postCreateNewObject( _task.getDiagramContext(),
                                                  _task.getPaletteItem(),
                                                  context,
                                                  _newGraphic,
                                                  false);        
      }
    finally
      {
        // Cleared even if postCreateNewObject throws, so the next creation starts without a stale
        // node.
        _newGraphic = null;
        
        // NULL_INTERACTOR is removed later. If something else is on top by then, a one-shot
        // listener waits until NULL_INTERACTOR is current again, pops it and unregisters itself.
        EventQueue.invokeLater( new Runnable()
          {
            public void run() {
              if (view.getInteractor() == NULL_INTERACTOR)
              {
                view.popInteractor();
              }
              else
              {
                view.addInteractorListener(new InteractorListener() {
                  public void interactorChanged(InteractorChangedEvent evt) {
                    if (evt.getNewValue() == NULL_INTERACTOR)
                    {
                      view.removeInteractorListener(this);
                      view.popInteractor();
                    }
                  }
                } );
              }
            }
          } );
      }
  }
  
  /**
   * Overridden to handle IlvPaletteItem DnD support
   * @return NULL
   */
  public DragGestureListener getDragGestureListener()
  {
    return null;
  }

  /**
   * Overridden to handle IlvPaletteItem DnD support
   * @return NULL
   */
  public DragSourceListener getDragSourceListener()
  {
    return null;
  }

  /**
   * Overridden to handle IlvPaletteItem DnD support
   * @return a DropTarget listener that forwards drag events to this interactor
   */
  public DropTargetListener getDropTargetListener()
  {
    return _dtl;
  }

  ////////// Inner Classes ////////////////////////////////

  private static class NullInteractor extends IlvManagerViewInteractor
  {
    /**
     * Empty handlers swallow all mouse input while this placeholder is current.
     */
    public void processMouseEvent( MouseEvent event ){}
    public void processMouseMotionEvent( MouseEvent event ){}
  }

  private final PaletteTask _task;
  private IlvGraphic _newGraphic = null;  // keep state from makeObject

  private IlvRect _ghostRect = new IlvRect();
  
  private DropTargetListener _dtl =
    new DragEventBridge()
    {
      protected boolean isValidTarget( DropTargetEvent dtde )
      {
        // Drops are accepted only while there is a current target.
        return (getCurrentTarget() != null);
      }

      protected void processAWTEvent( AWTEvent ae )
      {
        processEvent(ae);
      }
    };

  // singleton
  private static final NullInteractor NULL_INTERACTOR =
    new NullInteractor();

  /**
   * Drag size below which makeObject treats the gesture as a click.
   */
  private static final int THRESHOLD = 5;

}
