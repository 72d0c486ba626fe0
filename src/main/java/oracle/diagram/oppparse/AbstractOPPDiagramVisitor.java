/*
 * Empty implementations of the diagram, node and edge visitor callbacks, so a subclass overrides
 * only the ones it needs.
 */
package oracle.diagram.oppparse;

public abstract class AbstractOPPDiagramVisitor
  implements OPPDiagramVisitor
{
  protected AbstractOPPDiagramVisitor()
  {
  }

  public void visitDiagram(OPPDiagram diagram)
  {
  }

  public void visitNodeShape(OPPDiagramNode node)
  {
  }

  public void visitEdgeShape(OPPDiagramEdge edge)
  {
  }

}
