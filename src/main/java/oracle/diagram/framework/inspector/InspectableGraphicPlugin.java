package oracle.diagram.framework.inspector;

import ilog.views.IlvGraphic;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.plugin.Plugin;
import oracle.ide.model.Element;

/**
 * A plugin that maps a diagram graphic to the IDE element the inspector should show.
 */
public interface InspectableGraphicPlugin
  extends Plugin
{
  /**
   * Returns the element to inspect for the given graphic.
   */
  Element getInspectableElement(
    DiagramContext ctx,
    IlvGraphic     gr);
}
