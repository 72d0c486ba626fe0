/* Stand-in for the graphics library's IlvSDMLinkConnector: links meet a node where the line from the centre of
   the node's link connection rectangle (from the engine's renderer) towards the neighbouring link point
   crosses that rectangle (plain replacement, see README). */
package ilog.views.sdm.renderer;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkConnector;
import ilog.views.IlvLinkImage;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.sdm.IlvSDMEngine;

public class IlvSDMLinkConnector extends IlvLinkConnector {
    private final IlvSDMEngine engine;
    private final boolean flag;

    /** flag is kept for the caller and not used by this stand-in. */
    public IlvSDMLinkConnector(IlvSDMEngine engine, boolean flag) {
        this.engine = engine;
        this.flag = flag;
    }

    public IlvPoint getConnectionPoint(IlvLinkImage link, boolean origin, IlvTransformer t) {
        IlvGraphic node = origin ? link.getFrom() : link.getTo();
        if (node == null)
            return null;
        IlvTransformer nt = origin ? link.getFromTransformer(t) : link.getToTransformer(t);
        IlvRect r = engine.getRenderer().getLinkConnectionRectangle(engine, node, nt);
        IlvPoint[] inner = link.getIntermediateLinkPoints();
        IlvPoint ref;
        if (inner.length > 0) {
            ref = new IlvPoint(inner[origin ? 0 : inner.length - 1]);
            if (t != null)
                t.apply(ref);
        } else {
            ref = link.getConnectionReferencePoint(!origin, t);
        }
        return clip(r, ref);
    }

    /** Where the segment from the centre of r to p leaves r (the centre if p is inside). */
    static IlvPoint clip(IlvRect r, IlvPoint p) {
        float cx = r.x + r.width / 2, cy = r.y + r.height / 2;
        float dx = p.x - cx, dy = p.y - cy;
        if (r.contains(p) || (dx == 0 && dy == 0))
            return new IlvPoint(cx, cy);
        float sx = dx == 0 ? Float.MAX_VALUE : (r.width / 2) / Math.abs(dx);
        float sy = dy == 0 ? Float.MAX_VALUE : (r.height / 2) / Math.abs(dy);
        float s = Math.min(sx, sy);
        return new IlvPoint(cx + dx * s, cy + dy * s);
    }
}
