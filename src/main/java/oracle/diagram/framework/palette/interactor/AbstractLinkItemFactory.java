/*
 * Base factory for palette link tools: it builds an InteractorPaletteTask driven by a
 * MakeLinkInteractor, creates the link image through the abstract createObject, and attaches both
 * link ends in createAndConnectLink. Two flags fixed at construction choose whether links are
 * oriented and how endpoints are connected: in unified mode through FakeNode lookups plus
 * GraphicConnector, otherwise through whatever IlvLinkConnector is attached to each endpoint. The
 * JViewsEditor-based hooks always throw, so subclasses override the DiagramContext overloads,
 * which do nothing by default. Two nested subclasses create polyline and enhanced polyline links
 * from a dragged path.
 */
package oracle.diagram.framework.palette.interactor;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvLinkConnector;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvManagerViewInteractor;
import ilog.views.IlvPoint;
import ilog.views.IlvTransformer;
import ilog.views.graphic.IlvEnhancedPolylineLinkImage;
import ilog.views.graphic.IlvPolylineLinkImage;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.editor.JViewsEditor;
import oracle.diagram.framework.graphic.FakeNode;
import oracle.diagram.framework.graphic.GraphicConnector;
import oracle.diagram.framework.manager.ManagerUtil;
import oracle.diagram.framework.palette.PaletteTask;
import oracle.ide.palette2.PaletteItem;

public abstract class AbstractLinkItemFactory implements LinkItemFactory
{
  /**
   * Passed as the oriented argument of createObject by createAndConnectLink.
   */
  private final boolean _oriented;  
  /**
   * Selects the unified branch of createAndConnectLink.
   */
  private final boolean _isUnified;
  

  public AbstractLinkItemFactory() 
  {
    // The no-argument constructor makes oriented links in unified connection mode.
    this(true, true);
  }

  public AbstractLinkItemFactory(boolean oriented, boolean unifiedConnectionMode) 
  {
    _oriented = oriented;
    _isUnified = unifiedConnectionMode; 
  }

  //--------------------------------------------------------------------------
  // Implementation of LinkItemFactory
  //--------------------------------------------------------------------------

  public PaletteTask createPaletteTask(DiagramContext context,
                                        PaletteItem item) 
  {
    // The task is created first because the interactor needs it; the interactor is then stored
    // back into the task, which invoke requires.
    InteractorPaletteTask task = new InteractorPaletteTask(context, item);
    task.setInteractor(createInteractor(task));
    return task;
  }

  public abstract IlvLinkImage createObject(IlvGraphic from, 
                                            IlvGraphic to, 
                                            IlvPoint[] points,
                                            boolean oriented);

  public abstract Class getLinkImageClass();

  protected IlvManagerViewInteractor createInteractor(PaletteTask task) 
  {
    return new MakeLinkInteractor(task, this);
  }

  public final void initializeNewObject(final JViewsEditor editor, 
                                        PaletteItem item, 
                                        IlvGraphic newGraphic) 
  {    
    // The editor-based overloads are final and throw IllegalStateException, so a caller still
    // using them fails at once instead of silently skipping initialization.
    throw new IllegalStateException("should be calling initializeNewObject(DiagramContext...)");
  }

  public final void initializeNewObject(final JViewsEditor editor, 
                                        final IlvManagerView view, 
                                        PaletteItem item, 
                                        IlvGraphic context, 
                                        IlvGraphic newGraphic) 
  {    
    throw new IllegalStateException("should be calling initializeNewObject(DiagramContext...)");
  }
  
  public void initializeNewObject(DiagramContext diagramContext, 
                                  PaletteItem item, 
                                  IlvGraphic context, 
                                  IlvGraphic newGraphic)
  {
    // do nothing by default
  }
  

  public final void postCreateNewObject(final JViewsEditor editor, 
                                        PaletteItem item, 
                                        IlvGraphic newGraphic, 
                                        boolean isDefaultCreate) 
  {
    throw new IllegalStateException("should be calling postCreateNewObject(DiagramContext...)");
  }

  public final void postCreateNewObject(final JViewsEditor editor, 
                                        final IlvManagerView view, 
                                        PaletteItem item, 
                                        IlvGraphic context, 
                                        IlvGraphic newGraphic, 
                                        boolean isDefaultCreate) 
  {
    throw new IllegalStateException("should be calling postCreateNewObject(DiagramContext...)");
  }

  public void postCreateNewObject(DiagramContext diagramContext, 
                                  PaletteItem item, 
                                  IlvGraphic context, 
                                  IlvGraphic newGraphic, 
                                  boolean isDefaultCreate)
  {
    // do nothing by default
  }
  
  /**
   * Accepts every source and destination by default; subclasses narrow these to restrict where
   * links may start or end.
   */
  public boolean isValidSource(PaletteItem paletteItem, IlvGraphic source)
  {
    return true;
  }
  
  public boolean isValidDestination(PaletteItem paletteItem, IlvGraphic source, IlvGraphic destination)
  {
    return true;
  }
  
  /**
   * The palette item's name serves as its type, so items sharing a name share a type.
   */
  public String getType(PaletteItem item)
  {
    return item.getName();
  }
  
  public boolean canConnectLinks()
  {
    return true;
  }
  
  public boolean canConnectSubshapes()
  {
    return false;
  }

  //--------------------------------------------------------------------------
  // other methods
  //--------------------------------------------------------------------------

  public IlvLinkImage createAndConnectLink(IlvGrapher owningGrapher,
                                           IlvGraphic from, 
                                           IlvGraphic to,
                                           IlvPoint[] points)
  {
    // For each endpoint, find the manager that transforms it and the transformer between that
    // manager and the owning grapher; that transformer is used when attaching that end.
    IlvManager fromMgr = ManagerUtil.getTransformingManager(from);
    IlvTransformer convSrcTx = ManagerUtil.getConversionTransformer(owningGrapher, fromMgr);

    IlvManager toMgr = ManagerUtil.getTransformingManager(to);
    IlvTransformer convDstTx = ManagerUtil.getConversionTransformer(owningGrapher, toMgr);
    
    // The first and last path points are copied, so connecting does not change the caller's array
    // entries. The path must hold at least one point, and with a single point both ends use it.
    IlvPoint fromPoint = new IlvPoint(points[0]);
    IlvPoint toPoint = new IlvPoint(points[points.length - 1]);

    if (isUnifiedLinkConnectionMode())
    {    
      // Unified mode builds the link between the FakeNode results for each endpoint and connects
      // both ends through the link's own connectors. It then also registers the link with a
      // GraphicConnector found or created on the real source and destination.
      IlvLinkImage link = createObject(FakeNode.find(from, true), FakeNode.find(to, true), points, isOriented());
      IlvLinkConnector.Get(link, 
                           true).connectLink(link,
                                             fromPoint, 
                                             true,
                                             convSrcTx);
      IlvLinkConnector.Get(link, 
                           false).connectLink(link,
                                              toPoint, 
                                              false,
                                              convDstTx);
    
      if (link != null) 
      {
        GraphicConnector fromConnector = GraphicConnector.findOrCreateConnector(from);
        fromConnector.connectLink(link,
                                  fromPoint, 
                                  true, 
                                  convSrcTx);
        GraphicConnector toConnector = GraphicConnector.findOrCreateConnector(to);
        toConnector.connectLink(link,
                                toPoint, 
                                false, 
                                convDstTx);
    
      }
    
      return link;
    }
    
    else // standard graphic connector 
    {
      // In standard mode an endpoint is connected only when it already has a connector attached,
      // using an identity transformer; an endpoint without one is left unconnected.
      IlvLinkImage link = createObject(from, to, points, isOriented());
      if (link != null) 
      {
        IlvLinkConnector connector = IlvLinkConnector.GetAttached(from);
        if (connector != null) 
        {
          connector.connectLink(link, fromPoint, true, new IlvTransformer());
        }
  
        connector = IlvLinkConnector.GetAttached(to);
        if (connector != null) 
        {
          connector.connectLink(link, toPoint, false, new IlvTransformer());
        }
      }
    
      return link;
    }
  }

  protected final boolean isLink(IlvGraphic g) 
  {
    // Precondition: the graphic's bag is an IlvGrapher; any other bag throws ClassCastException.
    return ((IlvGrapher) g.getGraphicBag()).isLink(g);
  }

  protected final boolean isUnifiedLinkConnectionMode()
  {
    return _isUnified;
  }

  public boolean isOriented()
  {
    return _oriented;
  }
    
  /**
   * Builds plain polyline links with the default flags (oriented, unified).
   */
  public static class PolylineLinkItemFactory 
    extends AbstractLinkItemFactory 
  {

    public PolylineLinkItemFactory() 
    {
      super();
    }

    public IlvLinkImage createObject(IlvGraphic from, 
                                     IlvGraphic to, 
                                     IlvPoint[] points,
                                     boolean oriented) 
    {
      // The first and last path points are the link's ends, so only the inner points become bends.
      // A four-point path p0..p3 gives bends p1 and p2, while two points or fewer leave the array
      // null for a straight link.
      IlvPoint[] myPoints = null;
      if (points.length > 2) 
      {
        myPoints = new IlvPoint[points.length - 2];
        System.arraycopy(points, 1, myPoints, 0, points.length - 2);
      }
      return new IlvPolylineLinkImage(from, 
                                      to, 
                                      oriented,
                                      myPoints);
    }

    public Class getLinkImageClass() {
      return IlvPolylineLinkImage.class;
    }


  }
    
  /**
   * Same bend handling as the polyline factory, but creates enhanced polyline link images.
   */
  public static class EnhancedPolylineLinkItemFactory 
    extends AbstractLinkItemFactory 
  {
    public EnhancedPolylineLinkItemFactory() 
    {
      super();    
    }


    public IlvLinkImage createObject(IlvGraphic from, 
                                     IlvGraphic to, 
                                     IlvPoint[] points,
                                     boolean oriented) 
    {
      IlvPoint[] myPoints = null;
      if (points.length > 2) {
        myPoints = new IlvPoint[points.length - 2];
        System.arraycopy(points, 1, myPoints, 0, points.length - 2);
      }
      return new IlvEnhancedPolylineLinkImage(from, to, oriented, myPoints);
    }

    public Class getLinkImageClass() {
      return IlvEnhancedPolylineLinkImage.class;
    }
  }
}
