package oracle.diagram.dif;

import java.util.ArrayList;
import java.util.Iterator;

import oracle.mof.xmi.XMIBean;
import oracle.mof.xmi.XMIPropertyType;

/**
 * An element of a diagram graph.
 */
public abstract class GraphElement extends DiagramElement {
    /**
     * Protected, unlike the other fields, so subclasses may read it directly.
     */
    protected Point m_position;
    
    /** the contained elements */
    private ArrayList<DiagramElement> m_contained = new ArrayList<DiagramElement>();
    
    /** the semantic model */
    private SemanticModelBridge m_semanticModel;
    
    /** the anchorages on the model */
    private ArrayList<GraphConnector> m_anchorages = new ArrayList<GraphConnector>();

    @XMIBean(type=XMIPropertyType.COMPOSITE)
    public Point getPosition() {
        return m_position;
    }

    @XMIBean(type=XMIPropertyType.COMPOSITE)
    public void setPosition(Point position) {
        m_position = position;
    }

    /**
     * Adds the specified element as a child of this one in the diagram
     * hierarchy.
     * @param  element  diagram element
     */           
    @XMIBean(type=XMIPropertyType.COMPOSITE, multivalued=true)
    public void addContained(DiagramElement element) {
        if (element == null) {
            throw new IllegalArgumentException("Missing element");
        }
        // Duplicates are not checked, so adding the same element twice lists it twice.
        m_contained.add(element);
        element.setContainer(this);
    }

    /**
     * Returns an iterator of children nodes in the order they were added.
     * @return iterator of children
     */           
    @XMIBean(type=XMIPropertyType.COMPOSITE, multivalued=true)
    public Iterator<DiagramElement> getContained() {
        return m_contained.iterator();
    }

    /**
     * Removes the specified element from this graph element's children.
     * @param  element  diagram element
     */           
    public void removeContained(DiagramElement element) {
        if (element == null) {
            throw new IllegalArgumentException("Missing element");
        }
        if (!m_contained.contains(element)) {
            throw new IllegalStateException("Element is not contained");
        }
        // Only the first occurrence is removed.
        m_contained.remove(element);
        element.setContainer(null);
    }

    /**
     * Removes all children nodes from this graph element.
     */        
    public void clearContained() {
        // Back-pointers are cleared before the list is emptied, since afterwards the children
        // could no longer be reached.
        for (DiagramElement child : m_contained) {
            child.setContainer(null);
        }
        m_contained.clear();
    }
    
    @XMIBean(type=XMIPropertyType.COMPOSITE)
    public SemanticModelBridge getSemanticModel() {
        return m_semanticModel;
    }

    @XMIBean(type=XMIPropertyType.COMPOSITE)
    public void setSemanticModel(SemanticModelBridge semanticModel) {
        if (semanticModel == null) {
            throw new IllegalArgumentException("Missing semantic model");
        }
        m_semanticModel = semanticModel;
        // The link is two-way: the semantic model points back to this element.
        m_semanticModel.setGraphElement(this);
    }

    @XMIBean(type=XMIPropertyType.COMPOSITE, tag="anchorage", multivalued=true)
    public Iterator<GraphConnector> anchorages() {
        return m_anchorages.iterator();
    }
    
    @XMIBean(type=XMIPropertyType.COMPOSITE, multivalued=true)
    public void addAnchorage(GraphConnector anchorage) {
        if (anchorage == null) {
            throw new IllegalArgumentException("Missing anchorage");
        }
        m_anchorages.add(anchorage);
        // The connector records this element as its owner, which the bridge uses to find the
        // owning graphic.
        anchorage.setGraphElement(this);
    }
    
    public <P> void createContainedGraphics(GraphicBridge<P> bridge, P parentGraphic) {
        // Children are created in insertion order, all under the same parent graphic.
        for (DiagramElement contained : m_contained) {
            contained.createGraphic(bridge, parentGraphic);
        }
    }

    public <P> void connect(GraphicBridge<P> bridge) {
        for (DiagramElement de : m_contained) {
            de.connect(bridge);
        }
    }

    /**
     * Rebuilds the edges of the first anchorage, dropping all anchorages
     * when no edge is attached.
     */
    protected <P> void updateAnchors(GraphicBridge<P> bridge) {
        // A first anchorage is created if needed so the bridge has a connector to fill. If it ends
        // with no edges, all anchorages are dropped, so an element without edges keeps none.
        if (m_anchorages.isEmpty()) {
            addAnchorage(new GraphConnector());
        }
        // Only the first anchorage is rebuilt.
        GraphConnector gc = m_anchorages.get(0);
        gc.updateEdges(bridge);
        if (!gc.getGraphEdges().hasNext()) {
            m_anchorages.clear();
        }
    }

    /**
     * The id is cleared recursively through children and anchorages.
     */
    public void clearId() {
        super.clearId();
        for (DiagramElement de : m_contained) {
            de.clearId();
        }
        for (GraphConnector connector : m_anchorages) {
            connector.clearId();
        }
    }
}
