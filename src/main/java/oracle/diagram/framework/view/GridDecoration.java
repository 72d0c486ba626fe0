package oracle.diagram.framework.view;

import ilog.views.IlvTransformer;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * A GridDecoration is an action performed during the draw of an
 * ilog.view.IlvGrid object.
 *
 */
public interface GridDecoration
{
  /**
   * Called after the grid is drawn, with the clip limited to r.
   */
  void draw(DecoratedGrid grid, Graphics g, IlvTransformer tx, Rectangle r);
}
