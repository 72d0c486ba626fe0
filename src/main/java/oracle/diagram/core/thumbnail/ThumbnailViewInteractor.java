package oracle.diagram.core.thumbnail;

import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvManagerViewInteractor;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.event.ManagerChangedEvent;
import ilog.views.event.ManagerChangedListener;
import ilog.views.event.ManagerContentChangedEvent;
import ilog.views.event.ManagerContentChangedListener;
import ilog.views.event.TransformerChangedEvent;
import ilog.views.event.TransformerListener;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JViewport;

import oracle.diagram.core.editor.ScrollManagerViewPlugin;
import oracle.diagram.core.plugin.PluginUtil;
import oracle.diagram.framework.view.ViewUtil;

/**
 * View interactor that manages an interactive diagram thumbnail (bird's eye view).
 * 
 *  <h3>Scrolling Modes</h3>
 *  The control rectangle drawn in the thumbnail shows the area visible in the
 *  target view; moving or resizing it scrolls or zooms the target view.
 *  The field which governs the scrolling mode is <code>_isConstrained</code>.
 * 
 *  <ol>
 *  <li>Unconstrained Thumbnail: the mouse wheel zooms the target view freely
 *  and the control rectangle may be moved anywhere.</li>
 *  <li>Constrained Thumbnail: the control rectangle is kept within the extents
 *  of the diagram content, and the target view transformer is constrained
 *  accordingly.</li>
 *  </ol>
 */
public class ThumbnailViewInteractor extends IlvManagerViewInteractor
  implements MouseWheelListener
{

  // Size of the 4 corner handles of the control rectangle.
  private static final float HANDLE_SIZE = 3.0f;

  // Number of pixels before we start giving feedback that a drag is occurring, and the
  // drag event is accepted.
  private static final int DRAG_SENSITIVITY = 5;

  private IlvManagerView _view;
  private IlvManagerView _targetView;
  private Cursor _oldViewCursor;
  private final IlvRect _controlRect = new IlvRect();

  private final ViewListener _listener = new ViewListener();

  //The current interactive operation over the control rectangle
  private int _direction = 0;

  private final IlvPoint _lastDragPoint = new IlvPoint();

  // A counter to determine if we are the source of
  // an update operation on the target view.
  private int _updatingTarget = 0;

  // Bounds of the diagram content in thumbnail view coordinates, as of the last
  // update of the thumbnail transformer; used to constrain the control rectangle.
  private IlvRect _lastKnownValidExtents = new IlvRect();

  /** indicates whether the gesture has gone beyond just a click **/
  private boolean _draggingStarted;

  // sample rectangles used throughout interactor operations, maintained as cached
  // objects to prevent thrashing the GC.
  private final IlvRect _tmpRect = new IlvRect();
  private final IlvRect _paintRect = new IlvRect();

  // Manager bounding box at the last recalculation; content changes which
  // leave the bounds unchanged don't trigger a recalculation.
  private IlvRect _lastMgrBounds = new IlvRect(0,0,0,0);

  // indicates whether or not we are constraining view scrolling.
  private boolean _isConstrained = false;

  /**
   *  Constructor.(Unconstrained Scrolling)
   */
  public ThumbnailViewInteractor()
  {
    this(false);
  }

  /**
   * Constructor.
   * @param isConstrained if true, the control rectangle is kept within the
   * extents of the diagram content.
   */
  public ThumbnailViewInteractor(boolean isConstrained)
  {
    _isConstrained = isConstrained;
    setXORGhost(false);
    enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.MOUSE_WHEEL_EVENT_MASK);
  }

  /**
   * Sets the diagram view which will be updated by this thumbnail.
   * @param targetView diagram target view.
   */
  public final void setTarget(IlvManagerView targetView)
  {
    if (_targetView != null)
    {
      _targetView.removeComponentListener(_listener);
      _targetView.removeManagerChangedListener(_listener);
      _targetView.removeTransformerListener(_listener);

      IlvManager mgr = _targetView.getManager();
      if (mgr != null)
      {
        mgr.removeManagerContentChangedListener(_listener);
      }

    }

    _targetView = targetView;

    if (_targetView != null)
    {
      _targetView.addComponentListener(_listener);
      _targetView.addManagerChangedListener(_listener);
      _targetView.addTransformerListener(_listener);

      IlvManager mgr = _targetView.getManager();
      if (mgr != null)
      {
        mgr.addManagerContentChangedListener(_listener);
      }

      recalculateAll();
    }

  }

  protected void recalculateAll()
  {
    // This requires an attached _view. The cached bounds let contentsChanged skip recalculation
    // when the bounds are unchanged.
    _lastMgrBounds.setRect(_view.getManager().computeBBox(null));
    _view.invalidateView();
    // The thumbnail transformer is fitted first, because the control rectangle is mapped through
    // it.
    recalculateThumbnailTransformer(false);
    recalculateControlRectangle(false);
    _view.reDrawViews();
  }

  /**
   * Gets the target view.
   * @return target view.
   */
  public final IlvManagerView getTarget()
  {
    return _targetView;
  }

  /**
   *  Installs the thumb-nail editor.
   * @param view view to manage and display the thumbnail.
   */
  protected void attach(IlvManagerView view)
  {
    super.attach(view);

    // Listeners and the cursor of a previously attached view are released before switching views.
    if (_view != null)
    {
      _view.removeMouseWheelListener(this);
      _view.removeComponentListener(_listener);
      _view.setCursor(_oldViewCursor);
      _oldViewCursor = null;
    }

    // -- install listeners
    _view = view;
    if (_view != null)
    {
      _view.addMouseWheelListener(this);
      _view.addComponentListener(_listener);
      // cache cursor
      _oldViewCursor = _view.getCursor();
      recalculateAll();
    }

  }

  /**
   *  Releases all resources created by this interactor
   */
  protected void detach()
  {
    super.detach();

    if (_view != null)
    {
      _view.removeMouseWheelListener(this);
      _view.removeComponentListener(_listener);
      // restore cursor
      _view.setCursor(_oldViewCursor);
      _oldViewCursor = null;
    }
    _view = null;
    
    // -- detach target listeners
    if (_targetView != null)
    {
      // Clearing the target removes the listeners from the target view and its manager.
      setTarget(null);
    }

  }

  @Override
  public void mouseWheelMoved(MouseWheelEvent e)
  {
    IlvManagerView targetView = getTarget();
    if (targetView == null)
    {
      return;
    }

    // A rotation of zero or more gives 1.1 and a negative one gives 0.9; inverted wheel zooming
    // swaps the two. zf multiplies the target scale about the view center.
    double zf = e.getWheelRotation()>=0 ? (targetView.isWheelZoomingInverted()? 0.9:1.1) : (targetView.isWheelZoomingInverted()?1.1:0.9);

    Dimension size = targetView.getSize();
    // The zoom center is the middle of the target view in its own pixels, rounded down. For an
    // 801x600 view it is (400,300).
    IlvPoint center = new IlvPoint((float)(Math.floor(size.width/2)), (float)(Math.floor(size.height/2)));

    if (!_isConstrained)
    {
      targetView.zoom(center, zf, zf, true);
    }
    else
    {
      // when we are in "constrained" mode we have to mimic the zoom behaviour
      // of the regular scroll manager modes

      // don't zoom out once the control rectangle covers the whole content
      if (zf<1 &&
          _controlRect.x<=_lastKnownValidExtents.x &&
          _controlRect.y<=_lastKnownValidExtents.y && 
          _controlRect.width>=_lastKnownValidExtents.width &&
          _controlRect.height>=_lastKnownValidExtents.height)
        return; 

      // calculate the new view rectangle in view coordinates
      Dimension viewSize = _targetView.getSize();
      IlvRect rView = _tmpRect;
      rView.setRect(1, 1, (float) viewSize.getWidth()-1,
                              (float) viewSize.getHeight()-1);
      IlvTransformer viewTx = _targetView.getTransformer();  
      IlvTransformer tx = new IlvTransformer();

      // This offset keeps the center fixed while scaling by zf. With center.x=400 and zf=1.1,
      // x=-40, and 1.1*400-40=400.
      double x = center.x - zf * center.x;
      double y = center.y - zf * center.y;
      tx.setValues(zf, 0, 0, zf, x, y);
      // viewTx composed with tx is the transformer the target would have after this zoom. The
      // target itself changes only later, in updateTargetFromControlRectangle.
      viewTx.compose(tx);

      // The inverse maps the target's visible rectangle into manager coordinates, then the
      // thumbnail transformer maps it into thumbnail coordinates.
      viewTx.inverse(rView);

      // transform  back into our coordinate world
      _view.getTransformer().apply(rView);

      // Update the rectangle and repaint, but as a single undivisable
      // operation.
      constrainControlRectangle(rView, _lastKnownValidExtents);
      // Both the old and the new rectangle areas are invalidated before _controlRect is replaced,
      // so the old outline is erased and the new one painted.
      _view.invalidateRect(_controlRect);
      _view.invalidateRect(rView);
      _controlRect.setRect(rView);

      int redrawMode = _view.getRedrawMode();
      try
      {
        // The redraw mode is switched only for this repaint and is restored in finally, even if
        // the repaint throws.
        _view.setRedrawMode(1);
        _view.reDrawViews();
      }
      finally
      {
        _view.setRedrawMode(redrawMode);
      }

      // Apply changes to the zoomable view which this thumbnail represents.
      updateTargetFromControlRectangle();
    }

  }

  protected void processMouseEvent(MouseEvent e)
  {
    super.processMouseEvent(e);

    switch (e.getID())
    {

      case MouseEvent.MOUSE_PRESSED:

        // Only button one presses start an operation.
        if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) != MouseEvent.BUTTON1_MASK)
        {
          return;
        }
        _draggingStarted = false;
        int direction = getControlDirection(e.getX(), e.getY());
        updateCursor(direction);
        _direction = direction;
        _lastDragPoint.setLocation(e.getX(), e.getY());

        break;

      case MouseEvent.MOUSE_RELEASED:

        if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) != MouseEvent.BUTTON1_MASK)
        {
          return;
        }
        // If the user did not drag, and they clicked inside of the view rect
        // or outside of its handles, then we center on where they clicked.
        if (!_draggingStarted && 
            (_direction==16 || 
             _direction==0))
        {
          _lastDragPoint.setLocation(_controlRect.getCenterX(), _controlRect.getCenterY());
          updateControlRectangle(16, e.getX(), e.getY(),true);
        }
        // Resync the thumbnail and the rectangle with the target after every button-one release.
        recalculateAll();
        break;
    }

  }

  /**
   * Processes mouse motion events.
   */
  protected void processMouseMotionEvent(MouseEvent e)
  {
    super.processMouseMotionEvent(e);

    switch (e.getID())
    {

      case MouseEvent.MOUSE_MOVED:

        int direction = getControlDirection(e.getX(), e.getY());
        updateCursor(direction);
        break;

      case MouseEvent.MOUSE_DRAGGED:

        if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) != MouseEvent.BUTTON1_MASK)
        {
          return;
        }

        if (!_draggingStarted)
        {
          // Movement under DRAG_SENSITIVITY on both axes is ignored. A 4,4 move does nothing,
          // while 5,0 starts the drag. _lastDragPoint stays at the press point until then.
          if (Math.abs(e.getX() - _lastDragPoint.getX()) < DRAG_SENSITIVITY &&
              Math.abs(e.getY() - _lastDragPoint.getY()) < DRAG_SENSITIVITY)
          {
            return;
          }
          _draggingStarted = true;
        }
        if (updateControlRectangle(_direction, e.getX(), e.getY(), true))
        {
          // On rejection the point is kept, so the skipped distance adds into the next drag event.
          _lastDragPoint.setLocation(e.getX(), e.getY());
        }

        break;
    }

  }

  private void updateCursor(int direction)
  {
    switch (direction)
    {
      case 5:
        _view.setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
        break;
      case 6:
        _view.setCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));
        break;
      case 9:
        _view.setCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));
        break;
      case 10:
        _view.setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
        break;
      case 16:
        _view.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        break;
      default:
        _view.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        break;
    }
  }

  private void recalculateControlRectangle(boolean redraw)
  {
    // This does nothing until both views are set.
    if (_targetView == null || _view == null) return;

    if (redraw)
    {
      _view.invalidateRect(_controlRect);
    }

    Dimension viewSize = _targetView.getSize();
    IlvRect rView = _tmpRect;
    rView.setRect(1, 1, (float) viewSize.getWidth()-1,
                        (float) viewSize.getHeight()-1);
    IlvTransformer tx = _targetView.getTransformer();  
    tx.inverse(rView);

    // transform to our local world
    _view.getTransformer().apply(rView);

    // The control rectangle is the target's visible area in thumbnail coordinates.
    _controlRect.setRect(rView);

    if (redraw)
    {
      _view.invalidateRect(_controlRect);
      _view.reDrawViews();
    }

  }

  private void recalculateThumbnailTransformer(boolean redraw)
  {
    if (_targetView == null || _view == null)
    {
      return;
    }

    // Update the thumbnail with respect to the diagram content and size of the
    // thumbnail viewport.
    fitTransformerToContent();

    // repaint the thumbnail
    if (redraw)
    {
      _view.invalidateView();
      _view.reDrawViews();
    }

    // cache the content bounds in thumbnail view coordinates, used to
    // constrain the control rectangle.
    IlvTransformer tx = _view.getManager().getDrawingTransformer(_view);
    // The extents are computed after the transformer update, so they are in the new thumbnail
    // coordinates.
    _lastKnownValidExtents.setRect(_view.getManager().computeBBox(tx));

  }

  private void fitTransformerToContent()
  {
    Dimension viewSize = _view.getSize();
    Component viewParent = _view.getParent();

    // locate the viewport associated with this bird's eye view
    while (viewParent!=null &&
       !(viewParent instanceof JViewport) )
    {
      viewParent = viewParent.getParent();
    }

    // use the visible size of the viewport, if any
    if (viewParent instanceof JViewport)
    {
      viewSize = ((JViewport)viewParent).getExtentSize();
    }

    // An empty size leaves the current transformer unchanged.
    if (viewSize.height<=0 || viewSize.width<=0)
    {
      return; // not valid
    }

    IlvRect viewRect = new IlvRect(0, 0, (float)viewSize.getWidth(), (float)viewSize.getHeight());
    IlvRect managerRect = new IlvRect(_view.getManager().computeBBox(null));

    // increase the bounds to include the area visible in the target view.
    Dimension targetSize = _targetView.getSize();

    // convert the target view rectangle to manager coordinates
    IlvRect targetRect = new IlvRect(1, 1, (float) targetSize.getWidth()-1, (float) targetSize.getHeight()-1 );
    _targetView.getTransformer().inverse(targetRect);
    // The area the target shows is added so the control rectangle stays inside the thumbnail even
    // when the target is scrolled past the content.
    managerRect.add(targetRect);

    if (managerRect.width<=0 || managerRect.height<=0)
    {
      return;  // invalid
    }

    // The thumbnail is resized only when it sits inside a viewport.
    if (viewParent instanceof JViewport)
    {
      resizeThumbnailView(managerRect, viewRect);
    }

    // Manager rectangle calculated, now set the thumbnail transformer
    IlvTransformer t = ViewUtil.calculateZoomToFitTransformer(managerRect, viewRect, _view.isKeepingAspectRatio(), 0.5);
    _view.setTransformer(t);

  }

  private void resizeThumbnailView(IlvRect managerRect, IlvRect viewRect)
  {
    // The thumbnail scale is at most expectedZoom and at least the minimum
    // scale of ViewUtil; the thumbnail view is enlarged if the content doesn't
    // fit at that scale.
    double expectedZoom = 0.5;

    // The scale is the fit scale capped at 0.5, then raised to MIMINUM_SCALE. The view grows only
    // when that minimum exceeds the fit scale.
    double targetWidthScale  = viewRect.getWidth()/managerRect.width;
    targetWidthScale = Math.min(expectedZoom, targetWidthScale);
    double targetHeightScale = viewRect.getHeight()/managerRect.height;
    targetHeightScale = Math.min(expectedZoom, targetHeightScale);

    // take the shortest answer as thumbnail scale
    if (_view.isKeepingAspectRatio())
    {
      targetWidthScale = targetHeightScale = Math.min(targetWidthScale, targetHeightScale);
    }

    targetWidthScale = Math.max(targetWidthScale , ViewUtil.MIMINUM_SCALE);
    targetHeightScale = Math.max(targetHeightScale , ViewUtil.MIMINUM_SCALE);

    viewRect.width = Math.max(viewRect.width, (float)(targetWidthScale*managerRect.width));
    viewRect.height = Math.max(viewRect.height, (float)(targetHeightScale*managerRect.height));

    // update the bounds of the thumb-nail
    _view.setSize((int)(viewRect.width), (int)(viewRect.height));
  }

  // Returns the operation for the given point: 5 top left, 6 top right,
  // 9 bottom left, 10 bottom right handle, 16 inside the rectangle, 0 none.
  private int getControlDirection(int posx, int posy)
  {
    // Corners are tested before the interior, so a point near a corner is a resize, not a move.
    // Each handle hit area spans HANDLE_SIZE/2 on each side of the corner.
    if (isWithinControlHandle(posx, posy, (float)_controlRect.getX(), (float)_controlRect.getY(), HANDLE_SIZE))
    {
      return 5;
    }
    else if (isWithinControlHandle(posx, posy, (float)(_controlRect.getX()+_controlRect.getWidth()), (float)_controlRect.getY(), HANDLE_SIZE))
    {
      return 6;
    }
    else if (isWithinControlHandle(posx, posy, (float)(_controlRect.getX()+_controlRect.getWidth()), (float)(_controlRect.getY()+_controlRect.getHeight()), HANDLE_SIZE))
    {
      return 10;
    }
    else if (isWithinControlHandle(posx, posy, (float)_controlRect.getX(), (float)(_controlRect.getY()+_controlRect.getHeight()), HANDLE_SIZE))
    {
      return 9;
    }
    else if (_controlRect.contains(posx,posy))
    {
      return 16;
    }
    return 0;
  }

  // test whether the mouse is within the handle at the given corner of the control rectangle
  private boolean isWithinControlHandle(float x, float y, float rectX, float rectY, float rectSize)
  {
    if (x>=rectX-(rectSize/2) && x<=rectX+(rectSize/2) &&
        y>=rectY-(rectSize/2) && y<=rectY+(rectSize/2))
    {
      return true;
    }
    return false;
  }

  // paint the view and indicate the area shown in the target view.
  protected void handleExpose(Graphics g)
  {
    super.handleExpose(g);

    // The rectangle is drawn after the content so it stays on top.
    drawControlRectangle((Graphics2D) g);

  }

  protected void drawControlRectangle(Graphics2D g)
  {
    // Nothing is drawn without both views or with an empty rectangle.
    if (_view == null || 
        _targetView == null || 
        _controlRect.isEmpty()) return;

    // render the control rectangle to the graphics context.
    g.draw(_controlRect);

    // paint the top left handle of the control rectangle
    _paintRect.setRect(_controlRect.getX()-(HANDLE_SIZE/2),
                       _controlRect.getY()-(HANDLE_SIZE/2),
                       HANDLE_SIZE, HANDLE_SIZE);
  
    g.fill(_paintRect);
  
    // paint the top right handle of the control rectangle
    _paintRect.setRect(_controlRect.getX()+_controlRect.getWidth()-(HANDLE_SIZE/2),
                       _controlRect.getY()-(HANDLE_SIZE/2),
                       HANDLE_SIZE, HANDLE_SIZE);
  
    g.fill(_paintRect);
  
    // paint the bottom right handle of the control rectangle
    _paintRect.setRect(_controlRect.getX()+_controlRect.getWidth()-(HANDLE_SIZE/2),
                       _controlRect.getY()+_controlRect.getHeight()-(HANDLE_SIZE/2),
                       HANDLE_SIZE, HANDLE_SIZE);
  
    g.fill(_paintRect);
  
    // paint the bottom left handle of the control rectangle
    _paintRect.setRect(_controlRect.getX()-(HANDLE_SIZE/2),
                       _controlRect.getY()+_controlRect.getHeight()-(HANDLE_SIZE/2),
                       HANDLE_SIZE, HANDLE_SIZE);
  
    g.fill(_paintRect);

  }

  // update the transformation of the target view so that it matches the
  // area dimensions represented by the control rectangle.
  private void updateTargetFromControlRectangle()
  {
    if (_targetView == null || _view == null) return;
    
    try
    {
      // A counter rather than a flag, incremented here and decremented in finally, so nested or
      // failing updates still leave it balanced. transformerChanged ignores target changes while
      // it is nonzero.
      ++_updatingTarget;

      _targetView.invalidateView();
      
      // transform back into the view world
      IlvRect control = _tmpRect;
      control.setRect(_controlRect);
      _view.getTransformer().inverse(control);
  
      // fit to the target view.
      Dimension viewSize = _targetView.getSize();
          
      // sample scale differential
      double targetWidthScale  = viewSize.width/(control.width+1.0);
      double targetHeightScale = viewSize.height/(control.height+1.0);
  
      // take the shortest answer as scale
      if (_targetView.isKeepingAspectRatio())
      {
        targetWidthScale = targetHeightScale = 
          Math.min(targetWidthScale, targetHeightScale);
      }
  
      targetWidthScale = Math.max(targetWidthScale,ViewUtil.MIMINUM_SCALE);
      targetHeightScale = Math.max(targetHeightScale,ViewUtil.MIMINUM_SCALE);
  
      // calculate the scale shifting operation
      double offX = (viewSize.width-(targetWidthScale*(control.width)))/2.0 - control.x*targetWidthScale;
      double offY = (viewSize.height-(targetHeightScale*(control.height)))/2.0 - control.y*targetHeightScale;
  
      if (_isConstrained)
      {
        // keep the target view within the diagram bounds
        IlvRect rConstraint = new   IlvRect(_targetView.getManager().computeBBox(null));
        // The target's visible origin is taken as the negated offset. It is constrained against
        // the manager bounds at the view's pixel size.
        IlvRect r = new IlvRect((float) offX*-1, 
                                (float) offY*-1,
                                (float) viewSize.width, (float) viewSize.height);
        constrainControlRectangle(r, rConstraint);
        // Float.intValue truncates toward zero, so the offset becomes whole. For example, r.x=12.7
        // gives offX=-12.
        offX = Float.valueOf(r.x).intValue()*-1.0f;
        offY = Float.valueOf(r.y).intValue()*-1.0f;
      }
      // apply the changes
      IlvTransformer t = new IlvTransformer();
      t.setValues(targetWidthScale, 0, 0, targetHeightScale, offX, offY);
  
      if (_isConstrained)
      {
        // The scroll plugin of the target view gets the final say. Without one, the transformer is
        // applied as computed.
        constrainTargetTransformer(_targetView, t);
      }
  
      _targetView.setTransformer(t);
      _targetView.invalidateView();
      
      // repaint the target rendering
      int redrawMode = _targetView.getRedrawMode();
      try
      {
        _targetView.setRedrawMode(1);
        _targetView.reDrawViews();
      }
      finally
      {
        _targetView.setRedrawMode(redrawMode);
      }
    }
    finally
    {
      --_updatingTarget;
    }
  
  }

  /**
   *  Can be overridden to implement custom transformer constraint
   *  on target view transformation when the ThumbnailViewInteractor is
   *  in constraint mode.
   */
  protected void constrainTargetTransformer(IlvManagerView targetView, IlvTransformer transformer)
  {
    // let the scroll plugin of the target view constrain the transformer
    ScrollManagerViewPlugin scrollPlugin =
      PluginUtil.getPlugin(targetView, ScrollManagerViewPlugin.class);
    if(scrollPlugin != null)
      scrollPlugin.constrainViewTransformer(targetView, transformer);

  }

  protected boolean isConstrained()
  {
    return _isConstrained;
  }

  // move or resize the control rectangle according to the given operation
  // and apply the result to the target view.
  private boolean updateControlRectangle(int direction, int x, int y, boolean redraw)
  {
    if (direction==0 || _targetView == null || _view == null) return false;

    // retain the old control rectangle in case we have to abort this operation
    IlvRect oldControlRect = _tmpRect;
    // _tmpRect is reused as the backup. updateTargetFromControlRectangle overwrites _tmpRect, so
    // any restore must happen before that call.
    oldControlRect.setRect(_controlRect);

    if (redraw)
    {
      _view.invalidateRect(_controlRect);
    }

    // change shape and position depending on the type of interactive operation
    switch (direction)
    {
      // x1, y1
      case 5 :
        {
          float dx = x - _controlRect.x;
          float dy = y - _controlRect.y;
          // Reject the move if the dragged corner would reach or cross the opposite edge. The
          // rectangle keeps a positive width and height.
          if (dx >=_controlRect.width||
              dy >=_controlRect.height)
          {
            return false;
          }
          // The corner follows the mouse while width and height shrink by the same delta, so the
          // opposite corner stays fixed.
          _controlRect.x = x;
          _controlRect.y = y;
          _controlRect.width -=dx;
          _controlRect.height -=dy;

        }
        break;

      // x2, y1
      case 6 :
        {
          float dx = x - (_controlRect.x + _controlRect.width);
          float dy = y - _controlRect.y;

          // Width must stay at least 1 when dragging the right edge.
          if (_controlRect.width+dx<1 ||
              dy >=_controlRect.height)
          {
            return false;
          }

          _controlRect.width += dx;
          _controlRect.y = y;
          _controlRect.height -=dy;

        }
        break;

      // x2 y2
      case 10:
        {
          float dx = x - (_controlRect.x + _controlRect.width);
          float dy = y - (_controlRect.y + _controlRect.height);

          if (_controlRect.width+dx<1 || _controlRect.height+dy<1)
          {
            return false;
          }

          _controlRect.width +=dx;
          _controlRect.height +=dy;

        }
        break;

      // x1 y2
      case 9 :
        {
          float dx = x - _controlRect.x;
          float dy = y - (_controlRect.y + _controlRect.height);

          if (dx >=_controlRect.width ||
              _controlRect.height+dy<1)
          {
            return false;
          }

          _controlRect.x = x;
          _controlRect.width -=dx;
          _controlRect.height +=dy;

        }

        break;

      // move
      case 16 :
        {
          // The delta is measured from _lastDragPoint. The caller advances that point only when
          // this method returns true.
          float dx = x - _lastDragPoint.x;
          float dy = y - _lastDragPoint.y;
          _controlRect.x += dx;
          _controlRect.y += dy;
        }

        break;

    }


    // Note we skip the aspect ratio checks when we are moving the rectangle.

    if (_targetView.isKeepingAspectRatio() &&
        direction!=16)
    {
      Dimension viewSize = _targetView.getSize();

      // enforce aspect ratio
      float aspect = (float)viewSize.width/(float)viewSize.height;

      float width = _controlRect.width;
      float height = _controlRect.height;

      // The rectangle only grows to reach the target's aspect ratio and never shrinks. For an
      // 800x600 target (aspect 1.333), a 100x100 control becomes 133.3x100.
      float aspHeight = width/aspect;
      float aspWidth = height*aspect;

      // grow the rectangle to match the aspect ratio
      if (aspHeight>height)
      {
        height = aspHeight;
      }
      else
      {
        width = aspWidth;
      }

      // directionalize this change
      float dw = width-_controlRect.width;
      float dh = height-_controlRect.height;
      _controlRect.width +=dw;
      _controlRect.height +=dh;

      // For handles anchored at the far corner, the origin moves back by the growth so the dragged
      // corner absorbs it. The bottom right handle needs no shift because its origin is fixed.
      switch (direction)
      {
        case 5 :
          {
            _controlRect.x -=dw;
            _controlRect.y -=dh;
          }
          break;

        case 6 :
          {
            _controlRect.y -=dh;
          }
          break;
        case 9 :
          {
            _controlRect.x -=dw;
          }

          break;
      }

    }

    // nothing to navigate if the target manager is empty
    if (_targetView.getManager().getCardinal() == 0)
    {
      _controlRect.setRect(oldControlRect);
      return false;
    }

    if (_isConstrained)
    {
      // if the moved rectangle is larger than the content extents, zoom the
      // target view to fit the diagram instead.
      if (direction==16 &&
          (_controlRect.width>_lastKnownValidExtents.width &&
           _controlRect.height>_lastKnownValidExtents.height))
      {
        // calculate the new view rectangle in view coordinates
        Dimension viewSize = _targetView.getSize();
        IlvRect rView = new IlvRect(1, 1, (float) viewSize.getWidth()-1,
                                     (float)viewSize.getHeight()-1);
  
        IlvTransformer tx = ViewUtil.calculateZoomToFitTransformer(
                                      _view.getManager().computeBBox(null), rView, 
                                      true, 0.5);
  
        _targetView.setTransformer(tx);
        _targetView.invalidateView();
        _targetView.reDrawViews();
        return false;
      }
  
      constrainControlRectangle(_controlRect, _lastKnownValidExtents);
    }
    
    // apply to the target
    updateTargetFromControlRectangle();

    if (redraw)
    {
      _view.invalidateRect(_controlRect);
      _view.reDrawViews();
    }

    return true;

  }

  private void constrainControlRectangle(IlvRect r, IlvRect rConstraint)
  {
    // This is a no-op when unconstrained, so callers may call it unconditionally.
    if (!_isConstrained)
    {
      return;
    }
    
    // only go back so far as the extents
    if (r.width>rConstraint.width)
    {
      float dx = (r.width-rConstraint.width)/2.0f;
      r.x = rConstraint.x-dx;
    }
    else
    {
      if (r.x<rConstraint.x)
      {
        r.x = rConstraint.x;
      } 
      else if (r.x+r.width>rConstraint.x+rConstraint.width)
      {
        // Shift left just enough to align the right edges; the width is unchanged.
        r.x -= (r.x+r.width-(rConstraint.x+rConstraint.width));
      }
    }

    if (r.height>rConstraint.height)
    {
      float dy = (r.height-rConstraint.height)/2.0f;
      r.y = rConstraint.y-dy;
    }
    else
    {
      if (r.y<rConstraint.y)
      {
        r.y = rConstraint.y;
      }
      else if (r.y+r.height>rConstraint.y+rConstraint.height)
      {
        r.y -= (r.y+r.height-(rConstraint.y+rConstraint.height));
      }
    }

  }

  private class ViewListener implements TransformerListener,
                                        ManagerContentChangedListener,
                                        ManagerChangedListener,
                                        ComponentListener
  {

    // --- ManagerChangedListener methods.
    public void managerChanged(ManagerChangedEvent e)
    {
      // The content listener moves from the old manager to the new one of the target view.
      if (e.getManagerView() == _targetView)
      {
        IlvManager oldMgr = e.getOldValue();
        if (oldMgr != null)
        {
          oldMgr.removeManagerContentChangedListener(this);
        }

        IlvManager newMgr = e.getNewValue();
        if (newMgr != null)
        {
          newMgr.addManagerContentChangedListener(this);
        }

        recalculateAll();

      }

    }

    // --- TransformerListener methods.
    public void transformerChanged(TransformerChangedEvent e)
    {

      // check for thrash loop
      if (e.getSource() == _targetView && _updatingTarget==0)
      {
        // The listener is removed during recalculation so target transformer changes it causes are
        // not delivered back here.
        _targetView.removeTransformerListener(this);
        recalculateAll();
        _targetView.addTransformerListener(this);
      }

    }

    // --- ManagerContentChangeListener methods.
    public void contentsChanged(ManagerContentChangedEvent e)
    {
      // Adjusting events are skipped; recalculation waits for the final event of a batch.
      if (_targetView != null &&
          !e.isAdjusting() &&
          e.getManager()==_targetView.getManager())
      {
        IlvRect r = _targetView.getManager().computeBBox(null);
        // Recalculate only when the content bounds actually changed.
        if (!r.equals(_lastMgrBounds))
        {
          recalculateAll();
        }
      }
    }

    // --- ComponentListener methods.
    public void componentResized(ComponentEvent e)
    {
      // A resize of either view changes the fit or the control rectangle.
      if (e.getSource() == _view)
      {
        recalculateAll();
      }
      else if (e.getSource() == _targetView)
      {
        recalculateAll();
      }

    }

    public void componentMoved(ComponentEvent e)
    {  }

    public void componentShown(ComponentEvent e)
    {  }

    public void componentHidden(ComponentEvent e)
    {  }

  }

}
