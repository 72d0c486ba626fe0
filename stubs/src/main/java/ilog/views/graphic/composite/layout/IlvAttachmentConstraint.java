/* Stand-in for the graphics library's IlvAttachmentConstraint: a child's location held on a location of
   the first child (plain replacement, see README). */
package ilog.views.graphic.composite.layout;

public class IlvAttachmentConstraint
{
  private IlvAttachmentLocation hotSpot, anchor;
  private float offsetX, offsetY;

  /** hotSpot of the child goes on anchor of the first child. */
  public IlvAttachmentConstraint(IlvAttachmentLocation hotSpot, IlvAttachmentLocation anchor)
  {
    this.hotSpot = hotSpot;
    this.anchor = anchor;
  }

  public IlvAttachmentLocation getHotSpot() { return hotSpot; }

  public IlvAttachmentLocation getAnchor() { return anchor; }

  public float getOffsetX() { return offsetX; }

  public float getOffsetY() { return offsetY; }

  private int rotationAngle;

  public void setOffsetX(float x) { offsetX = x; }

  public void setOffsetY(float y) { offsetY = y; }

  /** Kept only: the stand-in layout does not rotate children. */
  public void setRotationAngle(int angle) { rotationAngle = angle; }
}
