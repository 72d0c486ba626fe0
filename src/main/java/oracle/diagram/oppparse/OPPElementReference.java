package oracle.diagram.oppparse;

/**
 * An element reference is a pointer that can be used to reference the element
 * that is being represented by an edge or a shape.
 */
public final class OPPElementReference {
  private final String _clazz;

  private final String _value;
  private final String _type;

  private final String _sValue;
  private final String _sType;

  OPPElementReference(final String clazz, final String value,
                      final String type,
                      final String sValue, final String sType) {
    _clazz = clazz;
    _value = value;
    _type = type;
    _sValue = sValue;
    _sType = sType;
  }

  /**
   * This method will return true when the object is an
   * OPPElementReference and all fields are equal, otherwise
   * the method returns false.
   * @param o another object
   * @return true or false
   */
  public final boolean equals(final Object o) {
    if (o instanceof OPPElementReference) {
      final OPPElementReference e = (OPPElementReference)o;
      return areEqual(_clazz, e._clazz) && areEqual(_value, e._value) &&
             areEqual(_type, e._type) && areEqual(_sValue, e._sValue) &&
             areEqual(_sType, e._sType);
    } else {
      return false;
    }
  }

  public final String getClassType() {
    return _clazz;
  }

  public final String getValue() {
    return _value;
  }

  public final String getType() {
    return _type;
  }

  public final String getSecondaryValue() {
    return _sValue;
  }

  public final String getSecondaryType() {
    return _sType;
  }

  /**
   * Two nulls are equal and null never equals a non-null. Otherwise the strings must hold the same
   * characters.
   */
  protected static final boolean areEqual(final String s1, final String s2) {
    if ((s1 == null) && (s2 == null)) {
      return true;
    } else if (((s1 != null) && (s2 == null)) ||
               ((s2 != null) && (s1 == null))) {
      return false;
    } else {
      return s1.compareTo(s2) == 0;
    }
  }

  /** @return the object as a string */
  public final String toString() {
    return "elemRef:" + _clazz + ", " + _type + ", " + _value + ", " +
           _sType + ", " + _sValue;
  }

  /** @return the hashcode of the object */
  public int hashCode() {
    return _value.hashCode();
  }
}
