package oracle.diagram.framework.controller;

import ilog.views.IlvManagerView;
import ilog.views.IlvManagerViewInteractor;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.context.DiagramView;
import oracle.diagram.core.interaction.InteractorEventAware;
import oracle.diagram.core.interaction.event.DiagramPendingActionEvent;
import oracle.ide.Context;
import oracle.ide.controller.IdeAction;
import oracle.ide.view.View;

/**
 * Contains some convience methods used by controllers.
 *
 */
public final class DiagramControllerUtil
{
  private DiagramControllerUtil()
  { 
    // nothing
  }
     
  /**
   * Fires an pending action event to the interactor.
   * @param context The diagram context.
   * @param action The pending action.
   * @return <code>true</code> if the event is processed by an interactor, <code>false</code> otherwise.
   */
  public static final boolean fireActionPendingEvent(Context context, IdeAction action)
  {
    // The context must not be null. A null view means there is no diagram, so nothing is fired.
    IlvManagerView view = getManagerView(context);
    if (view != null)
    {
      IlvManagerViewInteractor i = view.getInteractor();
      // Only interactors implementing InteractorEventAware receive the event. Any other interactor
      // yields false.
      if (i instanceof InteractorEventAware)
      {
        DiagramPendingActionEvent event = new DiagramPendingActionEvent(DiagramContext.getDiagramContext(view), action);
        ((InteractorEventAware) i).processInteractorEvent(event);
        // The result reflects whether the interactor consumed the event, not merely whether it was
        // delivered.
        if (event.isConsumed())
          return true;
      }
    }
    return false;
  }

  /**
   * Gets the active ILOG managerview from a JDeveloper context.
   * @param context The context.
   * @return The active ILOG managerview.
   */
  public static final IlvManagerView getManagerView(Context context)
  {
    // Returns null whenever the context's view is not a DiagramView.
    View view = context.getView();
    if (view instanceof DiagramView)
    {
      return ((DiagramView) view).getActiveManagerView();
    }
    else
    {
      return null;
    }
  }
}
