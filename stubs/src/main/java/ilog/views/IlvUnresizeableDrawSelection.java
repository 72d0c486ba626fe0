/* Stand-in for the graphics library's IlvUnresizeableDrawSelection: a handles selection whose object cannot be resized (plain replacement, see README). */
package ilog.views;

public class IlvUnresizeableDrawSelection extends IlvDrawSelection {
  public IlvUnresizeableDrawSelection(IlvGraphic obj) {
    super(obj);
  }

  public boolean supportsResize() {
    return false;
  }

  public String getDefaultInteractor() {
    return null;
  }
}
