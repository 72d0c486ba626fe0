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
   * Null or empty input yields null; text in the form written by toString
   * is read back as that font; any other text is parsed by Font.decode.
   */
  static public Font fromString(String s)
  {
    if (s == null || s.length() <= 0)
      return null;
    int n = s.indexOf(",name=");
    int st = s.lastIndexOf(",style=");
    int sz = s.lastIndexOf(",size=");
    if (s.indexOf("[family=") > 0 && s.endsWith("]") && n >= 0 && st > n && sz > st)
    {
      String style = s.substring(st + 7, sz);
      int bits = "bold".equals(style) ? Font.BOLD : "italic".equals(style) ? Font.ITALIC
        : "bolditalic".equals(style) ? (Font.BOLD | Font.ITALIC) : Font.PLAIN;
      return new Font(s.substring(n + 6, st), bits, Integer.parseInt(s.substring(sz + 6, s.length() - 1)));
    }
    return Font.decode(s);
  }
}
