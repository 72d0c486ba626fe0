/*
 * Link graphic based on SDMGeneralLink that stores its bend points as text and exposes its arrow
 * drawing. setPointData applies the data at once when the link already belongs to an SDM engine.
 * Otherwise it parks the data in a graphic property, which the renderer's addLinkGraphic reads and
 * removes once the link is added. getPointData encodes the current shape through
 * PolyPointsPersistedUtil.
 */
package oracle.diagram.sdm.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvReadFileException;
import ilog.views.sdm.IlvSDMEngine;

import java.awt.Graphics;

import oracle.diagram.framework.graphic.FakeNode;
import oracle.diagram.framework.link.LinkArrowRenderer;

public class PolyPointsPersistedGeneralLink
    extends SDMGeneralLink implements PolyPointsPersisted, LinkArrowRenderer {

    /**
     * A shared zero-length result, returned whenever the link has no bends.
     */
    private static final IlvPoint[] EMPTY = new IlvPoint[0];

    public PolyPointsPersistedGeneralLink() {

    }

    public PolyPointsPersistedGeneralLink(PolyPointsPersistedGeneralLink source) {
        super(source);
    }


    public PolyPointsPersistedGeneralLink(IlvGraphic from,
                                          IlvGraphic to) {
        super(from, to);
    }

    public PolyPointsPersistedGeneralLink(IlvGraphic from,
                                          IlvGraphic to,
                                          boolean oriented) {
        super(from, to, oriented);
    }

    public PolyPointsPersistedGeneralLink(IlvGraphic from,
                                          IlvGraphic to,
                                          boolean backoriented,
                                          boolean oriented,
                                          IlvPoint[] points) {
        super(from, to, backoriented, oriented, points);
    }

    public PolyPointsPersistedGeneralLink(IlvGraphic from,
                                          IlvGraphic to,
                                          boolean oriented,
                                          IlvPoint[] points) {
        super(from, to, oriented, points);
    }

    public PolyPointsPersistedGeneralLink(IlvInputStream stream) throws IlvReadFileException {
        super(stream);
    }

    public void setPointData(String data) {
        // When the link is attached to an engine, any parked data is dropped and the points are
        // updated directly. When it is not attached, the data waits in POINT_GRAPHIC_PROPERTY
        // until the renderer applies it.
        if (IlvSDMEngine.getSDMEngine(this) != null) {
            removeProperty(POINT_GRAPHIC_PROPERTY);
            PolyPointsPersistedUtil.updatePoints(this, data);
        } else {
            setProperty(POINT_GRAPHIC_PROPERTY, data);
        }
    }

    public String getPointData() {
        return PolyPointsPersistedUtil.encodeLinkData(this);
    }

    /**
     * Exposes drawArrow under a public name, so LinkArrowRenderer callers can draw this link's
     * arrow.
     */
    public void publicDrawArrow(Graphics dst,
                                IlvPoint from,
                                IlvPoint to,
                                IlvTransformer t) {
        drawArrow(dst, from, to, t);
    }

    public IlvRect publicArrowBBox(IlvPoint from,
                                   IlvPoint to,
                                   IlvTransformer t) {
        // Same for the arrow's bounding box, computed for the given end points and transformer.
        return arrowBBox(from, to, t);
    }

    public void movePoint(int index, float x, float y, IlvTransformer t) {
        IlvGraphic to = getTo();
        if (!(to instanceof FakeNode)) {
            super.movePoint(index, x, y, t);
        } else {
            super.movePoint(index, x, y, t);
        }
    }

    public void setIntermediateLinkPoints(IlvPoint[] points) {
        // Sets every given point starting at offset 0. A null array throws NullPointerException at
        // points.length.
        setIntermediateLinkPoints(points, 0, points.length);
    }

    /**
     * Excludes the two end points; a link with only its two end points returns EMPTY.
     */
    public IlvPoint[] getIntermediateLinkPoints() {
        // Example: a link with 4 points (start, two bends, end) gives count 2, and points 1 and 2
        // are copied.
        int count = this.getPointsCardinal() - 2;
        if (count <= 0) {
            return EMPTY;
        }
        IlvPoint[] points = new IlvPoint[count];
        for (int i = 0; i < count; i++) {
            points[i] = getPointAt(i + 1, null);
        }
        return points;
    }

    public void setIntermediateLinkPoints(IlvPoint[] points, int index, int length) {
        IlvGraphic to = getTo();
        if (!(to instanceof FakeNode)) {
            super.setIntermediateLinkPoints(points, index, length);
        } else {
            super.setIntermediateLinkPoints(points, index, length);
        }
    }
}
