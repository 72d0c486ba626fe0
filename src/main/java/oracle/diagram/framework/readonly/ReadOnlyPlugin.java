/*
 * Per-graphic protection query: isWritable tests it, and setWritable tries to lift protection and
 * reports whether that succeeded.
 */
package oracle.diagram.framework.readonly;

import ilog.views.IlvGraphic;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.plugin.Plugin;

public interface ReadOnlyPlugin 
  extends Plugin
{
  boolean isReadOnly(DiagramContext context, IlvGraphic graphic);

  boolean isWritable(DiagramContext context, IlvGraphic graphic);
  boolean setWritable(DiagramContext context, IlvGraphic graphic);
}
