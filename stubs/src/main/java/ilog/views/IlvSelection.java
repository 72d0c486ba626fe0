/* Stand-in for the graphics library's IlvSelection: the graphic drawn over a selected object, holding that object (plain replacement, see README). */
package ilog.views;

import java.awt.Graphics;

public class IlvSelection extends IlvGraphic {
  private final IlvGraphic object;

  public IlvSelection(IlvGraphic object) {
    this.object = object;
  }

  public IlvGraphic getObject() {
    return object;
  }

  public void draw(Graphics dst, IlvTransformer t) {
  }

  public IlvRect boundingBox(IlvTransformer t) {
    return object.boundingBox(t);
  }

  public IlvGraphic copy() {
    return null;
  }

  public void applyTransform(IlvTransformer t) {
  }
}
