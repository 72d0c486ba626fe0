package oracle.diagram.dif;

import java.util.ArrayList;
import java.util.Iterator;

import oracle.mof.xmi.XMIBean;
import oracle.mof.xmi.XMIPropertyType;

/**
 * An edge in a diagram.
 */
public class GraphEdge extends GraphElement {
    /** list of waypoints */
    private ArrayList<Point> m_waypoints = new ArrayList<Point>();
    
    /** source and target elements */
    private GraphConnector[] m_anchors = new GraphConnector[2];
    
    public GraphEdge() {}    
    
    /**
     * Adds a new waypoint to the edge.
     * @param waypoint  waypoint
     */        
    @XMIBean(type=XMIPropertyType.COMPOSITE, multivalued=true)
    public void addWaypoint(Point waypoint) {
        if (waypoint == null) {
            throw new IllegalArgumentException("Missing waypoint");
        }
        m_waypoints.add(waypoint);
    }
    
    /**
     * Returns an iterator of the edge's waypoints.  The order of the iterator
     * corresponds to the order in which the waypoints were added.
     * @return iterator of waypoints
     */        
    @XMIBean(type=XMIPropertyType.COMPOSITE, tag="waypoint", multivalued=true)
    public Iterator<Point> waypoints() {
        return m_waypoints.iterator();
    }

    /**
     * Removes all the waypoints from this edge.
     */        
    public void clearWaypoints() {
        m_waypoints.clear();
    }

    /**
     * Adds the specified graph connector as an anchor for this edge.
     * @param anchor    a graph connector
     */        
    @XMIBean(type=XMIPropertyType.REFERENCE, multivalued=true)
    public void addAnchor(GraphConnector anchor) {
        if (anchor == null) {
            throw new IllegalArgumentException("Missing anchor");
        }
        // Once slot 1 is filled no further anchor is accepted, even if slot 0 is empty.
        if (m_anchors[1] != null) {
            throw new IllegalStateException("Too many anchors");
        }
        // Slot 0 fills first, then slot 1, so the first anchor added becomes the start anchor.
        m_anchors[m_anchors[0] == null ? 0 : 1] = anchor;
    }
    
    /**
     * Returns the anchors of this edge.  The anchors for a single-headed
     * edge will have the start anchor first and the end anchor second.
     * If there is no corresponding Graphic anchor, the array element will
     * be null.
     * @return array of anchors
     */        
    @XMIBean(type=XMIPropertyType.REFERENCE, tag="anchor", multivalued=true)
    public GraphConnector[] anchors() {
        // This is the backing array, so writing its elements changes this edge's anchors. Either
        // element may be null.
        return m_anchors;
    }
    
    void setAnchor(GraphConnector anchor, int position) {
        // The position must be 0 for the source or 1 for the target. Any other value throws
        // ArrayIndexOutOfBoundsException. Unlike addAnchor, an existing anchor is overwritten.
        m_anchors[position] = anchor;
    }
    
    /**
     * Returns the start point of the edge.
     * @return start point
     */        
    public Point getStartPoint() {
        // Throws IndexOutOfBoundsException when the edge has no waypoints.
        return m_waypoints.get(0);
    }

    /**
     * Returns the end point of the edge.
     * @return end point
     */        
    public Point getEndPoint() {
        // With a single waypoint, start and end point are the same object.
        return m_waypoints.get(m_waypoints.size() - 1);
    }

    /**
     * Creates the graphic corresponding to this graph element.
     */        
    public <P> void createGraphic(GraphicBridge<P> bridge, P parentGraphic) {
        bridge.createEdgeGraphic(this, parentGraphic);
    }
    
    /**
     * Connects JViews links to connectors.
     */        
    public <P> void connect(GraphicBridge<P> bridge) {
        // Contained elements are connected before this edge's own link.
        super.connect(bridge);
        bridge.connectGraphics(this);
    }

    /**
     * Updates graph connector and node relationships.
     */        
    public <P> void update(GraphicBridge<P> bridge) {
        // Anchors are rebuilt first so updateEdge sees the current connectors.
        updateAnchors(bridge);
        bridge.updateEdge(this);
    }
}
