package oracle.diagram.framework.preference;

import ilog.views.IlvGraphic;

import oracle.diagram.core.plugin.Plugin;

/**
 * The PreferenceSupportPlugin is responsible to deliver a PreferenceStore
 * and PreferenceDefinition instances for the diagram's graphic objects.
 */
public interface PreferenceSupportPlugin extends Plugin
{
  /**
   * Delivers a preference store for a graphic object.
   * @param graphic a graphic object.
   * @return the preference store for the graphic object.
   */
  public PreferenceStore getPreferenceStore(final IlvGraphic graphic);

  /**
   * Delivers a set of preference definitions for a graphic object.
   * @param graphic the graphics object to return preferences for.
   * @return the set of preference definitions supported for the graphic object.
   */
  public PreferenceDefinition[] getSupportedPreferences(final IlvGraphic graphic);
}
