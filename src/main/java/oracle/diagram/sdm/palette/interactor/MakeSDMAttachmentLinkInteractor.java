/*
 * Creates links that may start only at note shapes. Label auto-editing is turned off and link
 * connection mode is turned on in the constructor. Attachment-link properties are applied to each
 * link created in opaque mode.
 */
package oracle.diagram.sdm.palette.interactor;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvPoint;
import ilog.views.sdm.graphic.IlvGeneralLink;

import oracle.diagram.framework.palette.PaletteTask;
import oracle.diagram.sdm.graphic.SDMAttachmentLink;
import oracle.diagram.sdm.graphic.SDMNoteShape;

public class MakeSDMAttachmentLinkInteractor extends MakeSDMLinkInteractor
{
  public MakeSDMAttachmentLinkInteractor(
          PaletteTask task)
  {
    super(task);
    setAutoEditLabel(false);
    setLinkConnectionMode(true);
  }

  public boolean isValidSource(IlvGraphic sourceGraphic)
  {
    // A source is accepted only when the superclass accepts it and it is an SDMNoteShape.
    return  super.isValidSource(sourceGraphic) && 
      (sourceGraphic instanceof SDMNoteShape);
  }
  
  protected IlvLinkImage createObjectInOpaqueMode(
                                         final IlvGraphic from,
                                         final IlvGraphic to,
                                         final IlvPoint[] points,
                                         final boolean bReCreate)
  {
    // The cast requires the superclass to return an IlvGeneralLink; any other link type throws
    // ClassCastException.
    final IlvGeneralLink link =
      (IlvGeneralLink) super.createObjectInOpaqueMode(
          from, to, points, bReCreate);
    SDMAttachmentLink.setAttachmentLinkProperties(link);
    return link;
  }
  
  
}
