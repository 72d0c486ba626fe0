/*
 * Test applied to each visited node; true ends the search successfully.
 */
package oracle.diagram.framework.testability;

public interface ISearchGoal<T extends ITreeNode<T>> {
  public boolean evaluate(T node);
}
