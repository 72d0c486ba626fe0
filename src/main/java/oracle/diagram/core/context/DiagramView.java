package oracle.diagram.core.context;

import ilog.views.IlvManagerView;

/**
 * A host view (editor or dockable view) that shows one or more diagrams. Menus, print routing and
 * the action handlers find the diagram of a context through this interface.
 */
public interface DiagramView
{
  /**
   * @return the manager view of the active diagram, or null when no diagram is open
   */
  public IlvManagerView getActiveManagerView();
}
