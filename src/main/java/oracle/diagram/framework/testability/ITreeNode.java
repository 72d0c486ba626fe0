/*
 * Self-typed tree node exposing its parent and children for traversal.
 */
package oracle.diagram.framework.testability;

import java.util.List;

public interface ITreeNode<T extends ITreeNode<T>> {
  public T getParent();
  public List<T> getChildren();
}
