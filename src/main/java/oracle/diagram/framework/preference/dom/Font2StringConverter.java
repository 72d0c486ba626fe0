package oracle.diagram.framework.preference.dom;

import java.awt.Font;

public class Font2StringConverter
{
  public Font2StringConverter()
  {
  }

  static public Class supportedClass()
  {
    return Font.class;
  }
  
  static public String toString(Font f)
  {
    return f.toString();
  }
  
  /**
   * Null or empty input yields null; any other text is parsed by Font.decode.
   */
  static public Font fromString(String s)
  {
    if (s == null || s.length() <= 0)
      return null;
    return Font.decode(s);
  }
}
