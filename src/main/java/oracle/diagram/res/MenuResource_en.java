/*
 * Acts as the English variant by inheriting every MenuResource entry unchanged.
 */
package oracle.diagram.res;

public class MenuResource_en extends MenuResource {
}
