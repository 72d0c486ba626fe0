/* Stand-in for the graphics library's IlvGraphLayoutReport: the outcome of one layout run (plain replacement, see README). */
package ilog.views.graphlayout;

public class IlvGraphLayoutReport {
    public static final int LAYOUT_DONE = 2;

    private int code;

    public void setCode(int code) {
        this.code = code;
    }
}
