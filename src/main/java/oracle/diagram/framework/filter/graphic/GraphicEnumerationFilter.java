/*
 * Adapts the generic Filter to an ILOG graphic enumeration, so that any Filter can select graphics
 * from one.
 */
package oracle.diagram.framework.filter.graphic;

import ilog.views.IlvFilteredGraphicEnumeration;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvGraphicFilter;

import oracle.diagram.framework.filter.Filter;

public class GraphicEnumerationFilter
{
  // This can be used directly by anyone who wants an enumeration of
  // graphics with specific properties.
  public static IlvGraphicEnumeration filterEnumeration (IlvGraphicEnumeration enumer,
                                                         final Filter filter)
  {
    // Wraps the given enumeration in an IlvFilteredGraphicEnumeration; the anonymous
    // IlvGraphicFilter hands each graphic to the generic filter.
    return new IlvFilteredGraphicEnumeration(enumer,
                                             new IlvGraphicFilter()
                                               {
                                                 public boolean accept (IlvGraphic graphic)
                                                 {
                                                   // The filter parameter is raw, so a Filter of any
                                                   // element type compiles here, and its accept
                                                   // receives an IlvGraphic.
                                                   return filter.accept(graphic);
                                                 }

                                               });
  }

}
