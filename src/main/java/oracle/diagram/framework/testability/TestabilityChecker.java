/*
 * A single-method predicate that decides whether a node of type T is testable.
 */
package oracle.diagram.framework.testability;

public interface TestabilityChecker<T>
{
    public boolean isTestable(T node);
}
