package oracle.diagram.framework.graphic;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvLabelInterface;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.linkconnector.IlvShapePath;

import java.awt.BasicStroke;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.util.LinkedList;

import oracle.diagram.core.util.CoreGraphicUtils;
import oracle.diagram.core.util.GraphicIterator;
import oracle.diagram.framework.link.LinkUtil;
import oracle.diagram.framework.manager.ManagerUtil;

/**
 * The <code>GraphicUtils</code> is a utility class which defines
 * various useful methods for working with Graphic objects.
 */
public final class GraphicUtils
  extends CoreGraphicUtils {
  /**
   * Half-unit-wide line dashed 3 on, 3 off, with the dash pattern starting at phase 0.
   */
  public static final Stroke DOTTED_STROKE = new BasicStroke(0.5f, BasicStroke.CAP_BUTT,
                                                             BasicStroke.JOIN_MITER, 10.0f,
                                                             new float[] {3.0f, 3.0f}, 0.0f);
  /**
   * Minimum hit size, in view coordinates, for a label box; smaller boxes are grown about their
   * centre before hit testing in isWithinLabel.
   */
  private static final float MIN_LABEL_WIDTH = 10f;
  private static final float MIN_LABEL_HEIGHT = 10f;

  private GraphicUtils() {
  }

  /**
   * Gets whether one graphic object is the parent or an ancestor of
   * another graphic object.
   *
   * @param ancestor The ancestor
   * @param g    The graphic object
   * @return Whether <code>ancestor</code> is an ancestor of <code>g</code>.
   */
  public static boolean isAncestorOf(IlvGraphic ancestor,
                                     IlvGraphic g) {
    // A null on either side returns false; this also ends the recursion once the walk runs past
    // the top-level bag.
    if (ancestor == null) {
      return false;
    }
    if (g == null) {
      return false;
    }
    if (g == ancestor) {
      return true;
    }

    // Skip bags that are not graphics themselves and recurse on the nearest one that is; reaching
    // a null bag means no ancestor matched.
    IlvGraphicBag bag = g.getGraphicBag();
    while (bag != null && !(bag instanceof IlvGraphic)) {
      bag = bag.getGraphicBag();
    }
    return isAncestorOf(ancestor, (IlvGraphic)bag);
  }

  /**
   * Gets the graphic object at the specified point in the
   * specified graphic manager.
   *
   * @param p The reference point for the query, in the coordinate
   *          system of <code>view</code>.
   * @param mgr   The graphic manager
   * @param view  The view associated with the graphic manager
   * @param traverse Whether to traverse all of the subboards of
   *          <code>mgr</code>.
   * @return The graphic object at the specified point, <code>null</code>
   *         otherwise.
   *
   * @see ilog.views.IlvManager#getObject(ilog.views.IlvPoint , ilog.views.IlvManagerView, boolean )
   */
  public static IlvGraphic getObject(IlvPoint p,
                                     IlvManager mgr,
                                     IlvManagerView view,
                                     boolean traverse) {
    // A label hit directly wins at once. Otherwise a nearby label, including one hit only through
    // the minimum-size enlargement, may replace the hit graphic.
    IlvGraphic graphic = mgr.getObject(p, view, traverse);
    if( graphic instanceof IlvLabelInterface ) {
      return graphic;
    }

    // See if point is over any label
    GraphicIterator iterator = new GraphicIterator(mgr.getObjects(traverse));
    LinkedList<IlvGraphic> withinLabelGraphics = new LinkedList<IlvGraphic>();
    for (IlvGraphic g: iterator) {
      // Only selectable labels take part, so a label the user cannot select never hides the
      // graphic under the point.
      if( mgr.isSelectable(g) && isWithinLabel(g, p, view) ) {
        withinLabelGraphics.add(g);
      }
    }
    
    // Get the top most (highest z-order) label
    for( IlvGraphic g : withinLabelGraphics ) {
      // Ties keep the earlier candidate: the directly hit graphic first, then labels in iterator
      // order.
      if( graphic == null ) {
        graphic = g;
      } else if( g != graphic ) {
        // Layer indices only compare within one manager, so both graphics are measured in the
        // lowest manager that contains both.
        IlvManager sharedManager = ManagerUtil.getSharedAncestor(graphic, g);
        
        if( ManagerUtil.getLayerInManager(g, sharedManager) > 
            ManagerUtil.getLayerInManager(graphic, sharedManager))
        {
          graphic = g;
        }
      }
    } 
    
  
    return graphic; 
  }

  /**
   * Tests a visible label against a point given in the coordinates of view. Returns false when
   * there is no transforming manager or no label box.
   */
  public static boolean isWithinLabel(IlvGraphic g, IlvPoint p, IlvManagerView view)
  {
    if( g instanceof IlvLabelInterface && g.isVisible() ) {
      IlvManager txMgr = ManagerUtil.getTransformingManager(g);
      if( txMgr == null ) {
        return false;
      }
      
      IlvLabelInterface label = (IlvLabelInterface)g;
      IlvRect r = label.getLabelBBox(txMgr.getDrawingTransformer(view));
      if( r == null ) {
        return false;
      }
      
      if( r.contains(p.x, p.y) ) {
        return true;
      }
      //Make sure the label is not too small to be found
      else if( r.width < MIN_LABEL_WIDTH || r.height < MIN_LABEL_HEIGHT ) {
        // Each short side is grown evenly on both sides. For example, width 4 at x = 20 becomes x
        // = 17, width 10, so the centre stays at 22.
        if( r.width < MIN_LABEL_WIDTH ) {
          r.x -= (MIN_LABEL_WIDTH - r.width)/2;
          r.width = MIN_LABEL_WIDTH;
        }
        if( r.height < MIN_LABEL_HEIGHT ) {
          r.y -= (MIN_LABEL_HEIGHT - r.height)/2;
          r.height = MIN_LABEL_HEIGHT;
        }
        if( r.contains(p.x, p.y) ) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Determines whether the parent object of this graphic is selected.
   *
   * A graphic might not be selected if its parent is selected. This method
   * is used in the cases where the graphic is allowed to be selected on its
   * own, even if its parent is selected.
   *
   * When the parent graphic is selected, it is rare to allow a child graphic
   * to be selected on its own. Therefore, this method is called to determine
   * whether to consider the parent graphic as selected.
   *
   * @param g  The graphic to test
   * @return   True if the parent of this graphic is selected, otherwise false.
   */
  public static boolean isParentSelected(IlvGraphic g) {
    // The cast below requires the managed parent's bag to be an IlvManager.
    IlvGraphic managedParent = GraphicUtils.getManagedParent(g);
    if (managedParent instanceof IMultipresentationView) {
      // For multipresentations, the selection is done on the container:
      IlvGrapher view = ((IMultipresentationView)managedParent).getContainer();
      assert view != null;
      // A container without a parent grapher counts as not selected.
      return view.getParent() != null && view.getParent().isSelected(view);
    } else {
      return managedParent != null &&
        ((IlvManager)managedParent.getGraphicBag()).isSelected(managedParent);
    }
  }

  /**
   * Determines whether the parent node of this graphic is selected.
   *
   * A graphic might not be selected if its parent is selected. This method
   * is used in the cases where the graphic is allowed to be selected on its
   * own, even if its parent is selected.
   *
   * When the parent graphic is selected, it is rare to allow a child graphic
   * to be selected on its own. Therefore, this method is called to determine
   * whether to consider the parent graphic as selected.
   *
   * @param g  The graphic to test
   * @return   True if the parent of this graphic is selected, otherwise false.
   */
  public static boolean isParentNodeSelected(IlvGraphic g) {
    IlvGraphic managedParent = GraphicUtils.getManagedParentNode(g);
    return managedParent != null &&
      ((IlvManager)managedParent.getGraphicBag()).isSelected(managedParent);
  }

  /**
   * Creates an AffineTransform from an ILOG IlvTransformer.
   *
   * @param t The IlvTransformer
   * @return The AffineTransform
   */
  public static AffineTransform createAffineTransform(IlvTransformer t) {
    // AffineTransform takes its matrix column by column (m00, m10, m01, m11, m02, m12), so x21
    // goes second and x12 third.
    return new AffineTransform(t.getx11(), t.getx21(),
                               t.getx12(), t.getx22(),
                               t.getx0(), t.gety0());
  }

  /**
   * Gets the parent board (container) of this graphic
   *
   * @param g The graphic object
   * @return The parent board
   */
  public static IlvManager getParentManager(IlvGraphic g) {
    // Returns null when the graphic has no managed parent.
    IlvGraphic graphic = getManagedParent(g);
    if (graphic != null) {
      return (IlvManager)graphic.getGraphicBag();
    } else {
      return null;
    }
  }

  /**
   * Calculates the relative offset from a moving graphic's relative to another graphic
   * with reference and target locations.  
   * 
   * @param movingGraphic the moving graphic
   * @param relativeFromPoint the current relative location of the moving graphic
   * @param relativeToPoint the relative target drop location of the moving graphic
   * @param dstTransformer the destination transformer
   * @return a point that represents the specified moving graphic's relative 
   * offset to a fixed point
   */
  public static IlvPoint calcRelativeOffset(IlvGraphic movingGraphic, IlvPoint relativeFromPoint, 
                                                IlvPoint relativeToPoint, IlvTransformer dstTransformer) {
    
    //calculate the destination location of the group relative to the hit object location
    IlvPoint targetDropPoint = new IlvPoint(relativeToPoint);
    // The drop point is brought back from destination view coordinates into untransformed
    // destination coordinates.
    dstTransformer.inverse(targetDropPoint);
    
    //calculate the offset
    IlvManager mgr = ManagerUtil.getTransformingManager(movingGraphic);
    IlvTransformer t = mgr.getTopLevelTransformer();

    IlvPoint position = new IlvPoint();
    // With no top-level transformer the result stays (0, 0).
    if( t != null ) {
      // The node box goes into top-level coordinates, then into untransformed destination
      // coordinates, so both points and the box share one system.
      IlvRect nodeRect = movingGraphic.boundingBox();
      t.apply(nodeRect);
      dstTransformer.inverse(nodeRect);

      position = new IlvPoint(relativeFromPoint.x,
                                              relativeFromPoint.y);
      dstTransformer.inverse(position);
      // Keeps the offset between the node origin and the grab point. Node x = 100 grabbed at 110
      // and dropped at 300 gives 290.
      position.x = targetDropPoint.x + nodeRect.x - position.x;
      position.y = targetDropPoint.y + nodeRect.y - position.y;
    }

    return position;
  }

  /**
   * A manager uses its own top-level transformer; any other graphic uses that of its transforming
   * manager. Returns null when there is none.
   */
  public static IlvTransformer getTopTransformer(IlvGraphic obj) {
    IlvTransformer t = null;
    IlvManager mgr = null;
    if (obj instanceof IlvManager) {
      mgr = (IlvManager)obj;
    } else {
      mgr = ManagerUtil.getTransformingManager(obj);
    }

    if (mgr != null) {
      t = mgr.getTopLevelTransformer();
    }

    return t;
  }

  /**
   * Bounds every point of every segment, including curve control points, so curved paths can give
   * a box larger than the drawn curve. SEG_CLOSE carries no points and is ignored.
   */
  public static IlvRect getPathBBox(PathIterator pi) {
    float[] pts = new float[6];
    IlvRect r = new IlvRect();

    // An empty iterator leaves these extremes unchanged, giving x = y = Float.MAX_VALUE with
    // negative infinite width and height.
    float maxX = -Float.MAX_VALUE;
    float minX = Float.MAX_VALUE;
    float maxY = -Float.MAX_VALUE;
    float minY = Float.MAX_VALUE;
    while (pi.isDone() == false) {
      int segType = pi.currentSegment(pts);
      switch (segType) {
      case PathIterator.SEG_MOVETO:
      case PathIterator.SEG_LINETO:
        maxX = Math.max(pts[0], maxX);
        minX = Math.min(pts[0], minX);
        maxY = Math.max(pts[1], maxY);
        minY = Math.min(pts[1], minY);
        break;
      case PathIterator.SEG_QUADTO:
        maxX = Math.max(pts[0], maxX);
        minX = Math.min(pts[0], minX);
        maxY = Math.max(pts[1], maxY);
        minY = Math.min(pts[1], minY);

        maxX = Math.max(pts[2], maxX);
        minX = Math.min(pts[2], minX);
        maxY = Math.max(pts[3], maxY);
        minY = Math.min(pts[3], minY);
        break;
      case PathIterator.SEG_CUBICTO:
        maxX = Math.max(pts[0], maxX);
        minX = Math.min(pts[0], minX);
        maxY = Math.max(pts[1], maxY);
        minY = Math.min(pts[1], minY);

        maxX = Math.max(pts[2], maxX);
        minX = Math.min(pts[2], minX);
        maxY = Math.max(pts[3], maxY);
        minY = Math.min(pts[3], minY);

        maxX = Math.max(pts[4], maxX);
        minX = Math.min(pts[4], minX);
        maxY = Math.max(pts[5], maxY);
        minY = Math.min(pts[5], minY);
        break;
      default:
        break;
      }
      pi.next();
    }

    r.setRect(minX, minY, maxX - minX, maxY - minY);
    return r;
  }

  public static IlvRect getGraphicOutlineBox(IlvGraphic graphic,
                                             IlvTransformer t) {
    // A shape path is measured by the outline it reports under t; other graphics use their
    // bounding box.
    if (graphic instanceof IlvShapePath) {
      return GraphicUtils.getPathBBox(((IlvShapePath) graphic).getShapePath(t));
    }
    return graphic.boundingBox(t);
  }

  /**
   * Gets the centre point of the specified ILOG graphic.
   * @param g The ILOG graphic.
   * @param t The IlvTransformer to used for calculating the centre. pass
   *          null to ignore.
   * @return The IlvPoint of the centre of the specified ILOG graphic.
   */
  public static IlvPoint getCentrePoint(IlvGraphic g,
                                        IlvTransformer t) {
    IlvPoint centre = null;
    // A link uses its computed mid point rather than its box centre. Both are found untransformed
    // and only then mapped through t.
    if (g instanceof IlvLinkImage) {
      centre = LinkUtil.calcLinkMidPoint((IlvLinkImage)g);
    } else {
      IlvRect bbox = g.boundingBox();
      centre = new IlvPoint((float)bbox.getCenterX(),
                      (float)bbox.getCenterY());
    }

    if (t != null) {
      t.apply(centre);
    }


    return centre;
  }

  /**
   * Creates a PathIterator for a specified rectangle that defines a 
   * <i>counter-clockwise</i> path
   * @param rect The input rectangle,
   * can't be null
   * @return the rectangle path 
   * @throws java.lang.IllegalArgumentException if Rectangle is null
   */
  public static PathIterator getCounterClockwiseRectPathIterator(Rectangle2D rect) {
    
    if (rect == null) {
      throw(new IllegalArgumentException("rect is null"));
    }
    return(new CounterClockwiseRectPathIterator(rect));
  }
    
  /**
   * Emits move (x1,y1), then lines to (x1,y2), (x2,y2), (x2,y1) and back to (x1,y1), with no
   * SEG_CLOSE. With y growing downward this runs down the left side first, which looks
   * counter-clockwise on screen. Segment indices 0..4 are valid; 5 means done.
   */
  private static class CounterClockwiseRectPathIterator implements PathIterator {
    private double _x1, _y1, _x2, _y2;
    private int _pathCount;
    
    CounterClockwiseRectPathIterator(Rectangle2D rect) {
      _x1 = rect.getX();
      _y1 = rect.getY();
      _x2 = _x1 + rect.getWidth();
      _y2 = _y1 + rect.getHeight();
    }
    
    public int getWindingRule() {
      return(WIND_EVEN_ODD);
    }
    
    public boolean isDone() {
      return(_pathCount > 4);
    }
    
    public void next() {
      // Capped at 5, so extra next() calls after the end keep isDone() true.
      if (_pathCount <= 4) {
        _pathCount++;
      }
    }
    
    public int currentSegment(float[] coords) {
      int code = 0;
      switch (_pathCount) {
        case 0:
          coords[0] = (float)_x1;
          coords[1] = (float)_y1;
        code = SEG_MOVETO;
        break;
        case 1:
          coords[0] = (float)_x1;
          coords[1] = (float)_y2;
          code = SEG_LINETO;
          break;
        case 2:
          coords[0] = (float)_x2;
          coords[1] = (float)_y2;
          code = SEG_LINETO;
          break;
        case 3:
          coords[0] = (float)_x2;
          coords[1] = (float)_y1;
          code = SEG_LINETO;
          break;
        case 4:
          coords[0] = (float)_x1;
          coords[1] = (float)_y1;
          code = SEG_LINETO;
          break;
        default:
          // Past the end no coordinates are written and -1 is returned.
          code = -1;
          break;
      }
      return(code);
    }
    
    public int currentSegment(double[] coords) {
      int code = 0;
      switch (_pathCount) {
        case 0:
          coords[0] = _x1;
          coords[1] = _y1;
          code = SEG_MOVETO;
          break;
        case 1:
          coords[0] = _x1;
          coords[1] = _y2;
          code = SEG_LINETO;
          break;
        case 2:
          coords[0] = _x2;
          coords[1] = _y2;
          code = SEG_LINETO;
          break;
        case 3:
          coords[0] = _x2;
          coords[1] = _y1;
          code = SEG_LINETO;
          break;
        case 4:
          coords[0] = _x1;
          coords[1] = _y1;
          code = SEG_LINETO;
          break;
      }
      return(code);
    }
  }

}
