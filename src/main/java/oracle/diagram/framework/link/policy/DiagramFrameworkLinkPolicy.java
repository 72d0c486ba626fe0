/*
 * Keeps an ILOG link's shape in step with its ends by reacting to the framework's link events and
 * handing the reshaping to subclasses through initPolicy and updatePolicy. Each event hook first
 * checks the link's Enabled property, then usually refreshes a per-link LinkInfo snapshot
 * (unclipped points, end graphics, path extents) in _cachedLinksInfo. On node moves the snapshot
 * is compared with the current endpoints, and updatePolicy runs only when they differ and no
 * interactor move is in progress. invoke forces a hard re-initialisation and passes the call on to
 * an invokable child policy.
 */
package oracle.diagram.framework.link.policy;

import ilog.views.IlvApplyObject;
import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.graphic.linkpolicy.IlvAbstractLinkShapePolicy;
import ilog.views.graphic.linkpolicy.IlvLinkShapePolicy;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;

import oracle.diagram.dif.Dimension;
import oracle.diagram.framework.link.LinkUtil;
import oracle.diagram.framework.transformer.TransformerUtil;
import oracle.diagram.logging.AlertMessage;
import oracle.diagram.logging.DiagramLogPage;
import oracle.diagram.logging.EmphasizedMessage;

/**
 * Base policy for all link policy types. This class manages caching information for the link and
 * determining status to set link points.
 */
public abstract class DiagramFrameworkLinkPolicy extends IlvAbstractLinkShapePolicy
  implements InvokablePolicy
{
  
  /**
   * Link property key; only an explicit Boolean.FALSE disables the policy, and a missing property
   * counts as enabled.
   */
  public static final String ENABLED_PROP = "Enabled";
  /**
   * Link property key read by isJustCreated; only an explicit Boolean.TRUE counts, and a missing
   * property means false.
   */
  public static final String JUST_CREATED = "JustCreated";
  
  
  
  /**
   * These tolerances are protected static and not final, so a change made through any subclass
   * affects every policy instance.
   */
  protected static float ERROR_TOLERANCE                   = 1f;
  protected static float POINTS_PROXIMITY_TOLERANCE        = 10f;
  protected static float PIGS_EAR_DISTANCE                 = 50f;
  
  protected static float STRAIGHT_LINE_CREATION_THRESHOLD  = 15f;
  
  protected boolean      _updatingState            = false;

  /**
   * Information about pre-processed link points used to determine update on a change.
   */
  public static class LinkInfo
  {
    /**
     * Snapshot of one link's state taken by cacheLinkInfo; the from and to sides use the same
     * EndGraphicInfo layout.
     */
    private EndGraphicInfo _fromGraphic;
    private EndGraphicInfo _toGraphic;
    private IlvPoint[]     _points;
    /**
     * Width and height of the box enclosing all points; it stays null when a constructor without
     * points is used.
     */
    private Dimension      _dim;

    public static class EndGraphicInfo
    {
      //  the end graphic of the link itself
      private final IlvGraphic _graphic;
      //  NOTE: visible graphic could either be same as _graphic or the surrogate node
      private final IlvGraphic _visibleGraphic;
      private final IlvGraphic _connectedGraphic;
      private final IlvGraphic _endGraphic;
      
      /**
       * Computed once at construction and not recomputed, so it reflects where the end graphic was
       * at that moment.
       */
      private IlvRect          _boundingBox;

      public EndGraphicInfo(IlvGraphic graphic, IlvGraphic visibleGraphic,
                            IlvGraphic connectedGraphic, IlvGraphic endGraphic)
      {
        _graphic = graphic;
        _visibleGraphic = visibleGraphic;
        _connectedGraphic = connectedGraphic;
        _endGraphic = endGraphic;
        //  an empty box is used when there is no end graphic
        _boundingBox = (_endGraphic != null) ? _endGraphic.boundingBox() : new IlvRect();
      }

      public IlvGraphic getGraphic()
      {
        return _graphic;
      }

      public IlvGraphic getVisibleGraphic()
      {
        return _visibleGraphic;
      }

      public IlvGraphic getConnectedGraphic()
      {
        return _connectedGraphic;
      }

      public IlvGraphic getEndGraphic()
      {
        return _endGraphic;
      }

      public IlvRect boundingBox()
      {
        return _boundingBox;
      }
    }

    /**
     * Leaves every field null.
     */
    public LinkInfo()
    {
    }

    /**
     * Points and path dimension stay null with this constructor.
     */
    public LinkInfo(EndGraphicInfo fromGraphic, EndGraphicInfo toGraphic)
    {
      _fromGraphic = fromGraphic;
      _toGraphic = toGraphic;
    }

    public LinkInfo(EndGraphicInfo fromGraphic, EndGraphicInfo toGraphic, IlvPoint[] points)
    {
      this(fromGraphic, toGraphic);
      _points = points;
      // calcDimension reads points[0], so the array must be non-null and hold at least one point.
      _dim    = calcDimension(points);
    }

    public EndGraphicInfo getFromGraphicInfo()
    {
      return _fromGraphic;
    }

    public EndGraphicInfo getToGraphicInfo()
    {
      return _toGraphic;
    }

    public IlvPoint[] getPoints()
    {
      return _points;
    }

    public Dimension  getPathDimension()
    {
      return _dim; 
    }
    
    /**
     * Tracks the lowest and highest x and y over all points. For (0,0),(10,5),(4,-3): highX
     * becomes 10 at the second point and lowY becomes -3 at the third, giving width 10 and height
     * 8. The else-if is enough because lowX never exceeds highX, so a value below lowX cannot also
     * be above highX.
     */
    private Dimension calcDimension(IlvPoint[] points)
    {
      //  initialize with extremes of the value in the point
      double lowX = points[0].getX();
      double highX = points[0].getX();
      double lowY = points[0].getY();
      double highY = points[0].getY();
      
      for(int i=1; i < points.length; ++i)
      {
        if (points[i].getX() < lowX)
        {
          lowX = points[i].getX();
        }
        else if (points[i].getX() > highX)
        {
          highX = points[i].getX();
        }
        
        if (points[i].getY() < lowY)
        {
          lowY = points[i].getY();
        }
        else if (points[i].getY() > highY)
        {
          highY = points[i].getY();
        }
      }
      
      Dimension dim = new Dimension();
      dim.setWidth(highX - lowX);
      dim.setHeight(highY - lowY);
      
      return dim;
    }
  }

  /**
   * Keyed by link; each hook refills its entry after an event, onUninstall removes it, and
   * compareRect reads it.
   */
  protected HashMap<IlvLinkImage, LinkInfo> _cachedLinksInfo = new HashMap<IlvLinkImage, LinkInfo>();

  /**
   * @inheritDoc
   */
  public void afterAdd(IlvLinkImage link)
  {
    // When the link sits in a graphic bag, initPolicy runs through applyToObject with redraw
    // requested, so the bag carries out the shape change; otherwise it is called directly.
    if (isPolicyEnabled(link))
    {
      if (link.getGraphicBag() != null)
      {
        link.getGraphicBag().applyToObject(link, new IlvApplyObject()
                  {
                    public void apply(IlvGraphic graphic,
                                      Object obj)
                    {
                      initPolicy((IlvLinkImage)graphic, false);
                    }
                  }, null, true);
      }
      else
      {
        initPolicy(link, false);
      }
    }

    // Caching after initPolicy means the snapshot holds the shape the policy produced; the cache
    // is refreshed even when the policy is disabled.
    cacheLinkInfo(link);
    super.afterAdd(link);
  }

  /**
   * @inheritDoc
   */
  public void afterFromNodeMoved(IlvLinkImage link)
  {
    if (isPolicyEnabled(link))
    {      
      // The update is skipped when compareRect finds the end-to-end span unchanged or while the
      // __InteractorMoving property is set; fromEnd is true because the from node moved.
      if (!compareRect(link) && (link.getProperty("__InteractorMoving") == null) )
        updatePolicy(link, true, 0, false);
    }
    
    cacheLinkInfo(link);
    super.afterFromNodeMoved(link);
  }

  /**
   * @inheritDoc
   */
  public void afterToNodeMoved(IlvLinkImage link)
  {
    if (isPolicyEnabled(link))
    {
      // Same test as for the from end, with fromEnd false so the subclass adjusts the to side.
      if (!compareRect(link) && (link.getProperty("__InteractorMoving") == null) )
        updatePolicy(link, false, 0, false);
    }
    
    cacheLinkInfo(link);
    super.afterToNodeMoved(link);
  }

  /**
   * @inheritDoc
   */
  public void afterMovePoint(IlvLinkImage link,
                             int ptIndex,
                             IlvTransformer trans)
  {
    if (isPolicyEnabled(link))
    {
      // Passes the moved point's index so the subclass can rebuild around that point.
      initPolicy(link, ptIndex, false);
    }
    
    cacheLinkInfo(link);
    super.afterMovePoint(link, ptIndex, trans);
  }

  /**
   * @inheritDoc
   */
  public boolean allowInsertPoint(IlvLinkImage link,
                                  int ptIndex,
                                  float x,
                                  float y,
                                  IlvTransformer trans)
  {
    return super.allowInsertPoint(link, ptIndex, x, y, trans);
  }

  /**
   * @inheritDoc
   */
  public void afterInsertPoint(IlvLinkImage link,
                               int ptIndex,
                               IlvTransformer trans)
  {
    if (isPolicyEnabled(link))
    {
      initPolicy(link, ptIndex, false);
    }
    
    cacheLinkInfo(link);
    super.afterInsertPoint(link, ptIndex, trans);
  }

  /**
   * @inheritDoc
   */
  public boolean allowRemovePoint(IlvLinkImage link,
                                  int ptIndex,
                                  IlvTransformer trans)
  {
    return super.allowRemovePoint(link, ptIndex, trans);
  }

  /**
   * @inheritDoc
   */
  public void afterRemovePoint(IlvLinkImage link,
                               int ptIndex,
                               IlvTransformer trans)
  {
    // Unlike the other hooks, super runs first here, and the whole-link initPolicy is used because
    // ptIndex no longer names an existing point.
    super.afterRemovePoint(link, ptIndex, trans);
    if (isPolicyEnabled(link))
    {
      initPolicy(link, false);
    }
    
    cacheLinkInfo(link);
  }

  /**
   * @inheritDoc
   */
  public void afterSetIntermediateLinkPoints(IlvLinkImage link)
  {
    // This hook does not refresh the cache, so the snapshot stays from the previous event.
    if (isPolicyEnabled(link))
    {
      initPolicy(link, false);
    }
    
    super.afterSetIntermediateLinkPoints(link);
  }

  /**
   * @inheritDoc
   */
  public void onInstall(IlvLinkImage link)
  {
    if (isPolicyEnabled(link))
    {
      initPolicy(link, false);
    }
    cacheLinkInfo(link);
    super.onInstall(link);
  }

  /**
   * @inheritDoc
   */
  public void onUninstall(IlvLinkImage link)
  {
    super.onUninstall(link);

    // Dropping the entry stops the map from holding on to a link this policy no longer manages.
    _cachedLinksInfo.remove(link);
  }

  /**
   * @inheritDoc
   */
  public void invoke(IlvLinkImage link)
  {
    // Runs a hard init regardless of the Enabled property, which the event hooks do respect.
    initPolicy(link, true);

    IlvLinkShapePolicy child = getChildPolicy();

    if (child instanceof InvokablePolicy)
    {
      ((InvokablePolicy)child).invoke(link);
    }
  }

  ////////////////////////////////////////////////////////////////////////////////////
  //---- INTERNAL METHODS ---------------------------------------------------------//
  ////////////////////////////////////////////////////////////////////////////////////

  protected void cacheLinkInfo(IlvLinkImage link)
  {
    // Points are taken with the identity transformer, so the snapshot is in untransformed
    // coordinates; LinkInfo needs at least one point.
    IlvPoint[] points = LinkUtil.getLinkPointsUnclipped(link, TransformerUtil.IDENTITY_TRANSFORMER);
    
    LinkInfo li = new LinkInfo(new LinkInfo.EndGraphicInfo(
                                 link.getFrom(), link.getVisibleFrom(),
                                 LinkUtil.getConnectedEnd(link, true), 
                                 LinkUtil.getEndGraphic(link, true)),
                               new LinkInfo.EndGraphicInfo(
                                 link.getTo(), link.getVisibleTo(),
                                 LinkUtil.getConnectedEnd(link, false), 
                                 LinkUtil.getEndGraphic(link, false)),
                                 points);

    _cachedLinksInfo.put(link, li);
  }

  // methods comparing points and bounding boxes
  protected boolean compareRect(IlvLinkImage link)
  {
    IlvPoint[] points = LinkUtil.getLinkPointsUnclipped(link, TransformerUtil.IDENTITY_TRANSFORMER);
    
    // Compares the cached path extents with the current first-to-last deltas using exact equality.
    // A straight link (0,0)-(100,0) caches 100x0; after both ends move by the same amount the
    // deltas are still 100 and 0, so the result is true and no update runs. If the from end moves
    // to (0,20), the height delta 20 differs from 0 and the result is false. A bent path such as
    // (0,0),(0,50),(100,50),(100,0) caches 100x50 while its end deltas are 100 and 0, so it never
    // matches. With no cached entry, a fresh Dimension is compared instead.
    LinkInfo li = _cachedLinksInfo.get(link);
    Dimension d = (li != null) ? li.getPathDimension() : new Dimension();

    if ( (d.getWidth() == Math.abs(points[points.length -1].getX() - points[0].getX()) ) &&
         (d.getHeight() == Math.abs(points[points.length -1].getY() - points[0].getY()) )  )

      return true;
    else
      return false;
  }

  protected boolean isPolicyEnabled(IlvLinkImage link)
  {
    // The cast throws ClassCastException if the property holds something other than a Boolean.
    Boolean enabled = (Boolean)link.getProperty(ENABLED_PROP);
    if (enabled != null && !enabled)
    {
      return false;
    }

    return true;
  }

  protected boolean isJustCreated(IlvLinkImage link)
  {
    Boolean justCreated = (Boolean)link.getProperty(JUST_CREATED);
    if (justCreated != null && justCreated)
    {
      return true;
    }

    return false;
  }

  /**
   * hard is true when called from invoke and false from the event hooks.
   */
  protected abstract void initPolicy(IlvLinkImage link,
                                     boolean hard);

  protected abstract void initPolicy(IlvLinkImage link,
                                     int ptIndex,
                                     boolean hard);

  /**
   * fromEnd tells the subclass which node moved; the move hooks always pass ptIndex 0 and hard
   * false.
   */
  protected abstract void updatePolicy(IlvLinkImage link,
                                       boolean fromEnd,
                                       int ptIndex,
                                       boolean hard);

  // ---- HELPER METHODS ------------------------------------------ //
  
  protected IlvPoint[] massageEdgeClosePoints(IlvPoint[] points)
  {
    return LinkUtil.cleanLinkFromCycles(points);
  }

  protected abstract IlvPoint[] truncateLink(IlvPoint[] points,
                                        IlvLinkImage link,
                                        IlvTransformer trans,
                                        float tolerance);

  //  logs the end boxes and the points of the link
  protected void logInfo(IlvLinkImage link,
                         IlvPoint[] points,
                         String message)
  {
    // Boxes are read with the identity transformer so they share coordinates with the points being
    // logged.
    DiagramLogPage msgPage = DiagramLogPage.makeDiagramLogPage();
    IlvRect fromBox = LinkUtil.getFromBoundingBox(link, TransformerUtil.IDENTITY_TRANSFORMER);
    IlvRect toBox = LinkUtil.getToBoundingBox(link, TransformerUtil.IDENTITY_TRANSFORMER);
    
    msgPage.log(new EmphasizedMessage("--- Starting Info: " + message + " ---\n"));
    
    msgPage.log("From Box: x=" + fromBox.x + ", y=" + fromBox.y + ", width=" + 
                fromBox.width + ", height=" + fromBox.height + "\n");
    msgPage.log("To Box: x=" + toBox.x + ", y=" + toBox.y + ", width=" + 
                toBox.width + ", height=" + toBox.height + "\n");
    
    //  check the source - destination points
    if (points.length > 0)
    {
      for(IlvPoint p: points)
      {
        msgPage.log("[" + p.x + "," + p.y + "]\n");
      }
      
      // The delta is the offset from the box's top-left corner, not from the nearest edge: a point
      // (5,-3) against a box at (10,0) logs [-5,-3].
      if (!nonstrictContains(fromBox, points[0]))
      {
        msgPage.log(new AlertMessage("ALERT ---- source point is out of From Box ---- delta=[" +
                   (points[0].x - fromBox.x) + "," + (points[0].y - fromBox.y) + "]\n"));
      }
      
      if (!nonstrictContains(toBox, points[points.length-1]))
      {
        msgPage.log(new AlertMessage("ALERT ---- destination point is out of To Box ---- delta=["+
                   (points[points.length - 1].x - toBox.x) + "," + (points[points.length - 1].y - toBox.y) + "]\n"));
      }
    }
    else
    {
      msgPage.log(new AlertMessage("ALERT ----- POINTS IS EMPTY -----\n"));
    }
    
    msgPage.log(new EmphasizedMessage("--- Ending Info: " + message + " ---\n"));
  }
  
  // We write our own version of contains so that a point lying on the edge of the rectangle
  // is OK to have
  protected static boolean nonstrictContains(Rectangle2D rect, Point2D p)
  {
    // Edges count as inside. For a rect at (0,0) of size 10x10, the point (10,10) gives true,
    // whereas Rectangle2D.contains leaves out the right and bottom edges.
    boolean contains = true;
    
    if ((p.getX() < rect.getX()) || (p.getX() > (rect.getX() + rect.getWidth())) ||
        (p.getY() < rect.getY()) || (p.getY() > (rect.getY() + rect.getHeight())) )
    {
      contains = false;
    }
    
    return contains;
  }
}
