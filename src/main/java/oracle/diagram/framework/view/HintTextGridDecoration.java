/*
 * Draws the hint text as a grid decoration while the view shows no visible objects. On each draw
 * it refreshes the cached emptiness, and the position only when empty, each only if a listener
 * event marked it stale, then paints the text graphic with the grid's transformer.
 */
package oracle.diagram.framework.view;

import ilog.views.IlvGraphic;
import ilog.views.IlvManagerView;
import ilog.views.IlvTransformer;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * A grid decoration that draws hint text when the IlvManagerView is empty (no
 * visible objects).
 */
public class HintTextGridDecoration extends HintTextDecoration implements GridDecoration
{
  public HintTextGridDecoration(IlvManagerView view, String hint)
  {
    super(view, hint);
  }

  //-----------------------------------------------------------------------------------
  // Begin implementation of GridDecoration
  //-----------------------------------------------------------------------------------
  public void draw(DecoratedGrid grid, Graphics g, IlvTransformer tx, Rectangle r)
  {
    final IlvManagerView view = getView();

    if (view == null)
      return; // defensive!

    // Emptiness is settled first, so a view that has gained objects skips repositioning and
    // drawing entirely.
    if (requiresIsEmptyRecalc())
    {
      updateCachedEmptyState();
    }

    if (isEmpty())
    {
      if (requiresPositionRecalc())
      {
        updateCachedPosition(tx);
      }

      final IlvGraphic graphic = getHintTextGraphic();
      // The graphic is drawn directly with the grid's transformer and is never added to the
      // manager.
      graphic.draw(g, tx);
    }
  }
  //-----------------------------------------------------------------------------------
  // End implementation of GridDecoration
  //-----------------------------------------------------------------------------------
}
