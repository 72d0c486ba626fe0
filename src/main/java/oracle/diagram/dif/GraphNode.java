package oracle.diagram.dif;

import oracle.mof.xmi.XMIBean;
import oracle.mof.xmi.XMIPropertyType;

/**
 * A node in a diagram.
 */
public class GraphNode extends GraphElement {
    /** node size */
    private Dimension m_size;
    
    /**
     * The size stays null until setSize is called.
     */
    public GraphNode() {}    

    /**
     * Returns the size of the node.
     * @return node size
     */        
    @XMIBean(type=XMIPropertyType.COMPOSITE)
    public Dimension getSize() {
        return m_size;
    }
    
    /**
     * Sets the size of the node.
     * @param size  node size
     */        
    @XMIBean(type=XMIPropertyType.COMPOSITE)
    public void setSize(Dimension size) {
        // Null is accepted here, leaving the node without a size.
        m_size = size;
    }

    /**
     * Creates the graphic corresponding to this graph node.
     */        
    public <P> void createGraphic(GraphicBridge<P> bridge, P parentGraphic) {
        bridge.createNodeGraphic(this, parentGraphic);
    }

    /**
     * Updates graph connector and node relationships.
     */        
    public <P> void update(GraphicBridge<P> bridge) {
        // Anchors are rebuilt first so updateNode sees the current edges.
        updateAnchors(bridge);
        bridge.updateNode(this);
    }
}
