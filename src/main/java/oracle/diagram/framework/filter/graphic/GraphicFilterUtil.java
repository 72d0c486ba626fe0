/*
 * Static shortcuts that take one of an IlvGrapher's link or neighbour enumerations and pass it
 * through a GraphicFilter via GraphicEnumerationFilter. Each method makes exactly one grapher call
 * and one wrapping call, so the filter sees only the graphics that the grapher's method returns.
 */
package oracle.diagram.framework.filter.graphic;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;

public class GraphicFilterUtil
{

  /**
   * Same grapher enumeration as getExternalInterGraphLinks, narrowed to the graphics the filter
   * accepts.
   */
  public static IlvGraphicEnumeration getExternalInterGraphLinks (IlvGrapher grapher, GraphicFilter filter)
  {
    return GraphicEnumerationFilter.filterEnumeration(grapher.getExternalInterGraphLinks(), filter);
  }

  public static IlvGraphicEnumeration getInterGraphLinks (IlvGrapher grapher, GraphicFilter filter)
  {
    return GraphicEnumerationFilter.filterEnumeration(grapher.getInterGraphLinks(), filter);
  }

  /**
   * Filters every link that the grapher reports for the node; combining with GraphicFilter.LINK or
   * a NamedPropertyEquals further narrows the set.
   */
  public static IlvGraphicEnumeration getLinks (IlvGrapher grapher,
                                                IlvGraphic node,
                                                GraphicFilter filter)
  {
    return GraphicEnumerationFilter.filterEnumeration(grapher.getLinks(node), filter);
  }

  public static IlvGraphicEnumeration getLinksFrom (IlvGrapher grapher,
                                                    IlvGraphic node,
                                                    GraphicFilter filter)
  {
    return GraphicEnumerationFilter.filterEnumeration(grapher.getLinksFrom(node), filter);
  }

  public static IlvGraphicEnumeration getLinksTo (IlvGrapher grapher,
                                                  IlvGraphic node,
                                                  GraphicFilter filter)
  {
    return GraphicEnumerationFilter.filterEnumeration(grapher.getLinksTo(node), filter);
  }

  /**
   * Filters the grapher's neighbour graphics of the node rather than its links, so node-oriented
   * filters such as NODE or MANAGER fit here.
   */
  public static IlvGraphicEnumeration getNeighbors (IlvGrapher grapher,
                                                    IlvGraphic node,
                                                    GraphicFilter filter)
  {
    return GraphicEnumerationFilter.filterEnumeration(grapher.getNeighbors(node), filter);
  }
}
