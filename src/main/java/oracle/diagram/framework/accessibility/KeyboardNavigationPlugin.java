/*
 * A plugin contract: navigate takes one of six directions (up, down, left, right, child or parent)
 * and returns a graphic.
 */
package oracle.diagram.framework.accessibility;

import ilog.views.IlvGraphic;

import oracle.diagram.core.plugin.Plugin;

public interface KeyboardNavigationPlugin
  extends Plugin
{
  public enum Direction
  {
    UP, DOWN, LEFT, RIGHT, CHILD, PARENT;
  }
  
  public IlvGraphic navigate(Direction direction);
}
