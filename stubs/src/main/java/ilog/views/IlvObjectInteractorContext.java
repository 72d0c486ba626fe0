/* Stand-in for the graphics library's IlvObjectInteractorContext: what an object interactor may ask of the view it works in (plain replacement, see README). */
package ilog.views;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;

public interface IlvObjectInteractorContext {
  IlvTransformer getTransformer();

  Graphics getGraphics();

  IlvGrid getGrid();

  void setCursor(Cursor cursor);

  Cursor getCursor();

  boolean isCursorSet();

  void repaint(IlvRect rect);

  void ensureVisible(IlvPoint p);

  void snapToGrid(IlvPoint p);

  Color getDefaultXORColor();

  Color getDefaultGhostColor();
}
