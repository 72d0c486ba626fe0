package oracle.diagram.framework.testability;

import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;

/**
 * JViews coordinate transformations.
 * All of them depend on the given JViews view.
 */
public final class CoordinateTransformationUtils {
  
  /**
   * Static helpers only; no instances.
   */
  private CoordinateTransformationUtils(){super();}
  
  /**
   * Transforms from absolute view coordinates to coordinates local to comp.
   */
  public static IlvPoint toLocalPoint(IlvPoint viewPoint, JViewsComponent comp, IlvManagerView view) {
    if (viewPoint == null) {
      throw new IllegalArgumentException("Argument screenPoint must not be null");
    }
    if (comp == null) {
      throw new IllegalArgumentException("Argument comp must not be null");
    }
    if (view == null) {
      throw new IllegalArgumentException("Argument view must not be null");
    }

    return comp.toLocalPoint(viewPoint, view);
  }

  /**
   * Create an absolute coordinate from a relative local coordinate, which must be relative to comp.
   */
  public static IlvPoint toViewPoint(IlvPoint localPoint, JViewsComponent comp, IlvManagerView view) {
    if (localPoint == null) {
      throw new IllegalArgumentException("Argument localPoint must not be null");
    }
    if (comp == null) {
      throw new IllegalArgumentException("Argument comp must not be null");
    }
    if (view == null) {
      throw new IllegalArgumentException("Argument view must not be null");
    }

    return comp.toViewPoint(localPoint, view);
  }
 
  /**
   * Converts a view point to a point local to comp, normalized by the width and height
   * of comp's bounds. Returns null if no local point could be computed.
   */
  public static IlvPoint toNormalizedLocalPoint(IlvPoint viewPoint, 
      JViewsComponent comp, 
      IlvManagerView view) {
    if (viewPoint == null) {
      throw new IllegalArgumentException("Argument screenPoint must not be null");
    }
    if (comp == null) {
      throw new IllegalArgumentException("Argument comp must not be null");
    }
    if (view == null) {
      throw new IllegalArgumentException("Argument view must not be null");
    }

    final IlvPoint localPoint = toLocalPoint(viewPoint, comp, view);

    if (localPoint == null) {
      return null;
    }

    // Divides by comp's bounds: local (50, 20) in bounds 200 x 80 gives (0.25, 0.25). A zero width
    // or height gives an infinite or NaN coordinate rather than an exception.
    final IlvPoint result = new IlvPoint((float)(localPoint.getX() / comp.getBounds().getWidth()),
        (float)(localPoint.getY() / comp.getBounds().getHeight()));

    return result;
  }

  /**
   * Create a view point from a normalized local point, which must be local 
   * to the graphic. The parameter comp identifies the object carrying the graphic.
   */
  public static IlvPoint toViewPointFromNormalizedLocalPoint(IlvPoint normalizedLocalPoint, 
      JViewsComponent comp, 
      IlvManagerView view) {

    if (normalizedLocalPoint == null) {
      throw new IllegalArgumentException("Argument localPoint must not be null");
    }
    if (comp == null) {
      throw new IllegalArgumentException("Argument comp must not be null");
    }
    if (view == null) {
      throw new IllegalArgumentException("Argument view must not be null");
    }

    // Inverse of toNormalizedLocalPoint: (0.25, 0.25) in bounds 200 x 80 gives local (50, 20),
    // which is then converted to view coordinates.
    final IlvPoint localPoint = 
        new IlvPoint((float)(normalizedLocalPoint.getX() * comp.getBounds().getWidth()),
            (float)(normalizedLocalPoint.getY() * comp.getBounds().getHeight()));

    return toViewPoint(localPoint,comp,view);
  }

  /**
   * Returns the center of the bounding rect, as absolute coordinates, relative to the viewer.
   */
  public static IlvPoint getCenterInViewCoordinates(JViewsComponent comp, IlvManagerView view) {
    if (comp == null) {
      throw new IllegalArgumentException("Argument comp must not be null");
    }
    if (view == null) {
      throw new IllegalArgumentException("Argument view must not be null");
    }

    // (0.5, 0.5) is the middle of comp's bounds, e.g. local (100, 40) for bounds 200 x 80.
    return toViewPointFromNormalizedLocalPoint(new IlvPoint(0.5f,0.5f),
      comp,view);
  }
  
  /**
   * Returns the absolute coordinate for a normalized value, regarding the given view.
   */
  public static IlvPoint toAbsoluteFromNormalized(IlvPoint normalized, IlvManagerView view) {
    if (normalized == null) {
      throw new IllegalArgumentException("Argument normalized must not be null");
    }
    if (view == null) {
      throw new IllegalArgumentException("Argument view must not be null");
    }
    
    // Scales by the size of the whole view, not of a component: (0.5, 0.5) in a 400 x 300 view
    // gives (200, 150).
    final IlvPoint absolute = new IlvPoint((float)(normalized.getX() * view.getWidth()),
      (float)(normalized.getY() * view.getHeight()));
    
    return absolute;
  }
  
  /**
   * Returns the normalized value for absolute coordinate, regarding the given view.
   */
  public static IlvPoint toNormalizedFromAbsolute(IlvPoint absolute, IlvManagerView view) {
    if (absolute == null) {
      throw new IllegalArgumentException("Argument absolute must not be null");
    }
    if (view == null) {
      throw new IllegalArgumentException("Argument view must not be null");
    }
    
    final IlvPoint normalized =
      new IlvPoint((float)(absolute.getX() / view.getWidth()),
          (float)(absolute.getY() / view.getHeight()));
    
    // These hold only for points inside the view. With assertions disabled, points outside come
    // back with values outside 0..1.
    assert(0.0 <= normalized.getX() && normalized.getX() <= 1.0) : normalized.getX();
    assert(0.0 <= normalized.getY() && normalized.getY() <= 1.0) : normalized.getY();

    return normalized;
  }

}
