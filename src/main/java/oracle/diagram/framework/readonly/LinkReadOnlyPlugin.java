/*
 * Lets a link's own plugin rule on link creation and reconnection, with the same isWritable,
 * isReadOnly and setWritable trio as ReadOnlyPlugin overloaded per context type.
 * DefaultDiagramReadOnlyPlugin finds it on the new link or the reconnected link, calls setWritable
 * only when isWritable is false, and returns that answer directly.
 */
package oracle.diagram.framework.readonly;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.plugin.Plugin;

/**
 * Mostly identical to ReadOnlyPlugin except that this plugin also handles
 * reconnection and creation cases.
 */
public interface LinkReadOnlyPlugin 
  extends Plugin 
{
  boolean isWritable(DiagramContext context, 
                     ModificationContext.ReconnectLinkContext linkContext);

  boolean isReadOnly(DiagramContext context, 
                     ModificationContext.ReconnectLinkContext linkContext);

  boolean setWritable(DiagramContext context, 
                      ModificationContext.ReconnectLinkContext linkContext);

  boolean isWritable(DiagramContext context, 
                     ModificationContext.CreateLinkContext linkContext);

  boolean isReadOnly(DiagramContext context, 
                     ModificationContext.CreateLinkContext linkContext);

  boolean setWritable(DiagramContext context, 
                      ModificationContext.CreateLinkContext linkContext);
}
