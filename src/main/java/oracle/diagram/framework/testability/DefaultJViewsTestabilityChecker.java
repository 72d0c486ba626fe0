package oracle.diagram.framework.testability;

import oracle.bm.javatools.util.CommonUtils;

/**
 * Checks whether a given component is testable. This is true in the presence of a valid name, taken from
 * nameLookup.
 */
public final class DefaultJViewsTestabilityChecker implements TestabilityChecker<JViewsComponent> {

  // only set in the constructor
  private final IComponentNameLookup nameLookup; 

  public DefaultJViewsTestabilityChecker(IComponentNameLookup nameLookup) {
    super();
    if ( nameLookup == null ) {
      throw new IllegalArgumentException("Argument nameLookup must not be null");
    }
    this.nameLookup = nameLookup;
  }

  /**
   * Testable means the lookup gives a non-blank name; a null comp is never testable. The result
   * therefore depends entirely on the lookup passed in.
   */
  @Override
  public boolean isTestable(JViewsComponent comp) {
    if ( comp == null ) {
      return false;
    }
    final String name = nameLookup.getName(comp);
    if ( CommonUtils.isBlank(name)) {
      return false;
    }
    return true;
  }
}
