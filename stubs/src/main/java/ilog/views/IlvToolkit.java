/* Stand-in for the graphics library's IlvToolkit: shared defaults (plain replacement, see README). */
package ilog.views;

import java.awt.Font;

public class IlvToolkit
{
  public static Font defaultFont = new Font("Dialog", Font.PLAIN, 12);
}
