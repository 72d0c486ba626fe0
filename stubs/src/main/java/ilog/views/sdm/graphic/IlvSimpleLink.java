/* Stand-in for the graphics library's IlvSimpleLink: a polyline link drawn with line width, style, join and
   end cap, and an arrow head at its end when oriented; it takes a link shape policy (plain replacement, see README). */
package ilog.views.sdm.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.graphic.IlvEnhancedPolylineLinkImage;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvReadFileException;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public class IlvSimpleLink extends IlvEnhancedPolylineLinkImage {
    private int lineJoin = BasicStroke.JOIN_MITER;
    private int endCap = BasicStroke.CAP_BUTT;

    public IlvSimpleLink() {
        this(null, null, true, null);
    }

    public IlvSimpleLink(IlvSimpleLink source) {
        super(source);
        lineJoin = source.lineJoin;
        endCap = source.endCap;
    }

    public IlvSimpleLink(IlvGraphic from, IlvGraphic to, boolean backOriented, boolean oriented, IlvPoint[] points) {
        // This stub ignores backOriented and keeps only oriented, so no arrow head is ever drawn
        // at the link's origin, unlike the library's link, which uses that flag.
        this(from, to, oriented, points);
    }

    public IlvSimpleLink(IlvGraphic from, IlvGraphic to, boolean oriented, IlvPoint[] points) {
        super(from, to, oriented, points);
    }

    public IlvSimpleLink(IlvInputStream stream) throws IlvReadFileException {
        super(stream);
    }

    public IlvGraphic copy() {
        return new IlvSimpleLink(this);
    }

    public int getLineJoin() {
        return lineJoin;
    }

    public void setLineJoin(int join) {
        lineJoin = join;
    }

    public int getEndCap() {
        return endCap;
    }

    public void setEndCap(int cap) {
        endCap = cap;
    }

    public void draw(Graphics dst, IlvTransformer t) {
        IlvPoint[] pts = getLinkPoints(t);
        Graphics2D g = (Graphics2D) dst.create();
        g.setColor(getForeground());
        float w = Math.max(1f, getLineWidth() * (t == null ? 1f : (float) t.zoomFactor()));
        float[] style = getLineStyle();
        g.setStroke(style == null || style.length == 0 ? new BasicStroke(w, endCap, lineJoin)
                    : new BasicStroke(w, endCap, lineJoin, 10f, style, 0f));
        GeneralPath path = new GeneralPath();
        path.moveTo(pts[0].x, pts[0].y);
        for (int i = 1; i < pts.length; i++)
            path.lineTo(pts[i].x, pts[i].y);
        g.draw(path);
        g.setStroke(new BasicStroke(w));
        if (isOriented() && pts.length > 1)
            drawArrow(g, pts[pts.length - 2], pts[pts.length - 1], t);
        g.dispose();
    }

    /** Draws the arrow head at to, pointing away from from (view coordinates). */
    protected void drawArrow(Graphics dst, IlvPoint from, IlvPoint to, IlvTransformer t) {
        double ang = Math.atan2(to.y - from.y, to.x - from.x), s = 8;
        GeneralPath head = new GeneralPath();
        head.moveTo(to.x, to.y);
        head.lineTo((float) (to.x - s * Math.cos(ang - 0.4)), (float) (to.y - s * Math.sin(ang - 0.4)));
        head.lineTo((float) (to.x - s * Math.cos(ang + 0.4)), (float) (to.y - s * Math.sin(ang + 0.4)));
        head.closePath();
        ((Graphics2D) dst).fill(head);
    }

    /** The box of the arrow head drawArrow draws. */
    protected IlvRect arrowBBox(IlvPoint from, IlvPoint to, IlvTransformer t) {
        IlvRect r = new IlvRect(to.x, to.y, 0, 0);
        r.expand(8);
        return r;
    }
}
