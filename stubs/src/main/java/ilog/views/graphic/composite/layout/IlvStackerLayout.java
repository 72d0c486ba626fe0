/* Stand-in for the graphics library's IlvStackerLayout: the children one after another, left to right
   (orientation 0) or top to bottom, spacing apart, from the first child's corner; the alignment is not
   used (plain replacement, see README). */
package ilog.views.graphic.composite.layout;

import ilog.views.IlvRect;

public class IlvStackerLayout extends IlvBaseLayout
{
  private final int orientation;
  private final float spacing;

  public IlvStackerLayout(int orientation, float spacing, int alignment)
  {
    this.orientation = orientation;
    this.spacing = spacing;
  }

  public void layoutGroup(IlvAttachable parent)
  {
    IlvAttachable[] children = parent.getAttachables();
    if (children.length == 0 || children[0] == null)
      return;
    IlvRect first = children[0].getAttachmentBounds();
    float pos = orientation == 0 ? first.x + first.width + spacing : first.y + first.height + spacing;
    for (int i = 1; i < children.length; i++)
      if (children[i] != null)
      {
        IlvRect r = children[i].getAttachmentBounds();
        if (orientation == 0)
        {
          children[i].move(pos, first.y);
          pos += r.width + spacing;
        }
        else
        {
          children[i].move(first.x, pos);
          pos += r.height + spacing;
        }
      }
  }
}
