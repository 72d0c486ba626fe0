/*
 * Plugin that returns a list of move helpers for a given set of graphics.
 */
package oracle.diagram.framework.interaction;

import ilog.views.IlvGraphic;

import java.util.List;
import java.util.Set;

import oracle.diagram.core.plugin.Plugin;

public interface MoveGraphicsPlugin extends Plugin
{
  public List<MoveGraphicsHelper> createMoveGraphicsHelpers(Set<IlvGraphic> graphics);
}
