/*
 * Lays out links in two phases so that links ending on a FakeNode are routed to an exact point.
 * The first pass hides FakeNodes and every link touching one, collecting those links as a side
 * effect of filtering. For each collected link whose target resolves to another link, it ensures
 * the edge-to-edge connection and records its pin point. Each such link is then laid out alone
 * while its FakeNode is shrunk to a zero-size box at that point, after which the node is restored
 * and the link end is put back. The adapter's original filter is reinstated afterward, also when
 * layout fails.
 */
package oracle.diagram.sdm.layout;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.graphlayout.IlvGraphLayoutException;
import ilog.views.graphlayout.IlvGraphLayoutReport;
import ilog.views.graphlayout.IlvGraphModel;
import ilog.views.graphlayout.IlvGrapherAdapter;
import ilog.views.graphlayout.IlvLayoutGraphicFilter;
import ilog.views.graphlayout.link.IlvLinkLayout;
import ilog.views.sdm.IlvSDMEngine;
import ilog.views.sdm.IlvSDMModel;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import oracle.diagram.framework.graphic.Edge2EdgeLinkShapePolicy;
import oracle.diagram.framework.graphic.FakeNode;
import oracle.diagram.framework.graphic.GraphicConnector;
import oracle.diagram.framework.graphic.GraphicPin;

/**
 * This layout algorithm relies on the 
 * {@link oracle.diagram.framework.graphic.Edge2EdgeLinkShapePolicy}
 * concept which might be a bit tricky.
 * Be sure to know what this is about before using this class.
 */
public class SDMDiagramLinkLayout extends IlvLinkLayout
{
  /**
   * Default instantiation
   */
  public SDMDiagramLinkLayout()
  {
  }
  
  /**
   * Copying constructor
   * @param layout the layout to copy
   */
  public SDMDiagramLinkLayout(SDMDiagramLinkLayout layout)
  {
    super(layout);
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public IlvGraphLayoutReport performLayout(boolean force, boolean redraw) throws IlvGraphLayoutException
  {
    IlvGraphModel graphModel = getGraphModel();
    IlvLayoutGraphicFilter oldFilter = null;
    // This filter collects FakeNode links while it is consulted during the first layout pass.
    Edge2EdgeLayoutGraphicFilter edge2edgeFilter = new Edge2EdgeLayoutGraphicFilter();
    try
    {
      // Only a grapher adapter takes the filter; otherwise the filter is never consulted, its list
      // stays empty, and the second phase is skipped.
      if (graphModel instanceof IlvGrapherAdapter)
      {
        IlvGrapherAdapter adapter = (IlvGrapherAdapter)graphModel;
        
        oldFilter = adapter.getFilter();
        
        adapter.setFilter(edge2edgeFilter);
      }
      
      // First pass over everything the filter accepts; this report is the one returned.
      IlvGraphLayoutReport report = super.performLayout(force, redraw);

      LinkedList<IlvLinkImage> linkList = edge2edgeFilter.getLinkList();
      if (!linkList.isEmpty())
      {
        IlvGrapherAdapter adapter = (IlvGrapherAdapter)graphModel;
        // The original filter is put back before the engine and policies are queried for the
        // collected links.
        adapter.setFilter(oldFilter);
  
      
        // Holds, for each edge-to-edge link, the connection point of its pin, which becomes the
        // target for its own layout pass.
        HashMap<IlvLinkImage,IlvPoint> pointMap = new HashMap<IlvLinkImage,IlvPoint>();
        for (IlvLinkImage link : linkList)
        {          
          IlvSDMEngine engine = IlvSDMEngine.getSDMEngine(link);
          IlvSDMModel sdmModel = engine.getModel();
          Object linkObj = engine.getObject(link);
          Object toObj = sdmModel.getTo(linkObj);
          IlvGraphic realToGraphic = engine.getGraphic(toObj, false);
          // With no graphic for the target object, it searches the engine's objects for one that
          // equals it, rebinds the link to that object and retries the lookup.
          if (realToGraphic == null)
          {
            Enumeration allObjects = engine.getAllObjects();
            while (allObjects.hasMoreElements())
            {
              Object obj = allObjects.nextElement();
              
              if (obj.equals(toObj))
              {
                sdmModel.setTo(linkObj, obj);
                realToGraphic = engine.getGraphic(obj, false);
                break;
              }
            }
          }
          // A link whose target still has no graphic is hidden and gets no second pass.
          if (realToGraphic == null)
          {
            // Not resulting in a valid link!
            link.setVisible(false);
            continue;
          }
          
          // Only links whose target is itself a link get a pin point and a second pass.
          if (realToGraphic instanceof IlvLinkImage)
          {
            // We have to handle this case
            GraphicConnector.findOrCreateConnector(realToGraphic);
            Edge2EdgeLinkShapePolicy policy = Edge2EdgeLinkShapePolicy.findPolicy(realToGraphic);
            policy.ensureConnection(link, false);
            IlvGraphic fakeNode = FakeNode.find(link.getTo(), true);
            GraphicPin pin = GraphicPin.findPin(link, false);
            IlvPoint pinPoint = pin.getConnectionPoint(); 
            pointMap.put(link, pinPoint);
          }
        }
        
        Iterator<IlvLinkImage> linkIterator = pointMap.keySet().iterator();
        while (linkIterator.hasNext())
        {
          final IlvLinkImage link = linkIterator.next();       
          IlvGraphic fakeNode = FakeNode.find(link.getTo(), true);
          IlvPoint pinPoint = pointMap.get(link);
          IlvRect fakeNodeBox = fakeNode.boundingBox();
          // Collapsing the FakeNode to zero size at the pin point makes the layout end the link at
          // that point.
          fakeNode.move(pinPoint.x, pinPoint.y);
          fakeNode.resize(0.f, 0.f);
          IlvRect fakeNodeBoxMoved = fakeNode.boundingBox();
          
          final IlvLinkImage filterLink = link;
          // Accepts every node but only this one link, so the next layout moves just this link.
          adapter.setFilter(new IlvLayoutGraphicFilter()
          {
            public boolean accept(IlvGraphic nodeOrLink)
            {
              if (nodeOrLink instanceof IlvLinkImage)
              {
                if (nodeOrLink != filterLink)
                  return false;
              }
              return true;
            }
          });
          
          super.performLayout(force, redraw);
          
          IlvPoint[] linkPoints = link.getLinkPoints(null);
          // The end point is read before the FakeNode is restored, since moving the node can shift
          // the link end; movePoint then puts it back.
          pinPoint = linkPoints[linkPoints.length-1];
          fakeNode.resize(fakeNodeBox.width, fakeNodeBox.height);
          fakeNode.move(fakeNodeBox.x, fakeNodeBox.y);
          fakeNodeBoxMoved = fakeNode.boundingBox();
          link.movePoint(linkPoints.length-1, pinPoint.x, pinPoint.y, null);          
        }
        linkList.clear();
        
        adapter.setFilter(oldFilter);
      }
      
      return report;
    }
    catch (IlvGraphLayoutException exc)
    {
      // On failure the collected links are dropped and the original filter is reinstated before
      // rethrowing.
      edge2edgeFilter.getLinkList().clear();
      if (graphModel instanceof IlvGrapherAdapter)
        ((IlvGrapherAdapter)graphModel).setFilter(oldFilter);
      throw exc;
    }
  }
  
  private static class Edge2EdgeLayoutGraphicFilter extends IlvLayoutGraphicFilter
  {
    private LinkedList<IlvLinkImage> _linkList = new LinkedList<IlvLinkImage>();
    
    public LinkedList<IlvLinkImage> getLinkList()
    {
      return _linkList;
    }
    
    @Override
    public boolean accept(IlvGraphic nodeOrLink)
    {
      if (nodeOrLink instanceof IlvLinkImage)
      {
        IlvLinkImage link = (IlvLinkImage)nodeOrLink;
        IlvGraphic from = link.getFrom();
        IlvGraphic to   = link.getTo();
        if ((from instanceof FakeNode) || (to instanceof FakeNode))
        {
          // The contains check keeps each link in the list once if accept is called again for it.
          if (!_linkList.contains(link))
            _linkList.add(link);
          return false;
        }
      }
      else if (nodeOrLink instanceof FakeNode)
      {
        // FakeNodes themselves are excluded from the first pass.
        return false;
      }
      return true;
    }
  }
}
