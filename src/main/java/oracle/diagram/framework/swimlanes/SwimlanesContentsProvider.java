package oracle.diagram.framework.swimlanes;

import ilog.views.IlvGraphic;

import java.util.Collection;

import oracle.diagram.framework.swimlanes.graphic.SwimlaneGraphic;

/**
 * Interface that allows for the bookkeeping of worker graphics inside
 * a swimlane.
 */
public interface SwimlanesContentsProvider
{
  /**
   * Returns the contents of a swimlane.  Note that in the case of a collection,
   * an empty Collection is returned (instead of null) if the swimlane is empty.
   */
  public Collection<IlvGraphic> getGraphicsInSwimlane(SwimlaneGraphic swimlane);
}
