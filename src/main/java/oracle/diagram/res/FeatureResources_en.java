package oracle.diagram.res;

/**
 * English resource bundle for diagram features; uses the default texts.
 **/
public class FeatureResources_en extends FeatureResources {
  /**
   * getBundle needs this public no-argument constructor to create the bundle.
   */
  public FeatureResources_en() {
  }
}
