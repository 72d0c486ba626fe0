/* Stand-in for the graphics library's IlvDrawSelection: eight handles at the corners and side middles of the object's box, reshaped by IlvReshapeSelection (plain replacement, see README). */
package ilog.views;

public class IlvDrawSelection extends IlvHandlesSelection {
  private static final float[] FX = { 0, .5f, 1, 0, 1, 0, .5f, 1 };
  private static final float[] FY = { 0, 0, 0, .5f, .5f, 1, 1, 1 };

  public IlvDrawSelection(IlvGraphic obj) {
    super(obj);
  }

  public int getHandlesCount(IlvTransformer t) {
    return 8;
  }

  /** Handles 0..7 run row by row: top-left, top, top-right, left, right, bottom-left, bottom, bottom-right. */
  public IlvPoint getHandle(int i, IlvTransformer t) {
    IlvRect r = getObject().boundingBox(t);
    return new IlvPoint(r.x + FX[i] * r.width, r.y + FY[i] * r.height);
  }

  /** Whether dragging a handle resizes the object. */
  public boolean supportsResize() {
    return true;
  }

  public String getDefaultInteractor() {
    return IlvReshapeSelection.class.getName();
  }
}
