/*
 * Graphic-specific filters for diagram elements. Three constants split graphics by type: links,
 * non-links, and managers. NamedPropertyEquals matches a graphic whose named property equals a
 * given one. Since the interface extends Filter<IlvGraphic>, each of them can be combined with the
 * generic AND, OR and NOT filters.
 */
package oracle.diagram.framework.filter.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.IlvNamedProperty;

import oracle.diagram.framework.filter.Filter;

public interface GraphicFilter extends Filter<IlvGraphic>
{

  /**
   * Anything that is not an IlvLinkImage counts as a node, so managers and other non-link graphics
   * pass as well.
   */
  static GraphicFilter NODE = new GraphicFilter()
                                       {
                                         public boolean accept (IlvGraphic graphic)
                                         {
                                           return !(graphic instanceof IlvLinkImage);
                                         }

                                         public String toString ()
                                         {
                                           return "is node";
                                         }
                                       };

  static GraphicFilter LINK = new GraphicFilter()
                                       {
                                         public boolean accept (IlvGraphic graphic)
                                         {
                                           return graphic instanceof IlvLinkImage;

                                         }

                                         public String toString ()
                                         {
                                           return "is link";
                                         }
                                       };

  /**
   * A graphic that is also a manager passes both this filter and NODE, since NODE only excludes
   * links.
   */
  static GraphicFilter MANAGER = new GraphicFilter()
                                           {
                                             public boolean accept (IlvGraphic graphic)
                                             {
                                               return graphic instanceof IlvManager;
                                             }

                                             public String toString ()
                                             {
                                               return "is manager";
                                             }
                                           };

  static class NamedPropertyEquals implements GraphicFilter
  {
    /**
     * Serves both as the key, through its name, and as the expected value.
     */
    private IlvNamedProperty m_prop;

    public NamedPropertyEquals (IlvNamedProperty prop)
    {
      m_prop = prop;
    }

    public boolean accept (IlvGraphic graphic)
    {
      // Reads the graphic's property under m_prop's name and requires it to be non-null before
      // asking m_prop whether it equals that value, so a graphic without the property is rejected.
      return (graphic.getNamedProperty(m_prop.getName()) != null)
             && m_prop.equals(graphic.getNamedProperty(m_prop.getName()));
    }

    public String toString ()
    {
      return getShortName() + ".NamedPropertyEquals(graphic.getNamedProperty())";
    }

    private String getShortName ()
    {
      // Trims the property name after its last dot for toString, so "x.y.Color" shows as "Color".
      String shortName = m_prop.getName();
      int lastDot = shortName.lastIndexOf('.');
      if (lastDot != -1)
      {
        shortName = shortName.substring(lastDot + 1, shortName.length());
      }
      return shortName;
    }
  }

}
