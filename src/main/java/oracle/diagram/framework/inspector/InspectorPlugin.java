package oracle.diagram.framework.inspector;

import oracle.diagram.core.plugin.Plugin;
import oracle.ide.Context;
import oracle.ide.inspector.Inspectable;

/**
 * A plugin that translates IDE Context objects to inspectable
 * Inspector targets.
 *
 * @see oracle.diagram.framework.inspector.InspectableGraphicPlugin
 */
public interface InspectorPlugin
  extends Plugin
{
  /**
   * Key for the inspector selection property.
   */
  String INSPECTOR_SELECTION_PROPERTY = 
  "oracle.diagram.inspector.InspectorSelectionProperty";

  /**
   * Key for the active inspected view.
   */
  String ACTIVE_INSPECTED_VIEW = 
  "oracle.diagram.inspector.ActiveInspectedView";

  /**
   * Returns the inspectable for the given context.
   */
  Inspectable  getInspectable(
    Context  ctx);
}
