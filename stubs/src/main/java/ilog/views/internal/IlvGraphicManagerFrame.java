/* Stand-in for the graphics library's internal IlvGraphicManagerFrame: a manager frame drawn by a graphic (plain replacement, see README). */
package ilog.views.internal;

import ilog.views.IlvGraphic;
import ilog.views.IlvManagerFrame;

public abstract class IlvGraphicManagerFrame implements IlvManagerFrame {
  /** The graphic that draws the frame. */
  public abstract IlvGraphic getFrameGraphic();
}
