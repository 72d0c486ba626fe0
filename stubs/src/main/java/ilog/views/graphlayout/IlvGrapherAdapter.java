/* Stand-in for the graphics library's IlvGrapherAdapter: the graph model of a grapher's nodes and links that
   its filter accepts (plain replacement, see README). */
package ilog.views.graphlayout;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvLinkImage;
import ilog.views.IlvPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class IlvGrapherAdapter extends IlvGraphModel {
    private final IlvGrapher grapher;
    private IlvLayoutGraphicFilter filter;

    public IlvGrapherAdapter(IlvGrapher grapher) {
        this.grapher = grapher;
    }

    public IlvGrapher getGrapher() {
        return grapher;
    }

    public IlvLayoutGraphicFilter getFilter() {
        return filter;
    }

    public void setFilter(IlvLayoutGraphicFilter filter) {
        this.filter = filter;
    }

    private Enumeration select(boolean links) {
        List<IlvGraphic> result = new ArrayList<>();
        for (IlvGraphicEnumeration e = grapher.getObjects(); e.hasMoreElements(); ) {
            IlvGraphic g = e.nextElement();
            boolean link = grapher.isLink(g);
            if (link == links && (link || grapher.isNode(g)) && (filter == null || filter.accept(g)))
                result.add(g);
        }
        return Collections.enumeration(result);
    }

    public Enumeration getLinks() {
        return select(true);
    }

    public void reshapeLink(Object link, IlvPoint[] points, boolean redraw) {
        IlvLinkImage l = (IlvLinkImage) link;
        grapher.applyToObject(l, (g, arg) -> l.setIntermediateLinkPoints(points, 0, points.length), null, redraw);
    }
}
