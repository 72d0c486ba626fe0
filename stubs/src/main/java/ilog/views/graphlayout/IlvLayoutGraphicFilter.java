/* Stand-in for the graphics library's IlvLayoutGraphicFilter: which nodes and links a layout sees; all by
   default (plain replacement, see README). */
package ilog.views.graphlayout;

import ilog.views.IlvGraphic;

public class IlvLayoutGraphicFilter {
    public boolean accept(IlvGraphic nodeOrLink) {
        return true;
    }
}
