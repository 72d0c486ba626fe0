/* Stand-in for the host's URLFileSystem: file operations on URLs, for file: URLs (plain replacement, see README). */
package oracle.ide.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.net.URL;

public final class URLFileSystem
{
  private URLFileSystem()
  {
  }

  /** Opens the URL for writing; for a file: URL the missing parent folders are made first. */
  public static OutputStream openOutputStream(URL url) throws IOException
  {
    File file = toFile(url);
    File parent = file.getParentFile();
    if (parent != null)
      parent.mkdirs();
    return new FileOutputStream(file);
  }

  static File toFile(URL url) throws IOException
  {
    try
    {
      return new File(url.toURI());
    }
    catch (URISyntaxException | IllegalArgumentException e)
    {
      throw new IOException("not a file URL: " + url, e);
    }
  }
}
