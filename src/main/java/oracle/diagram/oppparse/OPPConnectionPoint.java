/*
 * Connection point parsed from XML. It registers itself in the parse context's shape cache while
 * it is being built. Its extent comes from the rect child named elementSize, or is null when that
 * child is absent.
 */
package oracle.diagram.oppparse;

import java.awt.geom.Rectangle2D;

import oracle.xml.parser.v2.XMLElement;

public final class OPPConnectionPoint extends OPPDiagramElement
  implements OPPParseConstants
{
  OPPConnectionPoint(OPPContainer parent, XMLElement xmlSource)
  {
    super(parent, xmlSource);

    parent.getContext().cacheShape(this);

    XMLElement rect =
      OPPParseUtil.getNamedChild(xmlSource, "rect", "elementSize");
    _rect = (rect != null ? (Rectangle2D)OPPParseUtil.parseTypedProperty(rect)
             : null);
  }

  public final Rectangle2D getExtent()
  {
    return _rect;
  }

  private final Rectangle2D _rect;


}
