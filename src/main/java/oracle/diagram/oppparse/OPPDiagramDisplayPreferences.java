/*
 * Display preferences of a diagram, read from its diagramProperty element through a filter that
 * drops some of the entries found there.
 */
package oracle.diagram.oppparse;

import oracle.xml.parser.v2.XMLElement;

public class OPPDiagramDisplayPreferences extends OPPDisplayPreferences
{
  OPPDiagramDisplayPreferences(OPPDiagram parent, XMLElement xmlSource)
  {
    super(parent, xmlSource, FILTER);
  }

  /**
   * Accepts an element only when the default property filter accepts it and it is not an elemRef
   * element. It must also not carry one of the listed names, which include pageTL and pageSize,
   * read directly by the diagram, and diagramName.
   */
  private static final OPPElementFilter FILTER = new OPPElementFilter()
  {
    public boolean accept(XMLElement element)
    {
      if (!OPPPropertyModel.DEFAULT_FILTER.accept(element))
      {
       return false;
      }
      else
      {
        String name = OPPParseUtil.getNameAttribute(element);
        String tag = element.getTagName();
        return (!"paperSize".equals(name)) && (!"paperMargins".equals(name)) &&
               (!"printerName".equals(name)) && (!"diagramName".equals(name)) &&
               (!"antialiaseText".equals(name)) &&
               (!"elemRef".equals(tag)) && (!"nextDruid".equals(name)) &&
               (!"pageSize".equals(name)) && (!"pageTL".equals(name)) &&
               (!"pageXY".equals(name)) && (!"paperTL".equals(name));
      }
    }
  };

}
