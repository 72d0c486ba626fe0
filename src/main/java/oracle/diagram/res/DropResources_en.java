/*
 * English drop bundle that declares nothing and takes all its behaviour from DropResources.
 */
package oracle.diagram.res;

public class DropResources_en extends DropResources {
}
