/* Stand-in for the graphics library's IlvGraphModel: the nodes and links a layout works on (plain replacement, see README). */
package ilog.views.graphlayout;

import ilog.views.IlvPoint;

import java.util.Enumeration;

public abstract class IlvGraphModel {
    public abstract Enumeration getLinks();

    /** Gives link the intermediate points (the ends stay on its nodes). */
    public abstract void reshapeLink(Object link, IlvPoint[] intermediatePoints, boolean redraw);
}
