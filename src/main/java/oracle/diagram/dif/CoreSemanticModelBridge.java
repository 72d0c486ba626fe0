package oracle.diagram.dif;

import oracle.mof.xmi.XMIBean;

/**
 * A DIF SemanticModelBridge implementation
 * that refers to a semantic element by name.
 *
 */
public class CoreSemanticModelBridge
  extends SemanticModelBridge
{
  /**
   * The class and package name of the semantic element.
   * 
   */
  private String m_element;

  /**
   * Returns the class and package name of the semantic element.
   *
   * @return the class and package name of the semantic element.
   */
  @XMIBean()
  public String getElement()
  {
    // May be null. getCoreSemanticBridgeElements skips null elements.
    return m_element;
  }

  /**
   * Sets the class and package name of the semantic element.
   *
   * @param element class and package name of the semantic element.
   */
  @XMIBean()
  public void setElement(
    String element)
  {
    // Not validated; any string, including null, is stored.
    m_element = element;
  }
}
