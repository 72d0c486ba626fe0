/*
 * Keeps a hash map from diagram elements to graphics of type G, while subclasses supply the
 * reverse lookup from a graphic, and the typed find methods cast that lookup's result. linkGraphic
 * and unlink change entries, and unlink and unlinkAll pass each removed pair to the unlinkImpl
 * hook so subclasses can clear their own links.
 */
package oracle.diagram.dif;

import java.util.HashMap;
import java.util.Map;

/**
 * A map of diagram elements to Graphic objects
 */
public abstract class GraphicMap<G> {
    /** The actual key-value pairs. */
    private Map<DiagramElement, G> m_map =
        new HashMap<DiagramElement, G>();
   
    public G findGraphic(DiagramElement element) {
        return m_map.get(element);
    }
    
    public abstract DiagramElement findDiagramElement(G graphic);
    
    public GraphElement findGraphElement(G graphic) {
        // Throws ClassCastException if the element found is not of the requested type; a null
        // lookup result is returned as null.
        return (GraphElement)findDiagramElement(graphic);
    }
    
    public GraphNode findGraphNode(G graphic) {
        return (GraphNode)findDiagramElement(graphic);
    }
    
    public GraphEdge findGraphEdge(G graphic) {
        return (GraphEdge)findDiagramElement(graphic);
    }

    public Diagram findDiagram(G graphic) {
        return (Diagram)findDiagramElement(graphic);
    }
    
    public G linkGraphic(DiagramElement element, G graphic) {
        if (element == null) {
            throw new IllegalArgumentException("Missing element");
        }
        // A null graphic removes the element's entry; either way the previous graphic, or null, is
        // returned, and unlike unlink this path does not call unlinkImpl.
        return graphic == null
            ? m_map.remove(element)
            : m_map.put(element, graphic);
    }
    
    public G unlink(DiagramElement element) {
        if (element == null) {
            throw new IllegalArgumentException("Missing element");
        }
        G graphic = m_map.remove(element);
        if (graphic != null) {
            unlinkImpl(element, graphic);
        }
        return graphic;
    }
    
    public void unlinkAll() {
        for (Map.Entry<DiagramElement, G> entry
            : m_map.entrySet())
        {
            unlinkImpl(entry.getKey(), entry.getValue());
        }
        m_map.clear();
    }

    protected void unlinkImpl(DiagramElement element, G graphic) {
    }
}
