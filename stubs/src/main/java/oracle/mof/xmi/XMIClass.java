/* Stand-in for the XMI library's XMIClass: a bean that carries an xmi:id (plain replacement, see README). */
package oracle.mof.xmi;

/**
 * The reader sets the id read from the file; the exporter gives every exported instance without
 * a (unique) id a new one and keeps it here.
 */
public class XMIClass
{
  private String m_xmiId;

  public String getXMIId()
  {
    return m_xmiId;
  }

  public void setXMIId(String id)
  {
    m_xmiId = id;
  }

  public void clearId()
  {
    m_xmiId = null;
  }
}
