/*
 * Keeps an ordered list of move-helper providers with no duplicates. For a set of graphics being
 * moved, it asks each provider in turn for a helper and collects the non-null results.
 */
package oracle.diagram.framework.interaction;

import ilog.views.IlvGraphic;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.plugin.AbstractPlugin;

/**
 * Default implementation of plugin registering move helpers.
 *
 */
public class DefaultMoveGraphicsPlugin
  extends AbstractPlugin
  implements MoveGraphicsPlugin
{
  private DiagramContext _context;
  /**
   * Insertion order is kept, so helpers come back in the order their providers were registered.
   */
  private LinkedList<MoveGraphicsHelperProvider> _providers;
  
  public DefaultMoveGraphicsPlugin(DiagramContext context)
  {
    super();
    _context = context;
    _providers = new LinkedList<MoveGraphicsHelperProvider>();
  }

  /**
   * Uses equals to detect duplicates, so adding an equal provider twice still leaves a single
   * entry.
   */
  public void addMoveGraphicsHelperProvider(MoveGraphicsHelperProvider provider)
  {
    if (!_providers.contains(provider))
    {
      _providers.add(provider);
    }
  }

  /**
   * Removing a provider that was never added does nothing.
   */
  public void removeMoveGraphicsHelperProvider(MoveGraphicsHelperProvider provider)
  {
    if (_providers.contains(provider))
    {
      _providers.remove(provider);
    }
  }
  
  /**
   * Builds a new list on every call. The list is empty when no providers are registered or every
   * provider returns null. The same node set is handed to each provider.
   */
  public List<MoveGraphicsHelper> createMoveGraphicsHelpers(Set<IlvGraphic> nodes)
  {
    LinkedList<MoveGraphicsHelper> helpers = new LinkedList<MoveGraphicsHelper>();
    for (MoveGraphicsHelperProvider provider : _providers)
    {
      MoveGraphicsHelper helper = provider.createMoveGraphicsHelper(nodes);
      if (helper != null)
      {
        helpers.add(helper);
      }
    }
    return helpers;
  }

}
