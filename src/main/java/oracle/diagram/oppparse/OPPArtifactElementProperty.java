/*
 * Property whose value is read lazily from a single XML element, and the tag decides the type.
 * null gives null, number gives an Integer from value, text gives the element text, cid gives an
 * OPPCID from key, and any other tag gives null.
 */
package oracle.diagram.oppparse;

import oracle.xml.parser.v2.XMLElement;

public class OPPArtifactElementProperty extends OPPXMLElementAdapter
  implements OPPArtifactProperty
{
  public OPPArtifactElementProperty(OPPArtifact owner, XMLElement source)
  {
    super(source);
    _owner = owner;
  }

  public String getName()
  {
    return getXMLSource().getAttribute("name");
  }

  public final Object getValue()
  {
    // A null result is not remembered, so a null value is recomputed on every call.
    if (_cachedValue == null)
      _cachedValue = getValueImpl();
    return _cachedValue;
  }

  protected Object getValueImpl()
  {
    XMLElement source = getXMLSource();
    String tag = source.getTagName();
    if ("null".equals(tag))
      return null;
    if ("number".equals(tag))
      return Integer.valueOf(source.getAttribute("value"));
    if ("text".equals(tag))
      return source.getText();
    if ("cid".equals(tag))
      return new OPPCID(source.getAttribute("key"));
    return null;
  }

  private final OPPArtifact _owner;
  private Object _cachedValue;

}
