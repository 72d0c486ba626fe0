/*
 * Stops users from editing the points of a link when the diagram is read-only. Removing, moving
 * and inserting a point each call canWrite first, and they reach the ILOG base interactor only
 * when the link may be reshaped. Otherwise the edit is dropped without notice.
 */
package oracle.diagram.framework.interaction;

import ilog.views.IlvLinkImage;
import ilog.views.IlvLinkImageEditInteractor;
import ilog.views.IlvManagerView;
import ilog.views.IlvObjectInteractorContext;
import ilog.views.IlvPoint;
import ilog.views.IlvPolyPointsInterface;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.interaction.IdeObjectInteractorContext;
import oracle.diagram.framework.readonly.ReadOnlyUtil;

/**
 * ILOG Diagrammer read-only aware link edit interactor.
 * 
 */
public class ReadOnlyLinkImageEditInteractor extends IlvLinkImageEditInteractor
{
  public ReadOnlyLinkImageEditInteractor()
  {
    // The link is reshaped in place while the user drags, rather than shown as ghost feedback.
    setOpaqueMode(true);
  }

  @Override
  protected void removePoint(IlvPolyPointsInterface ppi, IlvObjectInteractorContext context)
  {
    // The cast assumes that every poly-point object handed to this interactor is a link image; any
    // other object throws ClassCastException here.
    if (!canWrite(context, (IlvLinkImage)ppi))
      return;
    super.removePoint(ppi, context);
  }

  @Override
  protected void movePoint(IlvPolyPointsInterface ppi, IlvObjectInteractorContext context, IlvPoint point)
  {
    if (!canWrite(context, (IlvLinkImage)ppi))
      return;
    super.movePoint(ppi, context, point);
  }


  @Override
  protected void insertPoint(IlvPolyPointsInterface ppi, IlvPoint point, IlvObjectInteractorContext context)
  {
    if (!canWrite(context, (IlvLinkImage)ppi))
      return;
    super.insertPoint(ppi, point, context);
  }
  
  protected static final DiagramContext getDiagramContext(IlvObjectInteractorContext context)
  {
    // Two kinds of context are supported: a manager view is used directly, and an IDE interactor
    // context supplies its view. Any other context throws, so canWrite fails rather than answering
    // false.
    if (context instanceof IlvManagerView)
      return DiagramContext.getDiagramContext((IlvManagerView)context);
    else if (context instanceof IdeObjectInteractorContext)
      return DiagramContext.getDiagramContext(((IdeObjectInteractorContext)context).getView());
    else
      throw new IllegalStateException("Unable to determine view");
  }

  protected static boolean canWrite(IlvObjectInteractorContext context, IlvLinkImage link)
  {
    DiagramContext dc = getDiagramContext(context);
    return ReadOnlyUtil.checkWritableReshapeLink(dc, link);
  }
}
