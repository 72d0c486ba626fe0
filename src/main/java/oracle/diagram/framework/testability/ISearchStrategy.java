/*
 * Returns the child nodes a search descends into, in visiting order.
 */
package oracle.diagram.framework.testability;

import java.util.List;

public interface ISearchStrategy<T extends ITreeNode<T>> {
  public List<T> expand(T node);
}
