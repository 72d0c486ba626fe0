/*
 * Enhanced polyline link tool whose links draw with a dashed pattern and may only start at a
 * NoteShape.
 */
package oracle.diagram.framework.palette.interactor;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManagerViewInteractor;
import ilog.views.IlvPoint;

import oracle.diagram.framework.graphic.Constants;
import oracle.diagram.framework.graphic.NoteShape;
import oracle.diagram.framework.palette.PaletteTask;

// Dashed link that may only start at a note shape
public class AttachmentLinkItemFactory extends AbstractLinkItemFactory.EnhancedPolylineLinkItemFactory
{
  protected IlvManagerViewInteractor createInteractor(PaletteTask task) 
  {
    return new MakeLinkInteractor(task, this) {
        // Keeps the inherited origin checks and also rejects any origin that is not a NoteShape.
        protected boolean acceptOrigin(IlvPoint point, IlvGraphic source) 
        {
          return super.acceptOrigin(point, source) && (source instanceof NoteShape);
        }
      };
  }

  public IlvLinkImage createObject(IlvGraphic from, 
                                   IlvGraphic to, 
                                   IlvPoint[] points,
                                   boolean oriented) 
  {
    IlvLinkImage link = super.createObject(from, to, points, oriented);
    // Applied after the superclass creates the link, so bends and orientation stay as inherited.
    link.setLineStyle(Constants.DASH_PATTERN_1);
    return link;
  }

}
