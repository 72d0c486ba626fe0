/*
 * Receives the node on which the search goal was met.
 */
package oracle.diagram.framework.testability;

public interface ISearchSolution<T extends ITreeNode<T>> {
  public void found(T node);
}
