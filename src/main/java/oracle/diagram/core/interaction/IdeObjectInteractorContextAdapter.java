package oracle.diagram.core.interaction;

import ilog.views.IlvGrid;
import ilog.views.IlvManagerView;
import ilog.views.IlvObjectInteractorContext;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;

import oracle.ide.Context;

/**
 * Forwards every IlvObjectInteractorContext call to _source. The IDE context and the view are held
 * here and are not taken from the source.
 */
public class IdeObjectInteractorContextAdapter
  implements IdeObjectInteractorContext
{
  public IdeObjectInteractorContextAdapter()
  {
    // Without a proxied context, each forwarding method throws NullPointerException until
    // setProxiedContext is called.
    this(null);
  }

  public IdeObjectInteractorContextAdapter(IlvObjectInteractorContext context)
  {
    super();
    _source = context;
    _context = null;
    _view = null;
  }

  /**
   * Swapping the source lets one adapter be reused across contexts. The IDE context and the view
   * are left as they are.
   */
  public void setProxiedContext(IlvObjectInteractorContext context)
  {
    _source = context;
  }

  /**
   * Clears all three references. After this, forwarding calls throw until a new source is set.
   */
  public void dispose()
  {
    _source = null;
    _context = null;
    _view = null;
  }

  /*==========================================================================*\
   *                         IdeObjectInteractorContext implementation
  \*==========================================================================*/
  /**
   * getIdeContext
   * 
   * @return Context
   */
  public Context getIdeContext()
  {
    // Null until setIdeContext is called, and null again after dispose.
    return _context;
  }

  /**
   * setIdeContext
   * 
   * @param context
   *          Context
   */
  public void setIdeContext(Context context)
  {
    _context = context;
  }

  /**
   * Returns the view that generates the events.
   * 
   * @return the view that generates the events.
   */
  public IlvManagerView getView()
  {
    // Null until setView is called, and null again after dispose.
    return _view;
  }

  /**
   * Sets the view that generates the events.
   * 
   * @param view
   *          the view that generates the events.
   */
  public void setView(IlvManagerView view)
  {
    _view = view;
  }

  /*==========================================================================*\
   *                         IlvObjectInteractorContext implementation
  \*==========================================================================*/
  /**
   * getTransformer
   * 
   * @return IlvTransformer
   */
  public IlvTransformer getTransformer()
  {
    // Every method from here on forwards to _source unchanged.
    return _source.getTransformer();
  }

  /**
   * getGraphics
   * 
   * @return Graphics
   */
  public Graphics getGraphics()
  {
    return _source.getGraphics();
  }

  /**
   * getGrid
   * 
   * @return IlvGrid
   */
  public IlvGrid getGrid()
  {
    return _source.getGrid();
  }

  /**
   * setCursor
   * 
   * @param cursor
   *          Cursor
   */
  public void setCursor(Cursor cursor)
  {
    _source.setCursor(cursor);
  }

  /**
   * getCursor
   * 
   * @return Cursor
   */
  public Cursor getCursor()
  {
    return _source.getCursor();
  }

  /**
   * repaint
   * 
   * @param r
   *          IlvRect
   */
  public void repaint(IlvRect r)
  {
    _source.repaint(r);
  }

  /**
   * ensureVisible
   * 
   * @param point
   *          IlvPoint
   */
  public void ensureVisible(IlvPoint point)
  {
    _source.ensureVisible(point);
  }

  /**
   * snapToGrid
   * 
   * @param point
   *          IlvPoint
   */
  public void snapToGrid(IlvPoint point)
  {
    _source.snapToGrid(point);
  }

  /**
   * getDefaultXORColor
   * 
   * @return Color
   */
  public Color getDefaultXORColor()
  {
    return _source.getDefaultXORColor();
  }

  /**
   * getDefaultGhostColor
   * 
   * @return Color
   */
  public Color getDefaultGhostColor()
  {
    return _source.getDefaultGhostColor();
  }

  /**
   * isCursorSet
   * 
   * @return boolean
   */
  public boolean isCursorSet()
  {
    return _source.isCursorSet();
  }

  private IlvObjectInteractorContext _source;
  private Context _context = null;
  private IlvManagerView _view = null;
}
