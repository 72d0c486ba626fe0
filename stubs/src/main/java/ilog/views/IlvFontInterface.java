/* Stand-in for the graphics library's IlvFontInterface (plain replacement, see README). */
package ilog.views;

import java.awt.Font;

public interface IlvFontInterface
{
  Font getFont();

  void setFont(Font font);
}
