/* Stand-in for the host's URLFactory: builds file: URLs (plain replacement, see README). */
package oracle.ide.net;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public final class URLFactory
{
  private URLFactory()
  {
  }

  /** A file: URL for the path, made absolute against the working directory; null if it cannot be formed. */
  public static URL newFileURL(String path)
  {
    try
    {
      return new File(path).getAbsoluteFile().toURI().toURL();
    }
    catch (MalformedURLException e)
    {
      return null;
    }
  }

  /** The URL of the relative spec resolved against the base, e.g. a file name in a folder URL. */
  public static URL newURL(URL base, String relative)
  {
    try
    {
      return new URL(base, relative);
    }
    catch (MalformedURLException e)
    {
      return null;
    }
  }

  /** The URL with its path replaced by the given one. */
  public static URL replacePathPart(URL url, String path)
  {
    try
    {
      return new URL(url.getProtocol(), url.getHost(), url.getPort(), path);
    }
    catch (MalformedURLException e)
    {
      return null;
    }
  }
}
