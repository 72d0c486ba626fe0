package oracle.diagram.framework.swimlanes.interaction;

import ilog.views.IlvGraphic;
import ilog.views.IlvSelection;
import ilog.views.IlvSelectionFactory;

import oracle.diagram.framework.interaction.ReshapeSelectionInteractor;

/**
 * A selection factory that replaces the selection interactors with ReshapeSelectionInteractors when
 * the interactor is not a ReshapeSelectionInteractor already
 *
 */
public class SwimlanesDiagramSelectionFactory implements IlvSelectionFactory
{

  @Override
  public IlvSelection makeSelection(IlvGraphic ilvGraphic)
  {
    IlvSelection sel = ilvGraphic.makeSelection();
    // A graphic whose makeSelection returns null gets no selection.
    if (sel != null)
    {
      // An existing ReshapeSelectionInteractor, including a subclass, is kept as is. Any other or
      // absent interactor is replaced by an opaque one with pivoting disabled.
      if (sel.getObjectInteractor() == null ||
          !(sel.getObjectInteractor() instanceof ReshapeSelectionInteractor))
      {
        ReshapeSelectionInteractor i = new ReshapeSelectionInteractor();
        i.setOpaqueMode(true);
        i.setPivotAllowed(false);
        sel.setObjectInteractor(i);
      }
    }

    return sel;
  }
}
