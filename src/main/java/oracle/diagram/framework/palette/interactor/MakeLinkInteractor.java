package oracle.diagram.framework.palette.interactor;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.event.TransformerChangedEvent;
import ilog.views.event.TransformerListener;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import oracle.diagram.core.interaction.DragAndDropAwareInteractor;
import oracle.diagram.framework.graphic.GraphicUtils;
import oracle.diagram.framework.manager.ManagerUtil;
import oracle.diagram.framework.palette.PaletteTask;
import oracle.diagram.framework.readonly.ReadOnlyUtil;

/**
 * An IlvInteractor similar to IlvMakeLinkInteractor2.
 *
 */
public class MakeLinkInteractor extends IlvMakeLinkInteractor2
  implements DragAndDropAwareInteractor
{
  /**
   * Creates a new MakeLinkInteractor
   * @param task the PaletteTask for this interactor
   * @param linkFactory the LinkItemFactory for this interactor
   */
  public MakeLinkInteractor( PaletteTask task, 
                             LinkItemFactory linkFactory )
  {
    // The factory must be non-null: its orientation and connection flags are read here and
    // override the superclass defaults.
    _task = task;
    setLinkFactory(linkFactory);
    setOriented(linkFactory.isOriented());

    setLinkConnectionMode(linkFactory.canConnectLinks());
    setSubshapeConnectionMode(linkFactory.canConnectSubshapes());
    
    // almost all other default settings are the same as we want,
    // just set a few things
    setAllowingMultiplePoints(true);
    setCreationInSubManagersAllowed(true);
    setSelfLinkAllowed(true);
    setSelectionMode(true);
    setOpaqueMode(true);
    setGridMode(false);

    // receive key events so that escape can be handled

    enableEvents( AWTEvent.KEY_EVENT_MASK );

  }

  /**
   * Gets the class to be used for link images
   * @return the class to be used for link images
   */
  protected Class getLinkClass()
  {
    return getLinkFactory().getLinkImageClass();
  }

  /**
   * Creates a link image for the @param from and @param to objects 
   * with the given points. If not creating, returns the super class
   * results
   * 
   * @param from the source link node
   * @param to the target link node
   * @param points the points specifying bend points for the link
   */
  protected IlvLinkImage createLink( IlvGraphic from, 
                                     IlvGraphic to, 
                                     IlvPoint[] points )
  {
    // Only a creation in progress takes the custom path; otherwise the superclass builds the link.
    if (!isCreating())
      return super.createLink(from, to, points);
    
    LinkItemFactory factory = (LinkItemFactory)getLinkFactory();

    IlvPoint[] adjPoints = new IlvPoint[points.length];
    System.arraycopy(points, 0, adjPoints, 0, points.length);

    // The link goes into the lowest grapher that holds both endpoints' managed parents, so it can
    // join nodes in different submanagers.
    IlvGrapher contextGrapher = 
      IlvGrapher.getLowestCommonGrapher(GraphicUtils.getManagedParent(from), 
                                        GraphicUtils.getManagedParent(to));

    // convert points into context grapher space

    IlvTransformer tx = 
      ManagerUtil.getConversionTransformer(getManager(), 
                                           contextGrapher);

    // Each point is mapped in place from this interactor's manager space into context grapher
    // space by inverting the conversion transformer.
    for (IlvPoint p : adjPoints)
      tx.inverse(p);

    return factory.createAndConnectLink(contextGrapher, 
                                        from,
                                        to, 
                                        adjPoints);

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
   * Registers a transformer listener and pops this interactor
   * if the diagram is not writable
   * @param view The ManagerView this Interactor is being attached to
   */
  protected void attach( final IlvManagerView view )
  {
    super.attach(view);
    // The listener replays the last drag after a zoom or scroll, so the ghost link follows the new
    // view transform.
    _transformerListener = new MyTransformerListener();
    view.addTransformerListener(_transformerListener);
    // Grapher mode is on only when the view's manager is an IlvGrapher.
    setGrapherMode(view.getManager() instanceof IlvGrapher);

    // The pop is deferred so that it does not run inside attach. The check is repeated because
    // another interactor may have been pushed meanwhile.
    if (!ReadOnlyUtil.checkWritable(getPaletteTask().getDiagramContext()))
      EventQueue.invokeLater( new Runnable()
      {
        public void run()
        {
          if (view.getInteractor() == MakeLinkInteractor.this)
            view.popInteractor();
        }
      });
  }

  /**
   * Removes the transformer listener and finishes the palette task
   */
  protected void detach()
  {
    // The listener is removed before super.detach, while getManagerView still returns the view it
    // was added to.
    getManagerView().removeTransformerListener(_transformerListener);
    _transformerListener = null;
    super.detach();
    // An aborting task is not marked finished.
    if (!_task.isAborting())
      _task.finished();
  }

  /**
   * Prevents ensureVisible calls from being generated by 
   * super.processMouseMotionEvent, and remembers the last drag
   * event so it can be replayed when the view transformer changes.
   *
   * @param event the mouse motion event
   */
  protected void processMouseMotionEvent( final MouseEvent event )
  {
    // ensureVisible is turned off only for the superclass call and then restored to its previous
    // value.
    boolean allowEnsureVisible = allowEnsureVisible();
    allowEnsureVisible(false);
    super.processMouseMotionEvent(event);
    allowEnsureVisible(allowEnsureVisible);
    
    if (event.getID() == MouseEvent.MOUSE_DRAGGED)
    {
      _lastDragEvent = event;
    }

  }
  
  /**
   * Sets up state to be used in doIt() - if createLink overrides lose
   * their IlvMakeLinkInteractor context, createLink can lose state
   * from here and _newObject
   *
   * @param points the points of the link
   * @return the created graphic
   */
  protected IlvGraphic makePolyPoint( IlvPoint[] points )
  {
    IlvGraphic graphic = super.makePolyPoint(points);
    // makePolyPoint builds both the ghost and the final link. _isFinalCreate, which only doIt
    // sets, tells them apart.
    if (_isFinalCreate && graphic != null)
    {
      IlvLinkImage link = (IlvLinkImage)graphic;
      // obtain a common parent
      IlvGraphic from = link.getFrom();
      IlvGraphic to = link.getTo();

      IlvManager parent;

      // If both objects are in the same bag, that bag is the parent
      if (from.getGraphicBag() != to.getGraphicBag())
      {
        // Endpoints in different bags need their lowest common grapher; a null result is rejected
        // below.
        parent = IlvGrapher.getLowestCommonGrapher(from, to);
      }
      else
      {
        parent = (IlvManager)from.getGraphicBag();
      }

      if (parent == null)
      {
        throw new IllegalStateException("no common parent grapher for link");
      }

      ((LinkItemFactory)getLinkFactory()).initializeNewObject(_task.getDiagramContext(),
                                                              _task.getPaletteItem(),
                                                              parent,
                                                              graphic );

      _newGraphic = graphic;
      // The JustCreated marker lasts only until doIt's finally block removes it.
      _newGraphic.setProperty("JustCreated", Boolean.TRUE);
    }
    else
    {
      // The ghost graphic is kept for the writability check in doIt.
      _interactorGraphic = graphic;
    }

    return graphic;
  }

  /**
   * Creates the link and informs the factory of the creation of a
   * graphic using the post create callback.
   */
  protected void doIt()
  {
    final IlvManagerView view = getManagerView();

    IlvGraphic from = getFrom();
    IlvGraphic to = getTo();
    // Writability is checked before anything is created. On failure no link is made and the
    // interactor pops itself later, only if it is still current.
    if( !ReadOnlyUtil.checkWritableCreateLink( getPaletteTask().getDiagramContext(),
                                               IlvGrapher.getLowestCommonGrapher(from, to),
                                               _interactorGraphic,
                                               from,
                                               to ) )
    {
      _newGraphic = null;
      EventQueue.invokeLater( new Runnable()
      {
        public void run()
        {
          if (view.getInteractor() == MakeLinkInteractor.this)
            view.popInteractor();
        }
      });
      return;
    }
    try
    {
      // Must be set before super.doIt so that makePolyPoint treats its result as the real link. It
      // is reset in finally even if creation throws.
      _isFinalCreate = true;
      IlvPoint[] points = getPoints(false);

      super.doIt();

      // A single point with self links allowed creates nothing in super.doIt. The code then
      // retries with a second point one unit away, tried in the order (0,+1), (0,-1), (-1,0),
      // (+1,0). A candidate is used only if it lies inside the source's bounding box.
      if( _newGraphic == null && points != null && points.length == 1 &&
         isSelfLinkAllowed() )
      {
        IlvRect bbox = from.boundingBox();
        
        /*
        boundingBox() is relative to its manager.
        If from is contained in a sub manager, transform bbox
        into the top manager coordinate system.
        */
        
        IlvManager fromMgr = ManagerUtil.getManager(from); 
        IlvManager topMgr = ManagerUtil.getTopManager(from);
        if(fromMgr!=topMgr)
        {
          IlvTransformer t = ManagerUtil.getConversionTransformer(topMgr, fromMgr);
          t.apply(bbox);
        }
        
        float[] deltas = new float[] {1f, -1f, 0f, 0f};
        for (int i = 0; i < deltas.length; i++)
        {
          IlvPoint newPoint = new IlvPoint(points[0].x +
                                           deltas[deltas.length - 1 - i],
                                           points[0].y + deltas[i]);
          if (bbox.inside(newPoint.x, newPoint.y))
          {
            // temporarily reattach if the interactor has been detached
            IlvManagerView currentView = getManagerView();
            // The nested doIt needs a view. If the interactor was detached, it is reattached for
            // the call and detached again. That detach finishes the task unless the task is
            // aborting.
            if( currentView == null )
            {
              attach(view);
            }
            
            doIt(from, from, new IlvPoint[] {points[0], newPoint});
            
            if( currentView == null )
            {
              detach();
            }
            
            // Stops at the first candidate that produced a link.
            if (_newGraphic != null)
              break;
          }
        }
      }

      IlvLinkImage link = (IlvLinkImage)_newGraphic;

      if (link != null)
      {
        IlvManager mgr = ManagerUtil.getManager(link);

        // Selection changes are bracketed by adjusting flags so listeners see one change: only the
        // new link is selected.
        mgr.setSelectionAdjusting(true);
        mgr.deSelectAll(true);
        mgr.setSelected(link, true, true);
        mgr.setSelectionAdjusting(false);

        ((LinkItemFactory)getLinkFactory()).postCreateNewObject(_task.getDiagramContext(),
            _task.getPaletteItem(),
            ManagerUtil.getManager(link),
            link,
            false);
      }
    }
    finally
    {
      _isFinalCreate = false;
      
      if (_newGraphic != null)
        _newGraphic.removeProperty("JustCreated");
      
      _newGraphic = null;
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

  private class MyTransformerListener implements TransformerListener
  {
    public void transformerChanged( TransformerChangedEvent transformerChangedEvent )
    {
      // Nothing is replayed before the first drag or when another interactor is current. The copy
      // keeps the same view coordinates, so the ghost is recomputed under the new transform.
      if( _lastDragEvent != null && 
          getManagerView().getInteractor() == MakeLinkInteractor.this)
      {
        final MouseEvent event = new MouseEvent (_lastDragEvent.getComponent(), 
                                           MouseEvent.MOUSE_DRAGGED,
                                           System.currentTimeMillis(), 
                                           _lastDragEvent.getModifiers(),
                                           _lastDragEvent.getX(), 
                                           _lastDragEvent.getY(),
                                           _lastDragEvent.getClickCount(),
                                           false, _lastDragEvent.getButton());
        
        SwingUtilities.invokeLater( new Runnable()
                { public void run()
                  {
                    processEvent(event);
                  } });

      }
    }
  }

  private final PaletteTask _task;
  private MyTransformerListener _transformerListener;

  private IlvGraphic _newGraphic = null;
  private IlvGraphic _interactorGraphic = null;

  private MouseEvent _lastDragEvent;

  private boolean _isFinalCreate = false; // indicates we are finalizing creation

  private DropTargetListener _dtl =
    new DragEventBridge()
    {
      // Drops are accepted only while something is under the pointer.
      protected boolean isValidTarget( DropTargetEvent dtde )
      {
        return (getLastHit() != null);
      }

      protected void processAWTEvent( AWTEvent ae )
      {
        processEvent(ae);
      }
    };

}
