package oracle.diagram.framework.preference;

import java.util.List;

import oracle.bali.inspector.ActionGroup;

/**
 * Supplies the inspector ActionGroup list returned by getActionGroups.
 */
public interface ActionGroupProvider
{
  /**
   * Answer the list of ActionGroups provided by this provider.
   */
  public List<ActionGroup> getActionGroups();
}
