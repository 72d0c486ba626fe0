package oracle.diagram.framework.selection;

import oracle.diagram.core.plugin.Plugin;
import oracle.ide.model.Element;

/**
 * A plugin to drive what get selected in the IDE navigator.
 * <p>
 * A graphic plugin which implements the IdeSelectionPlugin interface
 * will optionally implement 2 methods for each of 2 purposes.
 * <p>
 * <b>1. Synchronizing navigator and diagram selection.</b><br>
 * When a diagram is selected and an element associated from a graphic in a diagram
 * selected, the graphic is selected 
 * {@link IdeSelectablePlugin#getIdeSelection(DiagramContext, IlvGraphic)} will be called. 
 * This method will, optionally, return the appropriate element(s) 
 * representing the entire graphic that is selected.
 * <p>
 * Note: the diagram plugin must NOT go back to the model to find the element.
 * It must return the element of which it is aware during the life-cycle
 * of the graphic. If nothing is returned here, then nothing will
 * be synchronized in the navigator.
 * <p>
 * <b>2. Property Inspecting</b><br>
 * When a graphic is selected AND property inspecting then the source element will
 * be inspected. {@link InspectableGraphicPlugin#getInspectableElement(DiagramContext, IlvGraphic)}
 * will be called. This method, if it returns something, will return the
 * specific element for this graphic so the correct element's properties
 * may be displayed in the property inspector. If nothing is returned here, 
 * the graphic adds nothing to the inspector selection.
 * 
 */
public interface DiagramIdeSelectionPlugin
      extends Plugin
{
  
  /**
   * Tells the plugin to fire off a new selection fetch from the UI.
   */
  public void fetchSelectionFromUI();
  
  /**
   * Returns the currently cached (synchronized) ide selection array.
   */
  public Element[] getSelection();
  
  /**
   * Returns the currently cached (synchronized) inspector selection array.
   */
  public Element[] getInspectorSelection();
  
  /**
   * Set whether this selection plugin is enabled or disabled.
   * Use this method with <i>true</i> to enable the selection plugin
   * or <i>false</i> to disable it.
   * Important: each setEnabled(true) call must match with a setEnabled(false)
   * call. This selection plugin keeps a count on enablings/disablings and pairs
   * calls when calculating the enabled/disabled states.
   * @param enabled Enabled state of the selection plugin
   */
  public void setEnabled(boolean enabled);
  
  /**
   * Return the status of the selection plugin.
   * @return Returns the enabling/disabling state of the select plugin.
   */
  public boolean isEnabled();
}
