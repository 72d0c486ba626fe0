/*
 * A header graphic that attaches its text shape according to the anchor. Anchor.LEFT pins the text
 * left-centre to left-centre, Anchor.RIGHT pins it right-centre to right-centre, and any other
 * anchor, null included, centres it.
 */
package oracle.diagram.framework.swimlanes.graphic;

import ilog.views.graphic.composite.layout.IlvAttachmentConstraint;
import ilog.views.graphic.composite.layout.IlvAttachmentLocation;

import oracle.diagram.framework.graphic.SingleLineText;
import oracle.diagram.framework.graphic.layout.Anchor;

public class VerticalHeaderGraphic
  extends AbstractHeaderGraphic
{
  public VerticalHeaderGraphic(String headerText, Anchor headerAnchor)
  {
      super(headerText, headerAnchor);
  }
  
  /**
   * The centred constraint is the default and is replaced only when the anchor is identical to
   * LEFT or RIGHT.
   */
  protected void addTextShape(SingleLineText textShape, Anchor headerAnchor)
  {
      IlvAttachmentConstraint constraint =  
        new IlvAttachmentConstraint(IlvAttachmentLocation.Center, 
                                    IlvAttachmentLocation.Center);

      if ( headerAnchor == Anchor.LEFT )
      { 
          constraint =                           
            new IlvAttachmentConstraint(IlvAttachmentLocation.LeftCenter, 
                                        IlvAttachmentLocation.LeftCenter);
      }
      else if ( headerAnchor == Anchor.RIGHT )
      {
          constraint =                           
            new IlvAttachmentConstraint(IlvAttachmentLocation.RightCenter, 
                                        IlvAttachmentLocation.RightCenter);
      }

      addContent(textShape, constraint);
  }

}
