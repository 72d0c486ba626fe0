/*
 * Declares the callbacks through which diagram elements create graphics under a parent of type P,
 * connect edge graphics, and refresh nodes, edges, diagrams and connectors from their graphics.
 */
package oracle.diagram.dif;

/**
 * Creates and updates graphics for diagram elements.
 */
public interface GraphicBridge<P> {
    public void createEdgeGraphic(GraphEdge edge, P parentGraphic);
    public void updateEdge(GraphEdge edge);
    public void createNodeGraphic(GraphNode node, P parentGraphic);
    public void updateNode(GraphNode node);
    public void createDiagramGraphic(Diagram diagram, P parentGraphic);
    public void updateDiagram(Diagram diagram);
    public void connectGraphics(GraphEdge edge);
    public void updateConnector(GraphConnector connector);
}
