/* Stand-in for the graphics library's IlvManagerPrintableDocument: prints the contents of a view's manager, or a print area of it, scaled onto one page (plain replacement, see README). */
package ilog.views.print;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import ilog.views.IlvManager;
import ilog.views.IlvManagerLayer;
import ilog.views.IlvManagerView;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

public class IlvManagerPrintableDocument implements Printable {
  private String name;
  private final IlvManagerView view;
  private PageFormat pageFormat;
  private IlvRect printArea;

  public IlvManagerPrintableDocument(String name, IlvManagerView view, PageFormat pageFormat) {
    this.name = name;
    this.view = view;
    this.pageFormat = pageFormat;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public PageFormat getPageFormat() {
    return pageFormat;
  }

  public void setPageFormat(PageFormat pf) {
    pageFormat = pf;
  }

  /** The area to print in manager coordinates; null prints the whole contents. */
  public IlvRect getPrintArea() {
    return printArea == null ? null : new IlvRect(printArea);
  }

  public void setPrintArea(IlvRect r) {
    printArea = r == null ? null : new IlvRect(r);
  }

  public boolean isPrintingAllManagerBBox() {
    return printArea == null;
  }

  /** The area that will be printed, in manager coordinates. */
  public IlvRect getPrintedArea() {
    return printArea != null ? new IlvRect(printArea) : view.getManager().computeBBox(null);
  }

  public int print(Graphics g, PageFormat pf, int pageIndex) {
    IlvRect area = getPrintedArea();
    if (pageIndex > 0 || area == null || area.width <= 0 || area.height <= 0) {
      return NO_SUCH_PAGE;
    }
    double s = Math.min(1.0, Math.min(pf.getImageableWidth() / area.width, pf.getImageableHeight() / area.height));
    IlvTransformer t = new IlvTransformer(s, 0, 0, s, pf.getImageableX() - s * area.x, pf.getImageableY() - s * area.y);
    IlvRect extent = new IlvRect(area);
    t.apply(extent);
    Graphics2D g2 = (Graphics2D)g.create();
    try {
      g2.clip(extent);
      IlvManager m = view.getManager();
      for (int i = 0; i < m.getLayersCount(); i++) {
        IlvManagerLayer layer = m.getManagerLayer(i);
        if (view.isVisible(i)) {
          layer.print(g2, extent, t);
        }
      }
    } finally {
      g2.dispose();
    }
    return PAGE_EXISTS;
  }
}
