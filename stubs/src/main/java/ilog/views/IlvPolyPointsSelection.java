/* Stand-in for the graphics library's IlvPolyPointsSelection: one handle per point of a polypoint graphic, edited by IlvPolyPointsEdition (plain replacement, see README). */
package ilog.views;

public class IlvPolyPointsSelection extends IlvHandlesSelection {
  public IlvPolyPointsSelection(IlvGraphic obj) {
    super(obj);
  }

  public IlvPolyPointsInterface getPolyPoints() {
    return (IlvPolyPointsInterface)getObject();
  }

  public int getHandleCardinal() {
    return getPolyPoints().getPointsCardinal();
  }

  public int getHandlesCount(IlvTransformer t) {
    return getHandleCardinal();
  }

  public IlvPoint getHandle(int i, IlvTransformer t) {
    return getPolyPoints().getPointAt(i, t);
  }

  /** On a handle, or on the line itself, where a press with the add-point modifier inserts a point. */
  public boolean contains(IlvPoint p, IlvPoint tp, IlvTransformer t) {
    return super.contains(p, tp, t) || getObject().contains(p, tp, t);
  }

  public String getDefaultInteractor() {
    return getObject() instanceof IlvLinkImage ? IlvLinkImageEditInteractor.class.getName()
                                               : IlvPolyPointsEdition.class.getName();
  }
}
