/*
 * Builds a tree of model artifacts from artifact XML. Each artifact reads its CID, type, name and
 * properties, then constructs its owned children recursively. An artifact whose CID has a
 * non-empty GUID registers with the shared cache while it is being built, so nested artifacts can
 * be found by CID as well. Owned children are grouped under a key made from the child element's
 * type and reference. Each child also gets a property, named after that reference, that holds its
 * owner's CID.
 */
package oracle.diagram.oppparse;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import oracle.bm.javatools.util.MultivaluedMap;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.NodeList;

public class OPPArtifact extends OPPXMLElementAdapter
  implements OPPParseConstants
{
  public OPPArtifact(OPPArtifactCache cache,
                     OPPArtifact parent,
                     XMLElement source)
  {
    super(source);

    _cache = cache;
    _parent = parent;
    _cid = new OPPCID(source.getAttribute("cid"));
    // Only CIDs with a GUID are cached. Registration happens before children are parsed, so a
    // parent is in the cache before any of its descendants.
    if (!"".equals(_cid.getGuid()))
      cache.cacheArtifact(_cid, this);
    _type = source.getAttribute("type");

    // NAME comes from the name attribute. An element under property that is also named NAME
    // replaces it, because the later put wins.
    _ownedProperties.put("NAME",
                         new OPPArtifactAttributeProperty("NAME",
                                                          getXMLSource().getAttribute("name"))
    );

    // Parse artifact's properties
    XMLElement property = OPPParseUtil.getSingleChild(source, "property");
    if (property != null)
    {
      NodeList properties = property.getChildNodes();
      if (properties != null)
      {
        int isize = properties.getLength();
        for (int i = 0; i < isize; i++)
        {
          // Each child node of property is cast to an element and keyed by its name attribute. If
          // a name repeats, the last one is kept.
          XMLElement prop = (XMLElement)properties.item(i);
          _ownedProperties.put(prop.getAttribute("name"),
                               new OPPArtifactElementProperty(this, prop));
        }
      }
    }


    // Parse owned elements
    XMLElement artifact = OPPParseUtil.getSingleChild(source, "children");
    if (artifact != null)
    {
      NodeList children = artifact.getChildrenByTagName("child");
      if (children != null)
      {
        int isize = children.getLength();
        for (int i = 0; i < isize; i++)
        {
          XMLElement child = (XMLElement)children.item(i);
          NodeList artifacts = child.getChildrenByTagName("artifact");
          if (artifacts != null)
          {
            String refProperty = child.getAttribute("reference");
            // Storage key for these children: type Foo with reference bar gives Foo.bar. Callers
            // of getOwnedArtifacts must pass this combined form.
            String compProperty = child.getAttribute("type") + "." + refProperty;
            int jsize = artifacts.getLength();
            for (int j = 0; j < jsize; j++)
            {

              OPPArtifact compositeArtifact = new OPPArtifact(cache, this, (XMLElement)artifacts.item(j));
              // The back-link to this artifact's CID overwrites any property of the same name that
              // was parsed from the child's own XML.
              compositeArtifact.setProperty(new OPPArtifactAttributeProperty(refProperty, getCID()));
              _ownedChildren.put(compProperty, compositeArtifact);
            }
          }
        }
      }
    }
  }

  public final OPPArtifact getOwner()
  {
    return _parent;
  }

  /**
   * Returns a read-only view of the children stored under a type.reference key, or an empty list
   * when there are none.
   */
  public final Collection<OPPArtifact> getOwnedArtifacts(String reference)
  {
    Collection<OPPArtifact> c = _ownedChildren.get(reference);
    if (c != null)
      return Collections.unmodifiableCollection(c);
    else
      return Collections.emptyList();
  }

  public final OPPCID getCID()
  {
    return _cid;
  }

  public final String getType()
  {
    return _type;
  }

  public final OPPArtifactProperty getProperty(String name)
  {
    return _ownedProperties.get(name);
  }

  private void setProperty(OPPArtifactProperty property)
  {
    _ownedProperties.put(property.getName(), property);
  }

  private final OPPArtifactCache _cache;
  private final OPPArtifact _parent;
  private final MultivaluedMap<String, OPPArtifact> _ownedChildren = new MultivaluedMap<String, OPPArtifact>();
  private final Map<String, OPPArtifactProperty> _ownedProperties = new HashMap<String, OPPArtifactProperty>();
  private final OPPCID _cid;
  private final String _type;


}
