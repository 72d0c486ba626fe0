package oracle.diagram.framework.testability;

/**
 * Interface that is able to give names for components.
 */
public interface IComponentNameLookup {
  /**
   * Returns the component's name, also for elements of JViews that
   * have no proper JViews names.
   */
  public String getName(JViewsComponent comp);
}
