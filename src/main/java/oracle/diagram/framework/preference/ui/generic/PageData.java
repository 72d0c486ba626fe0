package oracle.diagram.framework.preference.ui.generic;

import oracle.diagram.framework.preference.PreferenceDefinition;
import oracle.diagram.framework.preference.PreferenceStore;
import oracle.ide.panels.TraversableContext;

/**
 * A page of the preferences. Subclass this to
 * provide the preference store provider.
 * 
 * @see GenericPreferencePanel
 */
public abstract class PageData
{
  /**
   * The title names both the tab and the property model. The array is kept as given, not copied.
   */
  public PageData(String title,
                  PreferenceDefinition[] prefs)
  {
    _title = title;
    _defs = prefs;
  }

  public String getTitle()
  {
    return _title;
  }

  public PreferenceDefinition[] getPreferences()
  {
    return _defs;
  }

  /**
   * Called on both entry and exit. Values are read from the returned store and written back to it.
   */
  public abstract PreferenceStore getPreferenceStore(TraversableContext dataContext);

  private final String _title;
  private final PreferenceDefinition[] _defs;
}
