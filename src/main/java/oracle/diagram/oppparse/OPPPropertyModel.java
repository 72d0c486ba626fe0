package oracle.diagram.oppparse;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Records all supported properties for a given element. Only child elements
 * accepted by the filter are recorded.
 * 
 */
public class OPPPropertyModel extends OPPXMLElementAdapter
  implements OPPParseConstants
{
  /**
   * Container tags are rejected so that only scalar typed values reach parseTypedProperty. Every
   * other child element must be a type it knows, or construction throws.
   */
  protected static final OPPElementFilter DEFAULT_FILTER = new OPPElementFilter()
  {
    @Override
    public boolean accept(XMLElement element)
    {
      String tag = element.getTagName();
      if ("infoTuple".equals(tag) || "infoMap".equals(tag) ||
          "infoList".equals(tag) || "array".equals(tag))
        return false;
      return true;
    }
  };
  private final OPPContainer _parent;
  private final OPPElementFilter _filter;
  //Maps of property name keys to java values.
  private final Map<String, Object> _props;
  private final Set<String> _supportedProps;

  /**
   * Create a new property model for the given element.
   * @param parent
   * @param xmlSource
   */
  public OPPPropertyModel(OPPContainer parent, XMLElement xmlSource)
  {
    this(parent, xmlSource, null);
  }

  public OPPPropertyModel(OPPContainer parent, XMLElement xmlSource, OPPElementFilter filter)
  {
    super(xmlSource);
    _parent = parent;
    // A null filter falls back to DEFAULT_FILTER.
    _filter = (filter != null ? filter : DEFAULT_FILTER);
    NodeList children = xmlSource.getChildNodes();
    // The capacity lets the child count fit under the default 0.75 load factor without rehashing.
    // For example, 6 children give a capacity of 8. The count includes text nodes, so it can only
    // overestimate.
    _props = new LinkedHashMap<String, Object>((int)(children.getLength() / 0.75f));
    int isize = children.getLength();
    for (int i = 0; i < isize; i++)
    {
      Node node = children.item(i);
      if (node.getNodeType() == Node.ELEMENT_NODE)
      {
        XMLElement element = (XMLElement)node;
        element.getTagName();
        if (_filter.accept(element))
        {
          //get prop value
          String prop = OPPParseUtil.getNameAttribute(element);
          Object value = OPPParseUtil.parseTypedProperty(element);
          // For a duplicate name the later value wins, but the key keeps its first position in
          // iteration order.
          _props.put(prop, value);
        }
      }
    } // for
    // This is a read-only view of the key set. It stays fixed because _props is only written in
    // this constructor.
    _supportedProps = Collections.unmodifiableSet(_props.keySet());
  }

  /**
   * Checks whether a property with the given key has previously been parsed.
   * @param propKey the key to check
   * @return true if the key has already been resolved
   */
  public final boolean hasProperty(String propKey)
  {
    // A property parsed from a "null" element is present with a null value. Use this method to
    // tell it apart from an absent key, since getPropertyValue returns null for both.
    return _props.containsKey(propKey);
  }

  /**
   * Lookup the value for a given property
   */
  public final Object getPropertyValue(String propKey)
  {
    return _props.get(propKey);
  }

  /**
   * Get the property keys that are supported by this model, in document
   * order.
   */
  public final Set<String> getSupportedProperties()
  {
    return _supportedProps;
  }

  /**
   * Get the container for this property model object
   */
  public final OPPContainer getParent()
  {
    return _parent;
  }

  protected final OPPElementFilter getFilter() {
    return _filter;
  }

} // OPPPropertyModel
