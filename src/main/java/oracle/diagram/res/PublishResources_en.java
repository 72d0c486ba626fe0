/*
 * Reuses the base English table unchanged by inheriting getContents.
 */
package oracle.diagram.res;

public class PublishResources_en extends PublishResources
{
}
