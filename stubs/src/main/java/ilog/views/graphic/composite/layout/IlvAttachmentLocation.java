/* Stand-in for the graphics library's IlvAttachmentLocation: a point of a box given as fractions of its
   width and height (plain replacement, see README). */
package ilog.views.graphic.composite.layout;

import ilog.views.IlvPoint;
import ilog.views.IlvRect;

public class IlvAttachmentLocation
{
  public static final IlvAttachmentLocation TopCenter = new IlvAttachmentLocation(.5f, 0);
  public static final IlvAttachmentLocation LeftCenter = new IlvAttachmentLocation(0, .5f);
  public static final IlvAttachmentLocation Center = new IlvAttachmentLocation(.5f, .5f);
  public static final IlvAttachmentLocation RightCenter = new IlvAttachmentLocation(1, .5f);
  public static final IlvAttachmentLocation BottomCenter = new IlvAttachmentLocation(.5f, 1);

  private final float fx, fy;

  public IlvAttachmentLocation(float fx, float fy)
  {
    this.fx = fx;
    this.fy = fy;
  }

  public IlvPoint getPoint(IlvRect r) { return new IlvPoint(r.x + fx * r.width, r.y + fy * r.height); }
}
