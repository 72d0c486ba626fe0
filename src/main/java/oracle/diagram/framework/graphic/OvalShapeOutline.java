package oracle.diagram.framework.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvRect;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvReadFileException;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;

/**
 * An oval outline filling its bounds.
 */
public class OvalShapeOutline
  extends DerivedShapeOutline {
    /**
     * One ellipse is reused by every getShape call. A returned shape changes on the next call, so
     * it must not be kept.
     */
    private Ellipse2D.Float m_ellipse=new Ellipse2D.Float();

    public OvalShapeOutline() {
        super();
    }

    /**
     * Construct a OvalShapeOutline with a bounding box.
     * @param r Use the initial position and size defined by this rectangle.
     */
    public OvalShapeOutline(IlvRect r) {
        super(r);
    }

    public OvalShapeOutline(OvalShapeOutline orig) {
        super(orig);
    }

    public OvalShapeOutline(IlvInputStream stream) throws IlvReadFileException {
        super(stream);
    }

    /**
     * The ellipse is inscribed in the bounds. Equal width and height give a circle.
     */
    @Override
    public Shape getShape() {
        IlvRect r=_bounds;
        m_ellipse.setFrame(r.x,r.y,r.width,r.height);
        return m_ellipse;
    }

    @Override
    public IlvGraphic copy() {
        return new OvalShapeOutline(this);
    }
}
