package oracle.diagram.res;

/**
 * English resources; everything is inherited from
 * {@link DiagramResources}.
 */
public class DiagramResources_en extends DiagramResources
{

}
