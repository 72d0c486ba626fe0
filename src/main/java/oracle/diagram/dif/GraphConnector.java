package oracle.diagram.dif;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import oracle.mof.xmi.XMIBean;
import oracle.mof.xmi.XMIClass;
import oracle.mof.xmi.XMIPropertyType;

/**
 * A graph connector represents either a JViews pin or a set of edges
 * adjacent to a node.
 */
public class GraphConnector extends XMIClass {
    /**
     * Orders edges by XMI id, edges without an id last in the order given,
     * so the saved order does not depend on the bridge.
     */
    private static final Comparator<GraphEdge> COMPARATOR = new Comparator<GraphEdge>() {
        public int compare(GraphEdge e1, GraphEdge e2) {
            String id1 = e1.getXMIId();
            String id2 = e2.getXMIId();
            if (id1 == null || id2 == null) {
                return id1 == id2 ? 0 : (id1 == null ? 1 : -1);
            }
            return id1.compareTo(id2);
        }
    };

    /** The position of the connector within its parent's node. */
    private Point m_position;
    
    /** The graph element to which the connector belongs. */
    private GraphElement m_graphElement;
    
    /** The edges connected to the node. */
    private ArrayList<GraphEdge> m_graphEdges = new ArrayList<GraphEdge>();

    /**
     * Returns the relative position of the connector.
     * @return  the relative position
     */        
    @XMIBean(type=XMIPropertyType.COMPOSITE)
    public Point getPosition() {
        return m_position;
    }

    /**
     * Sets the relative position of the connector.
     * @param position  the connector's position
     */        
    @XMIBean(type=XMIPropertyType.COMPOSITE)
    public void setPosition(Point position) {
        m_position = position;
    }

    /**
     * Returns the graph element to which this connector belongs.
     * @return graph element
     */        
    public GraphElement getGraphElement() {
        return m_graphElement;
    }

    /**
     * Sets the graph element to which this connector belongs.
     * @param graphElement  graph element
     */        
    void setGraphElement(GraphElement graphElement) {
        m_graphElement = graphElement;
    }

    /**
     * Returns an iterator of incoming and outgoing edges at this connector.
     * @return iterator of edges
     */        
    @XMIBean(type=XMIPropertyType.REFERENCE, tag="graphEdge", multivalued=true)
    public Iterator<GraphEdge> getGraphEdges() {
        // The iterator reads the live list, so adding an edge while iterating makes its next step
        // fail.
        return m_graphEdges.iterator();
    }

    /**
     * Adds the specified graph edge to this connector.
     * The direction of the edge is not significant.
     * @param graphEdge  graph edge
     */        
    @XMIBean(type=XMIPropertyType.REFERENCE, multivalued=true)
    public void addGraphEdge(GraphEdge graphEdge) {
        // Unlike the two-argument form, this leaves the edge's own anchors untouched.
        m_graphEdges.add(graphEdge);
    }

    /**
     * Adds the specified graph edge to this connector.
     * @param graphEdge  graph edge
     * @param source   whether this connector is the source anchor
     */        
    public void addGraphEdge(GraphEdge graphEdge, boolean source) {
        m_graphEdges.add(graphEdge);
        // Slot 0 is the source anchor and slot 1 the target, matching the order
        // GraphEdge.anchors() returns.
        graphEdge.setAnchor(this, source ? 0 : 1);
    }

    <P> void updateEdges(GraphicBridge<P> bridge) {
        // Edges are rebuilt from scratch on every update. The list is emptied first because the
        // bridge refills it through addGraphEdge. Sorting afterwards makes the order depend on
        // COMPARATOR, not on the order in which the bridge reports them.
        m_graphEdges.clear();
        bridge.updateConnector(this);
        Collections.sort(m_graphEdges,COMPARATOR);
    }
}
