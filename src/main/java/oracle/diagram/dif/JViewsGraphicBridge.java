package oracle.diagram.dif;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.IlvPoint;
import ilog.views.IlvTransformer;

import oracle.diagram.framework.graphic.GraphicConnector;
import oracle.diagram.framework.graphic.GraphicPin;
import oracle.diagram.framework.manager.ManagerUtil;

/**
 * Bridge from graphic representation to DIF representation
 */
public abstract class JViewsGraphicBridge
    implements GraphicBridge<IlvGraphic> 
{
    public static final String REBUILD_LINK = "oracle.diagram.framework.rebuildLink";

    /**
     * The property key under which the bridge is stored on the root grapher. getBridge reads it
     * back.
     */
    private static final String BRIDGE = "oracle.diagram.dif.JViewsGraphicBridge";

    /**
     * The graphic map for this bridge. 
     */
    private JViewsGraphicMap m_graphicMap = new JViewsGraphicMap();
    
    //
    // --------------------- GraphicBridge support -------------------------
    //
    
    public void connectGraphics(GraphEdge ge) {
        // An edge without a link graphic is left unconnected.
        IlvLinkImage link = m_graphicMap.findEdgeGraphic(ge);
        if (link == null) {
            return;
        }
        // for all anchors
        boolean origin = true;
        for (GraphConnector gc : ge.anchors()) {
            GraphElement end = gc.getGraphElement();
            IlvGraphic endGraphic = m_graphicMap.findGraphic(end);
            // Ends without a graphic are skipped, but origin still flips below. The second anchor
            // therefore always takes the end point.
            if (endGraphic != null) {
                IlvPoint connPoint = createGraphicPoint(origin ? ge.getStartPoint() : ge.getEndPoint());
                IlvManager endGraphicManager = ManagerUtil.getManager(endGraphic);
                // The link's bag must be a manager. The transformer converts between the link's
                // manager and the end's manager, which can be different managers.
                IlvTransformer endTrans = ManagerUtil.getConversionTransformer((IlvManager) link.getGraphicBag(),
                        endGraphicManager);
                GraphicConnector graphicConnector = createGraphicConnector(endGraphic);
                graphicConnector.connectLink(link, connPoint, origin, endTrans);
            }
            origin = false;
        }
    }
   
    
    public void updateConnector(GraphConnector gc) {
        // find graphic connector
        IlvGraphic g = getGraphicMap().findGraphic(gc.getGraphElement());
        // With no graphic or no connector nothing is added. The connector keeps the empty list
        // left by updateEdges, and updateAnchors then drops it.
        if (g != null) {
            GraphicConnector connector
                = GraphicConnector.findConnector(g);
            if (connector != null) {
                // for all pins defined in the connector
                for (GraphicPin pin : connector.getPins()) {
                    IlvLinkImage link = pin.getLink();  
                    GraphEdge edge = getGraphicMap().findGraphEdge(link);
                    // Pins whose link maps to no edge are ignored.
                    if (edge != null) {
                        // isOrigin selects slot 0 or 1 on the edge.
                        gc.addGraphEdge(edge, pin.isOrigin());
                    }
                }
            }
        }
    }
    
    //
    // ---------------------------- map access -----------------------------
    //    

    public JViewsGraphicMap getGraphicMap() {
        return m_graphicMap;
    }
    
    //
    // ------------------------------- child elements ------------------------------
    //
    
    /**
     * Updates the contained elements of the specified graph element based on 
     * the specified graphic object.
     * @param ge  graph element
     * @param graphic  JViews graphic
     */        
    public void updateContainedElements(GraphElement ge, IlvGraphic graphic) {
        // Children are cleared first so they are rebuilt from the graphic tree alone.
        ge.clearContained();
        updateChildren(ge, graphic);
    }
    
    private void updateChildren(GraphElement ge, IlvGraphic graphic) {
        if (graphic instanceof IlvGraphicBag) {
            IlvGraphicEnumeration children
                = ((IlvGraphicBag) graphic).getObjects();
            while (children.hasMoreElements()) {
                IlvGraphic child = children.nextElement();
                DiagramElement element
                    = m_graphicMap.findDiagramElement(child);
                // Mapped graphics become direct children and are updated in turn. Unmapped
                // graphics are searched through, so their mapped descendants attach directly to
                // ge.
                if (element != null) {
                    ge.addContained(element);
                    element.update(this);
                } else {
                    updateChildren(ge, child);
                }
            }
        }
    }    

    //
    // ------------------------------- type-specific add methods ------------------------------
    //
    
    /**
     * Adds the specified Graphic to the specified parent.
     * @param parentGraphic  parent graphic
     * @param de  diagram element linked to the graphic
     * @param graphic  child graphic
     */        
    public void addGraphic(IlvGraphic parentGraphic, DiagramElement de, IlvGraphic graphic) {
        // The element is linked in the map before the parent's type is checked.
        m_graphicMap.linkGraphic(de, graphic);
        if (parentGraphic != null) {
            // Tested before IlvGraphicBag so links and nodes are added through the grapher's own
            // methods. The false argument requests no immediate redraw.
            if (parentGraphic instanceof IlvGrapher) {
                IlvGrapher grapher = (IlvGrapher) parentGraphic;
                if (graphic instanceof IlvLinkImage) {
                    grapher.addLink((IlvLinkImage) graphic, false);
                } else {
                    grapher.addNode(graphic, false);
                }
            } else if (parentGraphic instanceof IlvGraphicBag) {
                ((IlvGraphicBag) parentGraphic).addObject(graphic, false);
            } else {
                throw new IllegalArgumentException("Parent graphic not graphic bag");
            }
        }
    }
    
    /**
     * Hook for creating a graphic connector object for the object in a diagram
     */
    protected GraphicConnector createGraphicConnector(IlvGraphic g) {
        return GraphicConnector.findOrCreateConnector(g);
    }
    
    /**
     * Sets the bridge as the reference of the root grapher.
     * @param rootGrapher  root grapher (no graphic bag)
     */        
    public void setBridge(IlvGrapher rootGrapher) {
        // Only a top-level grapher may hold the bridge, because getBridge looks only at the
        // topmost bag.
        if (rootGrapher.getGraphicBag() != null) {
            throw new IllegalStateException("Root grapher must not have bag");
        }
        rootGrapher.setProperty(BRIDGE, this);
    }

    /**
     * Returns the bridge for a graphic in a diagram.
     * @param graphic  graphic object in a diagram
     * @return bridge
     */        
    public static JViewsGraphicBridge getBridge(IlvGraphic graphic) {
        if (graphic == null) {
            return null;
        }
        // A bag starts the search at itself; any other graphic starts at its own bag.
        IlvGraphicBag current = (graphic instanceof IlvGraphicBag)
            ? (IlvGraphicBag) graphic : graphic.getGraphicBag();
        if (current == null) {
            return null;
        }
        while (true) {
            // The walk goes up to the first bag with no parent, and only that root is checked for
            // the bridge.
            IlvGraphicBag parent = current.getGraphicBag();
            if (parent == null) {
                if (current instanceof IlvGrapher) {
                    IlvGrapher g = (IlvGrapher) current;
                    return (JViewsGraphicBridge) g.getProperty(BRIDGE);
                } else {
                    return null;
                }
            }
            current = parent;
        }
    }

    //
    // ---------------------------- utility methods -----------------------------
    //
    
    public static IlvPoint createGraphicPoint(Point p) {
        // Coordinates are narrowed from double to float.
        return new IlvPoint((float) p.getX(), (float) p.getY());
    }
    
    public static Point createPoint(IlvPoint p) {
        // The Point constructor validates both values.
        return new Point(p.getX(), p.getY());
    }
}
