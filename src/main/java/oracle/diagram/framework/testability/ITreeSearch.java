/*
 * Searches a tree from a start node, returning whether a node meeting the goal was found.
 */
package oracle.diagram.framework.testability;

public interface ITreeSearch<T extends ITreeNode<T>> {
  public boolean search(T startNode,
                        ISearchGoal<T> searchGoal,
                        ISearchStrategy<T> searchStrategy,
                        ISearchSolution<T> searchSolution);
}
