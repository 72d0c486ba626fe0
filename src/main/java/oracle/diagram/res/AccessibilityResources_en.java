package oracle.diagram.res;

/**
 * English resource bundle.
 */
public class AccessibilityResources_en extends AccessibilityResources
{
}
