/* Stand-in for the graphics library's IlvLabel: a label centred on its point, drawn at the same size at any
   zoom (plain replacement, see README). */
package ilog.views.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvReadFileException;

public class IlvLabel extends IlvText
{
  public IlvLabel() { setAnchorPosition(16); }

  public IlvLabel(IlvPoint p, String label)
  {
    super(p, label);
    setAnchorPosition(16);
  }

  public IlvLabel(IlvLabel source) { super(source); }

  public IlvLabel(IlvInputStream stream) throws IlvReadFileException { super(stream); }

  public IlvGraphic copy() { return new IlvLabel(this); }

  public boolean supportMultiline() { return false; }

  /** The text box, unscaled, centred on the transformed point. */
  public IlvRect boundingBox(IlvTransformer t)
  {
    IlvRect r = localBox();
    IlvPoint c = new IlvPoint(r.x + r.width / 2, r.y + r.height / 2);
    if (t != null)
      t.apply(c);
    return new IlvRect(c.x - r.width / 2, c.y - r.height / 2, r.width, r.height);
  }

  public void applyTransform(IlvTransformer t)
  {
    IlvPoint p = getAnchorPoint();
    t.apply(p);
    setAnchorPoint(p);
  }
}
