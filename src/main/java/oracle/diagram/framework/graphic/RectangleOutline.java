package oracle.diagram.framework.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;

import oracle.diagram.framework.transformer.TransformerUtil;

/**
 * Draws from the bounds directly rather than from getShape, with fill and border each switchable.
 */
public class RectangleOutline extends DerivedShapeOutline {
    /**
     * Whether to fill the rectangle with the background color.
     */
    boolean _isFillOn = true;
    /**
     * Whether to draw the rectangle's border.
     */
    boolean _isBorderOn = true;

    /**
     * Sets whether the rectangle is filled with the background color when drawing.
     * @param value if true, fill the rectangle.
     */
    public void setFillOn(boolean value) {
        _isFillOn = value;
    }
    /**
     * Tests whether this RectangleOutline is set to be constructed of a filled shape
     * with its border drawn on top.
     * @return true if fill is on, false otherwise.
     * @see #setFillOn
     */
    public boolean isFillOn() {
        return _isFillOn;
    }

    /**
     * Specify if a border is drawn around this rectangle outline. True by default.
     */
    public void setBorderOn(boolean value) {
        _isBorderOn = value;
    }
    /**
     * Tests whether a border is drawn around this rectangle outline.
     * @return true if this rectangle outline has a border, false otherwise.
     */
    public boolean isBorderOn() {
        return _isBorderOn;
    }



    /**
     * Construct a RectangleOutline.
     * @param rect Use the initial position and size defined by this rectangle.
     */
    public RectangleOutline(IlvRect rect) {

        super(rect);
    }

    public RectangleOutline(RectangleOutline source) {
        super(source);
        setFillOn(source.isFillOn());
        setBorderOn(source.isBorderOn());
    }


    @Override
    public void draw(Graphics dst,IlvTransformer t) {
        // draw from the bounds rather than from getShape()

        IlvRect drawRect = new IlvRect(_bounds);
        float penThickness=getThickness();
        // Pen width is scaled with the transformer so the line keeps its proportion when zoomed.
        if (t != null) {
            // scale the shape
            penThickness=TransformerUtil.getApplied(t,penThickness);
            TransformerUtil.apply(t, drawRect);
        }
        Graphics2D g2d=(Graphics2D)dst;

        if (_isFillOn) {
            g2d.setColor(getBackground());
            g2d.fill(drawRect);
        }

        // stroke the outline
        g2d.setStroke(new BasicStroke(penThickness));
        if(_isBorderOn) {
            g2d.setColor(getForeground());
            // take off the 1 pixel width or else the right side won't show up
            drawRect.width = drawRect.width - 1;
            drawRect.height = drawRect.height - 1;
            // For example, 20x10 bounds are stroked as 19x9, so the right and bottom lines land on
            // the last pixel column and row.
            g2d.draw(drawRect);
        }
    }

    /**
     * Draws only the border, with no fill, using whatever stroke the Graphics already holds.
     */
    public void drawBorder(Graphics dst,IlvTransformer t) {
        if(_isBorderOn) {
            Graphics2D g2d = (Graphics2D)dst;
            g2d.setColor(getForeground());
            IlvRect drawRect = new IlvRect(_bounds);
            if(t != null) {
                TransformerUtil.apply(t,drawRect);
            }
            // take off the 1 pixel width or else the right side won't show up
            drawRect.width = drawRect.width - 1;
            drawRect.height = drawRect.height - 1;
            g2d.draw(drawRect);
        }
    }

    /**
     * Returns the live bounds object, not a copy. Callers must not modify it.
     */
    @Override
    public Shape getShape() {
        // the bounds are returned as they are, not shrunk to account for the line thickness
        return _bounds;
    }

    /**
     * The copy keeps the fill and border flags.
     */
    @Override
    public IlvGraphic copy() {
        return new RectangleOutline(this);
    }
}
