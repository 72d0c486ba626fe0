/*
 * Holds reshape-selection helpers in registration order without duplicates and exposes them to
 * callers only as a read-only view.
 */
package oracle.diagram.framework.interaction;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import oracle.diagram.core.plugin.AbstractPlugin;

/**
 * Default implementation of plugin registering reshape selection helpers.
 *
 */
public class DefaultReshapeSelectionPlugin extends AbstractPlugin
  implements ReshapeSelectionPlugin
{
  private LinkedList<ReshapeSelectionHelper> _helpers;
  
  public DefaultReshapeSelectionPlugin()
  {
    super();
    _helpers = new LinkedList<ReshapeSelectionHelper>();
  }

  public void addReshapeSelectionHelper(ReshapeSelectionHelper helper)
  {
    if (!_helpers.contains(helper))
    {
      _helpers.add(helper);
    }
  }

  public void removeReshapeSelectionHelper(ReshapeSelectionHelper helper)
  {
    if (_helpers.contains(helper))
    {
      _helpers.remove(helper);
    }
  }

  public List<ReshapeSelectionHelper> getReshapeSelectionHelpers()
  {
    // The view wraps the live list instead of copying it, so later add and remove calls show
    // through. Attempts to modify it throw UnsupportedOperationException.
    return Collections.unmodifiableList(_helpers);
  }

}
