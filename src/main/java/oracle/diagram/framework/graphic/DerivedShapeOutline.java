package oracle.diagram.framework.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvSelection;
import ilog.views.IlvTransformer;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvOutputStream;
import ilog.views.io.IlvReadFileException;
import ilog.views.linkconnector.IlvShapePath;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.io.IOException;

import oracle.diagram.framework.transformer.TransformerUtil;
import oracle.ide.thumbnail.ThumbnailConstants;

/**
 * Graphical representation for shapes using there
 * IlvShapePath representations to outline their elements
 *
 */

public abstract class DerivedShapeOutline extends IlvGraphic implements
    IlvShapePath {
    /** The bounding box.*/
    protected final IlvRect _bounds = new IlvRect();

    /** The foreground and background colors.*/
    private Color _foreground = Color.BLACK;

    private Color _background = Color.WHITE;

    /** The thickness of the outline. */
    private float _thickness = 1.0f;

    /** Flag to control gradient fill */
    private boolean _gradientFillOn = false;
    
    /**
     * The constructor.
     */
    public DerivedShapeOutline() {
    }

    /**
     * Constructor taking a bounding box. This enables simple geometry objects like
     * ellipses and rectangles to only specify an IlvRect to save space
     */
    public DerivedShapeOutline(IlvRect rect) {
        setBounds(rect);
    }


    /**
     * The copy constructor.
     */
    public DerivedShapeOutline(DerivedShapeOutline source) {
        super(source);
        setForeground(source.getForeground());
        setBackground(source.getBackground());
        setGradientFillOn(source._gradientFillOn);
        setThickness(source.getThickness());
        setBounds(source._bounds);
    }

    /**
     * Fields are read in the same order and under the same names that write() stores them, so the
     * two must change together.
     */
    public DerivedShapeOutline(IlvInputStream in) throws IlvReadFileException {
        super(in);
        setForeground(in.readColor("foreground"));
        setBackground(in.readColor("background"));
        setThickness(in.readFloat("thickness"));
        IlvRect bounds = in.readRect("rectangle");
        setBounds(bounds);
    }

    /**
     * Copies the coordinates into the existing _bounds instead of keeping the given rectangle, so
     * later changes to the caller's rectangle do not move this shape.
     */
    private void setBounds(IlvRect bounds) {
        _bounds.reshape(bounds.x, bounds.y, bounds.width, bounds.height);
    }

    /**
     * Apply the transformation to the bounding box of this shape.
     *
     * @param t The transformation
     * @see #getShape()
     */
    public void applyTransform(IlvTransformer t) {
        // Transforms _bounds in place. getShape() builds its geometry from the current state, so
        // the whole shape follows the new bounds.
        t.apply(_bounds);
    }

    /**
     * Return a Shape object based on the current values
     *
     * @return The new shape object representing this specific shape
     */
    public abstract Shape getShape();

    /** Set the background color
     * @param color The new color
     * @see #getBackground()
     * */
    public void setBackground(Color color) {
        _background = color;
    }

    /** Enable/disable gradient fill by toggling the flag. */
    public void setGradientFillOn(boolean toggleFlag)
    {
        _gradientFillOn = toggleFlag;
    }

    /**
     * @see IlvGraphic#boundingBox(ilog.views.IlvTransformer)
     */
    public IlvRect boundingBox(IlvTransformer t) {
        // Works on a copy so the transformer never alters the stored bounds. With a null
        // transformer the untransformed box is returned.
        IlvRect rect = new IlvRect(_bounds);
        if (t != null)
            t.apply(rect);
        return rect;
    }

    /**
     * Returns <code>true</code> if the point lies inside the untransformed shape.
     * @param p The point that may fall inside the shape.
     * @param tp The cache point that may be used for internal conversion.
     *        it may be <code>null</code>.
     * @param t The transformer of the view.
     */
    public boolean contains(IlvPoint p, IlvPoint tp, IlvTransformer t) {
        // The test uses the untransformed shape and ignores tp and t, so p must already be in this
        // graphic's own coordinates.
        Shape s = getShape();
        return s.contains(p.x, p.y);
    }

    /**
     * Draws the shape on a graphics.
     * @param g The graphics where the shape must be drawn.
     * @param t The transformer that should be applied for the drawing.
     */
    public void draw(Graphics g, IlvTransformer t) {

        Shape s = getShape();
        // The shadow offset is one unit scaled by the view transformer, so the shadow grows with
        // zoom along with the shape.
        float shadowIncr = 1.0f;
        float thickness = _thickness;
        if (t != null) {
            thickness = TransformerUtil.getApplied(t, thickness);
            s = TransformerUtil.getApplied(t, s);
            shadowIncr = TransformerUtil.getApplied(t, shadowIncr);
        }

        Graphics2D g2 = (Graphics2D) g;
        boolean thumbnail_mode = Boolean.TRUE.equals(g2.getRenderingHint(
                ThumbnailConstants.THUMBNAIL_RENDERING_HINT));

        Object dropShadowMode = g2.getRenderingHint(DiagramRenderingHints.KEY_SHAPE_SHADOW);
        // A shadow is painted when the hint is unset or explicitly ON. VALUE_SHAPE_SHADOW_DEFAULT
        // and OFF both suppress it. Values are compared by identity.
        boolean shadowOn = (dropShadowMode == null || dropShadowMode == DiagramRenderingHints.VALUE_SHAPE_SHADOW_ON);

        if (shadowOn) {
            g2.setColor(Constants.DROP_SHADOW_COLOR);
            AffineTransform at = new AffineTransform();
            // Four copies are filled at diagonal offsets of 1 to 4 units. At zoom 2 the offsets
            // are 2, 4, 6 and 8 pixels. They are painted before the body so the body's fill covers
            // the overlap.
            for (int i = 0; i < 4; i++) {
                at.setToTranslation(shadowIncr * (i + 1), shadowIncr * (i + 1));
                g2.fill(at.createTransformedShape(s));
            }
        }

        g2.setStroke(new BasicStroke(thickness));
        // Thumbnails always get a flat background fill, even when the gradient is on.
        if (_gradientFillOn && !thumbnail_mode) {
            Paint gradientPaint = ShapeUtil.getGradientForShape(s.getBounds2D(), _background, true);
            g2.setPaint(gradientPaint);
        } else {
            g2.setColor(_background);
        }
        
        // The fill comes before the outline so the outline stays visible on top of the fill.
        g2.fill(s);
        g2.setColor(_foreground);
        g2.draw(s);
    }

    /**
     * Returns the thickness of the line border.
     * @see #setThickness(float)
     */
    public float getThickness() {
        return _thickness;
    }

    /**
     * Sets the color of the foreground color for this picture.
     * @param color The new foreground color
     * @see #getForeground()
     */
    @Override
    public void setForeground(Color color) {
        _foreground = color;
    }

    /**
     * Sets the thickness of the line border.
     * @param thickness The thickness in pixels.
     * @see #getThickness()
     */
    public void setThickness(float thickness) {
        _thickness = thickness;
    }

    /**
     * Copies this object.
     * @see IlvGraphic#copy()
     */
    public abstract IlvGraphic copy();

    /**
     * Returns <code>null</code>; this graphic provides no selection object.
     */
    public IlvSelection makeSelection() {
        return null;
    }

    /**
     * Returns the background color of the specififed graphic.
     */
    public Color getBackground() {
        return _background;
    }

    /**
     * Returns the foreground color of the specififed graphic.
     */
    public Color getForeground() {
        return _foreground;
    }

    /**
     * The order and names here must match the stream constructor.
     */
    @Override
    public void write(IlvOutputStream out) throws IOException {
        super.write(out);
        out.write("foreground", getForeground());
        out.write("background", getBackground());
        out.write("thickness", getThickness());
        out.write("rectangle", _bounds);
    }

    /**
     * Returns the path of this shape.
     * @param t The transformer that is applied to the path.
     *          This parameter may be null.
     * @return The path iterator of the shape.
     */
    public PathIterator getShapePath(IlvTransformer t) {
        Shape s = getShape();
        // Returns the path in transformed coordinates. The doc for t allows it to be null.
        AffineTransform at = TransformerUtil.getAffineTransform(t);
        return s.getPathIterator(at);
    }

    /**
     * Returns <code>true</code>.
     */
    public boolean zoomable() {
        return true;
    }


}
