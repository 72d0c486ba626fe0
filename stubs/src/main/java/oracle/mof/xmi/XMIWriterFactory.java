/* Stand-in for the XMI library's XMIWriterFactory: the writer for an XMI version (plain replacement, see README). */
package oracle.mof.xmi;

public final class XMIWriterFactory
{
  /** The version written when none is asked for. */
  static final String DEFAULT_VERSION = "2.1";

  private XMIWriterFactory()
  {
  }

  /**
   * @param version "2.0" or "2.1", or null for the default
   */
  public static XMIWriter createWriter(String version)
  {
    if (version == null)
    {
      version = DEFAULT_VERSION;
    }
    if (version.equals("2.0"))
    {
      return new XMIWriter(version, "http://www.omg.org/XMI");
    }
    if (version.equals("2.1"))
    {
      return new XMIWriter(version, "http://schema.omg.org/spec/XMI/2.1");
    }
    throw new IllegalArgumentException("Unsupported XMI version " + version);
  }
}
