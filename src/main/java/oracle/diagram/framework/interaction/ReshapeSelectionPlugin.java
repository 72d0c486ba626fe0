/*
 * Supplies the helpers that the reshape interactor notifies and lets constrain each node resize.
 */
package oracle.diagram.framework.interaction;

import java.util.List;

import oracle.diagram.core.plugin.Plugin;

public interface ReshapeSelectionPlugin extends Plugin
{
  public List<ReshapeSelectionHelper> getReshapeSelectionHelpers();
}
