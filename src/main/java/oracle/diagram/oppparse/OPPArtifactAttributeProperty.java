package oracle.diagram.oppparse;

/**
 * A property that is not backed by a property element: a value taken from an attribute of the
 * artifact, or set by the parser. Name and value are fixed when it is made.
 */
class OPPArtifactAttributeProperty
  implements OPPArtifactProperty
{
  public OPPArtifactAttributeProperty(String name, Object value)
  {
    _name = name;
    _value = value;
  }

  public String getName()
  {
    return _name;
  }

  public Object getValue()
  {
    return _value;
  }

  private final String _name;
  private final Object _value;

}
