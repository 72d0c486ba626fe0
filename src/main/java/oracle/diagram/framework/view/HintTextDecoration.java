/*
 * Keeps a centred, wrapped grey text hint for a manager view and tracks through cached flags when
 * its emptiness or position must be recomputed. One inner listener watches the view's size,
 * transformer and manager, and the manager's contents; each event only marks the cached data stale
 * and asks for a redraw, leaving the work to the next paint. Drawing code in a subclass checks
 * requiresIsEmptyRecalc and requiresPositionRecalc, calls the matching update method, and draws
 * the lazily created text graphic while no visible object remains. clean detaches every listener
 * and drops the references.
 */
package oracle.diagram.framework.view;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.event.ManagerChangedEvent;
import ilog.views.event.ManagerChangedListener;
import ilog.views.event.ManagerContentChangedEvent;
import ilog.views.event.ManagerContentChangedListener;
import ilog.views.event.TransformerChangedEvent;
import ilog.views.event.TransformerListener;
import ilog.views.graphic.IlvText;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * A utility class used to create an IlvText graphic for use as the hint text of
 * an IlvManagerView for an empty diagram.
 */
public class HintTextDecoration
{
  /**
   * Constructor.
   * @param view the IlvManagerView instance to which this hint is to be
   * associated
   */
  protected HintTextDecoration(IlvManagerView view, String hint)
  {
    // Both flags start true so the first paint computes emptiness and position; the manager is
    // read from the view at once and gets the content listener, so the view must already have one.
    super();

    _view = view;
    _hintString = hint;
    _manager = _view.getManager();
    _isEmpty = false;
    _needsIsEmptyRecalc = true;
    _needsPositionRecalc = true;

    _listener = new Listener();
    _view.addComponentListener(_listener);
    _view.addTransformerListener(_listener);
    _view.addManagerChangedListener(_listener);
    _manager.addManagerContentChangedListener(_listener);
    
  }
  
  /**
   * A second call finds both fields null and does nothing; afterwards getView returns null, which
   * the drawing code checks before drawing.
   */
  public void clean()
  {
    if(_manager != null)
    {
      _manager.removeManagerContentChangedListener(_listener);    
      _manager = null;
    }
    
    if(_view != null)
    {
      _view.removeComponentListener(_listener);
      _view.removeTransformerListener( _listener);
      _view.removeManagerChangedListener(_listener);
      _view = null;
    }
    
    _listener = null;
    _hintTextGraphic = null;
  }

  protected final boolean isEmpty()
  {
    return _isEmpty;
  }

  protected final IlvManagerView getView()
  {
    return _view;
  }

  /**
   * Updates isEmpty management data.  The caller must test requiresIsEmptyRecalc
   * before calling this method to determine if recalculating is needed.
   */
  protected final void updateCachedEmptyState()
  {
    _isEmpty = isViewEmpty(getView());
    _needsIsEmptyRecalc = false;
  }

  protected final boolean requiresIsEmptyRecalc()
  {
    return _needsIsEmptyRecalc;
  }

  protected final boolean requiresPositionRecalc()
  {
    return _needsPositionRecalc;
  }

  /**
   * Updates the position management data.  The caller must test
   * requiresPositionRecalc before calling this method to determine if recalculating is needed.
   */
  protected final void updateCachedPosition(IlvTransformer tx)
  {
    // The flag is cleared even for a zero-size view, which keeps the old position until a resize
    // event marks it stale again.
    _needsPositionRecalc = false;

    final Dimension viewSize = getView().getSize();

    if ((viewSize.width > 0) && (viewSize.height > 0))
    {
      final IlvGraphic graphic = getHintTextGraphic();
      final IlvRect graphicRect = graphic.boundingBox();
      final IlvRect viewRect = new IlvRect(0.0f, 0.0f, viewSize.width, viewSize.height);

      // Centres the graphic's bounding box in view pixels, clamped at zero so text wider than the
      // view starts at the left edge; a 600 by 400 view and a 275 by 50 box give (162.5, 175). The
      // inverse transform then maps that point into manager coordinates for move.
      final float x = Math.max(0.0f, viewRect.x + (viewRect.width / 2.0f) - (graphicRect.width / 2.0f));
      final float y = Math.max(0.0f, viewRect.y + (viewRect.height / 2.0f) - (graphicRect.height / 2.0f));

      final IlvPoint p = new IlvPoint(x, y);
      tx.inverse(p);

      graphic.move(p.x, p.y);
    }
  }

  /**
   * A zero count returns true at once; otherwise objects are scanned only up to the first visible
   * one, and an enumeration with none visible also returns true.
   */
  protected boolean isViewEmpty(IlvManagerView view)
  {
    boolean isEmpty = true;

    final IlvManager mgr = view.getManager();

    if (mgr.getCardinal(true) > 0)
    {
      final IlvGraphicEnumeration e = mgr.getObjects(true);

      // the view is empty unless at least one object is visible
      do
      {
        if (!e.hasMoreElements())
          return isEmpty;
      } while (!e.nextElement().isVisible());

      isEmpty = false;
    }

    return isEmpty;
  }

  /**
   * Overridable factory; the label wraps within HINT_WRAPPING_WIDTH, so long hints become several
   * centred lines.
   */
  protected IlvText createHintTextGraphic(String hintString)
  {
    final IlvText hintTextGraphic = new IlvText();
    hintTextGraphic.setLabel(hintString);
    hintTextGraphic.setAntialiasing(true);
    hintTextGraphic.setFont(HINT_FONT);
    hintTextGraphic.setForeground(IHINT_FOREGROUND);
    hintTextGraphic.setAlignment(16); // centered
    hintTextGraphic.setWrappingMode((short)1); // wrap at whole words
    hintTextGraphic.setWrappingWidth(HINT_WRAPPING_WIDTH);
    hintTextGraphic.setFractionalMetrics(false);
    
    return hintTextGraphic;
  }

  /**
   * Created on first use and then kept; clean drops it, so a later call would build a new one.
   */
  protected IlvText getHintTextGraphic()
  {
    if (_hintTextGraphic == null)
    {
      _hintTextGraphic = createHintTextGraphic(_hintString);
    }

    return _hintTextGraphic;
  }

  private class Listener extends ComponentAdapter implements ManagerContentChangedListener, TransformerListener,
    ManagerChangedListener
  {
    //-----------------------------------------------------------------------------------
    // Begin implementation of ManagerContentChangedListener
    //-----------------------------------------------------------------------------------
    public void contentsChanged(ManagerContentChangedEvent event)
    {
      // Other change types are ignored because they cannot change which objects exist.
      final int type = event.getType();
      // object added or object removed
      if ((type == 1) ||
          (type == 2))
      {
        _needsIsEmptyRecalc = true;
        _needsPositionRecalc = true;
        _manager.reDraw();
      }
    }
    //-----------------------------------------------------------------------------------
    // End implementation of ManagerContentChangedListener
    //-----------------------------------------------------------------------------------

    //-----------------------------------------------------------------------------------
    // Begin implementation of ComponentListener
    //-----------------------------------------------------------------------------------
    public void componentResized(ComponentEvent event)
    {
      // A resize moves the view's centre but cannot change emptiness, so only the position is
      // marked stale.
      _needsPositionRecalc = true;
      _manager.reDraw();
    }
    //-----------------------------------------------------------------------------------
    // End implementation of ComponentListener
    //-----------------------------------------------------------------------------------

    //-----------------------------------------------------------------------------------
    //Begin implementation of TransformerListener
    //-----------------------------------------------------------------------------------
    public void transformerChanged(TransformerChangedEvent event)
    {
      // The position is marked stale so the hint is recentred for the new transformer.
      _needsPositionRecalc = true;
      _manager.reDraw();
    }
    //-----------------------------------------------------------------------------------
    // End implementation of TransformerListener
    //-----------------------------------------------------------------------------------

    //-----------------------------------------------------------------------------------
    //Begin implementation of ManagerChangedListener
    //-----------------------------------------------------------------------------------
    public void managerChanged(ManagerChangedEvent event)
    {
      // The content listener moves from the old manager to the new one so content events keep
      // coming from whichever manager the view shows; both flags go stale because the new manager
      // may hold different objects.
      final IlvManager oldMgr = event.getOldValue();
      final IlvManager newMgr = event.getNewValue();
      if (oldMgr != null)
      {
        oldMgr.removeManagerContentChangedListener(_listener);
        _manager = null;
      }

      _needsIsEmptyRecalc = true;
      _needsPositionRecalc = true;

      if (newMgr != null)
      {
        _manager = newMgr;
        newMgr.addManagerContentChangedListener(_listener);
        newMgr.reDraw();
      }
    }
    //-----------------------------------------------------------------------------------
    // End implementation of ManagerChangedListener
    //-----------------------------------------------------------------------------------
  }

  private IlvManagerView _view;
  private IlvManager _manager;
  private Listener _listener;
  private String _hintString;
  private IlvText _hintTextGraphic;
  /**
   * _isEmpty is meaningful only after updateCachedEmptyState has run; the two flags below are set
   * by listener events and cleared by the update methods.
   */
  private boolean _isEmpty;
  private boolean _needsIsEmptyRecalc;
  private boolean _needsPositionRecalc;

  protected static final Font HINT_FONT = new Font("SansSerif", Font.BOLD, 20); // @HARDCODED
  protected static final Color IHINT_FOREGROUND = Color.gray;

  protected static final float HINT_WRAPPING_WIDTH = 275.0f; // @HARDCODED
}
