/* Stand-in for the graphics library's RectangleDraggedEvent: the rectangle a drag interactor made (plain replacement, see README). */
package ilog.views.interactor;

import java.awt.AWTEvent;
import java.util.EventObject;

import ilog.views.IlvRect;

public class RectangleDraggedEvent extends EventObject {
  private final IlvRect rect;
  private final AWTEvent awtEvent;

  public RectangleDraggedEvent(IlvDragRectangleInteractor source, IlvRect rect, AWTEvent awtEvent) {
    super(source);
    this.rect = rect;
    this.awtEvent = awtEvent;
  }

  public IlvRect getRectangle() {
    return rect;
  }
}
