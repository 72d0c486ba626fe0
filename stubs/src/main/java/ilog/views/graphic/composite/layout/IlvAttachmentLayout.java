/* Stand-in for the graphics library's IlvAttachmentLayout: each child with an IlvAttachmentConstraint is
   moved so that its hot spot sits on the anchor of the first child (plain replacement, see README). */
package ilog.views.graphic.composite.layout;

import ilog.views.IlvPoint;
import ilog.views.IlvRect;

public class IlvAttachmentLayout extends IlvBaseLayout
{
  public IlvAttachmentLayout() { }

  public void layoutGroup(IlvAttachable parent)
  {
    IlvAttachable[] children = parent.getAttachables();
    if (children.length == 0 || children[0] == null)
      return;
    IlvRect base = children[0].getAttachmentBounds();
    for (int i = 1; i < children.length; i++)
    {
      Object c = children[i] == null ? null : constraints.get(children[i]);
      if (!(c instanceof IlvAttachmentConstraint))
        continue;
      IlvAttachmentConstraint ac = (IlvAttachmentConstraint)c;
      IlvRect r = children[i].getAttachmentBounds();
      IlvPoint to = ac.getAnchor().getPoint(base), hot = ac.getHotSpot().getPoint(r);
      children[i].move(r.x + to.x - hot.x + ac.getOffsetX(), r.y + to.y - hot.y + ac.getOffsetY());
    }
  }
}
