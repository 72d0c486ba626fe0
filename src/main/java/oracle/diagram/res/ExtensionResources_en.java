/*
 * English extension bundle that inherits the table and methods of ExtensionResources unchanged.
 */
package oracle.diagram.res;

public class ExtensionResources_en extends ExtensionResources {
}
