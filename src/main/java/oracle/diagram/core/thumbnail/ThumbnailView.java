/*
 * Shows the source view's manager in a second manager view tuned for fast, plain painting, and
 * drives the source view through an interactor installed on it. Setup happens in addNotify: the
 * view is configured, initialize registers a manager-changed listener on the view and a views
 * listener on its manager, and then the interactor is installed. If the view's manager is swapped,
 * managerChanging moves the views listener from the old manager to the new one. Teardown runs in
 * removeNotify, or earlier when the manager reports this view removed.
 */
package oracle.diagram.core.thumbnail;

import ilog.views.IlvGrid;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.event.ManagerChangedEvent;
import ilog.views.event.ManagerChangedListener;
import ilog.views.event.ManagerViewsChangedEvent;
import ilog.views.event.ManagerViewsChangedListener;
import ilog.views.swing.IlvJManagerViewPanel;
import ilog.views.swing.IlvToolTipManager;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import oracle.diagram.framework.accessibility.HCGraphics2D;
import oracle.diagram.framework.graphic.DiagramRenderingHints;

/**
 * Implements a non-focusable thumbnail view showing the manager of a source view.
 * Uses a ThumbnailViewInteractor on the thumbnail to control the source view.
 */
public class ThumbnailView extends IlvJManagerViewPanel
{
  private final ManagerChangedListener _mcl;
  private final ViewListener _viewListener;
  private final IlvManagerView _srcView;
  
  
  public ThumbnailView(IlvManagerView mgrView)
  {
    // the thumbnail shows the same manager as the source view
    super(new ThumbnailManagerView(mgrView.getManager()));
    // Listeners are created once and held in fields so that dispose can remove the same instances
    // that were added.
    _mcl = new MyManagerChangedListener();
    _viewListener = new ViewListener();

    _srcView = mgrView;
  }

  protected void initialize()
  {
    IlvManagerView view = getManagerView();
    view.addManagerChangedListener(_mcl);
    IlvManager mgr = view.getManager();

    view.setVisible(mgr.getLayersCount(), false);
    // A null old manager makes managerChanging only register the views listener on the current
    // manager.
    managerChanging(null, mgr);
  }
  
  protected void dispose()
  {
    IlvManagerView view = getManagerView();
    view.removeManagerChangedListener(_mcl);
    // A null new manager makes managerChanging only unregister the views listener.
    managerChanging(view.getManager(), null);

    IlvToolTipManager.unregisterView(view);
    view.removeAllInteractors();

  }

  protected void managerChanging(IlvManager oldMgr, IlvManager newMgr)
  {
    if (oldMgr != null)
      oldMgr.removeManagerViewsListener(_viewListener);
    if (newMgr != null)
      newMgr.addManagerViewsListener(_viewListener); 
  }


  @Override
  public void addNotify()
  {
    super.addNotify();
    IlvManagerView view = getManagerView();
    IlvToolTipManager.registerView(view);
    
    // These settings are applied on every addNotify, before initialize and before the interactor
    // is installed.
    view.setDoubleBuffering(false);
    view.setAntialiasing(false);
    view.setAutoFitToContents(false);
    view.setKeepingAspectRatio(true);
    view.setBackground(Color.WHITE);
    view.setWheelZoomingEnabled(false);

    initialize();
    
    // The interactor targets the source view given to the constructor; subclasses override
    // installControlInteractor to change it.
    installControlInteractor(_srcView);
  }
  
  @Override
  public void removeNotify()
  {
    super.removeNotify();
    // dispose runs after the superclass removeNotify, undoing listeners, tooltip registration and
    // interactors.
    dispose();
  }
  
  protected void installControlInteractor(IlvManagerView targetView)
  {
    ThumbnailViewInteractor i = new ThumbnailViewInteractor(false); 
    getManagerView().setInteractor(i);
    i.setTarget(targetView);
  }

  private static class ThumbnailManagerView extends IlvManagerView
    implements
      ThumbnailManagerViewMarker
    {
    public ThumbnailManagerView(IlvManager mgr)
    {
      super(mgr);
      setRedrawMode(0);
      setFocusable(false);
    }
    
    // the thumbnail never shows a grid
    @Override
    public void setGrid(IlvGrid grid)
    {
    }
    
    @Override
    public void paint(Graphics graphics)
    {
      // Hints are set on a copy of the Graphics, so the caller's context keeps its own settings.
      Graphics2D g2d = (Graphics2D)graphics.create();
      g2d.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_SPEED);
      g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
      g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
      g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
      // Shape shadows are also switched off through a diagram-specific hint.
      g2d.setRenderingHint(DiagramRenderingHints.KEY_SHAPE_SHADOW, DiagramRenderingHints.VALUE_SHAPE_SHADOW_OFF);
  
      Graphics g = HCGraphics2D.get(g2d);
      super.paint(g);
      g.dispose();
    }
  }

  private final class ViewListener
    implements
      ManagerViewsChangedListener
    {
    public void viewChanged(ManagerViewsChangedEvent event)
    {
      // type 2: this thumbnail's view was removed from the manager
      if (event.getType() == 2 &&
          event.getManagerView() == getManagerView())
        dispose();
    }
  }


  private final class MyManagerChangedListener
    implements
      ManagerChangedListener
  {
    public void managerChanged(ManagerChangedEvent event)
    {
      // Each manager swap on the thumbnail view moves the views listener from the old manager to
      // the new one.
      ThumbnailView.this.managerChanging(event.getOldValue(), event.getNewValue());
    }
  }
}
