/*
 * Splits a CID string of the form guid::path::type into three parts and defines identity on them.
 * A CID with a GUID is identified by the GUID, and one without is identified by its path.
 */
package oracle.diagram.oppparse;

public class OPPCID implements OPPParseConstants
{
    private static final String CID_DELIMITER = "::";

    public OPPCID(String id)
    {
      _components = parseCID(id);
    }

    public final String getGuid()
    {
      return _components[0];
    }

    public final String getPath()
    {
      return _components[1];
    }

    public final String getType()
    {
      return _components[2];
    }

    /**
     * Splits at the first and the last ::, so the path keeps any inner delimiters: a::b::c::d
     * gives a, b::c and d. Returns null when the string has fewer than two delimiters.
     */
    public static String[] parseCID(String cid)
    {
      int first = cid.indexOf(CID_DELIMITER);
      int last = cid.lastIndexOf(CID_DELIMITER);
      if (first == last)
        return null;

      String[] result = new String[3];
      result[0] = cid.substring(0, first);
      result[1] = cid.substring(first + CID_DELIMITER.length(), last);
      result[2] = cid.substring(last + CID_DELIMITER.length());
      return result;
    }

    /**
     * Two CIDs with empty GUIDs are compared by path, and two with GUIDs are compared by GUID. A
     * CID with a GUID never equals one without.
     */
    @Override
    public boolean equals(Object obj)
    {
      if (obj instanceof OPPCID)
      {
        OPPCID other = (OPPCID)obj;
        if ("".equals(getGuid()))
        {
          if ("".equals(other.getGuid()))
            return getPath().equals(other.getPath());
          else
            return false;
        }
        else
        {
          if ("".equals(other.getGuid()))
            return false;
          else
            return getGuid().equals(other.getGuid());
        }
      }
      else
        return false;
    }

    /**
     * Uses the same split as equals, so equal CIDs get equal hashes.
     */
    @Override
    public int hashCode()
    {
      if ("".equals(getGuid()))
        return getPath().hashCode();
      else
        return getGuid().hashCode();
    }

    private final String[] _components;

}
