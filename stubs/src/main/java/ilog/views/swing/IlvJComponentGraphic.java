/* Stand-in for the graphics library's IlvJComponentGraphic: a graphic that shows a Swing component in a rectangle of the manager (plain replacement, see README). */
package ilog.views.swing;

import java.awt.Graphics;

import javax.swing.JComponent;

import ilog.views.IlvGraphic;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

public class IlvJComponentGraphic extends IlvGraphic {
  private final JComponent component;
  private final IlvRect rect;

  public IlvJComponentGraphic(IlvRect rect, JComponent component) {
    this.rect = new IlvRect(rect);
    this.component = component;
  }

  public IlvGraphic copy() {
    return new IlvJComponentGraphic(rect, component);
  }

  public IlvRect boundingBox(IlvTransformer t) {
    IlvRect r = new IlvRect(rect);
    if (t != null) {
      t.apply(r);
    }
    return r;
  }

  public void applyTransform(IlvTransformer t) {
    if (t != null) {
      t.apply(rect);
    }
  }

  public void draw(Graphics dst, IlvTransformer t) {
    IlvRect r = boundingBox(t);
    Graphics g = dst.create(Math.round(r.x), Math.round(r.y), Math.round(r.width), Math.round(r.height));
    try {
      component.setBounds(0, 0, Math.round(r.width), Math.round(r.height));
      component.paint(g);
    } finally {
      g.dispose();
    }
  }
}
