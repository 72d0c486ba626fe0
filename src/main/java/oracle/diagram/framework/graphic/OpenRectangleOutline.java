/*
 * Draws a rectangle outline whose top, left, bottom and right sides can each be left unstroked.
 * When any side is open, getShape, draw and drawBorder use a path that walks the sides clockwise
 * and skips the open ones. With every side closed, each of them defers to RectangleOutline.
 * Filling still covers the whole bounds, so an open side only loses its stroke line.
 */
package oracle.diagram.framework.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;

/**
 * A rectangle outline whose sides can each be left open.
 */
import oracle.diagram.framework.transformer.TransformerUtil;

public class OpenRectangleOutline extends RectangleOutline {
    /**
     * All sides start closed, so a new outline behaves like RectangleOutline until setOpenBorders
     * is called.
     */
    private boolean _isTopOpen = false;
    private boolean _isBottomOpen = false;
    private boolean _isRightOpen = false;
    private boolean _isLeftOpen = false;

    /**
     * The parameter order is top, left, bottom, right, which differs from the clockwise order the
     * path is built in.
     */
    public void setOpenBorders(boolean isTopOpen, boolean isLeftOpen, boolean isBottomOpen, boolean isRightOpen) {
        _isTopOpen = isTopOpen;
        _isLeftOpen = isLeftOpen;
        _isBottomOpen = isBottomOpen;
        _isRightOpen = isRightOpen;
    }

    public boolean isTopOpen() {
        return _isTopOpen;
    }

    public boolean isLeftOpen() {
        return _isLeftOpen;
    }

    public boolean isBottomOpen() {
        return _isBottomOpen;
    }

    public boolean isRightOpen() {
        return _isRightOpen;
    }


    /**
     * Construct a OpenRectangleOutline.
     * @param rect Use the initial position and size defined by this rectangle.
     */
    public OpenRectangleOutline(IlvRect rect) {
        super(rect);
    }

    public OpenRectangleOutline(RectangleOutline source) {
        super(source);
        // Open flags are copied only from another OpenRectangleOutline; a plain RectangleOutline
        // source leaves every side closed.
        if(source instanceof OpenRectangleOutline) {
            OpenRectangleOutline open = (OpenRectangleOutline)source;
            setOpenBorders(open.isTopOpen(), open.isLeftOpen(), open.isBottomOpen(), open.isRightOpen());
        }
    }

    @Override
    public IlvGraphic copy() {
        return new OpenRectangleOutline(this);
    }


    @Override
    public Shape getShape() {
        if(_isTopOpen || _isLeftOpen || _isBottomOpen || _isRightOpen) {
            return getOutlinePath(_bounds);
        }
        return super.getShape();
    }


    // This should only differ from getShape() in the bounding box used
    protected GeneralPath getOutlinePath(IlvRect r) {
        // Starts at the top-left corner and goes top, right, bottom, left, turning each open side
        // into a moveTo to its end point. For example, with only the top open it moves to (x,y)
        // and then to (x+w,y), then draws down the right, across the bottom and up the left,
        // giving a U shape. The path is never closed, so the left side comes only from the final
        // lineTo back to the start.
        GeneralPath gp = new GeneralPath();
        gp.moveTo(r.x, r.y);
        if(_isTopOpen) {
            gp.moveTo(r.x+r.width, r.y);
        } else {
            gp.lineTo(r.x+r.width, r.y);
        }
        if(_isRightOpen) {
            gp.moveTo(r.x+r.width, r.y+r.height);
        } else {
            gp.lineTo(r.x+r.width, r.y+r.height);
        }
        if(_isBottomOpen) {
            gp.moveTo(r.x, r.y+r.height);
        } else {
            gp.lineTo(r.x, r.y+r.height);
        }
        if(!_isLeftOpen) {
            gp.lineTo(r.x, r.y);
        }

        return gp;
    }

    @Override
    public void draw(Graphics dst,IlvTransformer t) {
        if(!_isTopOpen && !_isLeftOpen && !_isBottomOpen && !_isRightOpen) {
            super.draw(dst,t);
            return;
        }
        Graphics2D g2d=(Graphics2D)dst;
        Color oldColor=g2d.getColor();
        Stroke oldStroke=g2d.getStroke();
        IlvRect drawRect = new IlvRect(_bounds);
        // The stroke path uses bounds one pixel narrower and shorter, as RectangleOutline does, so
        // the right and bottom strokes land inside the filled area; the fill itself uses the full
        // bounds.
        IlvRect pathRect = new IlvRect(drawRect);
        // path gets everything but the width/height of the drawn stub
        pathRect.width -= 1;
        pathRect.height -= 1;
        GeneralPath path = getOutlinePath(pathRect);
        float penThickness=getThickness();
        if (t != null) {
            penThickness=TransformerUtil.getApplied(t,penThickness);
            // The fill rectangle, the path and the pen width are all mapped into view coordinates.
            TransformerUtil.apply(t, drawRect);
            // scale the path as well
            path.transform(TransformerUtil.getAffineTransform(t));
        }
        if (isFillOn()) {
            g2d.setColor(getBackground());
            g2d.fill(drawRect);
        }
        // A scaled pen width of zero or less skips the stroke entirely.
        if(_isBorderOn && penThickness > 0) {
            g2d.setStroke(new BasicStroke(penThickness));
            g2d.setColor(getForeground());

            g2d.draw(path);
        }

        // The color and stroke are restored because this branch changes them on the Graphics
        // passed in.
        g2d.setColor(oldColor);
        g2d.setStroke(oldStroke);
    }

    @Override
    public void drawBorder(Graphics dst, IlvTransformer t) {
        if(_isBorderOn) {
            if(!_isTopOpen && !_isLeftOpen && !_isBottomOpen && !_isRightOpen) {
                super.drawBorder(dst,t);
                return;
            }
            float penThickness = getThickness();
            // Unlike draw, this test checks the unscaled thickness, before any transformer is
            // applied.
            if(penThickness > 0) {
                Graphics2D g2d = (Graphics2D)dst;
                Color oldColor = g2d.getColor();
                Stroke oldStroke = g2d.getStroke();
                IlvRect drawRect = new IlvRect(_bounds);
                IlvRect pathRect = new IlvRect(drawRect);
                // path gets everything but the width/height of the drawn stub
                pathRect.width -= 1;
                pathRect.height -= 1;
                GeneralPath path = getOutlinePath(pathRect);
                if(t != null) {
                    penThickness=TransformerUtil.getApplied(t,penThickness);
                    TransformerUtil.apply(t,drawRect);
                    // scale the path as well
                    path.transform(TransformerUtil.getAffineTransform(t));
                }
                g2d.setStroke(new BasicStroke(penThickness));
                g2d.setColor(getForeground());
                g2d.draw(path);
                g2d.setColor(oldColor);
                g2d.setStroke(oldStroke);
            }
        }
    }
}
