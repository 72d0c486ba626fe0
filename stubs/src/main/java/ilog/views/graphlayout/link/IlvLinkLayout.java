/* Stand-in for the graphics library's IlvLinkLayout: routes every link of the graph model orthogonally, with
   its bends halfway between the centres of its two nodes (plain replacement, see README). */
package ilog.views.graphlayout.link;

import ilog.views.IlvLinkImage;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.graphlayout.IlvGraphLayout;
import ilog.views.graphlayout.IlvGraphModel;

import java.util.Enumeration;

public class IlvLinkLayout extends IlvGraphLayout {
    public IlvLinkLayout() {
    }

    public IlvLinkLayout(IlvLinkLayout source) {
        super(source);
    }

    protected void layout(boolean redraw) {
        IlvGraphModel model = getGraphModel();
        for (Enumeration e = model.getLinks(); e.hasMoreElements(); ) {
            IlvLinkImage link = (IlvLinkImage) e.nextElement();
            IlvRect a = link.getFromBoundingBox(null), b = link.getToBoundingBox(null);
            float ax = a.x + a.width / 2, ay = a.y + a.height / 2, bx = b.x + b.width / 2, by = b.y + b.height / 2;
            IlvPoint[] bends;
            if (ax == bx || ay == by) {
                bends = new IlvPoint[0];
            } else if (Math.abs(bx - ax) >= Math.abs(by - ay)) {
                float mx = (ax + bx) / 2;
                bends = new IlvPoint[] { new IlvPoint(mx, ay), new IlvPoint(mx, by) };
            } else {
                float my = (ay + by) / 2;
                bends = new IlvPoint[] { new IlvPoint(ax, my), new IlvPoint(bx, my) };
            }
            model.reshapeLink(link, bends, redraw);
        }
    }
}
