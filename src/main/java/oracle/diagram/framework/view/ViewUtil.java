package oracle.diagram.framework.view;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

/**
 * Zoom and scroll helpers for a manager view.
 */
public final class ViewUtil
{
  /**
   * The smallest scale a diagram view is zoomed to (5%, the smallest preset).
   */
  public static final double MIMINUM_SCALE = 0.05;

  /**
   * The zoom presets in percent, largest first; the zoom combo box lists them in this order.
   */
  public static final int[] ZOOM_PERCENTAGES = { 400, 200, 150, 125, 100, 75, 50, 40, 25, 15, 10, 5 };

  private ViewUtil()
  {
  }

  /**
   * @return the zoom of the view in percent, truncated (99.7% gives 99)
   */
  public static int getCurrentPercentageZoom(IlvManagerView view)
  {
    double percent = view.getTransformer().zoomFactor() * 100.0;
    // The small tolerance keeps a composed 0.49999999999 from showing as 49.
    return (int)Math.floor(percent + 1e-6);
  }

  /**
   * Sets the scale of the view to percent/100, keeping the manager point at the view's centre.
   */
  public static void zoomTo(IlvManagerView view, int percent)
  {
    IlvPoint center = new IlvPoint(view.getWidth() / 2.0f, view.getHeight() / 2.0f);
    zoomTo(view, percent / 100.0, center);
  }

  /**
   * Zooms to the next larger preset. Does nothing at the largest one.
   */
  public static void zoomIn(IlvManagerView view)
  {
    int current = getCurrentPercentageZoom(view);
    for (int i = ZOOM_PERCENTAGES.length - 1; i >= 0; i--)
    {
      if (ZOOM_PERCENTAGES[i] > current)
      {
        zoomTo(view, ZOOM_PERCENTAGES[i]);
        return;
      }
    }
  }

  /**
   * Zooms to the next smaller preset. Does nothing at the smallest one.
   */
  public static void zoomOut(IlvManagerView view)
  {
    int current = getCurrentPercentageZoom(view);
    for (int i = 0; i < ZOOM_PERCENTAGES.length; i++)
    {
      if (ZOOM_PERCENTAGES[i] < current)
      {
        zoomTo(view, ZOOM_PERCENTAGES[i]);
        return;
      }
    }
  }

  public static boolean canZoomIn(IlvManagerView view)
  {
    return getCurrentPercentageZoom(view) < ZOOM_PERCENTAGES[0];
  }

  public static boolean canZoomOut(IlvManagerView view)
  {
    return getCurrentPercentageZoom(view) > ZOOM_PERCENTAGES[ZOOM_PERCENTAGES.length - 1];
  }

  /**
   * Sets the scale to 1, keeping the manager point shown at the view's origin.
   */
  public static void zoomActualSize(IlvManagerView view, boolean redraw)
  {
    zoomTo(view, 1.0, new IlvPoint(0, 0));
    if (redraw)
      view.repaint();
  }

  /**
   * Shows the rectangle (manager coordinates) as large as fits in the view, centred.
   */
  public static void zoomToRect(IlvManagerView view, IlvRect managerRect)
  {
    IlvRect viewRect = new IlvRect(0, 0, view.getWidth(), view.getHeight());
    if (managerRect == null || managerRect.isEmpty() || viewRect.isEmpty())
      return;
    // Five percent of the view is left free around the rectangle.
    IlvRect target = new IlvRect(viewRect);
    target.expand(-Math.min(viewRect.width, viewRect.height) / 40f);
    view.setTransformer(calculateZoomToFitTransformer(managerRect, target,
                                                      view.isKeepingAspectRatio(),
                                                      ZOOM_PERCENTAGES[0] / 100.0));
    view.repaint();
  }

  /**
   * Shows the whole contents of the view's manager.
   */
  public static void zoomToFit(IlvManagerView view)
  {
    zoomToRect(view, view.getManager().computeBBox(null));
  }

  /**
   * @return the transformer showing managerRect centred in viewRect, at a scale of at most
   * maxZoom and at least MIMINUM_SCALE
   */
  public static IlvTransformer calculateZoomToFitTransformer(IlvRect managerRect, IlvRect viewRect,
                                                             boolean keepAspectRatio,
                                                             double maxZoom)
  {
    double sx = managerRect.width > 0 ? viewRect.width / managerRect.width : maxZoom;
    double sy = managerRect.height > 0 ? viewRect.height / managerRect.height : maxZoom;
    if (keepAspectRatio)
      sx = sy = Math.min(sx, sy);
    sx = Math.max(Math.min(sx, maxZoom), MIMINUM_SCALE);
    sy = Math.max(Math.min(sy, maxZoom), MIMINUM_SCALE);
    double mcx = managerRect.x + managerRect.width / 2.0;
    double mcy = managerRect.y + managerRect.height / 2.0;
    double vcx = viewRect.x + viewRect.width / 2.0;
    double vcy = viewRect.y + viewRect.height / 2.0;
    return new IlvTransformer(sx, 0, 0, sy, vcx - sx * mcx, vcy - sy * mcy);
  }

  /**
   * Scrolls the view so the graphic, which may sit in a nested manager, is visible.
   */
  public static void ensureVisible(IlvManagerView view, IlvGraphic graphic, boolean redraw)
  {
    IlvGraphicBag bag = graphic.getGraphicBag();
    IlvTransformer t = (bag instanceof IlvManager) ?
      ((IlvManager)bag).getDrawingTransformer(view) : view.getTransformer();
    IlvRect r = graphic.boundingBox(t);
    view.ensureVisible(r);
    if (redraw)
      view.repaint();
  }

  // sets the scale keeping the manager point under the view point fixed
  private static void zoomTo(IlvManagerView view, double scale, IlvPoint viewPoint)
  {
    IlvTransformer t = view.getTransformer();
    IlvPoint m = new IlvPoint(viewPoint.x, viewPoint.y);
    t.inverse(m);
    view.setTransformer(new IlvTransformer(scale, 0, 0, scale,
                                           viewPoint.x - scale * m.x,
                                           viewPoint.y - scale * m.y));
  }
}
