package oracle.diagram.core.interaction;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvGraphicVector;
import ilog.views.IlvGrid;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvPolyPointsInterface;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.event.TransformerChangedEvent;
import ilog.views.event.TransformerListener;
import ilog.views.interactor.IlvMoveRectangleInteractor;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.SwingUtilities;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.util.Translator;
import oracle.diagram.framework.manager.ManagerUtil;
import oracle.diagram.res.UndoResource;

/**
 * This class is responsible for moving the currently selected objects in the
 * diagram.
 */
public class CoreSelectInteractorMoveSelection
  extends IlvMoveRectangleInteractor
  implements DragAndDropAwareInteractor, MoveInteractorMarker,
    AutoscrollInteractorMarker {
	
	/**
	 * Type of achieved move by this interactor
	 */
	public enum MoveType {
		/**
		 * Invalid target
		 */
		INVALID,
		/**
		 * Simple move
		 */
		SIMPLE_MOVE,
		/**
		 * Move
		 */
		MOVE,
		/**
		 * Copy
		 */
		COPY,
		/**
		 * Link
		 */
		LINK
	}

  protected static final String UNDO_NAME =
    UndoResource.getBundle().getString("move.text");
  
  /**
   * <p>Property holding the initial bounding box of the object. If an object has
   * an instance of IlvRect stored under this property key, this instance will be 
   * used as the initial bounding box of the object when dragging it.</p>
   * 
   * <p>This may be needed for example if you add or remove secondary labels while dragging 
   * an object, that would change the bounding box of the object, yet you do not want to 
   * store the changes to the bbox in the DiagramContext.</p>
   * 
   * <p>Typical implementation is around two lines
   * <code>
   * <pre>
   * IlvRect originalBBox = (IlvRect) g.getProperty(CoreSelectInteractorMoveSelection.INITIAL_RECT_KEY);
   * // if cloned, keep the initial bbox cloned
   * g.setProperty(CoreSelectInteractorMoveSelection.INITIAL_RECT_KEY, originalBBox.getCopy());
   * </pre>
   * </code>
   * </p>
   */
  public static final String INITIAL_RECT_KEY = "__InitialRect";
  /**
   * Ghost rectangles are stored in the coordinates of the move selection manager.
   */
  protected static final String GHOST_RECT_KEY = "__GhostRect";
  /**
   * Set only while a hit test runs.
   */
  protected static final String WAS_HIDDEN_KEY = "__WasHidden";
  /**
   * Link points are captured with the identity transformer.
   */
  public static final String INITIAL_LINK_POINTS = "__InitialLinkPoints";
  private static final IlvTransformer IDENTITY = new IlvTransformer();
  /**
   * Any value other than TRUE keeps a sub object from moving.
   */
  public static final String MOVEABLE_SHAPE_KEY = "__MovableShapeKey";
  /**
   * Set to TRUE on moving objects and on their enclosing graphics for the length of a move.
   */
  public static final String INTERACTOR_MOVING = "__InteractorMoving";

  private final Translator _translator;

  private boolean _dragged = false;
  private boolean _aborting;
  /**
   * True while ghost rectangles stand in for the objects. The objects then sit at their initial
   * bounds.
   */
  private boolean _isDragMove;
  private IlvGraphic _obj;
  protected boolean _isNativeDrag = false; // True if a native drag has
                                           // been started

  private int _dragModifiers;
  private CoreSelectInteractor _selectInteractor;
  private IlvGraphicVector _moveList;
  private IlvGraphicVector _moveSubList;

  private IlvGraphic _lastHitObject; 
  private IlvGraphic _lastHitSubObject;

  private boolean _hadLeftOwningContext;

  private MoveType _targetValidity;
  
  private final IlvPoint _tmpPoint = new IlvPoint();

  private final MyDragGestureListener _dgl = new MyDragGestureListener();
  private final MyDragSourceListener _dsl = new MyDragSourceListener();
  private final MyDropTargetListener _dtl = new MyDropTargetListener();

  private MyTransformerListener _transformerListener;
  private MouseEvent _lastDragEvent;
  
  private IlvPoint _lastMousePressed = new IlvPoint();
  
  protected Set<IlvGraphic> _movingContainedObjects;
  
  /**
   * @param s CoreSelectInteractor
   */
  public CoreSelectInteractorMoveSelection(CoreSelectInteractor s) {
    // The rectangle stays empty until setSelectionRect fills it.
    super(new IlvRect());
    enableEvents(AWTEvent.FOCUS_EVENT_MASK | AWTEvent.KEY_EVENT_MASK
        | AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
    _selectInteractor = s;
    _moveList = null;
    _moveSubList = null;
    _lastHitObject = null;
    _lastHitSubObject = null;
    _targetValidity = MoveType.SIMPLE_MOVE;
    _isDragMove = false;
    // -1 means no drag source modifiers are known.
    _dragModifiers = -1;
    _translator = createTranslator();
    setGridMode(true);

    setLineStyle(s.getLineStyle());
    setCursor(s.getMoveSelectionCursor());
    setMoveThreshold(s.getMoveThreshold());
  }

  /**
   * Create the translator used while moving objects
   */
  protected Translator createTranslator() {
    return new Translator();
  }

  /**
   * @return true if movement is opaque
   */
  public boolean isOpaqueMode() {
    return getSelectInteractor().isOpaqueMove();
  }
  
  /**
   * @return true if the ghost object drawn during move should be drawn
   *         using the XOR mode to be visible on any kind of background.
   *         If the move is not opaque, this method always returns true.
   */
  public final boolean isXORGhost() {
    // Ghosts outside opaque mode are always drawn in XOR mode.
    return isOpaqueMode()?getSelectInteractor().isXORGhost():true;
  }

  /**
   * Return the CoreSelectInteractor that created this interactor.
   */
  public CoreSelectInteractor getSelectInteractor() {
    return _selectInteractor;
  }

  /**
   * Converts a drop action constant to an InputEvent mod constant.
   * @param dropAction An action as returned from
   * DragSourceDragEvent.getDropAction() or
   * DropTargetDragEvent.getDropAction(). This should be one of
   * ACTION_COPY_OR_MOVE, ACTION_COPY, ACTION_MOVE or ACTION_LINK.
   * @return An integer containing SHIFT_MASK, CTRL_MASK, ALT_MASK or 0.
   */
  static protected int convertDropActionToMouseModifier(int dropAction)
  {
    int mod = 0;
    // COPY maps to Ctrl, MOVE to Shift and LINK to Alt. COPY_OR_MOVE and unknown actions give 0.
    switch (dropAction)
    {
      case DnDConstants.ACTION_COPY:
        mod |= InputEvent.CTRL_MASK;
        break;
      case DnDConstants.ACTION_MOVE:
        mod |= InputEvent.SHIFT_MASK;
        break;
      case DnDConstants.ACTION_COPY_OR_MOVE:
        break;
      case DnDConstants.ACTION_LINK:
        mod |= InputEvent.ALT_MASK;
        break;
      default: //undetermined so don't do anything.
        break;
    }
    return mod;
  }

  /**
   * Returns the target action to be highlighted if the move selection
   * operation would be performed onto the desired object or sub object.
   */
  final protected MoveType getCurrentTargetValidity()
  {
    return _targetValidity;
  }

  protected final void setCurrentTargetValidity(MoveType value) {
    _targetValidity = value;
  }
  
  /**
   * Returns true if the current move operation has moved the object
   * outside of its original parent.
   */
  protected boolean hasLeftOriginalContext() {
    return _hadLeftOwningContext;
  }
  
  /**
   * Returns the type of move that would be performed on top of the
   * specified hit object and sub object given the modifiers
   * (control and shift key) keys encoded in the specified int.
   *
   * @param hitObject Main object result of the hit test.
   * @param hitSubObject Sub object result of the hit test (secondary label
   * or annotation).
   * @param modifiers an int that combines keyboard modifier flags.
   * @return the move type, INVALID if we cannot move onto the specified object.
   */
  protected MoveType validateTarget(IlvGraphic hitObject, IlvGraphic hitSubObject, int modifiers) {
    // With this default only moving sub objects switch a move to ghost mode.
    return MoveType.SIMPLE_MOVE;
  }

  /**
   * Sets the specified target objects as drop able.
   *
   * @param hitObject Main object result of the hit test.
   * @param hitSubObject Sub object result of the hit test (secondary label
   * or annotation).
   */
  protected void highlight(IlvGraphic hitObject, IlvGraphic hitSubObject, MoveType validity) {
    // we do nothing by default
  }

  /**
   * Clears the specified target objects' drop able state.
   *
   * @param hitObject Main object result of the hit test.
   * @param hitSubObject Sub object result of the hit test (secondary label
   * or annotation).
   */
  protected void unhighlight(IlvGraphic hitObject, IlvGraphic hitSubObject, MoveType validity) {
    // we do nothing by default
  }
  
  /**
   *   Snap the specified rectangle to the grid.
   *   <p> This method overrides the method of the super class.
   *   @param rectangle the bounding box of the objects being moved.
   */
  protected void snapRectangleToGrid(IlvRect rectangle) {
    IlvGraphic snapObject = getSelectInteractor().getPrimaryMoveObject();
    // Check if snapObject is part of the moved objects
    boolean isMovingMain = false;
    for (IlvGraphicEnumeration e = getMovingObjects(); e.hasMoreElements();) {
      if (e.nextElement() == snapObject) {
        isMovingMain = true;
        break;
      }
    }
    if (!isMovingMain) {
      // The snap object is not being moved => don't try to invoke snapToGrid
      return;
    }
    if (snapObject instanceof IlvPolyPointsInterface) {
      IlvManagerView view = getManagerView();
      IlvTransformer t = ((IlvManager) snapObject.getGraphicBag()).getDrawingTransformer(view);

      IlvRect r = snapObject.boundingBox(t);
      // The rectangle is in view coordinates, so the drawing transformer is shifted by the offset
      // between the object's current box and the proposed rectangle. getPointAt(0) then gives
      // where the first point would land. Only that anchor is snapped, and the rectangle moves by
      // the same correction: an anchor at (103, 47) on a 10 by 10 grid snaps to (100, 50) and
      // shifts the rectangle by (-3, +3).
      t.compose(new IlvTransformer(new IlvPoint(rectangle.x - r.x, rectangle.y - r.y)));
      IlvPoint anchorPoint = ((IlvPolyPointsInterface) snapObject).getPointAt(0, t);
      IlvPoint snappedPoint = new IlvPoint(anchorPoint);
      view.snapToGrid(snappedPoint);
      rectangle.x += snappedPoint.x - anchorPoint.x;
      rectangle.y += snappedPoint.y - anchorPoint.y;
    }
    else {
      super.snapRectangleToGrid(rectangle);
    }
  }

  private boolean allowGroupMove(IlvGraphic obj) {
    IlvManager manager = getSelectInteractor()
      .getMoveSelectionManager();
    if (manager instanceof IlvGrapher) {
      IlvGrapher grapher  = (IlvGrapher) manager;
      if (grapher.isLink(obj)) {
        IlvLinkImage link = (IlvLinkImage) obj;
        // A link moves with the group only when both of its ends are selected and movable.
        return manager.isSelected(link.getFrom()) &&
          manager.isMovable(link.getFrom()) &&
          manager.isSelected(link.getTo()) &&
          manager.isMovable(link.getTo());
      } else {
        return manager.isMovable(obj);
      }
    } else {
      return manager.isMovable(obj);
    }
  }

  /**
   * The size of the square represented on the screen is of interest
   * so we compute it each time using the bounding rectangles of all
   * the objects selected.
   */
  private void setSelectionRect() {
    IlvManager manager = getSelectInteractor().getMoveSelectionManager();
    IlvRect r = getRectangle();
    _obj = null;
    int nbsel = 0;
    boolean first = true;
    IlvTransformer t = manager.getDrawingTransformer(getManagerView());
    for (IlvGraphicEnumeration e = getMovingObjects(); e.hasMoreElements();) {

      IlvGraphic object = e.nextElement();

      // skip objects that may not be moved with the group, for example
      // a link between two nodes, one of them not selected.
      if (!allowGroupMove(object)) {
        continue;
      }
      // Links count toward the number of moved objects but not toward the rectangle. A single
      // ghost is drawn only when exactly one object moves.
      nbsel++;
      
      // we do not take into account the links to compute the
      // bounding rectangle. they may be bigger (or would have
      // an offset if they connect two objects of a different
      // level).
      if (object instanceof IlvLinkImage) {
        continue;
      }
      
      if (_obj == null) {
        _obj = object;
      }
      
      // Only used for non drag moves
      if (!_isDragMove) {
        IlvManager myManager = (IlvManager) object.getGraphicBag();
        IlvRect bbox = object.boundingBox(
            ManagerUtil.getConversionTransformer(manager,
                                                 myManager));
  
        if (first) {
          r.reshape(bbox.x, bbox.y, bbox.width, bbox.height);
          first = false;
        } else {
          r.add(bbox);
        }
      }
    }
    if (nbsel != 1) {
      // okay, it is not a single shape, we show the rectangle,
      // not the actual ghost.
      _obj = null;
    }

    // In a drag move, the union of the ghost rectangles of the moved
    // objects is used instead.
    if (_isDragMove) {
      // In ghost mode the rectangle is the union of the ghost rectangles, not of the objects'
      // current boxes.
      for (IlvGraphicEnumeration e = getMovingObjects(); e.hasMoreElements();) {
        IlvGraphic g = e.nextElement();
        IlvRect tmp = (IlvRect) g.getProperty(GHOST_RECT_KEY);
        if (first) {
          r.reshape(tmp.x, tmp.y, tmp.width, tmp.height);
          first = false;
        } else {
          r.add(tmp);
        }
      }
    }

    // Add the ghost rectangles of the moved sub objects.
    for (IlvGraphicEnumeration e = getMovingSubObjects(); e.hasMoreElements();) {
      IlvGraphic g = e.nextElement();
      IlvRect tmp = (IlvRect) g.getProperty(GHOST_RECT_KEY);
      if (first) {
        r.reshape(tmp.x, tmp.y, tmp.width, tmp.height);
        first = false;
      } else {
        r.add(tmp);
      }
    }

    // The union is built in manager coordinates and converted to view coordinates last.
    t.apply(r);
    setRectangle(r);
  }

  protected void attach(IlvManagerView view) {
    super.attach(view);
    // Contents adjusting set here is cleared in detach.
    getManager().setContentsAdjusting(true);
    _transformerListener = new MyTransformerListener();
    view.addTransformerListener(_transformerListener);
  }

  protected void detach() {
    if (isMoved()) {
      DiagramContext context = DiagramContext.getDiagramContext(getManagerView());
      boolean propagateSelection = true;
      // Selection changes are announced only after a real move, and not when any moving sub
      // object's drop behavior refuses to propagate selection.
      for (IlvGraphicEnumeration e = getMovingSubObjects(); e.hasMoreElements() && propagateSelection;) {
        IlvGraphic g = e.nextElement();
        DropPropagationManager.DropPropagationBehavior dpb = DropPropagationManager.getBehavior(g);
        if (!dpb.propagateSelection()) {
          propagateSelection = false;
        }
      }
      SelectionChangeNotificationPlugin scp =
        context.getPlugin(SelectionChangeNotificationPlugin.class);
      if (propagateSelection) {
        scp.selectionChanged(context);
      }
    }
    // Dropping the saved event stops any pending transformer replay.
    getManagerView().removeTransformerListener(_transformerListener);
    _transformerListener = null;
    _lastDragEvent = null;

    getManager().setContentsAdjusting(false);
    super.detach();
    getSelectInteractor().clearInteractives();
    _obj = null;
  }

  public void drawGhost(Graphics g) {
    if (!isDragging()) {
      return;
    }
    if (!getSelectInteractor().isOpaqueMove()) {
      // A single moved object other than a manager is drawn as itself. Otherwise the bounding
      // rectangle is drawn. In opaque mode no ghost is drawn.
      if (_obj != null &&
          !(_obj instanceof IlvManager) &&
          getSelectInteractor().isShowingMovingObject()) {
        getSelectInteractor()._drawGhostMove(g, _obj, getRectangle());
      } else {
        super.drawGhost(g);
      }
    }
  }
  
  /**
   * Erase visible ghosts and mark a region as invalid to generate a
   * redraw when needed.
   *
   */
  protected void invalidateGhosts() {
    boolean drawnGhosts = false;
    try {
    	IlvManager manager = getSelectInteractor().getMoveSelectionManager();
    	IlvTransformer tx = manager.getDrawingTransformer(getManagerView());
    	IlvRect tmp = new IlvRect();
    	for (IlvGraphicEnumeration e = getMovingSubObjects(); e.hasMoreElements();) {
    	  drawnGhosts = true;
    	  IlvGraphic g = e.nextElement();
    	  IlvRect r = (IlvRect) g.getProperty(GHOST_RECT_KEY);
    	  // Only sub object ghosts are invalidated and redrawn here.
    	  tmp.setRect(r.x - 1.0f, r.y - 1.0f, r.width + 2.0f, r.height + 2.0f);
    	  tx.apply(tmp);
    	  getManagerView().invalidateRect(tmp);
    	}
    } finally {
    	// The redraw runs in finally, so ghosts already invalidated are repainted even if a later
    	// step throws.
    	if (drawnGhosts) {
    		int redrawMode = getManagerView().getRedrawMode();
    		try {
    			getManagerView().setRedrawMode(1);
    			getManagerView().reDrawViews();
    		} finally {
    			getManagerView().setRedrawMode(redrawMode);
    		}
    	}
    }
  }

  /**
   * Reset the properties properly.
   */
  protected void cleanupMoveState() {
    for (IlvGraphicEnumeration e = getMovingObjects(); e.hasMoreElements();) {
      IlvGraphic g = e.nextElement();
      g.removeProperty(INITIAL_RECT_KEY);
      g.removeProperty(GHOST_RECT_KEY);
      g.removeProperty(INTERACTOR_MOVING);
      for (IlvGraphicBag bag = g.getGraphicBag(); bag != null; bag = bag
          .getGraphicBag()) {
        if (bag instanceof IlvGraphic) {
          ((IlvGraphic) bag).removeProperty(INITIAL_RECT_KEY);
          ((IlvGraphic) bag).removeProperty(INTERACTOR_MOVING);
        }
      }
    }
    for (IlvGraphicEnumeration e = getMovingSubObjects(); e.hasMoreElements();) {
      IlvGraphic g = e.nextElement();
      g.removeProperty(GHOST_RECT_KEY);
      g.removeProperty(INTERACTOR_MOVING);
    }
    _moveList = null;
    _moveSubList = null;
    _lastHitObject = null;
    _lastHitSubObject = null;
    _movingContainedObjects = null;
  }
  
  protected boolean trigger(AWTEvent event, float dx, float dy) {
    if (!getSelectInteractor().isOpaqueMove()) {
      // In opaque mode the objects already followed the mouse in rectangleDragged, so translating
      // here would move them twice.
      translateSelections(dx, dy);
    }
    updateCursor();
    invalidateGhosts();
    // The final target loses its highlight before moveComplete sees it, using the validity it was
    // highlighted with.
    if (_targetValidity != MoveType.INVALID && _lastHitObject != null) {
      unhighlight(_lastHitObject, _lastHitSubObject, _targetValidity);
    }
    moveComplete(event, getLastHitObject(), getLastHitSubObject(), getCurrentTargetValidity());
    // Undo recording is completed only if the first drag ran captureUndoData, which is what sets
    // the moved flag.
    if (isMoved()) {
      completeUndoData();
    }
    // cleanupMoveState nulls the move lists that the enumeration methods depend on, so it runs
    // last, after everything that may still walk the moving objects.
    getManagerView().popInteractor();
    cleanupMoveState();
    return true;
  }

  /**
   * Hook to perform some operation after the selection has been moved.
   * 
   * @param event MouseEvent
   * @param targetObject IlvGraphic
   * @param targetSubObject IlvGraphic
   * @param targetValidity MoveType from which type of move is done
   */
  protected void moveComplete(AWTEvent event, IlvGraphic targetObject,
      IlvGraphic targetSubObject, MoveType targetValidity) {
    // do nothing by default
  }

  /**
   * Ask for undoable change to be registered.
   * This method is called from rectangleDragged before the selection
   * starts moving the first time, this is the right place to ask for
   * an undo/redo
   */
  protected void captureUndoData() {}
  
  /**
   * This method is called from trigger if the selection effectively
   * moved.
   * Implementors can finish the undo/redo recording.
   */
  protected void completeUndoData() {}
  
  /**
   * This method is used to decide upon moving the
   * selection or not. If it returns false, the move is
   * not allowed and is not tracked, so that the underlying
   * tree or table can handle the current mouse dragging
   * event, a rename operation for example.
   * If the method returns false, the current tracking operation
   * ends as soon as we get the very first mouse dragged event.
   */
  protected boolean isMoveAllowed() {
    return true;
  }
  
  
  // The last mouse position, in manager coordinates, for which a drag
  // was processed. Used to skip drags smaller than one grid step.
  private IlvPoint _lastMouseValidPosition = new IlvPoint();
  
  /**
   * Only processes dragged events that move at least one grid step
   * when the grid is active.
   */
  protected boolean handleButtonDragged(MouseEvent e) {
    boolean handled = false;
    IlvManagerView view = getManagerView();
    if (view == null) {
      return false;
    }
    IlvTransformer t = view.getTransformer();
    IlvPoint p= new IlvPoint(e.getX(), e.getY());
    t.inverse(p);
    boolean allow=allowEnsureVisible();
    // Ensure-visible is turned off only for the call to the superclass and is restored whatever
    // the outcome.
    allowEnsureVisible(false);
    // if snap to grid is enabled, check whether the current move
    // operation has actually moved the selection of one unit of the grid.
    IlvGrid grid = view.getGrid();
    if (grid != null && grid.isActive()) {
      float gridDx = grid.getHorizontalSpacing();
      float gridDy = grid.getVerticalSpacing();
      float dx = Math.abs(p.x - _lastMouseValidPosition.x);
      float dy = Math.abs(p.y - _lastMouseValidPosition.y);
      // Drags are dropped until the mouse has gone more than one grid step from the last handled
      // position, measured in manager coordinates. With a spacing of 10 and the last position at x
      // = 100, a drag at 108 is ignored and one at 111 is processed.
      if (dx > gridDx || dy > gridDy) {
        handled = super.handleButtonDragged(e);
      }
    } else {
      // no grid, process the dragged event.
      handled = super.handleButtonDragged(e);
    }
    
    allowEnsureVisible(allow);
    if (handled) {
      // store the current position, this will be the reference point
      // for validating the next mouse events.
      _lastMouseValidPosition.x = p.x;
      _lastMouseValidPosition.y = p.y;
    }
    return handled;
  }

  protected void rectangleDragged(AWTEvent event, float dx, float dy) {
    if (_aborting) {
      return;
    }
    if (!_dragged) {
      if (!isMoveAllowed()) {
        // The interactor is popped later rather than inside its own drag handler. The runnable
        // checks it is still the current interactor, because something else may have popped it
        // first. Later drags return early while aborting.
        _aborting = true;
        // The move is not allowed: pop this interactor later.
        EventQueue.invokeLater(new Runnable() {
          public void run() {
            IlvManagerView view = getManagerView();
            if (view != null) {
              if (view.getInteractor() == CoreSelectInteractorMoveSelection.this) {
                view.popInteractor();
              }
            }
          }
        });
        return;
      }
      _dragged = true;
      captureUndoData();
    }
    MouseEvent mouseEvent = (MouseEvent) event;
    // Mouse position used to hit test the targets.
    _tmpPoint.setLocation(mouseEvent.getX(), mouseEvent.getY());
    IlvPoint mousePoint = _tmpPoint;
    // Hide the moving objects so they are not found by the hit test.
    for (IlvGraphicEnumeration e = getMovingObjects(); e.hasMoreElements();) {
      IlvGraphic g = e.nextElement();
      IlvManager mgr = (IlvManager) g.getGraphicBag();
      if (mgr != null && mgr.isVisible(g)) {
        mgr.setVisible(g, false, false);
        g.removeProperty(WAS_HIDDEN_KEY);
      } else {
        g.setProperty(WAS_HIDDEN_KEY, Boolean.TRUE);
      }
    }
    IlvGraphic hitObj = getManager().getObject(mousePoint, getManagerView(), true);
    // Make the moving objects visible again (as they were before)
    for (IlvGraphicEnumeration e = getMovingObjects(); e.hasMoreElements();) {
      IlvGraphic g = e.nextElement();
      IlvManager mgr = (IlvManager) g.getGraphicBag();
      if (!Boolean.TRUE.equals(g.getProperty(WAS_HIDDEN_KEY))) {
        mgr.setVisible(g, true, false);
      }
      // The flag only lives for this hit test and is always removed.
      g.removeProperty(WAS_HIDDEN_KEY);
    }
    if (hitObj == null) {
      // With nothing under the mouse the manager itself is the target, so the hit object is never
      // null from here on.
      hitObj = getManager();
    }
    IlvGraphic hitSubObj = null;
    if (hitObj != null) {
      hitSubObj = getHitSubObject(hitObj, getManagerView(), mousePoint);
    }
    IlvGraphic primaryMoveObject = getSelectInteractor().getPrimaryMoveObject();
    IlvGraphic primaryMoveSubObject = getSelectInteractor().getPrimaryMoveSubObject();
    // for sub objects, determine that we have left the original context
    // by testing that it has been moved outside of its original bbox.
    // if that's not the case, use the bag of the object to get the
    // parent object.
    boolean leftOwningContext = false;
    if (primaryMoveSubObject != null) {
      // A sub object counts as having left its context once the mouse is outside its bounding box.
      IlvRect rOriginalBoundingBox = primaryMoveSubObject.boundingBox(ManagerUtil
        .getTransformingManager(primaryMoveSubObject).getDrawingTransformer(getManagerView()));
      leftOwningContext = !rOriginalBoundingBox
        .contains(mousePoint.x, mousePoint.y);
    } else {
      // links are not considered as a new context.
      if (primaryMoveObject != null && !(hitObj instanceof IlvLinkImage)) {
        IlvManager newContextManager = (hitObj instanceof IlvManager)
          ? (IlvManager) hitObj : ManagerUtil.getManager(hitObj);
        leftOwningContext = !newContextManager
          .isManaged(primaryMoveObject);
      }
    }
    
    // The old target is unhighlighted with its old validity, before that validity is recomputed
    // below.
    if (hitObj != _lastHitObject || hitSubObj != _lastHitSubObject) {
      // The target changed: clear the highlight of the previous target.
      if (_targetValidity != MoveType.INVALID && _lastHitObject != null) {
        unhighlight(_lastHitObject, _lastHitSubObject, _targetValidity);
      }
    }

    if (hitObj != _lastHitObject || hitSubObj != _lastHitSubObject) {
      _targetValidity = validateTarget(hitObj, hitSubObj, mouseEvent.getModifiers());
      // do not highlight the primary moved sub object itself.
      if ((hitSubObj == null || hitSubObj != getSelectInteractor().getPrimaryMoveSubObject()) && _targetValidity != MoveType.INVALID && hitObj != null) {
        highlight(hitObj, hitSubObj, _targetValidity);
      }
     
    }
    if (leftOwningContext != _hadLeftOwningContext) {
      if (!leftOwningContext) {
        _hadLeftOwningContext = false;
        // we just came back into the original context,
        // compute the move type again.
        _targetValidity = validateTarget(hitObj, hitSubObj, mouseEvent.getModifiers());
        // A SIMPLE_MOVE inside the original context goes back to the non-ghost move.
        if (_targetValidity == MoveType.SIMPLE_MOVE) {
          _isDragMove = false;
        }
      } else {
        _hadLeftOwningContext = leftOwningContext;
      }
    }
      
    if (!leftOwningContext && _hadLeftOwningContext) {
      _isDragMove = false;
      _targetValidity = MoveType.SIMPLE_MOVE;
      // Once the mouse is back in the original context, drag mode and the SIMPLE_MOVE type are
      // restored, so a plain move resumes.
      _hadLeftOwningContext = false;
    } else if (!_hadLeftOwningContext) {
      _hadLeftOwningContext = leftOwningContext;
    }
    _lastHitObject = hitObj;
    _lastHitSubObject = hitSubObj;
    // Any move type other than SIMPLE_MOVE, or any moving sub object, switches to ghost
    // rectangles. This needs the lists built by prepareInitialMoveState.
    if (_targetValidity != MoveType.SIMPLE_MOVE 
    		|| !_moveSubList.isEmpty()) {
      // The current move type is not 'normal move' or we
      // have at least one movingSubObject, we switch
      // to a drag move.
      ensureDragMove();
    }
    if (getSelectInteractor().isOpaqueMove()) {
      // Opaque move, we actually perform the move as the mouse
      // moves on the display.
      translateSelections(dx, dy);
      setSelectionRect();
    }
    updateCursor();
    if (event instanceof MouseEvent) {
      // We store the last MouseEvent fired.
      _lastDragEvent = (MouseEvent) event;
    }
  }
  
  /**
   * Switches the current move into a drag move: ghost rectangles are
   * created for the moving objects and the objects themselves are
   * reset to their initial bounds.
   */
  protected void ensureDragMove() {
	// We will create a ghost for all the objects
	if (_isDragMove) {
		return;
	}
	// Called repeatedly, only the first call has an effect. It is also called from key and drop
	// handlers.
	_isDragMove = true;

	IlvManager mgr = getSelectInteractor().getMoveSelectionManager();
	// Ghost rectangles are taken before the objects are reverted, so they keep the positions
	// reached so far. They are expressed in the coordinates of the move selection manager.
	for (IlvGraphicEnumeration e = getMovingObjects(); e.hasMoreElements();) {
	  IlvGraphic g = e.nextElement();
	  g.setProperty(
	    GHOST_RECT_KEY,
	    new IlvRect(g.boundingBox(ManagerUtil
	      .getConversionTransformer(mgr, ManagerUtil
	        .getManager(g)))));
	}
	// Lock the underlying managers while the objects are reverted.
	for (IlvGraphicEnumeration e = getMovingObjects(); e.hasMoreElements();) {
	  // Every owning manager is set to adjusting while the objects are reset, and released in the
	  // loop at the end.
	  IlvGraphic g = e.nextElement();
	  ManagerUtil.getManager(g).setContentsAdjusting(true, true);
	}
	// Revert all the objects to be moved to the initial rectangle.
	try {
	  getSelectInteractor().getMoveSelectionManager().initReDraws();
	  for (IlvGraphicEnumeration e = getMovingObjects(); e.hasMoreElements();) {
	    IlvGraphic g = e.nextElement();
	    // Enclosing graphics are reset too, since they may have been resized while their children
	    // moved.
	    resetInitialRect(g);
	    for (IlvGraphicBag bag = g.getGraphicBag(); bag != null; bag = bag
	        .getGraphicBag()) {
	      if (bag instanceof IlvGraphic) {
	        resetInitialRect((IlvGraphic) bag);
	      }
	    }
	  }
	}
	finally {
	  // Redraws are collected from initReDraws and flushed in the finally block, so an exception
	  // still repaints.
	  getSelectInteractor().getMoveSelectionManager().reDrawViews();
	}

	// Unlock the managers.
	for (IlvGraphicEnumeration e = getMovingObjects(); e.hasMoreElements();) {
	  IlvGraphic g = e.nextElement();
	  ManagerUtil.getManager(g).setContentsAdjusting(false, true);
	}
  }

  /**
   *  Update the current cursor used by the manager view
   *  according to the current move type.
   *  If we are not moving, the default cursor is used.
   */
  protected void updateCursor() {
    if (isDragging() && isMoved()) {
    	if (_isNativeDrag) {
    		return;
    	}
      switch (getCurrentTargetValidity()) {
      	case INVALID:
      		getManagerView().setCursor(DragSource.DefaultMoveNoDrop);
      		break;
      	case SIMPLE_MOVE:
      		if (_isDragMove) {
      			getManagerView().setCursor(DragSource.DefaultMoveDrop);
      		} else {
      			getManagerView().setCursor(getSelectInteractor().getDefaultCursor());
      		}
      		break;
      	case MOVE:
      		getManagerView().setCursor(DragSource.DefaultMoveDrop);
      		break;
      	case COPY:
      		getManagerView().setCursor(DragSource.DefaultCopyDrop);
      		break;
      	case LINK:
      		getManagerView().setCursor(DragSource.DefaultLinkDrop);
      		break;
      }
    } else {
      getManagerView().setCursor(getSelectInteractor().getDefaultCursor());
    }
  }
  
  /**
   *  During moves, it is called each time the mouse moves.
   *  Your implementation should hit test the specified target object given
   *  the specified point. <code>mainObject</code> is returned
   *  from manager.getObject(point, view, true);
   *  The default implementation does not attempt to perform sub object hit
   *  testing, it returns null. You should overload this if you want
   *  to have special target objects.
   *
   *  @param mainObject The main object that was found to contain point.
   *  @param view the current manager view.
   *  @param mousePoint The mouse point.
   *  @return a sub object of mainObject or null if none is found.
   */
  protected IlvGraphic getHitSubObject(IlvGraphic mainObject, IlvManagerView view, IlvPoint mousePoint) {
    return null; // we don't know any about sub objects by default.
  }

  /**
   *  Translate an enumeration of objects using the specified translator.
   *  Objects contained in a selected ancestor are skipped.
   */
  protected void translateObjectsImpl(IlvGraphicEnumeration movingObjects, Translator translator, float dx, float dy) {
    for (IlvGraphicEnumeration e = movingObjects; e.hasMoreElements();) {
      IlvGraphic g = e.nextElement();
      IlvManager myManager = (IlvManager) g.getGraphicBag();
      // Check that the object is not a child of a selected manager
      if (!_movingContainedObjects.contains(g)) {
        // The manager stays adjusting until translateSelections releases it after postTranslation.
        myManager.setContentsAdjusting(true, true);
        translator.init(dx, dy, myManager
          .getDrawingTransformer(getManagerView()));
        translator.translateObj(myManager, g, true);
      }
    }
  }

  protected void translateSelections(float dx, float dy) {
    int redrawMode = getManagerView().getRedrawMode();
    IlvManager manager = getSelectInteractor().getMoveSelectionManager();
    boolean drawnGhosts = false;
    try {
      // Without ghosts the objects are moved for real, postTranslation runs, then their managers
      // are released and redrawn together.
      if (!_isDragMove) {
        manager.initReDraws();

        translateObjectsImpl(getMovingObjects(), _translator, dx, dy);
        postTranslation();

        for (IlvGraphicEnumeration e = getMovingObjects(); e
        .hasMoreElements();) {
          IlvGraphic g = e.nextElement();
          IlvManager myManager = (IlvManager) g.getGraphicBag();
          myManager.setContentsAdjusting(false, true);
        }

        try {
          getManagerView().setRedrawMode(1);
          manager.reDrawViews();
        } finally {
          getManagerView().setRedrawMode(redrawMode);
        }
      }

      IlvTransformer tx = manager.getDrawingTransformer(getManagerView());
      IlvRect tmp = new IlvRect();
      IlvPoint pt = new IlvPoint();
      if (_isDragMove) {
        // translate the ghost rectangles of the moving objects
        // and invalidate their old and new areas.
        for (IlvGraphicEnumeration e = getMovingObjects(); e.hasMoreElements();) {
          drawnGhosts = true;
          IlvGraphic g = e.nextElement();
          IlvRect r = (IlvRect) g.getProperty(GHOST_RECT_KEY);
          // The one-unit margin on each side makes sure the outline stroke is inside the
          // invalidated area, both at the old position and at the new one.
          tmp.setRect(r.x - 1.0f, r.y - 1.0f, r.width + 2.0f, r.height + 2.0f);
          tx.apply(tmp);
          getManagerView().invalidateRect(tmp);
          // The ghost is moved by a delta given in view pixels: its center is mapped to the view,
          // shifted by (dx, dy) and mapped back, and the rectangle follows the center. At zoom 2,
          // dx = 10 moves the ghost by 5 manager units.
          pt.setLocation(r.x + r.width / 2.0f, r.y + r.height / 2.0f);
          tx.apply(pt);
          pt.translate(dx, dy);
          tx.inverse(pt);
          r.translate(pt.x - (r.x + r.width / 2.0f), pt.y
            - (r.y + r.height / 2.0f));
          tmp
          .setRect(r.x - 1.0f, r.y - 1.0f, r.width + 2.0f, r.height + 2.0f);
          tx.apply(tmp);
          getManagerView().invalidateRect(tmp);
        }
      }
      for (IlvGraphicEnumeration e = getMovingSubObjects(); e.hasMoreElements();) {
        drawnGhosts = true;
        IlvGraphic g = e.nextElement();
        IlvRect r = (IlvRect) g.getProperty(GHOST_RECT_KEY);
        tmp.setRect(r.x - 1.0f, r.y - 1.0f, r.width + 2.0f, r.height + 2.0f);
        tx.apply(tmp);
        getManagerView().invalidateRect(tmp);
        pt.setLocation(r.x + r.width / 2.0f, r.y + r.height / 2.0f);
        tx.apply(pt);
        pt.translate(dx, dy);
        tx.inverse(pt);
        r.translate(pt.x - (r.x + r.width / 2.0f), pt.y
          - (r.y + r.height / 2.0f));
        tmp.setRect(r.x - 1.0f, r.y - 1.0f, r.width + 2.0f, r.height + 2.0f);
        tx.apply(tmp);
        getManagerView().invalidateRect(tmp);
      }
    } finally {
      // The view is redrawn only when some ghost was invalidated. The previous redraw mode is
      // restored even if the redraw throws.
      if (drawnGhosts) {
        try {
          getManagerView().setRedrawMode(1);
          getManagerView().reDrawViews();
        } finally {
          getManagerView().setRedrawMode(redrawMode);
        }
      }
    }
  }

  /** 
   * This method is called after all the objects to
   * translate have had set their new positions. It can be 
   * implemented to correct some effects the generic translation
   * did but for several objects moved at the same time.
   */
  protected void postTranslation() {
  }

  protected boolean isMoved() {
    return _dragged;
  }

  protected boolean handleButtonUp(MouseEvent event) {
    boolean status = super.handleButtonUp(event);
    // A press and release with no drag is a click, handed back to the selection interactor.
    if (!isMoved()) {
      getSelectInteractor().processMouseEvent(event);
      return true;
    }
    return status;
  }

  /**
   * Collects the objects to move and stores their initial state.
   */
  protected void prepareInitialMoveState() {
	  // Every gesture, mouse or arrow key, starts from this reset.
	  _dragged = false;
	  _aborting = false;
	  _isNativeDrag = false;
	  _isDragMove = false;
	  _lastHitObject = null;
	  _lastHitSubObject = null;
	  _targetValidity = MoveType.SIMPLE_MOVE;
	  _hadLeftOwningContext = false;

	  CoreSelectInteractor s = getSelectInteractor();
	  _moveList = new IlvGraphicVector(64);
	  _moveSubList = new IlvGraphicVector(64);
	  _movingContainedObjects = new HashSet<IlvGraphic>();
	  Set<IlvLinkImage> savedLinks = new HashSet<IlvLinkImage>();
	  for (IlvGraphicEnumeration e = s
	    .getSelectedMovingObjects(s.getMoveSelectionManager()); e
	    .hasMoreElements();) {
	    IlvGraphic g = e.nextElement();
	    // Contained objects stay in the move list for ghosts and cleanup, but translateObjectsImpl
	    // skips them.
	    if (ManagerUtil.hasSelectedAncestor(g)) {
	      _movingContainedObjects.add(g);
	    }
	    _moveList.addElement(g);
	    IlvGraphicBag bag = g.getGraphicBag();
	    // Link points are saved once per link, in the link's own coordinates. Links attached to a
	    // moving node are saved as well, since moving the node changes them.
	    if (g instanceof IlvLinkImage) {
	      if (!savedLinks.contains((IlvLinkImage) g)) {
	        // We save the points of the links.
	        g.setProperty(INITIAL_LINK_POINTS,
	        ((IlvLinkImage) g).getLinkPoints(IDENTITY));
	        savedLinks.add((IlvLinkImage) g);
	      }
	    } else if (bag != null && bag instanceof IlvGrapher
	        && ((IlvGrapher) bag).isNode(g)) {
	      IlvGrapher grapher = (IlvGrapher) bag;
	      for (IlvGraphicEnumeration graphic = grapher.getLinks(g); graphic
	        .hasMoreElements();) {
	        IlvLinkImage link = (IlvLinkImage) graphic.nextElement();
	        if (!savedLinks.contains(link)) {
	          link.setProperty(INITIAL_LINK_POINTS, link.getLinkPoints(IDENTITY));
	          savedLinks.add(link);
	        }
	      }
	    }
	    // The initial rectangle and the moving flag are set on the object and on every enclosing
	    // graphic. cleanupMoveState removes them from the same chain.
	    g.setProperty(INITIAL_RECT_KEY, new IlvRect(g.boundingBox()));
	    g.setProperty(INTERACTOR_MOVING, Boolean.TRUE);
	    for (; bag != null; bag = bag.getGraphicBag()) {
	      if (bag instanceof IlvGraphic) {
	        IlvGraphic bagGraphic = (IlvGraphic) bag;
	        bagGraphic.setProperty(INITIAL_RECT_KEY, new IlvRect(bagGraphic.boundingBox()));
	        bagGraphic.setProperty(INTERACTOR_MOVING, Boolean.TRUE);
	      }
	    }
	  }

	  for (IlvGraphicEnumeration e = s.getSelectedMovingSubObjects(s
	    .getMoveSelectionManager()); e.hasMoreElements();) {
	    IlvGraphic subShape = e.nextElement();
	    Object movableShape = subShape.getProperty(MOVEABLE_SHAPE_KEY);
	    // A sub object without the property is movable. Any value other than TRUE excludes it.
	    if (movableShape != null && !Boolean.TRUE.equals(movableShape)) {
	      continue;
	    }
	    _moveSubList.addElement(subShape);
	  }
	  
	  IlvManager mgr = s.getMoveSelectionManager();
	  for (IlvGraphicEnumeration e = _moveSubList
	    .elements(); e.hasMoreElements();) {
	    IlvGraphic g = e.nextElement();
	    // Sub objects never move during the gesture, only their ghosts, which are kept in the
	    // coordinates of the move selection manager.
	    g.setProperty(
	      GHOST_RECT_KEY,
	      new IlvRect(g.boundingBox(ManagerUtil
	        .getConversionTransformer(mgr, ManagerUtil
	          .getTransformingManager(g)))));
	  }
	  
	  // Needs both move lists, so it comes after they are filled.
	  setSelectionRect();
  }

  protected boolean handleButtonDown(MouseEvent event) {
    prepareInitialMoveState();
    _lastMousePressed.setLocation(event.getX(), event.getY());
    return super.handleButtonDown(event);
  }
  
  /**
   * Valid only between prepareInitialMoveState and cleanupMoveState, while the list is not null.
   */
  protected IlvGraphicEnumeration getMovingObjects() {
    return _moveList.elements();
  }
  
  protected int getMovingObjectsCount() {
    return _moveList.size();
  }
  
  protected IlvGraphicEnumeration getMovingSubObjects() {
    return _moveSubList.elements();
  }
  
  protected int getMovingSubObjectsCount() {
    return _moveSubList.size();
  }

  protected void handleExpose(Graphics graphics) {
    super.handleExpose(graphics);
    // Ghost outlines are drawn in black over the exposed area, after the superclass paint.
    // Coordinates are cut to whole pixels.
    if (isMoved() && isDragging()) {
      Graphics2D g = (Graphics2D) graphics;
      IlvTransformer tx = getSelectInteractor().getMoveSelectionManager()
        .getDrawingTransformer(getManagerView());
      Paint oldPaint = g.getPaint();
      g.setPaint(Color.BLACK);
      IlvRect r = new IlvRect();
      if (_isDragMove) {
        for (IlvGraphicEnumeration e = getMovingObjects(); e.hasMoreElements();) {
          IlvGraphic gr = e.nextElement();
          IlvRect tmp = (IlvRect)gr.getProperty(GHOST_RECT_KEY);
          r.setRect(tmp.x, tmp.y, tmp.width, tmp.height);
          tx.apply(r);
          g.drawRect((int) r.x, (int) r.y, (int) r.width, (int) r.height);
        }
      }
      for (IlvGraphicEnumeration e = getMovingSubObjects(); e.hasMoreElements();) {
        IlvGraphic gr = e.nextElement();
        IlvRect tmp = (IlvRect) gr.getProperty(GHOST_RECT_KEY);
        r.setRect(tmp.x, tmp.y, tmp.width, tmp.height);
        tx.apply(r);
        g.drawRect((int) r.x, (int) r.y, (int) r.width, (int) r.height);
      }
      g.setPaint(oldPaint);
    }
  }

  protected void processKeyEvent(KeyEvent keyEvent) {
    super.processKeyEvent(keyEvent);
    if (isDragging() && isMoved()) {
      switch (keyEvent.getID()) {
      case KeyEvent.KEY_PRESSED:
      case KeyEvent.KEY_RELEASED:
        // While dragging, pressing or releasing Ctrl, Shift or Alt re-validates the current
        // target. Highlight and cursor change only if the move type changes.
        int modifierMask = 0;
        if (keyEvent.isControlDown()) {
          modifierMask |= InputEvent.CTRL_MASK;
        }
        if (keyEvent.isShiftDown()) {
          modifierMask |= InputEvent.SHIFT_MASK;
        }
        if (keyEvent.isAltDown()) {
          modifierMask |= InputEvent.ALT_MASK;
        }
        MoveType targetValidity = validateTarget(_lastHitObject, _lastHitSubObject, modifierMask);
        if (targetValidity != _targetValidity) {
          // only repaint if a change occurs in the move type.            
          if (_lastHitObject != null && _targetValidity != MoveType.INVALID) {
            unhighlight(_lastHitObject, _lastHitSubObject, _targetValidity);
          }
          _targetValidity = targetValidity;
          if (_lastHitObject != null && _targetValidity != MoveType.INVALID) {
            highlight(_lastHitObject, _lastHitSubObject, _targetValidity);
          }
          updateCursor();
        }
        // Any move type other than SIMPLE_MOVE forces ghost mode, as in rectangleDragged.
        if (_targetValidity != MoveType.SIMPLE_MOVE) {
          ensureDragMove();
        }
        break;
      }
    } else {
      // arrow keys move the selection by one step
      if (keyEvent.getID() == KeyEvent.KEY_PRESSED && !keyEvent.isConsumed()) {
        float dx = 0.0f;
        float dy = 0.0f;
        IlvGrid grid = getManagerView().getGrid();
        float incX = 0.0f;
        float incY = 0.0f;
        // translateSelections takes view pixels, so one grid step is converted through the view
        // transformer. Only the size of the rectangle is used, so the translation part does not
        // matter: spacing 10 at zoom 2 gives a 20 pixel step. Without an active grid the step is
        // one pixel.
        if (grid != null && grid.isActive()) {
          incX = grid.getHorizontalSpacing();
          incY = grid.getVerticalSpacing();
          IlvRect r = new IlvRect(0.0f, 0.0f, incX, incY);
          getManagerView().getTransformer().apply(r);
          incX = (float) r.getWidth();
          incY = (float) r.getHeight();
        } else {
          incY = incX = 1.0f;
        }
        switch (keyEvent.getKeyCode()) {
        case KeyEvent.VK_LEFT:
          dx = -incX;
          break;
        case KeyEvent.VK_UP:
          dy = -incY;
          break;
        case KeyEvent.VK_RIGHT:
          dx = incX;
          break;
        case KeyEvent.VK_DOWN:
          dy = incY;
          break;
        default:
          // Other keys return before consuming the event, so they reach other handlers.
          return;
        }

        if (dx != 0.0f || dy != 0.0f) {
          keyEvent.consume();
          // The whole move runs at once, from capture to cleanup. The interactor pops itself only
          // if it is still the current one.
          prepareInitialMoveState();
          if (isMoveAllowed()) {
            captureUndoData();
            translateSelections(dx, dy);
            invalidateGhosts();
            completeUndoData();
          }
          cleanupMoveState();
          if (getManagerView().getInteractor() == this) {
            getManagerView().popInteractor();
          }
        }
      }
    }
  }
  
  /**
   * @return IlvGraphic
   */
  protected final IlvGraphic getLastHitObject() {
    return _lastHitObject;
  }
  
  /**
   * @return IlvGraphic
   */
  protected final IlvGraphic getLastHitSubObject() {
    return _lastHitSubObject;
  }
  
  public DragGestureListener getDragGestureListener() {
    return _dgl;
  }

  public DragSourceListener getDragSourceListener() {
    return _dsl;
  }

  public DropTargetListener getDropTargetListener() {
    return _dtl;
  }
  
  protected IlvPoint getLastMousePressed() {
    return _lastMousePressed;
  }
  
  protected boolean hasSelectedAncestor(IlvGraphic g) {
    IlvManager mgr = (IlvManager) g.getGraphicBag();
    while (mgr != null) {
      IlvManager mgrOfMgr = (IlvManager) mgr.getGraphicBag();
      // True when any enclosing manager is selected in its own parent.
      if (mgrOfMgr != null && mgrOfMgr.isSelected(mgr)) {
        return true;
      }
      mgr = mgrOfMgr;
    }
    return false;
  }

  private void resetInitialRect(IlvGraphic g) {
    IlvRect initialRect = (IlvRect)g.getProperty(INITIAL_RECT_KEY);
    IlvManager mgr = ManagerUtil.getManager(g);
    // Objects without a stored initial rectangle or without a manager are left as they are.
    if (initialRect == null || mgr == null) {
      return;
    }
    IlvRect currentRect = g.boundingBox();
    // The object is shifted by the difference between its initial and current origins, with deltas
    // in manager coordinates. A size change is then undone with reshape. Initial (10, 20, 50, 30)
    // and current (40, 25, 50, 30) give a translation of (-30, -5) and no reshape.
    _translator.init((float) (initialRect.getX() - currentRect.getX()),
        (float) (initialRect.getY() - currentRect.getY()),
        (IlvTransformer) null);
    _translator.translateObj(mgr, g, true);
    if (initialRect.getWidth() != currentRect.getWidth()
        || initialRect.getHeight() != currentRect.getHeight()) {
      mgr.reshapeObject(g, initialRect, true);
    }
  }
  
  private class MyDragGestureListener implements DragGestureListener {
    public void dragGestureRecognized(DragGestureEvent dge) {
    	// During a native drag the drag and drop system owns the cursor, so updateCursor leaves it
    	// alone.
    	_isNativeDrag = true;
    }
  }
  
  private class MyDragSourceListener implements DragSourceListener {
    public void dragDropEnd(DragSourceDropEvent dsde) {
    }
    
    public void dragEnter(DragSourceDragEvent dsde) {
      // -1 means the gesture modifiers are unknown, and is set again when the drag leaves.
      _dragModifiers = dsde.getGestureModifiers();
    }
    
    public void dragExit(DragSourceEvent dse) {
      _dragModifiers = -1;
    }
    
    public void dragOver(DragSourceDragEvent dsde) {
      _dragModifiers = dsde.getGestureModifiers();
    }
    
    public void dropActionChanged(DragSourceDragEvent dsde) {
      _dragModifiers = dsde.getGestureModifiers();
    }
  }
  
  private class MyDropTargetListener implements DropTargetListener {
    public void dragEnter(DropTargetDragEvent dtde) {
      // Drag source gesture modifiers win when known. Otherwise the drop action is mapped to Ctrl,
      // Shift or Alt.
      int modifiers = currentModifiers(dtde.getDropAction());
      // Drop target events are replayed as synthetic button-1 drags, so the usual hit testing sets
      // the target validity. An INVALID result rejects the drag.
      processEvent(new MouseEvent(dtde.getDropTargetContext().getComponent(),
          MouseEvent.MOUSE_DRAGGED, System.currentTimeMillis(), modifiers,
          (int)dtde.getLocation().getX(), (int)dtde.getLocation().getY(),
          0, false, MouseEvent.BUTTON1));
      switch (getCurrentTargetValidity()) {
      case INVALID:
        dtde.rejectDrag();
        break;
      default:
        break;
      }
    }

    public void dragExit(DropTargetEvent dte) {
    }

    public void dragOver(DropTargetDragEvent dtde) {
      int modifiers = currentModifiers(dtde.getDropAction());
      processEvent(new MouseEvent(dtde.getDropTargetContext().getComponent(),
          MouseEvent.MOUSE_DRAGGED, System.currentTimeMillis(), modifiers,
          (int)dtde.getLocation().getX(), (int)dtde.getLocation().getY(),
          0, false, MouseEvent.BUTTON1));
      switch (getCurrentTargetValidity()) {
      case INVALID:
        dtde.rejectDrag();
        break;
      default:
        break;
      }
    }

    public void drop(DropTargetDropEvent dtde) {
      int modifiers = currentModifiers(dtde.getDropAction());
      // The drop is replayed as a release, which ends the move, and is always reported as
      // complete.
      processEvent(new MouseEvent(dtde.getDropTargetContext().getComponent(),
          MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), modifiers,
          (int)dtde.getLocation().getX(), (int)dtde.getLocation().getY(),
          0, false, MouseEvent.BUTTON1));
      
      dtde.dropComplete(true);
    }

    public void dropActionChanged(DropTargetDragEvent dtde) {
      // A change of drop action forces ghost mode before the target is validated again.
      ensureDragMove();
      int modifiers = currentModifiers(dtde.getDropAction());
      processEvent(new MouseEvent(dtde.getDropTargetContext().getComponent(),
          MouseEvent.MOUSE_DRAGGED, System.currentTimeMillis(), modifiers,
          (int)dtde.getLocation().getX(), (int)dtde.getLocation().getY(),
          0, false, MouseEvent.BUTTON1));
      switch (getCurrentTargetValidity()) {
      case INVALID:
        dtde.rejectDrag();
        break;
      default:
        break;
      }
    }

    /**
     * determines the modifiers to use: the drag source gesture modifiers
     * if known, otherwise the ones derived from the drop action.
     * @return int
     */
    private int currentModifiers(int dropAction)
    {
      return (_dragModifiers != -1) ? _dragModifiers :
        convertDropActionToMouseModifier(dropAction);
    }
  }
  
  private class MyTransformerListener implements TransformerListener {

    public void transformerChanged(
        TransformerChangedEvent transformerChangedEvent) {
      // A zoom or scroll during the drag replays the last drag event, so target and ghosts are
      // re-evaluated under the new transformer. The same conditions are checked again when the
      // runnable runs, because detach clears the saved event.
      if (_dragged && _lastDragEvent != null && getManagerView().getInteractor() == CoreSelectInteractorMoveSelection.this) {
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            IlvManagerView view = getManagerView();
            if (view != null && _lastDragEvent != null && view.getInteractor() == CoreSelectInteractorMoveSelection.this) {
              MouseEvent event = new MouseEvent(_lastDragEvent.getComponent(),
                  MouseEvent.MOUSE_DRAGGED, System.currentTimeMillis(),
                  _lastDragEvent.getModifiers(), _lastDragEvent.getX(),
                  _lastDragEvent.getY(), _lastDragEvent.getClickCount(),
                  false, _lastDragEvent.getButton());
              // We simulate a MouseDragged event after the transformer has changed.
              processEvent(event);
            }
          }
        });
      }
    }
    
  }
  
}
