package oracle.diagram.framework.testability;

import java.util.List;

/**
 * A depth-first search algorithm.
 * The search is performed recursively and the search solution is kept in an extrinsic object.
 *
 * <p>
 * If a search solution was found, the return value is <code>true</code>
 * and the extrinsic search solution object has been handed the found node.
 * </p>
 */
abstract class AbstractDepthFirstSearch<T extends ITreeNode<T>> implements ITreeSearch<T> {

  protected AbstractDepthFirstSearch() {
    super();
  }
  
  @Override
  public boolean search(T startNode, 
      ISearchGoal<T> searchGoal, 
      ISearchStrategy<T> searchStrategy, 
      ISearchSolution<T> solution) {
    if (startNode == null) {
      throw new IllegalArgumentException("Argument startNode must not be null");
    }
    if (searchGoal == null) {
      throw new IllegalArgumentException("Argument searchGoal must not be null");
    }
    if (searchStrategy == null) {
      throw new IllegalArgumentException("Argument searchStrategy must not be null");
    }
    if (solution == null) {
      throw new IllegalArgumentException("Argument solution must not be null");
    }
    return dfsRecursiveSearch(startNode,searchGoal,searchStrategy,solution);
  }

  /**
   * Recursive pre-order walk. Children are tried in the order the strategy returns them, and the
   * first node that meets the goal ends the whole search, so later siblings are never visited.
   * Stack depth grows with tree depth.
   */
  private boolean dfsRecursiveSearch(T startNode, 
      ISearchGoal<T> searchGoal, 
      ISearchStrategy<T> searchStrategy, 
      ISearchSolution<T> solution) { 
    // The goal is checked before expanding, so a start node that meets it is returned without
    // touching its children.
    if (searchGoal.evaluate(startNode)) {
      // found solution!
      solution.found(startNode);
      return true;
    }

    // The strategy decides which children are visited; an empty list ends this branch.
    final List<T> fringe = searchStrategy.expand(startNode);

    assert( fringe != null );

    for (T node : fringe) {
      assert(node!=null);
      if (dfsRecursiveSearch(node,searchGoal,searchStrategy,solution)) {
        return true;
      }
    }
    // not found!
    return false;
  }

}
