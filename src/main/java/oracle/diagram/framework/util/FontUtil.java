package oracle.diagram.framework.util;

import java.awt.Font;

public final class FontUtil {

    /**
     * Produces "name,style,size". For example, Dialog bold at size 12 becomes "Dialog,bold,12".
     * The name must contain no comma for decodeFont() to read it back.
     */
    public static final String encodeFont(Font font) {
        return font.getName() + "," +
            encodeFontStyle(font.getStyle()) + "," +
            font.getSize();
    }

    /**
     * Null yields null. A string with no comma throws StringIndexOutOfBoundsException, and a
     * non-integer size throws NumberFormatException.
     */
    public static final Font decodeFont(String fontString) {
        if (fontString == null) {
            return null;
        }

        int ind1 = fontString.indexOf(',');
        // The style is whatever lies between the first and the last comma.
        int ind2 = fontString.lastIndexOf(',');
        String name = fontString.substring(0, ind1);
        String style = fontString.substring(ind1 + 1, ind2);
        String size = fontString.substring(ind2 + 1);

        return new Font(name, decodeFontStyle(style),
                        Integer.valueOf(size).intValue());
    }


  /**
   * Decodes an encoded font style strings. 
   * @param style An encoded font style string.
   * Valid strings are: "plain", "bold", "italic", "bold+italic"
   * @return valid Font style: <code>Font.PLAIN</code>, 
   * <code>Font.BOLD</code>, <code>Font.ITALIC</code>, or 
   * <code>Font.BOLD + Font.ITALIC</code>
   * @throws IllegalArgumentException if invalid style string is 
   * passed in
   */
    protected  static int decodeFontStyle(String style) {
        if ("plain".equals(style)) {
            return Font.PLAIN;
        } else if ("bold".equals(style)) {
            return Font.BOLD;
        } else if ("italic".equals(style)) {
            return Font.ITALIC;
        } else if ("bold+italic".equals(style)) {
            // BOLD is 1 and ITALIC is 2, so the sum 3 equals their bitwise OR.
            return Font.BOLD + Font.ITALIC;
        } else {
            // Matching is case-sensitive, so "Bold" is rejected.
            throw new IllegalArgumentException("invalid style: " + style);
        }
    }


  /**
   * Encodes a given font style.
   * @return Returns one of the following style strings: "plain", "bold", 
   * "italic", "bold+italic"
   */
    protected  static String encodeFontStyle(int style) {
        // Both bits are checked first, because a bold+italic style would also pass the single-bit
        // tests below. For example, style 3 gives "bold+italic".
        if ((style & (Font.BOLD + Font.ITALIC)) == (Font.BOLD + Font.ITALIC)) {
            return "bold+italic";
        } else if ((style & Font.BOLD) != 0) {
            return "bold";
        } else if ((style & Font.ITALIC) != 0) {
            return "italic";
        } else {
            return "plain";
        }
    }

    /**
     * Static helpers only; no instances.
     */
    private FontUtil() {} 

}
