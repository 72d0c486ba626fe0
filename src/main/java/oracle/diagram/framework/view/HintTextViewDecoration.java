package oracle.diagram.framework.view;

import ilog.views.IlvGraphic;
import ilog.views.IlvManagerView;
import ilog.views.IlvManagerViewDecoration;
import ilog.views.IlvTransformer;

import java.awt.Graphics;

/**
 * A view decoration that draws hint text centred in the IlvManagerView while it
 * is empty (no visible objects).
 */
public class HintTextViewDecoration extends HintTextDecoration implements IlvManagerViewDecoration
{
  /**
   * A decoration paints in view coordinates, so the hint is placed through the identity.
   */
  private static final IlvTransformer VIEW_TRANSFORMER = new IlvTransformer();

  public HintTextViewDecoration(IlvManagerView view, String hint)
  {
    super(view, hint);
  }

  //-----------------------------------------------------------------------------------
  // Begin implementation of IlvManagerViewDecoration
  //-----------------------------------------------------------------------------------
  public void paint(Graphics g, IlvManagerView view)
  {
    // getView returns null after clean, and painting then does nothing.
    if (getView() == null)
      return;

    if (requiresIsEmptyRecalc())
    {
      updateCachedEmptyState();
    }

    if (isEmpty())
    {
      if (requiresPositionRecalc())
      {
        updateCachedPosition(VIEW_TRANSFORMER);
      }

      final IlvGraphic graphic = getHintTextGraphic();
      graphic.draw(g, VIEW_TRANSFORMER);
    }
  }
  //-----------------------------------------------------------------------------------
  // End implementation of IlvManagerViewDecoration
  //-----------------------------------------------------------------------------------
}
