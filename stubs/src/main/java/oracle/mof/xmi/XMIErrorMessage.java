/* Stand-in for the XMI library's XMIErrorMessage: one problem found while reading (plain replacement, see README). */
package oracle.mof.xmi;

import java.net.URL;

public class XMIErrorMessage
{
  private final URL m_url;
  private final String m_message;
  private final boolean m_error;

  XMIErrorMessage(URL url, String message, boolean error)
  {
    m_url = url;
    m_message = message;
    m_error = error;
  }

  /** False for a warning (unsupported content), which does not count for hasErrors. */
  public boolean isError()
  {
    return m_error;
  }

  @Override
  public String toString()
  {
    return (m_url == null ? "" : m_url + ": ") + (m_error ? "" : "warning: ") + m_message;
  }
}
