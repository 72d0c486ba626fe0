/*
 * Base for parsed diagram items that sit in a parent chain and carry a primary element reference
 * and an owning one. The references are read from an initialization element, which may differ from
 * the element the item wraps; the diagram passes its diagramProperty child here. Every item shares
 * the parse context given at construction.
 */
package oracle.diagram.oppparse;

import oracle.xml.parser.v2.XMLElement;

public class OPPContainer extends OPPXMLElementAdapter
  implements OPPParseConstants
{
  OPPContainer(OPPParseContext context  ,OPPContainer parent,
                      XMLElement xmlSource)
  {
    // Usual case, where the references are read from the wrapped element itself.
    this(context, parent, xmlSource, xmlSource);
  }

  OPPContainer(OPPParseContext context  , OPPContainer parent,
                      XMLElement xmlSource, XMLElement xmlInit)
  {
    super(xmlSource);

    _context = context;
    _parent = parent;

    XMLElement primaryRef = OPPParseUtil.getNamedChild(xmlInit, "elemRef", "elementReference");
    _primaryRef = ((OPPElementReference)OPPParseUtil.parseTypedProperty(primaryRef));

    XMLElement owningRef = OPPParseUtil.getNamedChild(xmlInit, "elemRef", "owningElementReference");
    _owningRef = ((OPPElementReference)OPPParseUtil.parseTypedProperty(owningRef));
  }

  public final OPPElementReference getPrimaryElementReference()
  {
    return _primaryRef;
  }

  public final OPPElementReference getOwningElementReference()
  {
    return _owningRef;
  }

  public final OPPContainer getParent()
  {
    return _parent;
  }

  /**
   * Walks up the parents to the item that has none. OPPDiagram.getDiagram casts that item to the
   * diagram.
   */
  public final OPPContainer getRoot()
  {
    if (_parent == null)
      return this;
    else
      return _parent.getRoot();
  }

  public final OPPParseContext getContext()
  {
    return _context;
  }

  private final OPPParseContext _context;
  private final OPPContainer _parent;
  private final OPPElementReference _primaryRef;
  private final OPPElementReference _owningRef;

}
