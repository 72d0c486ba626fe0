/* Stand-in for the XMI library's XMIErrorHandler: collects the errors and warnings of a read (plain replacement, see README). */
package oracle.mof.xmi;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class XMIErrorHandler
{
  private final URL m_url;
  private final boolean m_log;
  private final List<XMIErrorMessage> m_messages = new ArrayList<XMIErrorMessage>();

  /**
   * @param url the document the messages are about
   * @param log whether each message is also logged
   */
  public XMIErrorHandler(URL url, boolean log)
  {
    m_url = url;
    m_log = log;
  }

  public void exception(Exception e)
  {
    error(e.getMessage() != null ? e.getMessage() : e.toString());
  }

  public void error(String message)
  {
    add(new XMIErrorMessage(m_url, message, true));
  }

  public void warning(String message)
  {
    add(new XMIErrorMessage(m_url, message, false));
  }

  private void add(XMIErrorMessage message)
  {
    m_messages.add(message);
    if (m_log)
    {
      Logger.getLogger(XMIErrorHandler.class.getName()).log(
        message.isError() ? Level.WARNING : Level.INFO, message.toString());
    }
  }

  public boolean hasErrors()
  {
    for (XMIErrorMessage message : m_messages)
    {
      if (message.isError())
      {
        return true;
      }
    }
    return false;
  }

  /** Errors and warnings, in the order they were reported. */
  public Collection<XMIErrorMessage> getMessages()
  {
    return Collections.unmodifiableList(m_messages);
  }
}
