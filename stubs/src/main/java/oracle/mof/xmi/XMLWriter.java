/* Stand-in for the XMI library's XMLWriter: writes elements and attributes to a URL (plain replacement, see README). */
package oracle.mof.xmi;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The document is kept in memory and written to the URL by close, so a failed export leaves the
 * file as it was.
 */
public class XMLWriter
{
  public enum NewLines
  {
    /** Everything on one line. */
    NONE,
    /** Every element tag on its own line, indented by depth. */
    ELEMENTS
  }

  private URL m_url;
  private NewLines m_newLines = NewLines.NONE;
  private final StringBuilder m_text = new StringBuilder();
  private final Deque<String> m_open = new ArrayDeque<String>();
  /** Whether the last start tag still lacks its closing bracket. */
  private boolean m_inStartTag;

  /** Sets the target; for a file: URL the folder must exist. */
  public void setOutputURL(URL url) throws IOException
  {
    if ("file".equals(url.getProtocol()))
    {
      File parent = toFile(url).getAbsoluteFile().getParentFile();
      if (parent == null || !parent.isDirectory())
      {
        throw new FileNotFoundException("No folder for " + url);
      }
    }
    m_url = url;
  }

  public void setNewLines(NewLines newLines)
  {
    m_newLines = newLines;
  }

  void startElement(String name)
  {
    if (m_inStartTag)
    {
      m_text.append('>');
    }
    newLine(m_open.size());
    m_text.append('<').append(name);
    m_open.push(name);
    m_inStartTag = true;
  }

  void addAttribute(String name, String value)
  {
    if (!m_inStartTag)
    {
      throw new IllegalStateException("Attribute " + name + " outside a start tag");
    }
    m_text.append(' ').append(name).append("=\"");
    for (char c : value.toCharArray())
    {
      switch (c)
      {
        case '&': m_text.append("&amp;"); break;
        case '<': m_text.append("&lt;"); break;
        case '>': m_text.append("&gt;"); break;
        case '"': m_text.append("&quot;"); break;
        case '\n': m_text.append("&#10;"); break;
        case '\r': m_text.append("&#13;"); break;
        case '\t': m_text.append("&#9;"); break;
        default: m_text.append(c);
      }
    }
    m_text.append('"');
  }

  void endElement()
  {
    String name = m_open.pop();
    if (m_inStartTag)
    {
      m_text.append("/>");
      m_inStartTag = false;
    }
    else
    {
      newLine(m_open.size());
      m_text.append("</").append(name).append('>');
    }
  }

  /** Writes the document, in UTF-8, to the output URL. */
  void close() throws IOException
  {
    if (!m_open.isEmpty())
    {
      throw new IllegalStateException("Unclosed element " + m_open.peek());
    }
    byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + m_text + "\n")
      .getBytes(StandardCharsets.UTF_8);
    if ("file".equals(m_url.getProtocol()))
    {
      Files.write(toFile(m_url).toPath(), bytes);
    }
    else
    {
      URLConnection connection = m_url.openConnection();
      connection.setDoOutput(true);
      try (OutputStream out = connection.getOutputStream())
      {
        out.write(bytes);
      }
    }
  }

  private void newLine(int depth)
  {
    if (m_newLines == NewLines.ELEMENTS)
    {
      m_text.append('\n');
      for (int i = 0; i < depth; i++)
      {
        m_text.append("  ");
      }
    }
  }

  private static File toFile(URL url) throws IOException
  {
    try
    {
      return new File(url.toURI());
    }
    catch (URISyntaxException | IllegalArgumentException e)
    {
      throw new IOException("Not a file URL: " + url, e);
    }
  }
}
