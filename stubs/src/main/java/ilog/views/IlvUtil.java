/* Stand-in for the graphics library's IlvUtil: small helpers (plain replacement, see README). */
package ilog.views;

import java.awt.Cursor;

public class IlvUtil
{
  /** The resize cursor of a direction made of the bits 1 left, 2 right, 4 top, 8 bottom. */
  public static Cursor CursorFromDirection(int direction)
  {
    switch (direction)
    {
      case 1: return Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR);
      case 2: return Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
      case 4: return Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR);
      case 5: return Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR);
      case 6: return Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR);
      case 8: return Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR);
      case 9: return Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR);
      case 10: return Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR);
      default: return Cursor.getDefaultCursor();
    }
  }
}
