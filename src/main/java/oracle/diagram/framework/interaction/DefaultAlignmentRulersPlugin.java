/*
 * Draws alignment guide lines while a selection is dragged: a line appears wherever an edge of the
 * moving selection's combined bounding box matches an edge of another object. Listener watches
 * interactor changes and, while rulers are shown, subscribes to move events of
 * SelectInteractorMoveSelection. At move start it records the moving objects, collects the edges
 * of all other objects in top-manager coordinates, and installs the overlay decoration and a
 * content listener. Each move step fills _xCurrent and _yCurrent with the edges that match, and
 * move end removes the overlay and the listener and clears the state. Edges are compared as exact
 * Float values, so they match only when identical.
 */
package oracle.diagram.framework.interaction;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvManagerViewDecoration;
import ilog.views.IlvManagerViewInteractor;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.event.InteractorChangedEvent;
import ilog.views.event.InteractorListener;
import ilog.views.event.ManagerContentChangedEvent;
import ilog.views.event.ManagerContentChangedListener;
import ilog.views.event.ObjectBBoxChangedEvent;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.HashSet;
import java.util.Iterator;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.plugin.AbstractPlugin;
import oracle.diagram.framework.graphic.FakeNode;
import oracle.diagram.framework.manager.ManagerUtil;

public class DefaultAlignmentRulersPlugin extends AbstractPlugin implements AlignmentRulersPlugin
{
  private DiagramContext _context;
  private boolean _showRulers;
  private Color _color;
  private Listener _listener;
  private AlignmentRulerOverlay _overlay;

  /**
   * The objects being dragged, without fake nodes or link images. The set is empty outside a move,
   * and checkAndShowRuler then returns at once.
   */
  private HashSet<IlvGraphic> _movingObjects;
  /**
   * Set when the bounding box of an object outside the moving set changes during a move; the edge
   * sets are rebuilt at the next check.
   */
  private boolean _storeCoordinatesRequired;
  /**
   * Left and right edges (in the x set) and top and bottom edges (in the y set) of every
   * non-moving object, in top-manager coordinates.
   */
  private HashSet<Float> _xAll;
  private HashSet<Float> _yAll;
  /**
   * Edges of the moving box that matched at the latest check; the overlay paints these, and every
   * move event clears them first.
   */
  private HashSet<Float> _xCurrent;
  private HashSet<Float> _yCurrent;

  public DefaultAlignmentRulersPlugin(DiagramContext context)
  {
    _context = context;
    _listener = new Listener();
    _overlay = new AlignmentRulerOverlay();
    _movingObjects = new HashSet<IlvGraphic>();
    _xAll = new HashSet<Float>();
    _yAll = new HashSet<Float>();
    _xCurrent = new HashSet<Float>();
    _yCurrent = new HashSet<Float>();
    _storeCoordinatesRequired = false;
    _showRulers = false;
    // Default color: light blue
    _color = new Color(153, 217, 234);

    // The interactor listener is added at construction. Move events are only received once rulers
    // are shown and a SelectInteractorMoveSelection is, or later becomes, the current interactor.
    IlvManagerView view = _context.getManagerView();
    view.addInteractorListener(_listener);
  }

  public void setAlignmentRulersShown(boolean showRulers)
  {
    _showRulers = showRulers;
    // Updates the subscription on the current interactor right away; later interactor changes are
    // handled in Listener.interactorChanged.
    IlvManagerViewInteractor i = _context.getManagerView().getInteractor();
    if (i instanceof SelectInteractorMoveSelection)
    {
      if (_showRulers)
        ((SelectInteractorMoveSelection)i).addMoveGraphicsListener(_listener);
      else
        ((SelectInteractorMoveSelection)i).removeMoveGraphicsListener(_listener);
    }
  }

  public boolean getAlignmentRulersShown()
  {
    return _showRulers;
  }

  public void setAlignmentRulerColor(Color c)
  {
    // The color is read at every paint, so a new color takes effect at the next repaint.
    _color = c;
  }

  public Color getAlignmentRulerColor()
  {
    return _color;
  }

  private class Listener implements ManagerContentChangedListener, InteractorListener, MoveGraphicsListener
  {
    public void contentsChanged(ManagerContentChangedEvent evt)
    {
      // Defer storeCoordinates() until the next ruler check
      if (evt.getType() == 4)
      {
        if (! _storeCoordinatesRequired && ! _movingObjects.isEmpty())
        {
          IlvGraphic g = ((ObjectBBoxChangedEvent)evt).getGraphicObject();
          if (! _movingObjects.contains(g))
            _storeCoordinatesRequired = true;
        }
      }
    }

    public void graphicsMoving(MoveGraphicsEvent evt)
    {
      // The old lines are invalidated before the sets are cleared, because invalidateView only
      // covers lines still held in _xCurrent and _yCurrent.
      invalidateView();
      _xCurrent.clear();
      _yCurrent.clear();
      // The start sets up a move, each step rechecks alignment, and the finish tears everything
      // down.
      if (evt.getType() == MoveGraphicsEvent.TYPE_MOVE_STARTING)
      {
        _movingObjects.clear();
        Iterator<IlvGraphic> i = evt.getGraphics().iterator();
        while (i.hasNext())
        {
          IlvGraphic g = i.next();

          // Don't monitor the fake node(s) related to this move
          if (! (g instanceof FakeNode) && ! (g instanceof IlvLinkImage))
          {
            _movingObjects.add(g);
          }
        }
        // Edges are collected after the moving set is filled, because storeCoordinates skips those
        // objects.
        storeCoordinates();
        IlvManagerView view = _context.getManagerView();
        // Removing before adding means a start event that arrives without a finish still leaves
        // just one overlay and one content listener.
        view.removeViewDecoration(_overlay);
        view.addViewDecoration(_overlay);
        view.getManager().removeManagerContentChangedListener(_listener);
        view.getManager().addManagerContentChangedListener(_listener);

        checkAndShowRuler();
      }
      else if (evt.getType() == MoveGraphicsEvent.TYPE_GRAPHICS_MOVED)
      {
        checkAndShowRuler();
      }
      else if (evt.getType() == MoveGraphicsEvent.TYPE_MOVE_FINISHED)
      {
        _storeCoordinatesRequired = false;
        _movingObjects.clear();
        _xAll.clear();
        _yAll.clear();
        IlvManagerView view = _context.getManagerView();
        view.removeViewDecoration(_overlay);
        view.getManager().removeManagerContentChangedListener(_listener);
        // The view is redrawn at once so the last lines disappear.
        redrawViewImmediately();
      }
    }

    public void interactorChanged(InteractorChangedEvent evt)
    {
      // When the new interactor is a move interactor and rulers are on, it is subscribed and this
      // branch does not unsubscribe the old one.
      if (evt.getNewValue() instanceof SelectInteractorMoveSelection &&
        _showRulers)
      {
        ((SelectInteractorMoveSelection)evt.getNewValue()).addMoveGraphicsListener(this);
      }
      else if (evt.getOldValue() instanceof SelectInteractorMoveSelection)
      {
        ((SelectInteractorMoveSelection)evt.getOldValue()).removeMoveGraphicsListener(this);
      }
    }
  }

  private void checkAndShowRuler()
  {
    IlvManager topMgr = _context.getManagerView().getManager();
    Iterator<IlvGraphic> i = _movingObjects.iterator();
    if (! i.hasNext())
      return;

    IlvGraphic g = i.next();
    // Merges the bounding boxes of all moving objects, each converted from its own manager into
    // the top manager's space, so nested objects are compared in the same space as the stored
    // edges.
    IlvTransformer t = ManagerUtil.getConversionTransformer(topMgr, ManagerUtil.getManager(g));
    IlvRect tmp = new IlvRect(g.boundingBox(t));
    while (i.hasNext())
    {
      g = i.next();
      t = ManagerUtil.getConversionTransformer(topMgr, ManagerUtil.getManager(g));
      tmp.add(g.boundingBox(t));
    }

    // Stale edges are rebuilt after the box is computed and before matching.
    if (_storeCoordinatesRequired)
      storeCoordinates();

    // Example: a moving box with x=100 and width 50 matches another object's left edge at 150, so
    // 150 goes into _xCurrent and a vertical line is drawn there; 150.5 would not match.
    if (_xAll.contains(tmp.x))
      _xCurrent.add(tmp.x);
    if (_xAll.contains(tmp.x+tmp.width))
      _xCurrent.add(tmp.x+tmp.width);
    if (_yAll.contains(tmp.y))
      _yCurrent.add(tmp.y);
    if (_yAll.contains(tmp.y+tmp.height))
      _yCurrent.add(tmp.y+tmp.height);

    // Invalidates the newly matched lines, then redraws at once so the lines follow the drag.
    invalidateView();
    redrawViewImmediately();
  }

  private void storeCoordinates()
  {
    IlvRect tmp = new IlvRect();
    IlvManager topMgr = _context.getManagerView().getManager();
    IlvTransformer t = null;
    IlvGraphic g = null;
    _xAll.clear();
    _yAll.clear();
    // Objects are enumerated with traversal on, and each box is converted to top-manager
    // coordinates; each object that is not skipped adds its four edges.
    IlvGraphicEnumeration e = topMgr.getObjects(true);
    while (e.hasMoreElements())
    {
      g = e.nextElement();
      // Skip the sub parentselection
      Object prop = g.getProperty("ParentSelection");
      // The property is cast to Boolean, so it must hold a Boolean whenever it is set.
      if (prop != null && ((Boolean)prop).booleanValue())
        continue;
      // Skip the moving objects
      if (_movingObjects.contains(g))
        continue;
      // Skip the fake node(s) and link image(s) too
      if (g instanceof FakeNode || g instanceof IlvLinkImage)
        continue;
      t = ManagerUtil.getConversionTransformer(topMgr, ManagerUtil.getManager(g));
      tmp.setFrame(g.boundingBox(t));
      _xAll.add(tmp.x);
      _xAll.add(tmp.x+tmp.width);
      _yAll.add(tmp.y);
      _yAll.add(tmp.y+tmp.height);
    }
    _storeCoordinatesRequired = false;
  }

  private void redrawViewImmediately()
  {
    IlvManagerView view = _context.getManagerView();
    int mode = view.getRedrawMode();
    try
    {
      // Switches to redraw mode 1 only for this redraw; the finally block restores the previous
      // mode even if reDrawViews throws.
      view.setRedrawMode(1);
      view.reDrawViews();
    }
    finally
    {
      view.setRedrawMode(mode);
    }
  }

  private void invalidateView()
  {
    if (_xCurrent.isEmpty() && _yCurrent.isEmpty())
      return;

    IlvManagerView view = _context.getManagerView();
    // The view's pixel rectangle is mapped back to manager coordinates to find the visible span
    // that each line covers.
    IlvRect viewRect = new IlvRect(0, 0, view.getWidth(), view.getHeight());
    IlvTransformer t = view.getTransformer();
    t.inverse(viewRect);
    IlvRect r = new IlvRect();

    Iterator<Float> i = _xCurrent.iterator();
    while (i.hasNext())
    {
      float x = i.next().floatValue();
      // Each line becomes a one-unit strip across the visible span, mapped to pixels and then
      // widened to 3 pixels around it; a line at pixel 40 invalidates pixels 39 to 42.
      r.setRect(x, viewRect.y, 1, viewRect.height);
      t.apply(r);
      r.x -= 1;
      r.width = 3;
      view.invalidateRect(r);
    }
    i = _yCurrent.iterator();
    while (i.hasNext())
    {
      float y = i.next().floatValue();
      r.setRect(viewRect.x, y, viewRect.width, 1);
      t.apply(r);
      r.y -= 1;
      r.height = 3;
      view.invalidateRect(r);
    }
  }

  private class AlignmentRulerOverlay implements IlvManagerViewDecoration
  {
    public void paint(Graphics g, IlvManagerView view)
    {
      if (_xCurrent.isEmpty() && _yCurrent.isEmpty())
        return;

      // Draws on a copy of the graphics so the color and stroke changes do not affect other
      // painters; the copy is disposed at the end.
      Graphics2D g2d = (Graphics2D)g.create();
      g2d.setColor(_color);
      g2d.setStroke(new BasicStroke(1));

      float width = view.getWidth();
      float height = view.getHeight();
      IlvRect viewRect = new IlvRect(0, 0, width, height);
      IlvTransformer t = view.getTransformer();
      t.inverse(viewRect);
      IlvPoint p = new IlvPoint();

      Iterator<Float> i = _xCurrent.iterator();
      while (i.hasNext())
      {
        float x = i.next().floatValue();
        // Lines outside the visible manager range are skipped; each visible line spans the full
        // view height, and horizontal lines span the full width.
        if (x < viewRect.x || x > viewRect.x+viewRect.width)
          continue;
        p.x = x;
        t.apply(p);
        g2d.drawLine((int)p.x, 0, (int)p.x, (int)height);
      }
      i = _yCurrent.iterator();
      while (i.hasNext())
      {
        float y = i.next().floatValue();
        if (y < viewRect.y || y > viewRect.y+viewRect.height)
          continue;
        p.y = y;
        t.apply(p);
        g2d.drawLine(0, (int)p.y, (int)width, (int)p.y);
      }

      g2d.dispose();
    }
  }
}
