package oracle.diagram.framework.link.glyph;

import ilog.views.IlvGraphic;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.linkconnector.IlvShapePath;

import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;

import oracle.diagram.framework.link.LinkUtil;
import oracle.diagram.framework.link.RenderedGlyph;

/**
 * Crow's Foot Glyph. The glyph is dynamic in that it gets trimmed if necessary, when the link passes over the
 * terminating node.
 */
public class CrowsFootGlyph extends RenderedGlyph {

    //to avoid tiny holes, the single line line is attached to pseudo middle point as to avoid the corner points of the crows foot
    private Point2D[] _topLine;
    private Point2D[] _bottomLine;

    protected static final float HEIGHT = 8f;
    protected static final float WIDTH = 12f;

    /**
     * Construct a Crow's Foot glyphInfo
     */
    public CrowsFootGlyph() {
        initShape();
    }

    /**
     * No fixed shape is kept; the shape is rebuilt on every draw from where the prongs cross the
     * node.
     */
    @Override
    protected Shape getShape() {
        return null;
    }

    @Override
    protected FillColor getFillColor() {
        return FillColor.EDGE_COLOR;
    }

    /**
     * Each prong runs from the tip (-12, 0) to (12, -8) or (12, 8). These are the lines tested
     * against the node outline.
     */
    protected void initShape() {
        _bottomLine = new Point2D[2];
        _bottomLine[1] = new Point2D.Float(WIDTH, HEIGHT);
        _bottomLine[0] = new Point2D.Float(-WIDTH, 0);

        _topLine = new Point2D[2];
        _topLine[1] = new Point2D.Float(WIDTH, -HEIGHT);
        _topLine[0] = new Point2D.Float(-WIDTH, 0);

        RenderingHints rHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        setRenderingHints(rHints);
    }

    @Override
    public Shape getTransformedShape(IlvGraphic node, IlvPoint from, IlvPoint to, IlvTransformer transformer, float dx) {
        // No shape is produced when no transform can be computed for the link.
        AffineTransform t = calcAffineTransform(from, to, transformer, dx);
        if (t != null) {
            return t.createTransformedShape(getBoundShape(node, transformer, t));
        }
        return null;
    }

    protected Shape getBoundShape(IlvGraphic node, IlvTransformer nTrans, AffineTransform glyphTrans) {
        //find out if this glyph intersects one of the node shapes
        IlvRect nodeBox = node.boundingBox(nTrans);
        // A node that is not an IlvShapePath is tested by its bounding box instead.
        PathIterator nodePathIte =
            node instanceof IlvShapePath ? ((IlvShapePath)node).getShapePath(nTrans) : nodeBox.getPathIterator(new AffineTransform());
        Point2D[] tBottomLine = new Point2D[2];
        glyphTrans.transform(_bottomLine, 0, tBottomLine, 0, 2);
        IlvPoint bottomInters = LinkUtil.getClosestIntersectionPoint(tBottomLine[0], tBottomLine[1], nodePathIte);

        // A second iterator is needed because a PathIterator is used up by the first search.
        PathIterator nodePathIte2 =
            node instanceof IlvShapePath ? ((IlvShapePath)node).getShapePath(nTrans) : nodeBox.getPathIterator(new AffineTransform());
        //use the transformed _topLine
        Point2D[] tTopLine = new Point2D[2];
        glyphTrans.transform(_topLine, 0, tTopLine, 0, 2);
        IlvPoint topInters = LinkUtil.getClosestIntersectionPoint(tTopLine[0], tTopLine[1], nodePathIte2);
        return getDynamicShape(bottomInters, topInters, glyphTrans);
    }

    /**
    * Utility method to create the left crows foot with the appropriate shape.
    */
    protected Shape getDynamicShape(IlvPoint bInter, IlvPoint tInter, AffineTransform glyphTrans) {
        // The result holds only the prongs that meet the node outline; a prong with no
        // intersection is not drawn.
        GeneralPath dynShape = new GeneralPath();
        dynShape.moveTo(-WIDTH, 0);
        dynShape.lineTo(0, 0); //draw a single line to bridge eventual small holes

        //then adapt multiplicity and draw again
        dynShape.lineTo(-WIDTH, 0);

        // If the glyph transform cannot be inverted, intersection points are used as they are in
        // glyph space.
        AffineTransform invGTrans;
        try {
            invGTrans = glyphTrans.createInverse();
        } catch (NoninvertibleTransformException nex) {
            invGTrans = new AffineTransform();
        }
        if (bInter != null) {
            Point2D revBInter = new Point2D.Float();
            invGTrans.transform(bInter, revBInter);
            //check if the inverse transformed bInter is in the negative half space
            if (revBInter.getY() >= 0) {//only draw if it's in the negative half space
                dynShape.lineTo((float)revBInter.getX(), (float)revBInter.getY());
                dynShape.lineTo(-10.5f, 0);
            }
        }
        // When the bottom prong was added, the path moves back to the tip so the top prong starts
        // from there.
        if (tInter != null) {
            if (bInter != null) {
                dynShape.moveTo(-WIDTH, 0);
            }
            Point2D revTInter = new Point2D.Float();
            invGTrans.transform(tInter, revTInter);
            //check if the inverse transformed tInter is in the negative half space
            if (revTInter.getY() <= 0) {
                dynShape.lineTo((float)revTInter.getX(), (float)revTInter.getY());
                dynShape.lineTo(-10.5f, 0);
            }
        }

        return dynShape;
    }
}
