/*
 * Header that shows its text rotated by -90 degrees, with the text's top centre attached to the
 * header's left centre. The offsets place the text half its height plus one line thickness away
 * from that point. A font change recomputes the offsets, and a thickness change replaces only the
 * thickness part.
 */
package oracle.diagram.framework.swimlanes.graphic;

import ilog.views.IlvRect;
import ilog.views.graphic.composite.layout.IlvAttachmentConstraint;
import ilog.views.graphic.composite.layout.IlvAttachmentLocation;

import java.awt.Font;

import oracle.diagram.framework.graphic.SingleLineText;
import oracle.diagram.framework.graphic.layout.Anchor;

/**
 * A header graphic which rotates its text by -90 degrees and attaches it
 * to the left center of the header.
 */
public class HorizontalHeaderGraphic extends AbstractHeaderGraphic
{
    /**
     * Becomes true after the first layout. From then on the text box is rotated, so its width is
     * the text height.
     */
    private boolean _finishedInit = false;

    public HorizontalHeaderGraphic(String headerText, Anchor headerAnchor)
    {
        super(headerText, headerAnchor);
    }


    public void doLayout()
    {
        super.doLayout();
        _finishedInit = true;
    }

    protected void addTextShape(SingleLineText textShape,
                                Anchor headerAnchor)
    {

        IlvAttachmentConstraint constraint =
            new IlvAttachmentConstraint(IlvAttachmentLocation.TopCenter,
                                        IlvAttachmentLocation.LeftCenter);

        constraint.setRotationAngle(-90);

        IlvRect bbox = textShape.boundingBox(null);
        float fontHeight = bbox.height;

        // getShapeLineThickness returns 0 when the border is off, so at least 1 is used. For
        // example, text height 16 gives offsets 9 and -9.
        float thickness = Math.max(1,getShapeLineThickness());

        constraint.setOffsetX((fontHeight / 2) + thickness);
        constraint.setOffsetY((-1) * (fontHeight / 2) - thickness);

        addContent(textShape,
                    constraint);
    }


    public void setShapeFont(Font font)
    {
        super.setShapeFont(font);

        float thickness = Math.max(1,getShapeLineThickness());
        IlvRect bbox = getTextShape().boundingBox(null);
        float fontHeight =
            _finishedInit ? bbox.width : bbox.height;

        // Constraint 1 belongs to the text shape, the second child added.
        IlvAttachmentConstraint constraint =
            (IlvAttachmentConstraint)getConstraints(1);

        constraint.setOffsetX((fontHeight / 2) + thickness);
        constraint.setOffsetY((-1) * (fontHeight / 2) - thickness);

        invalidate();
    }


    protected void setLineThicknessImpl(float thickness)
    {
        float oldThickness = Math.max(1,getShapeLineThickness());

        IlvAttachmentConstraint constraint =
            (IlvAttachmentConstraint)getConstraints(1);
        // The old thickness is removed first so only the thickness part changes. For example,
        // offset 9 with old thickness 1 leaves 8, and a new thickness of 3 gives 11.
        float offsetX = constraint.getOffsetX() - oldThickness;
        float offsetY = constraint.getOffsetY() + oldThickness;

        super.setLineThicknessImpl(thickness);

        float newThickness = Math.max(1,getShapeLineThickness());

        constraint.setOffsetX(offsetX + newThickness);
        constraint.setOffsetY(offsetY - newThickness);
        invalidate();
    }

}
