package oracle.diagram.framework.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvReadFileException;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

import oracle.diagram.framework.transformer.TransformerUtil;

/// A rectangle with rounded corners and the top-right corner folded
public class NoteShapeOutline extends DerivedShapeOutline {
    /**
     * Radius of the three rounded corners. The fold uses a separate 15-unit leg, which matches the
     * 15 top margin NoteShape leaves for its body.
     */
    static final float CORNER_SIZE = 4.0f;

    /**
     * Construct a NoteShapeOutline with a bounding box.
     * @param rect Use the initial position and size defined by this rectangle.
     */
    public NoteShapeOutline(IlvRect rect) {

        super(rect);
    }

    public NoteShapeOutline(NoteShapeOutline source) {
        super(source);
    }

    public NoteShapeOutline(IlvInputStream stream) throws IlvReadFileException {
        super(stream);
    }

    @Override
    public IlvGraphic copy() {
        return new NoteShapeOutline(this);
    }

    /**
     * Starts just past the top-left curve and cuts the top-right corner diagonally, 15 along each
     * edge. For bounds 0,0,100,50 the top edge runs from (4,0) to (85,0), then to (100,15). Bounds
     * under 15 wide or high make segments overlap.
     */
    @Override
    public GeneralPath getShape() {
        IlvRect r=_bounds;
        GeneralPath gp = new GeneralPath();
        gp.moveTo(r.x+CORNER_SIZE, r.y);
        gp.lineTo(r.x+r.width-15.0f, r.y);
        gp.lineTo(r.x+r.width, r.y+15.0f);
        gp.lineTo(r.x+r.width, r.y+r.height-CORNER_SIZE);
        gp.quadTo(r.x+r.width, r.y+r.height, r.x+r.width-CORNER_SIZE, r.y+r.height);    //  bottom right
        gp.lineTo(r.x+CORNER_SIZE, r.y+r.height);
        gp.quadTo(r.x, r.y+r.height, r.x, r.y+r.height-CORNER_SIZE);    //  bottom left
        gp.lineTo(r.x, r.y+CORNER_SIZE);
        gp.quadTo(r.x, r.y, r.x+CORNER_SIZE, r.y);  //  top left
        return gp;
    }

    /**
     * The fold is painted after the body so it sits on top. It gets a plain white fill whatever
     * the background or gradient.
     */
    @Override
    public void draw(Graphics dst,IlvTransformer t) {
        // derived classes may overwrite the getShape() to specify
        // another shape than a rectangle as the basic shape
        super.draw(dst, t);

        // draw the elbow using a different fill (white), no transparency,
        //  no shadow, and using the same forground

        GeneralPath foldPath = createFoldPath();

        float penThickness=getThickness();
        if (t != null) {
            // scale the elbow
            foldPath.transform(TransformerUtil.getAffineTransform(t));
            penThickness=TransformerUtil.getApplied(t,penThickness);
        }
        Graphics2D g2d = (Graphics2D)dst;
        g2d.setStroke(new BasicStroke(penThickness,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));
        //  ignore background
        g2d.setPaint(Color.white);
        g2d.fill(foldPath);
        g2d.setColor(getForeground());
        g2d.draw(foldPath);
    }

    /**
     * A closed triangle from (w-15,0) to (w,15) to (w-11,15), curving back up to (w-15,11).
     */
    private GeneralPath createFoldPath() {
        IlvRect r=_bounds;
        GeneralPath gp = new GeneralPath();
        gp.moveTo(r.x+r.width-15.0f, r.y);
        gp.lineTo(r.x+r.width, r.y+15.0f);
        gp.lineTo(r.x+r.width-15.0f+CORNER_SIZE, r.y+15.0f);
        gp.quadTo(r.x+r.width-15.0f,
            r.y+15.0f,
            r.x+r.width-15.0f,
            r.y+15.0f-CORNER_SIZE);    //  top right
        gp.closePath();

        return gp;
    }
}
