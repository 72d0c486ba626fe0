package oracle.diagram.framework.editor;

import oracle.diagram.core.plugin.Plugin;
import oracle.ide.util.StructuredPropertyAccess;

/**
 * The DiagramDTSettingsPlugin manages the DT cache used to store settings for
 * this diagram.
 */
public interface DiagramDTSettingsPlugin
  extends Plugin
{
  /**
   * Save settings for the diagram.
   * @param element element of the property access in which to store the settings
   */
  public void saveSettings(StructuredPropertyAccess element);

  /**
   * Restore settings for the diagram.
   * @param element element of the property access from which to get the settings
   */
  public void restoreSettings(StructuredPropertyAccess element);

  /**
   * Get the property access that represents the DT cache for this diagram.
   * @return the property access for the DT cache
   */
  public StructuredPropertyAccess getPropertyAccess();
}
