package oracle.diagram.core.interaction;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.plugin.Plugin;

/**
 * A plugin that can be implemented to listen to diagram selection changes. If
 * implemented properly the <code>selectionChanged</code> method is invoked every time to selection changes.
 * The implementer of this plugin has to set it global and add it to the IDE JAR Manifest file to be recognized
 * for use.
 *
 * Even if the plugin is available it is disabled by default. To start listening to selection
 * changes subclasses must enable this by calling <code>setEnabled(true)</code>
 *
 * Do not forget to call <code>setEnabled(false)</code> in the uninstall method of the handler to prevent memory leaks.
 *
 */

public interface SelectionChangeNotificationPlugin extends Plugin {

  /**
   * Triggered for each selection change.
   *
   * Note if you want to listen to the updates you have to set the state of the plugin to enabled.
   *
   * @param dc the DiagramContext firing this event. A fresh DiagramContext is assigned when changing the diagrammer content,
   * implementing classes must cache this if they are doing
   * something intensive as a result of this call (example drawing on the layer).
   * If it refers to the same diagram only (like updating icon state of an action)
   * the caching is not required.
   */
  public void selectionChanged(DiagramContext dc);

  /**
   * Plugins start disabled; selectionChanged is delivered only while this is true. Pass false on
   * uninstall so the plugin is not kept reachable and leaks memory.
   */
  public void setEnabled(boolean flag);

  /**
   * Returns the flag last given to setEnabled, false until a subclass enables it.
   */
  public boolean isEnabled();
}
