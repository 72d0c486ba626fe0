/* Stand-in for the XMI library's XMIPropertyType: how a bean property is written (plain replacement, see README). */
package oracle.mof.xmi;

public enum XMIPropertyType
{
  /** A string or primitive value, written as an attribute; the default of XMIBean.type. */
  DATA,
  /** An owned bean, written as a nested element named by the property. */
  COMPOSITE,
  /** Beans owned elsewhere, written as an attribute listing their xmi:id values. */
  REFERENCE
}
