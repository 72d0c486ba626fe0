/* Stand-in for the graphics library's IlvLinkShapePolicy: callbacks a policy-aware link makes around each
   change of its shape (plain replacement, see README). */
package ilog.views.graphic.linkpolicy;

import ilog.views.IlvLinkImage;
import ilog.views.IlvPoint;
import ilog.views.IlvTransformer;

public interface IlvLinkShapePolicy
{
  void onInstall(IlvLinkImage link);

  void onUninstall(IlvLinkImage link);

  void afterAdd(IlvLinkImage link);

  void afterRemove(IlvLinkImage link);

  void afterFromNodeMoved(IlvLinkImage link);

  void afterToNodeMoved(IlvLinkImage link);

  boolean allowMovePoint(IlvLinkImage link, int index, float x, float y, IlvTransformer t);

  void afterMovePoint(IlvLinkImage link, int index, IlvTransformer t);

  boolean allowInsertPoint(IlvLinkImage link, int index, float x, float y, IlvTransformer t);

  void afterInsertPoint(IlvLinkImage link, int index, IlvTransformer t);

  boolean allowRemovePoint(IlvLinkImage link, int index, IlvTransformer t);

  void afterRemovePoint(IlvLinkImage link, int index, IlvTransformer t);

  boolean allowSetIntermediateLinkPoints(IlvLinkImage link, IlvPoint[] points, int start, int count);

  void afterSetIntermediateLinkPoints(IlvLinkImage link);

  void afterApplyTransform(IlvLinkImage link, IlvTransformer t);

  /** Called after each of the other after-callbacks. */
  void afterAny(IlvLinkImage link);

  IlvPoint getPointAt(IlvLinkImage link, int index, IlvTransformer t);
}
