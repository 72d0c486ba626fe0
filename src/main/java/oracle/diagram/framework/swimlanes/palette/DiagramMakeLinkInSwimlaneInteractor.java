/*
 * Filters the inherited interactor's hit test so that a point resolving to a swimlane graphic
 * yields null, leaving only non-swimlane graphics as candidate link ends.
 */
package oracle.diagram.framework.swimlanes.palette;

import ilog.views.IlvGraphic;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;

import oracle.diagram.framework.palette.PaletteTask;
import oracle.diagram.framework.palette.interactor.LinkItemFactory;
import oracle.diagram.framework.palette.interactor.MakeLinkInteractor;
import oracle.diagram.framework.swimlanes.graphic.SwimlaneGraphic;

public class DiagramMakeLinkInSwimlaneInteractor
  extends MakeLinkInteractor
{
  public DiagramMakeLinkInSwimlaneInteractor(final PaletteTask paletteTask,
                                             final LinkItemFactory factory)
  {
    super(paletteTask, factory);
  }
  
  // swimlanes themselves are never picked as link ends
  @Override
  protected IlvGraphic getObject(IlvPoint p, IlvManagerView view, boolean includeSubManagers) {
    // The superclass does the actual picking, including any sub-manager search, and only its
    // result is filtered here.
    IlvGraphic g = super.getObject(p, view, includeSubManagers);
    if( g instanceof SwimlaneGraphic ) 
    {
      // A press on lane background, away from any node inside the lane, therefore returns no
      // object instead of the lane.
      g = null;
    }
    return g;
  }
}
