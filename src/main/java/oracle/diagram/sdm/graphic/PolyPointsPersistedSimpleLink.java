/*
 * Link graphic based on IlvSimpleLink, with the same point-data persistence as the general-link
 * variant. setPointData applies the text directly once the link belongs to an SDM engine, and
 * otherwise parks it in POINT_GRAPHIC_PROPERTY for the renderer. getPointData encodes the shape
 * through PolyPointsPersistedUtil, and the arrow helpers are made public for LinkArrowRenderer.
 */
package oracle.diagram.sdm.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvReadFileException;
import ilog.views.sdm.IlvSDMEngine;
import ilog.views.sdm.graphic.IlvSimpleLink;

import java.awt.Graphics;

import oracle.diagram.framework.graphic.FakeNode;
import oracle.diagram.framework.link.LinkArrowRenderer;

public class PolyPointsPersistedSimpleLink extends IlvSimpleLink implements PolyPointsPersisted, LinkArrowRenderer {

    private static final IlvPoint[] EMPTY = new IlvPoint[0];

    public PolyPointsPersistedSimpleLink() {

    }

    public PolyPointsPersistedSimpleLink(PolyPointsPersistedSimpleLink source) {
        super(source);
    }


    public PolyPointsPersistedSimpleLink(IlvGraphic from,
                                         IlvGraphic to,
                                         boolean backoriented,
                                         boolean oriented,
                                         IlvPoint[] points) {
        super(from, to, backoriented, oriented, points);
    }

    public PolyPointsPersistedSimpleLink(IlvGraphic from,
                                         IlvGraphic to,
                                         boolean oriented,
                                         IlvPoint[] points) {
        super(from, to, oriented, points);
    }

    public PolyPointsPersistedSimpleLink(IlvInputStream stream) throws IlvReadFileException {
        super(stream);
    }


    public void setPointData(String data) {
        // The engine check decides whether to apply now or defer. In the immediate case the parked
        // property is removed, so no older parked value stays on the graphic.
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
     * Public wrapper around drawArrow so that LinkArrowRenderer callers can draw this link's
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
        // Same for the arrow's bounding box at the given ends and transformer.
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
        // Passes the whole array from offset 0. A null array throws NullPointerException here.
        setIntermediateLinkPoints(points, 0, points.length);
    }

    public IlvPoint[] getIntermediateLinkPoints() {
        // Skips the two end points. Example: 5 points give count 3, copying points 1 to 3. With
        // exactly two points, count is 0 and a new empty array is returned.
        int count = this.getPointsCardinal() - 2;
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
