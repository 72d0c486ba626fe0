/*
 * Callbacks for diagram traversal: nodes are reported during the node pass and edges during the
 * other pass.
 */
package oracle.diagram.oppparse;

public interface OPPDiagramVisitor {
    public void visitDiagram(OPPDiagram diagram);

    public void visitNodeShape(OPPDiagramNode node);

    public void visitEdgeShape(OPPDiagramEdge edge);
}
