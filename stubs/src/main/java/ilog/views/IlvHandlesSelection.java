/* Stand-in for the graphics library's IlvHandlesSelection: a selection drawn as square handles, with the defaults an application may set (plain replacement, see README). */
package ilog.views;

import java.awt.Color;
import java.awt.Graphics;

public abstract class IlvHandlesSelection extends IlvSelection {
  public static final int FILLED_SQUARE_SHAPE = 2;

  public static float defaultHandleSize = 3f;
  public static Color defaultHandleColor = Color.black;
  public static Color defaultHandleBackgroundColor = Color.white;
  public static int defaultHandleShape = FILLED_SQUARE_SHAPE;

  public IlvHandlesSelection(IlvGraphic obj) {
    super(obj);
  }

  /** The number of handles. */
  public abstract int getHandlesCount(IlvTransformer t);

  /** The position of handle i in view coordinates. */
  public abstract IlvPoint getHandle(int i, IlvTransformer t);

  public float getHandleSize() {
    return defaultHandleSize;
  }

  /** The index of the handle at p (view coordinates), or -1. */
  public int getHandle(IlvPoint p, IlvTransformer t) {
    float s = getHandleSize() + 1;
    for (int i = 0; i < getHandlesCount(t); i++) {
      IlvPoint h = getHandle(i, t);
      if (Math.abs(h.x - p.x) <= s && Math.abs(h.y - p.y) <= s) {
        return i;
      }
    }
    return -1;
  }

  public void draw(Graphics dst, IlvTransformer t) {
    int s = Math.round(getHandleSize());
    for (int i = 0; i < getHandlesCount(t); i++) {
      IlvPoint h = getHandle(i, t);
      int x = Math.round(h.x) - s;
      int y = Math.round(h.y) - s;
      if (defaultHandleShape == FILLED_SQUARE_SHAPE) {
        dst.setColor(defaultHandleBackgroundColor);
        dst.fillRect(x, y, 2 * s, 2 * s);
      }
      dst.setColor(defaultHandleColor);
      dst.drawRect(x, y, 2 * s, 2 * s);
    }
  }

  public IlvRect boundingBox(IlvTransformer t) {
    IlvRect r = new IlvRect(getObject().boundingBox(t));
    r.expand(getHandleSize() + 1);
    return r;
  }

  public boolean contains(IlvPoint p, IlvPoint tp, IlvTransformer t) {
    return getHandle(tp, t) >= 0;
  }
}
