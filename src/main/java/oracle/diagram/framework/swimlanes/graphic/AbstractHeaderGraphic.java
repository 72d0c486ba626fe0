/*
 * Builds a swimlane header from two children: an open rectangle outline added first (child 0) and
 * a bold, editable single-line text added second (child 1) through the subclass hook addTextShape.
 * Size, bounds, shape path, fill and line settings all go to the outline, while label and font
 * settings go to the text shape. The colour and font fields keep what the setters were given, so
 * the getters return those values rather than reading the children. Drawing paints the children
 * first and the outline border last.
 */
package oracle.diagram.framework.swimlanes.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.graphic.composite.layout.IlvAttachmentLayout;
import ilog.views.linkconnector.IlvShapePath;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.PathIterator;

import oracle.diagram.framework.geom.DimensionFloat;
import oracle.diagram.framework.graphic.ContainerGraphic;
import oracle.diagram.framework.graphic.ExtendedGraphic;
import oracle.diagram.framework.graphic.OpenRectangleOutline;
import oracle.diagram.framework.graphic.SingleLineText;
import oracle.diagram.framework.graphic.layout.Anchor;
import oracle.diagram.framework.preference.VisualProperty;
import oracle.diagram.framework.selection.SubSelectionManager;

/**
 * Base header graphic made of an open rectangle outline and a single line
 * text shape. Subclasses decide how the text is attached.
 */
public abstract class AbstractHeaderGraphic extends ContainerGraphic
        implements IlvShapePath, ExtendedGraphic, VisualProperty
{

    /**
     * Content child 0; moveResize and resize are forwarded to it, and its box is the header's
     * bounding box.
     */
    private OpenRectangleOutline m_outline;
    /**
     * Stays null for the font and font colour until their setters run, because the constructor
     * styles the text shape directly.
     */
    private Color m_fillColor = null;
    private Color m_lineColor = null;
    private Color m_fontColor = null;
    private Font m_font = null;

    private SingleLineText m_textShape = null;

    private Anchor _anchor;


    protected AbstractHeaderGraphic(String headerText, Anchor headerAnchor)
    {
        super();
        // The attachment layout places the text shape from the constraint that addTextShape
        // supplies.
        setLayout(new IlvAttachmentLayout());
        setTopLevel(false);
        m_outline = new OpenRectangleOutline(new IlvRect(0, 0, 10, 10));
        m_outline.setFillOn(true);
        m_outline.setGradientFillOn(false);
        m_outline.setThickness(1);
        addContent(m_outline);
        SubSelectionManager.setSelectable(m_outline, false);


        // These two setters change only the outline, so they can run before the text shape exists.
        setShapeFillColor(Color.WHITE);
        setShapeLineColor(Color.GREEN);
        /*
         * Create the text shape
         */
        m_textShape = SingleLineText.createEditableSingleLineText(headerText, false);
        m_textShape.setFont(m_textShape.getFont().deriveFont(Font.BOLD, 12f));
        m_textShape.setFontColor(Color.BLACK);
        SubSelectionManager.setSelectable(m_textShape, false);


        _anchor = headerAnchor;
        // This subclass hook runs inside the super constructor, before the subclass's own field
        // initializers have run.
        addTextShape(m_textShape, _anchor);

        setProperty("NonEllipsisShape", Boolean.TRUE);
    }

    /**
     * Get the Outline used a the decorator for the header decoration
     * 
     * @return OpenRectangleOutline
     */
    public OpenRectangleOutline getOutline()
    {
        return m_outline;
    }

    /**
     * get the text anchor for the header
     * 
     * @return _anchor value
     */
    public Anchor getTextAnchor()
    {
        return _anchor;
    }

    /**
     * Add the text shape as an attached object
     * 
     * @param textShape
     * @param headerAnchor
     */
    abstract protected void addTextShape(SingleLineText textShape,
                                         Anchor headerAnchor);


    /**
     * Set whether open borders are on for the decorator shape.
     * 
     * @param isTopOpen
     * @param isLeftOpen
     * @param isBottomOpen
     * @param isRightOpen
     */
    public void setOpenBorders(boolean isTopOpen, boolean isLeftOpen,
                               boolean isBottomOpen, boolean isRightOpen)
    {
        m_outline.setOpenBorders(isTopOpen, isLeftOpen, isBottomOpen,
                                 isRightOpen);
    }

    /**
     * Get the shape for the text display
     * 
     * @return SingleLineText
     */
    public SingleLineText getTextShape()
    {
        return m_textShape;
    }

    /**
     * @return the header text, held by the text shape.
     */
    public String getLabel()
    {
        return getTextShape().getLabel();
    }

    /**
     * Sets the header text and lays the header out again.
     */
    public void setLabel(String label)
    {
        getTextShape().setLabel(label);
        // The header is invalidated and laid out again so the attachment layout places the new,
        // possibly wider text.
        invalidate(true);
        doLayout();
    }


    public DimensionFloat getMinimumSize(DimensionFloat minimum)
    {
        // Child 1 is the text shape. For example, a text box of 80 by 16 with thickness 1 gives a
        // minimum of 82 by 18.
        IlvGraphic text = getChildren(1);
        IlvRect bbox = text.boundingBox(null);
        minimum.height = bbox.height + (2 * m_outline.getThickness());
        minimum.width = bbox.width + (2 * m_outline.getThickness());
        return minimum;
    }

    public DimensionFloat getPreferedSize(DimensionFloat prefered)
    {
        // Computed the same way as getMinimumSize: the text box plus one line thickness on each
        // side.
        IlvGraphic text = getChildren(1);
        IlvRect bbox = text.boundingBox(null);
        prefered.height = bbox.height + (2 * m_outline.getThickness());
        prefered.width = bbox.width + (2 * m_outline.getThickness());
        return prefered;
    }


    public void draw(Graphics g, IlvTransformer t)
    {
        super.draw(g, t);
    }

    protected void drawImpl(Graphics2D g2d, IlvRect clipRect,
                            IlvTransformer tx)
    {

        // Children draw on a copy, so any changes they make to the Graphics state are discarded
        // before the border is drawn.
        Graphics2D g2dcopy = (Graphics2D)g2d.create();
        super.drawImpl(g2dcopy, clipRect, tx);
        g2dcopy.dispose();

        if (checkPartiallyDrawable(m_outline, clipRect, tx))
        {
            // The border is drawn after the children, so it sits on top of the fill and the text.
            m_outline.drawBorder(g2d, tx);
        }
    }


    public void moveResize(IlvRect size)
    {
        super.moveResize(size);
        // The outline is resized along with the container because boundingBox and getShapePath
        // both come from the outline.
        m_outline.moveResize(size);
    }

    public void translate(float dx, float dy)
    {
        super.translate(dx, dy);
    }

    public void resize(float neww, float newh)
    {
        super.resize(neww, newh);
        m_outline.resize(neww, newh);
    }

    public IlvRect boundingBox(IlvTransformer t)
    {
        // The text shape is not part of this box, so only the outline's area counts.
        return m_outline.boundingBox(t);
    }

    protected void setLineThicknessImpl(float thickness)
    {
        m_outline.setThickness(thickness);
        invalidate();
    }

    public Float getShapeLineThickness()
    {
        // When the border is off, 0 is reported even though the outline still holds a thickness of
        // 1.
        return m_outline.isBorderOn() ? m_outline.getThickness() : 0;
    }


    public void setShapeLineThickness(float thickness)
    {
        // Zero means no border: the border is turned off and thickness 1 is kept, so
        // getShapeLineThickness returns 0. For example, 3 turns the border on with thickness 3.
        if (thickness == 0)
        {
            m_outline.setBorderOn(false);
            setLineThicknessImpl(1);
        }
        else
        {

            m_outline.setBorderOn(true);
            setLineThicknessImpl(thickness);
        }
    }

    public PathIterator getShapePath(IlvTransformer t)
    {
        return m_outline.getShapePath(t);
    }


    public void setFillOn(boolean value)
    {
        m_outline.setFillOn(value);
    }


    public boolean isFillOn()
    {
        return m_outline.isFillOn();
    }

    public Color getShapeFillColor()
    {
        return m_fillColor;
    }

    public void setShapeFillColor(Color color)
    {
        m_fillColor = color;
        m_outline.setBackground(m_fillColor);
    }

    public Font getShapeFont()
    {
        return m_font;
    }

    public void setShapeFont(Font font)
    {

        m_font = font;
        m_textShape.setFont(m_font);
    }

    public Color getShapeLineColor()
    {
        return m_lineColor;
    }

    public void setShapeLineColor(Color color)
    {
        m_lineColor = color;
        m_outline.setForeground(color);
    }

    public Color getShapeFontColor()
    {
        return m_fontColor;
    }

    public void setShapeFontColor(Color color)
    {
        m_fontColor = color;
        m_textShape.setFontColor(color);
    }
}
