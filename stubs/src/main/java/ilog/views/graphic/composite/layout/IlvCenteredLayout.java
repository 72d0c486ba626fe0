/* Stand-in for the graphics library's IlvCenteredLayout: the other children are centred on the first
   (plain replacement, see README). */
package ilog.views.graphic.composite.layout;

import ilog.views.IlvRect;

public class IlvCenteredLayout extends IlvBaseLayout
{
  public void layoutGroup(IlvAttachable parent)
  {
    IlvAttachable[] children = parent.getAttachables();
    if (children.length == 0 || children[0] == null)
      return;
    IlvRect base = children[0].getAttachmentBounds();
    for (int i = 1; i < children.length; i++)
      if (children[i] != null)
      {
        IlvRect r = children[i].getAttachmentBounds();
        children[i].move(base.x + (base.width - r.width) / 2, base.y + (base.height - r.height) / 2);
      }
  }
}
