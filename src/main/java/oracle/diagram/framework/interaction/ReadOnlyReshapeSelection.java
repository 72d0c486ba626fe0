/*
 * Vetoes resizing a selected node when ReadOnlyUtil reports that its diagram does not allow the
 * resize. Writable nodes still go through the base class's own veto rules.
 */
package oracle.diagram.framework.interaction;

import ilog.views.IlvDrawSelection;
import ilog.views.IlvManagerView;
import ilog.views.IlvObjectInteractorContext;
import ilog.views.IlvReshapeSelection2;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.interaction.IdeObjectInteractorContext;
import oracle.diagram.framework.readonly.ReadOnlyUtil;

/**
 * ILOG ReadOnly-aware reshape selection interactor.
 * 
 */
public class ReadOnlyReshapeSelection extends IlvReshapeSelection2
{
  public ReadOnlyReshapeSelection()
  {
    setOpaqueMode(true);
  }

  protected static final DiagramContext getDiagramContext(IlvObjectInteractorContext context)
  {
    if (context instanceof IlvManagerView)
      return DiagramContext.getDiagramContext((IlvManagerView)context);
    else if (context instanceof IdeObjectInteractorContext)
      return DiagramContext.getDiagramContext(((IdeObjectInteractorContext)context).getView());
    else
      throw new IllegalStateException("Unable to determine view");
  }

  @Override
  protected boolean shouldVetoReshape(IlvDrawSelection ds, IlvObjectInteractorContext context)
  {
    // The diagram is found from the interactor's last context, not from the context passed in.
    // Because the read-only check runs first, the base veto is consulted only for writable nodes.
    return !ReadOnlyUtil.checkWritableResizeNode(getDiagramContext(getLastContext()), ds.getObject()) ||
           super.shouldVetoReshape(ds, context);
  }
}
