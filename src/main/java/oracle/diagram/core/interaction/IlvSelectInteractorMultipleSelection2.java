/*
 * Draws the rubber-band ghost of a multiple-selection interactor, either as a plain rectangle or
 * as a closed polyline with a line style, reusing a preallocated rectangle and points. drawGhost
 * skips empty drags, copies the dragged rectangle, applies the interactor's transformer when
 * rotation is allowed, then passes the result to drawGhostImpl, which subclasses may override.
 */
package oracle.diagram.core.interaction;

import ilog.views.IlvGraphicUtil;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.interactor.IlvSelectInteractor;
import ilog.views.interactor.IlvSelectInteractorMultipleSelection;

import java.awt.Graphics;
import java.awt.Graphics2D;

public class IlvSelectInteractorMultipleSelection2
  extends IlvSelectInteractorMultipleSelection
{
  public IlvSelectInteractorMultipleSelection2(IlvSelectInteractor otherInteractor)
  {
    super(otherInteractor);
    
    // The five reusable points are created once so drawGhostImpl can move them on every repaint
    // without allocating.
    for (int i = 0; i < _points.length; i++)
    {
      _points[i] = new IlvPoint();
    }
  }

  /**
   * drawGhost
   * @param g Graphics
   */
  protected final void drawGhost(Graphics g)
  {
    IlvRect r = getDraggedRectangle();
    // A zero or negative width or height means there is nothing to outline yet.
    if (r.width <= 0 || r.height <= 0)
    {
      return;
    }
    // Working on a copy keeps the transformer from altering r.
    _tmpRect.setRect(r.x, r.y, r.width, r.height);
    if (isRotationAllowed())
    {
      IlvTransformer tx = getTransformer();
      if (tx != null && !tx.isIdentity())
      {
        tx.apply(_tmpRect);
      }
    }
    
    drawGhostImpl((Graphics2D) g, _tmpRect);
  }

  protected void drawGhostImpl(Graphics2D g,
                               IlvRect dragRect)
  {

    float[] lineStyle = getLineStyle();
    // Without a line style, the outline is drawn with coordinates and sizes floored to integers.
    if (lineStyle == null)
      g.drawRect((int) Math.floor(dragRect.x),
                 (int) Math.floor(dragRect.y),
                 (int) Math.floor(dragRect.width),
                 (int) Math.floor(dragRect.height));
    else
    {
      // Four corners, then the first corner again to close the outline; x=10, y=20, width=30,
      // height=5 gives (10,20), (40,20), (40,25), (10,25), (10,20).
      _points[0].move(dragRect.x, dragRect.y);
      _points[1].move(dragRect.x + dragRect.width, dragRect.y);
      _points[2].move(dragRect.x + dragRect.width,
                      dragRect.y + dragRect.height);
      _points[3].move(dragRect.x, dragRect.y + dragRect.height);
      _points[4].move(dragRect.x, dragRect.y);

      IlvGraphicUtil.DrawPolyline(g, _points, _points.length, 1f, 1, 0, lineStyle, null);
    }
  }

  private final IlvPoint[] _points = new IlvPoint[5];

  private final IlvRect _tmpRect = new IlvRect();

}
