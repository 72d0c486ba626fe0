package oracle.diagram.core.context;

import oracle.diagram.core.plugin.Plugin;

import oracle.ide.Context;

/**
 * Exposes the IDE context (workspace, project, node) of a diagram. The editor or view hosting the
 * diagram registers it on the diagram context when the diagram gets its context.
 */
public interface IdeContextPlugin
  extends Plugin
{
  /**
   * @return the IDE context of the diagram; may be null
   */
  public Context getContext();
}
