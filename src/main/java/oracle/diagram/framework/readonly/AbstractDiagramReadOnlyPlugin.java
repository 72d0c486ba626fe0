package oracle.diagram.framework.readonly;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.plugin.AbstractPlugin;

/**
 * This abstract plug-in covers some common basic implementation for read-only
 * support in both memory structured (textual) and visual (graphical) editors.
 *
 * @see DiagramReadOnlyPlugin
 */
public abstract class AbstractDiagramReadOnlyPlugin 
  extends AbstractPlugin
  implements DiagramReadOnlyPlugin
{
  private final DiagramContext _context;

  protected AbstractDiagramReadOnlyPlugin(DiagramContext context)
  {
    super();
    
    // The context is fixed at construction and never null, so subclasses can use getDiagramContext
    // without a null check.
    if (context == null)
      throw new IllegalArgumentException("context must not be null");
    _context = context;
  }

  protected final DiagramContext getDiagramContext()
  {
    return _context;
  }

}
