/* Stand-in for the graphics library's IlvGrid: a grid of points drawn under a view's contents, to which points snap when active (plain replacement, see README). */
package ilog.views;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;

public class IlvGrid implements Serializable {
  private Color color = Color.gray;
  private IlvPoint origin = new IlvPoint(0, 0);
  private float hspacing = 10f;
  private float vspacing = 10f;
  private boolean visible = true;
  private boolean active = true;

  public IlvGrid() {
  }

  public IlvGrid(Color color, IlvPoint origin, float hspacing, float vspacing, boolean visible,
                 boolean active) {
    this.color = color;
    this.origin = new IlvPoint(origin);
    this.hspacing = hspacing;
    this.vspacing = vspacing;
    this.visible = visible;
    this.active = active;
  }

  public float getHorizontalSpacing() {
    return hspacing;
  }

  public float getVerticalSpacing() {
    return vspacing;
  }

  public boolean isActive() {
    return active;
  }

  /** Moves p (view coordinates) to the nearest grid point of the view whose transformer is t. */
  public void snap(IlvPoint p, IlvTransformer t) {
    if (t != null) {
      t.inverse(p);
    }
    p.x = origin.x + Math.round((p.x - origin.x) / hspacing) * hspacing;
    p.y = origin.y + Math.round((p.y - origin.y) / vspacing) * vspacing;
    if (t != null) {
      t.apply(p);
    }
  }

  /** Draws the grid points inside r, a rectangle of the view. */
  protected void draw(Graphics g, IlvTransformer t, Rectangle r) {
    IlvRect area = new IlvRect(r.x, r.y, r.width, r.height);
    if (t != null) {
      t.inverse(area);
    }
    float x0 = origin.x + (float)Math.floor((area.x - origin.x) / hspacing) * hspacing;
    float y0 = origin.y + (float)Math.floor((area.y - origin.y) / vspacing) * vspacing;
    IlvPoint a = new IlvPoint(x0, y0);
    IlvPoint b = new IlvPoint(x0 + hspacing, y0 + vspacing);
    if (t != null) {
      t.apply(a);
      t.apply(b);
    }
    if (b.x - a.x < 3 || b.y - a.y < 3) {
      return;
    }
    g.setColor(color);
    IlvPoint p = new IlvPoint();
    for (float y = y0; y <= area.y + area.height; y += vspacing) {
      for (float x = x0; x <= area.x + area.width; x += hspacing) {
        p.x = x;
        p.y = y;
        if (t != null) {
          t.apply(p);
        }
        g.drawLine(Math.round(p.x), Math.round(p.y), Math.round(p.x), Math.round(p.y));
      }
    }
  }

  /** Called by the view: draws the grid when it is visible. */
  void paint(Graphics g, IlvTransformer t, Rectangle r) {
    if (visible) {
      draw(g, t, r);
    }
  }
}
