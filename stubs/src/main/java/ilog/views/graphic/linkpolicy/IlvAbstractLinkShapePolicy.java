/* Stand-in for the graphics library's IlvAbstractLinkShapePolicy: a policy that hands every callback on
   to its child policy (plain replacement, see README). */
package ilog.views.graphic.linkpolicy;

import ilog.views.IlvLinkImage;
import ilog.views.IlvPoint;
import ilog.views.IlvTransformer;

public abstract class IlvAbstractLinkShapePolicy implements IlvLinkShapePolicy
{
  private IlvLinkShapePolicy child;

  public IlvAbstractLinkShapePolicy() { }

  public IlvLinkShapePolicy getChildPolicy() { return child; }

  public void setChildPolicy(IlvLinkShapePolicy child) { this.child = child; }

  public void onInstall(IlvLinkImage link) { if (child != null) child.onInstall(link); }

  public void onUninstall(IlvLinkImage link) { if (child != null) child.onUninstall(link); }

  public void afterAdd(IlvLinkImage link) { if (child != null) child.afterAdd(link); }

  public void afterRemove(IlvLinkImage link) { if (child != null) child.afterRemove(link); }

  public void afterFromNodeMoved(IlvLinkImage link) { if (child != null) child.afterFromNodeMoved(link); }

  public void afterToNodeMoved(IlvLinkImage link) { if (child != null) child.afterToNodeMoved(link); }

  public boolean allowMovePoint(IlvLinkImage link, int index, float x, float y, IlvTransformer t)
  {
    return child == null || child.allowMovePoint(link, index, x, y, t);
  }

  public void afterMovePoint(IlvLinkImage link, int index, IlvTransformer t)
  {
    if (child != null)
      child.afterMovePoint(link, index, t);
  }

  public boolean allowInsertPoint(IlvLinkImage link, int index, float x, float y, IlvTransformer t)
  {
    return child == null || child.allowInsertPoint(link, index, x, y, t);
  }

  public void afterInsertPoint(IlvLinkImage link, int index, IlvTransformer t)
  {
    if (child != null)
      child.afterInsertPoint(link, index, t);
  }

  public boolean allowRemovePoint(IlvLinkImage link, int index, IlvTransformer t)
  {
    return child == null || child.allowRemovePoint(link, index, t);
  }

  public void afterRemovePoint(IlvLinkImage link, int index, IlvTransformer t)
  {
    if (child != null)
      child.afterRemovePoint(link, index, t);
  }

  public boolean allowSetIntermediateLinkPoints(IlvLinkImage link, IlvPoint[] points, int start, int count)
  {
    return child == null || child.allowSetIntermediateLinkPoints(link, points, start, count);
  }

  public void afterSetIntermediateLinkPoints(IlvLinkImage link)
  {
    if (child != null)
      child.afterSetIntermediateLinkPoints(link);
  }

  public void afterApplyTransform(IlvLinkImage link, IlvTransformer t)
  {
    if (child != null)
      child.afterApplyTransform(link, t);
  }

  public void afterAny(IlvLinkImage link) { if (child != null) child.afterAny(link); }

  /** The child's answer, else the link's own point. */
  public IlvPoint getPointAt(IlvLinkImage link, int index, IlvTransformer t)
  {
    return child != null ? child.getPointAt(link, index, t) : link.getPointAt(index, t);
  }
}
