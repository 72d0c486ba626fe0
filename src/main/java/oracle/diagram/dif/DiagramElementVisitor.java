package oracle.diagram.dif;

/**
 * Interface for custom Diagram Element visitors.
 *
 */
public interface DiagramElementVisitor
{
  /**
   * DIFUtils.visitDiagram calls this once per element, in pre-order. An exception thrown here ends
   * the whole walk.
   */
  void visit(DiagramElement diagramElement);
}
