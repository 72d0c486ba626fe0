/* Stand-in for the host's URLFileSystem: file operations on URLs, for file: URLs (plain replacement, see README). */
package oracle.ide.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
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

  /** Opens the URL for reading. */
  public static InputStream openInputStream(URL url) throws IOException
  {
    return url.openStream();
  }

  /** The last name of the path, e.g. "a.xml" for file:/d/a.xml. */
  public static String getFileName(URL url)
  {
    String p = url.getPath();
    if (p.endsWith("/"))
      p = p.substring(0, p.length() - 1);
    return p.substring(p.lastIndexOf('/') + 1);
  }

  /** The file name without its suffix. */
  public static String getName(URL url)
  {
    String name = getFileName(url);
    int dot = name.lastIndexOf('.');
    return dot > 0 ? name.substring(0, dot) : name;
  }

  /** The suffix of the file name with its leading dot, or "" when it has none. */
  public static String getSuffix(URL url)
  {
    String name = getFileName(url);
    int dot = name.lastIndexOf('.');
    return dot >= 0 ? name.substring(dot) : "";
  }

  /** The path of the URL without the suffix of its file name, e.g. "/d/a" for file:/d/a.xml. */
  public static String getPathNoExt(URL url)
  {
    String p = url.getPath();
    return p.substring(0, p.length() - getSuffix(url).length());
  }

  /** The URL with the old suffix of its path replaced by the new one (both with their dots); the new one is appended when the path does not end in the old. */
  public static URL convertSuffix(URL url, String oldSuffix, String newSuffix)
  {
    String p = url.getPath();
    if (oldSuffix != null && !oldSuffix.isEmpty() && p.endsWith(oldSuffix))
      p = p.substring(0, p.length() - oldSuffix.length());
    return withPath(url, p + (newSuffix != null ? newSuffix : ""));
  }

  /** The folder URL (ending in '/') holding the URL, or null at the root. */
  public static URL getParent(URL url)
  {
    String p = url.getPath();
    if (p.endsWith("/"))
      p = p.substring(0, p.length() - 1);
    int slash = p.lastIndexOf('/');
    return slash >= 0 ? withPath(url, p.substring(0, slash + 1)) : null;
  }

  /** True if the URL names a folder: its path ends in '/' or it is an existing directory. */
  public static boolean isDirectoryPath(URL url)
  {
    if (url == null)
      return false;
    if (url.getPath().endsWith("/"))
      return true;
    try
    {
      return toFile(url).isDirectory();
    }
    catch (IOException e)
    {
      return false;
    }
  }

  public static boolean mkdirs(URL url)
  {
    try
    {
      File f = toFile(url);
      return f.isDirectory() || f.mkdirs();
    }
    catch (IOException e)
    {
      return false;
    }
  }

  public static boolean exists(URL url)
  {
    try
    {
      return toFile(url).exists();
    }
    catch (IOException e)
    {
      return false;
    }
  }

  public static boolean isReadOnly(URL url)
  {
    try
    {
      File f = toFile(url);
      // The file's own mark (no owner write bit), which a superuser's canWrite does not show.
      return f.exists() && (!f.canWrite() ||
        !java.nio.file.Files.getPosixFilePermissions(f.toPath()).contains(java.nio.file.attribute.PosixFilePermission.OWNER_WRITE));
    }
    catch (IOException e)
    {
      return true;
    }
  }

  public static boolean setReadOnly(URL url, boolean readOnly)
  {
    try
    {
      return toFile(url).setWritable(!readOnly);
    }
    catch (IOException e)
    {
      return false;
    }
  }

  /** The file path for a file: URL, else the URL's text. */
  public static String getPlatformPathName(URL url)
  {
    try
    {
      return toFile(url).getPath();
    }
    catch (IOException e)
    {
      return url.toString();
    }
  }

  public static String toEncodedString(URL url)
  {
    return url.toExternalForm();
  }

  private static URL withPath(URL url, String path)
  {
    try
    {
      return new URL(url.getProtocol(), url.getHost(), url.getPort(), path);
    }
    catch (java.net.MalformedURLException e)
    {
      throw new IllegalArgumentException(e);
    }
  }
}
