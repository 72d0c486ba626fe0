/* Stand-in for the graphics library's IlvEnhancedPolylineLinkImage: a polyline link whose shape policy
   is told of every change (plain replacement, see README). */
package ilog.views.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvPoint;
import ilog.views.IlvTransformer;
import ilog.views.graphic.linkpolicy.IlvCrossingAwareLinkImage;
import ilog.views.graphic.linkpolicy.IlvLinkShapePolicy;
import ilog.views.graphic.linkpolicy.IlvPolicyAwareLinkImage;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvReadFileException;

public class IlvEnhancedPolylineLinkImage extends IlvPolylineLinkImage
  implements IlvPolicyAwareLinkImage, IlvCrossingAwareLinkImage
{
  private IlvLinkShapePolicy policy;
  private boolean crossingEnabled = true;
  /** Set while the policy runs: changes it makes are not reported back to it. */
  private boolean inPolicy;

  public IlvEnhancedPolylineLinkImage(IlvGraphic from, IlvGraphic to, boolean oriented, IlvPoint[] points)
  {
    super(from, to, oriented, points);
  }

  public IlvEnhancedPolylineLinkImage(IlvEnhancedPolylineLinkImage source)
  {
    super(source);
    crossingEnabled = source.crossingEnabled;
    policy = source.policy;
  }

  public IlvEnhancedPolylineLinkImage(IlvInputStream stream) throws IlvReadFileException
  {
    super(stream);
    crossingEnabled = stream.readBoolean("crossingEnabled");
  }

  public void write(ilog.views.io.IlvOutputStream stream) throws java.io.IOException
  {
    super.write(stream);
    stream.write("crossingEnabled", crossingEnabled);
  }

  public IlvGraphic copy() { return new IlvEnhancedPolylineLinkImage(this); }

  public IlvLinkShapePolicy getLinkShapePolicy() { return policy; }

  public void setLinkShapePolicy(IlvLinkShapePolicy p)
  {
    if (p == policy)
      return;
    IlvLinkShapePolicy old = policy;
    policy = null;
    if (old != null)
      old.onUninstall(this);
    policy = p;
    if (p != null)
      run(new Runnable() { public void run() { policy.onInstall(IlvEnhancedPolylineLinkImage.this); } });
  }

  private int crossingMode;

  /**
   * The mode is only stored: nothing in this stub reads it, and crossingEnabled is never used for
   * drawing either, so crossings with other links look no different, unlike the library class,
   * whose crossing mode changes how the link is drawn where it crosses others.
   */
  public void setCrossingMode(int mode) { crossingMode = mode; }

  public void setCrossingEnabled(boolean enabled) { crossingEnabled = enabled; }

  private boolean active() { return policy != null && !inPolicy; }

  private void run(Runnable r)
  {
    inPolicy = true;
    try
    {
      r.run();
    }
    finally
    {
      inPolicy = false;
    }
  }

  private void after(Runnable r)
  {
    if (!active())
      return;
    run(r);
    run(new Runnable() { public void run() { policy.afterAny(IlvEnhancedPolylineLinkImage.this); } });
  }

  public void movePoint(final int index, float x, float y, final IlvTransformer t)
  {
    if (active() && !policy.allowMovePoint(this, index, x, y, t))
      return;
    boolean report = active();
    super.movePoint(index, x, y, t);
    if (report)
      after(new Runnable() { public void run() { policy.afterMovePoint(IlvEnhancedPolylineLinkImage.this, index, t); } });
  }

  public void insertPoint(final int index, float x, float y, final IlvTransformer t)
  {
    if (active() && !policy.allowInsertPoint(this, index, x, y, t))
      return;
    super.insertPoint(index, x, y, t);
    after(new Runnable() { public void run() { policy.afterInsertPoint(IlvEnhancedPolylineLinkImage.this, index, t); } });
  }

  public void removePoint(final int index, final IlvTransformer t)
  {
    if (active() && !policy.allowRemovePoint(this, index, t))
      return;
    super.removePoint(index, t);
    after(new Runnable() { public void run() { policy.afterRemovePoint(IlvEnhancedPolylineLinkImage.this, index, t); } });
  }

  public void setIntermediateLinkPoints(IlvPoint[] pts, int start, int count)
  {
    if (active() && !policy.allowSetIntermediateLinkPoints(this, pts, start, count))
      return;
    super.setIntermediateLinkPoints(pts, start, count);
    after(new Runnable() { public void run() { policy.afterSetIntermediateLinkPoints(IlvEnhancedPolylineLinkImage.this); } });
  }

  public void applyTransform(final IlvTransformer t)
  {
    super.applyTransform(t);
    after(new Runnable() { public void run() { policy.afterApplyTransform(IlvEnhancedPolylineLinkImage.this, t); } });
  }

  /** Called by the grapher when the link is added, or when one of its end nodes moved. */
  public void policyAfterAdd()
  {
    after(new Runnable() { public void run() { policy.afterAdd(IlvEnhancedPolylineLinkImage.this); } });
  }

  public void policyAfterRemove()
  {
    after(new Runnable() { public void run() { policy.afterRemove(IlvEnhancedPolylineLinkImage.this); } });
  }

  public void policyAfterNodeMoved(final boolean origin)
  {
    after(new Runnable()
    {
      public void run()
      {
        if (origin)
          policy.afterFromNodeMoved(IlvEnhancedPolylineLinkImage.this);
        else
          policy.afterToNodeMoved(IlvEnhancedPolylineLinkImage.this);
      }
    });
  }
}
