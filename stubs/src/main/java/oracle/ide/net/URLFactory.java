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
}
