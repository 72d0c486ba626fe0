package oracle.diagram.framework.link;

import ilog.views.IlvGraphic;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Rectangle2D;

import oracle.diagram.framework.geom.Vector2DUtil;

/**
 * Subclasses supply a shape in local coordinates where +x points from 'from' to 'to' and the
 * origin is the 'to' point. The transformed shape is cached per from/to pair, filled according to
 * getFillColor and then outlined.
 */
public abstract class RenderedGlyph implements Glyph {
    private RenderingHints _renderHints;
    private Color _foreground;

    private IlvPoint _from;
    private IlvPoint _to;
    private float _dx;
    private Shape _cachedShape;

    private IlvRect _boundingBox = new IlvRect();

    /**
     * The three constants carry no color and are told apart by identity. A FillColor built with
     * the public constructor never matches them, so it always fills with its own color.
     */
    protected static class FillColor {
        public static final FillColor EDGE_COLOR = new FillColor();
        public static final FillColor BACK_COLOR = new FillColor();
        
        // the NULL_COLOR indicates that no fill should occurr.
        public static final FillColor NULL_COLOR = new FillColor();

        private Color _color;

        private FillColor() {
            super();
        }

        public FillColor(Color color) {
            super();

            _color = color;
        }

        public Color getColor() {
            return _color;
        }
    }

    
    protected abstract Shape getShape();
    protected abstract FillColor getFillColor(); 

    public RenderedGlyph() {
        super();
    }
    
    public void setRenderingHints(RenderingHints renderHints) {
        _renderHints = renderHints;
    }
    
    protected RenderingHints getRenderingHints() {
        return _renderHints;
    }

    public void setForeground(Color color) {
        _foreground = color;
    }

    /**
     * Draw this glyph at the to point, where the line has the from point.
     * @param g The graphics used to draw the glyph.
     * @param dest The destination node.
     * @param from The from point.
     * @param to The to point.
     * @param t The node transformer.
     * @param dx The x offset to move the glyph from the tip of the other link glyph.
     *           If the other link glyph is existent, this can be whatever the other link glyph's width is.
     */
    public void draw(Graphics g, IlvGraphic dest, IlvPoint from, IlvPoint to,
                     IlvTransformer t, float dx) {
        Shape shape = fetchShape(dest, from, to, t, dx);

        // Works on a copy, so the clip, transform, hints and color set below do not leak into the
        // caller's Graphics.
        Graphics2D g2d = (Graphics2D)g.create();
        setUpGraphics(g2d, dest, shape, t);

        // The outline uses the foreground color, or the current Graphics2D color if none is set.
        Color oldColor = g2d.getColor();
        Color glyphColor = (_foreground != null) ? _foreground : oldColor;

        // Scale the graphics by the zoom and reverse that scale on the shape.
        AffineTransform g2dTrans = g2d.getTransform();
        AffineTransform localTrans = new AffineTransform(g2dTrans);

        // The zoom goes onto the Graphics and its inverse onto the shape. The geometry is
        // therefore unchanged, but the 1-unit stroke scales with zoom: at zoom 2 the outline is 2
        // device pixels wide.
        localTrans.scale(t.getx11(), t.getx22());
        g2d.setTransform(localTrans);

        AffineTransform reverseScale = new AffineTransform();
        reverseScale.scale(t.getx11(), t.getx22());

        try {
            // This fails only when x11 or x22 is zero.
            reverseScale = reverseScale.createInverse();
        } catch (NoninvertibleTransformException nex) {
            // doubtful incoming t is not invertible so just make this
            // identity transform
            reverseScale = new AffineTransform();
        }

        // reverse the scale on the shape.
        shape = reverseScale.createTransformedShape(shape);

        FillColor fillColor = getFillColor();
        
        // With NULL_COLOR the fill is skipped, but the outline below is still drawn.
        if ( fillColor != FillColor.NULL_COLOR ) {
            if (fillColor == FillColor.EDGE_COLOR) {
                g2d.setColor(glyphColor);
            }
            else if (fillColor == FillColor.BACK_COLOR) {
                GraphicsConfiguration gc = g2d.getDeviceConfiguration();
                
                // Offscreen images and printers are filled with white rather than the Graphics
                // background color.
                if  ( gc != null && 
                      ( ( gc.getDevice().getType() == GraphicsDevice.TYPE_IMAGE_BUFFER ) || 
                        ( gc.getDevice().getType() == GraphicsDevice.TYPE_PRINTER) ) ) {

                    g2d.setColor(Color.WHITE);
                }
                else {
                    g2d.setColor(g2d.getBackground());
                }
            }
            else {
                g2d.setColor(fillColor.getColor());
            }

            g2d.fill(shape);
        }

            // draw the glyph's outline.
        g2d.setColor(glyphColor);
        g2d.setStroke(new BasicStroke(1f));
        g2d.draw(shape);
        g2d.dispose();
    }

    /**
     * The cache is keyed on from, to and dx. A change in dest or t alone does not rebuild the
     * shape.
     */
    private Shape fetchShape(IlvGraphic dest, IlvPoint from, IlvPoint to,
                             IlvTransformer t, float dx) {
        // if the points are the same as for the last call,
        // don't recalc the shape.
        if (!from.equals(_from) || !to.equals(_to) || dx != _dx) {
            // The first call seeds the previous direction as one unit to the right of 'from'. A
            // degenerate first segment then points along +x.
            if (_from == null) {
                _from = new IlvPoint(from);
            }

            if (_to == null) {
                _to = new IlvPoint(from.x + 1, from.y);
            }

            // Equal points give no direction, so 'to' becomes one unit from 'from' along the last
            // cached direction. For example, a previous segment (0,0) to (0,5) gives unit (0,1).
            if(from.equals(to)) {
                float[] v = new float[2];
                Vector2DUtil.unit(_to.x - _from.x, _to.y - _from.y, v);
                IlvPoint p = new IlvPoint(from.x + v[0], from.y + v[1]);
                to = p;
            }
            
            _cachedShape = getTransformedShape(dest, from, to, t, dx);
            
            // The 2-unit margin is added before t.inverse, so it is in the shape's space. At zoom
            // 2 it shrinks to 1 unit in t's source coordinates.
            _boundingBox.setFrame(_cachedShape.getBounds2D());
            
            // expand the bounding box to leave a margin around the shape.
            _boundingBox.expand(2);
            t.inverse(_boundingBox);            

            _from.setLocation(from);
            _to.setLocation(to);
            _dx = dx;
        }

        return _cachedShape;
    }
    
    /**
     * @param dest The destination node.
     * @param from The from point.
     * @param to The to point.
     * @param t The node transformer.*/
    public IlvRect boundingBox(IlvGraphic dest, IlvPoint from, IlvPoint to,
                               IlvTransformer t) {
        // Passes dx 0, so a later draw with another dx rebuilds the shape.
        fetchShape(dest, from, to, t, 0);
        return boundingBox();
    }

    /**
     * Setup the Graphics for the draw call.  This can be adjusted by the subclass.
     * Subclasses can use the graphic, shape and transform to calculate the clipping
     * area.
     * The default behavior sets the rendering hints, if any.
     * @param g2d
     * @param node
     * @param shape
     * @param transformer
     */
    protected void setUpGraphics(Graphics2D g2d, IlvGraphic node, Shape shape,
                                 IlvTransformer transformer) {
        
        // Null hints leave the Graphics' current hints unchanged.
        if ( _renderHints != null ) {

            g2d.setRenderingHints(_renderHints);
        }                                
    }

    /**
     * @return The width of the glyph.
     */
    public float getWidth() {
        // Taken from the untransformed shape, so the value is independent of zoom and link
        // direction.
        return (float)getShape().getBounds2D().getWidth();
    }

    /**
     * @return The height of the glyph.
     */
    public float getHeight() {
        return (float)getShape().getBounds2D().getHeight();
    }

    /**
     * Optional method to get the bounding box of the drawn glyph.  May return null.
     * @return The bounding box of the glyph from the last draw call.
     */
    public IlvRect boundingBox() {
        return _boundingBox;
    }

    /**
     * Builds the transform as translate to 'to', then rotate to the segment direction, then offset
     * by dx, then scale by zoom. The scale therefore acts along the shape's own axes: x11 along
     * the segment, x22 across it.
     */
    protected AffineTransform calcAffineTransform(IlvPoint from, IlvPoint to,
                                                  IlvTransformer t,
                                                  float dx) {
        AffineTransform t2 = new AffineTransform();

        t2.translate(to.x, to.y);

        float deltaX = to.x - from.x;
        float deltaY = to.y - from.y;
        double angle = 0;
        
        // Vertical segments avoid the division by zero. For example, (0,0) to (0,10) gives pi/2.
        // fetchShape never passes equal points, so signum is not 0 there.
        if ( deltaX == 0 ) {
          angle = Math.PI / 2 * Math.signum(deltaY);
        }
        else {
            // atan covers only (-pi/2, pi/2), so leftward segments add pi. For example, (10,0) to
            // (0,0) gives pi.
            angle = Math.atan(deltaY / deltaX);

            if (deltaX < 0) {
                angle += Math.PI;
            }
        }

        t2.rotate(angle);

        if (dx != 0) {
            // Applied after the rotation, so dx runs along the segment, and positive values move
            // away from 'from'.
            t2.translate(dx, 0);
        }
        
        // resize the glyph.
        t2.scale(t.getx11(), t.getx22());

        return t2;
    }

    /**
     * Get the transformed shape.
     * @param dest
     * @param from
     * @param to
     * @param t
     * @param dx
     * @return
     */
    public Shape getTransformedShape(IlvGraphic dest, IlvPoint from,
                                     IlvPoint to,
                                     IlvTransformer t, float dx) {
        AffineTransform t2 = calcAffineTransform(from, to, t, dx);

        // An override of calcAffineTransform may return null, in which case no shape is produced.
        if (t2 != null) {
            return t2.createTransformedShape(getShape());
        }

        return null;
    }
    
    /**
     * Grows each side in place and returns the same rect. For example, (10,10,20,20) grown by 1,1
     * becomes (9,9,22,22).
     */
    protected static Rectangle2D grow(Rectangle2D rect, double dw, double dh) {
        rect.setRect(rect.getX() - dw, 
                     rect.getY() - dh, 
                     rect.getWidth() + dw * 2, 
                     rect.getHeight() + dh * 2);
        
        return rect;
    }
}
