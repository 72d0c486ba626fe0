/*
 * Builds a diagram note as a top-level container that lays out a folded-corner outline and an HTML
 * body text shape in a ListLayout. Its preferred size is the body's plus the layout margins and
 * room for the corners. Label reads and writes go to the body, and plain text is turned into HTML
 * using the note's font and font color. Font and font-color changes reach the body and, unless
 * setInitializing(true) is in effect, are rewritten into the existing HTML. Undo pairs the
 * container's step with one that snapshots and restores the body text.
 */
package oracle.diagram.framework.graphic;

import ilog.views.IlvLabelInterface;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.Color;
import java.awt.Font;

import oracle.diagram.framework.geom.DimensionFloat;
import oracle.diagram.framework.graphic.layout.Anchor;
import oracle.diagram.framework.graphic.layout.Fill;
import oracle.diagram.framework.graphic.layout.ListConstraint;
import oracle.diagram.framework.graphic.layout.ListLayout;
import oracle.diagram.framework.selection.SubSelectionManager;
import oracle.diagram.framework.undo.AbstractUndoableStep;
import oracle.diagram.framework.undo.CompositeUndoableStep;
import oracle.diagram.framework.undo.UndoableStep;
import oracle.diagram.framework.util.TextType;
import oracle.diagram.framework.util.TextUtil;

public class NoteShape
  extends ContainerGraphic
  implements IlvLabelInterface, FontInterface {
    public static final String BODY_TEXT = "Body";

    public static final Color DEFAULT_FILL_COLOR = new Color(255, 255, 204);
    public static final Color DEFAULT_LINE_COLOR = new Color(165, 165, 165);

    private DerivedShapeOutline outlinePath;
    private BodyTextShape bodyShape;
    private Color m_fillColor;
    private Color m_lineColor;
    private Font m_font;
    private Color m_fontColor;
    /**
     * While true, setFont and setFontColor only update the body shape's own font settings and
     * leave its HTML text untouched.
     */
    private boolean m_isInitializing;

    public NoteShape(IlvRect r) {
        // initialize the shape with a ListLayout
        // Create the layout with a margin of 15 on the top
        // to prevent the body text to start over the note shape corner
        super(new ListLayout(0, 15, 2, 0));

        SubSelectionManager.setSelectable(this, false);
        setTopLevel(true);

        // create and add the note shape in the container
        outlinePath = new NoteShapeOutline(r);
        outlinePath.setGradientFillOn(true);
        outlinePath.setThickness(1f);
        // The outline must exist before the color setters at the end of the constructor, because
        // they write straight through to it.
        addContent(outlinePath);
        SubSelectionManager.setSelectable(outlinePath, false);

        TextUtil.setTextType(this, TextType.HTML_TEXT);
        bodyShape = createBodyTextShape();
        addContent(bodyShape, ListConstraint.create(Anchor.CENTER, Fill.BOTH));

        // hide the body text in thumbnails
        bodyShape.setProperty("ThumbnailHidden", Boolean.TRUE);
        // Going through the setters rather than the fields makes the outline pick up the default
        // colors too.
        setShapeFillColor(DEFAULT_FILL_COLOR);
        setShapeLineColor(DEFAULT_LINE_COLOR);

    }

    private BodyTextShape createBodyTextShape() {
        BodyTextShape b = new BodyTextShape(TextType.HTML_TEXT, "");
        b.setName(BODY_TEXT);
        SubSelectionManager.setSelectable(b, false);
        return b;
    }

    // IlvLabelInterface implementation
    // proxy to the bodyShape
    @Override
    public String getLabel() {
        return bodyShape.getText();
    }

    @Override
    public IlvRect getLabelBBox(IlvTransformer t) {
        return bodyShape.getLabelBBox(t);
    }

    @Override
    public void setLabel(String text) {
        // Plain text is converted using the current font and font color, while text already
        // recognized as HTML is stored as is, so its own styling wins.
        String htmlText = text;
        if (!TextUtil.isHTML(htmlText)) {
            htmlText =
                    TextUtil.convertPlainToHTML(htmlText, getFont(), getFontColor());
        }
        bodyShape.setText(htmlText);
    }

    @Override
    public DimensionFloat getPreferedSize(DimensionFloat prefered) {
        // Grows the body's preferred size in place. For example, a 100 by 40 body in a layout
        // whose horizontal margins sum to 0 and vertical margins to 15 becomes 100 by 55, then 108
        // by 63 after the extra 8 for the corners.
        DimensionFloat prefSize = bodyShape.getPreferedSize(prefered);
        ListLayout listLayout = (ListLayout)getLayout();
        prefSize.width +=
                listLayout.getLeftMargin() + listLayout.getRightMargin();
        prefSize.height +=
                listLayout.getTopMargin() + listLayout.getBottomMargin();
        // add room for the note corners
        prefSize.width += 8;
        prefSize.height += 8;
        return prefSize;
    }

    // accept multi-lines in the body text
    @Override
    public boolean supportMultiline() {
        return true;
    }

    public Color getShapeFillColor() {
        return m_fillColor;
    }

    public void setShapeFillColor(Color color) {
        m_fillColor = color;
        outlinePath.setBackground(m_fillColor);
    }

    @Override
    public Font getFont() {
        return m_font;
    }

    public void setFont(Font font) {
        // Null or unchanged fonts are ignored, so repeating the same font never rewrites the HTML
        // text.
        if (font != null && !font.equals(m_font)) {
            m_font = font;
            bodyShape.setFont(font);
            if (!m_isInitializing) {
                // apply the font to the html text
                String htmlText = bodyShape.getText();
                // Only HTML text is rewritten, and it is stored through internalSetText rather
                // than setLabel, so it is not converted a second time.
                if (TextUtil.isHTML(htmlText)) {
                    htmlText = TextUtil.changeFontInHTML(htmlText, m_font);
                    internalSetText(htmlText);
                }
            }
        }
    }

    public Color getShapeLineColor() {
        return m_lineColor;
    }

    public void setShapeLineColor(Color color) {
        m_lineColor = color;
        outlinePath.setForeground(m_lineColor);
    }

    @Override
    public Color getFontColor() {
        return m_fontColor;
    }

    @Override
    public void setFontColor(Color color) {
        if (color != null && !color.equals(m_fontColor)) {
            m_fontColor = color;
            bodyShape.setFontColor(m_fontColor);
            // apply the font color to the html text
            if (!m_isInitializing) {
                String htmlText = bodyShape.getText();
                if (TextUtil.isHTML(htmlText)) {
                    htmlText =
                            TextUtil.changeFontColorInHTML(htmlText, m_fontColor);
                    internalSetText(htmlText);
                }
            }
        }
    }

    /**
     * Nothing in this class resets the flag, so it stays as last set until the caller changes it.
     */
    public final void setInitializing(boolean isInitializing) {
        m_isInitializing = isInitializing;
    }

    /**
     * Writes the text to the body verbatim, without setLabel's plain-to-HTML conversion; the font
     * setters and undo/redo both rely on that.
     */
    protected void internalSetText(String text) {
        bodyShape.setText(text);
    }

    // undo/redo support

    @Override
    public UndoableStep createUndoableStep() {
        // Combines the container's own step with the text step below, so one undo or redo restores
        // both the container state and the body text.
        CompositeUndoableStep step = new CompositeUndoableStep(true);
        step.addUndoableStep(super.createUndoableStep());
        step.addUndoableStep(new NoteShapeUndoableStep());
        return step;
    }

    /**
     * Note Shape specific undoable step.
     * Note text edit are done directly through the bodyShape. So this class is responsible
     * to support undo/redo for those changes.
     */
    private class NoteShapeUndoableStep
      extends AbstractUndoableStep {
        private String _undoText;
        private String _redoText;

        @Override
        public void undo() throws Exception {
            internalSetText(_undoText);
        }

        @Override
        public void redo() throws Exception {
            internalSetText(_redoText);
        }

        /**
         * Snapshots the body text to restore on undo; storeRedoState takes the matching snapshot
         * that redo writes back.
         */
        @Override
        public void storeUndoState() {
            _undoText = bodyShape.getText();
        }

        @Override
        public void storeRedoState() {
            _redoText = bodyShape.getText();
        }
    }
}
