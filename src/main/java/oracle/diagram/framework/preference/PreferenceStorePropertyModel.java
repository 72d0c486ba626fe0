package oracle.diagram.framework.preference;

import java.beans.PropertyEditor;

import oracle.bali.inspector.InspectorPropertyEditor;
import oracle.bali.inspector.JavaBeansPropertyEditorAdapter;
import oracle.bali.inspector.PropertyEditorAdapter;
import oracle.bali.inspector.PropertyEditorFactory;
import oracle.bali.inspector.PropertyEditorFactory2;
import oracle.bali.inspector.PropertyModel;
import oracle.diagram.framework.preference.propertyeditor.BooleanPropertyEditor;
import oracle.diagram.framework.preference.propertyeditor.PaintableBooleanPropertyEditor;
import oracle.diagram.framework.preference.propertyeditor.PropertyEditorFactory2Delegate;
import oracle.diagram.framework.preference.propertyeditor.PropertyEditorFactoryDelegate;

/**
 * A property model exposing a set of preference definitions together with
 * their values held in a PreferenceStore.
 * <p>
 * If the store is a MultiPreferenceStore, conflicting and common values are
 * reported to the view.
 * <ul>
 *   <li>An editor factory class is being instantiated for every PreferenceDefinition. The class
 *       can be found out by preference.getPropertyEditorFactoryClass() and
 *       must implement the PropertyEditorFactory interface.
 *   </li>
 *   <li>Editor factories are created lazily and cached per row of this model.</li>
 * </ul>
 */
public class PreferenceStorePropertyModel extends PropertyModel
{
  /**
   * The position of each entry is the column index used by getValueAt, setValueAt and
   * isDataConflicting. Reordering it changes the meaning of those indexes.
   */
  private static Object[] COLUMNS = new Object[]
  {
    PropertyModel.COLUMN_ID, PropertyModel.COLUMN_VALUE, PropertyModel.COLUMN_VALUE_CLASS,
    PropertyModel.COLUMN_GROUP, PropertyModel.COLUMN_DISPLAY_NAME, PropertyModel.COLUMN_NAME,
    PropertyModel.COLUMN_DESCRIPTION, PropertyModel.COLUMN_EDITOR_FACTORY,
    PropertyModel.COLUMN_EDITOR_FACTORY_2, PropertyModel.COLUMN_IS_READABLE,
    PropertyModel.COLUMN_IS_WRITABLE, PropertyModel.COLUMN_DISPLAY_VALUE,
    PropertyModel.COLUMN_ACTIONS, PropertyModel.COLUMN_IS_HIDDEN
  };

  private final String _name;

  private final PreferenceDefinition[] _definitions;
  private final PreferenceStore _store;
  private final PropertyEditorFactory[] _factories;
  private final PropertyEditorFactory2[] _factories2;

  public PreferenceStorePropertyModel(final String displayName,
                                      final PreferenceDefinition[] preferences,
                                      final PreferenceStore store)
  {
    _name = displayName;

    _definitions = new PreferenceDefinition[preferences.length];
    // The caller's array is copied, so later changes to it do not alter the rows of this model.
    System.arraycopy(preferences, 0, _definitions, 0, preferences.length);

    _store = store;
    // Both caches have one slot per row and are filled lazily by getValueAt(). A slot stays null
    // until a factory is resolved.
    _factories = new PropertyEditorFactory[preferences.length];
    _factories2 = new PropertyEditorFactory2[preferences.length];
  }

  /**
   * Convenience method for retrieving the preferences shown in this
   * property model.
   * @return the preference definitions.
   */
  public PreferenceDefinition[] getPreferences()
  {
    return _definitions;
  }

  /**
   * Gets the PreferenceStore instance for this PropertyModel.
   * @return the PreferenceStore instance for this PropertyModel.
   */
  public PreferenceStore getPreferenceStore()
  {
    return _store;
  }

  /**
   * Gets the list of column identifier objects
   * @return the list of column identifier objects
   */
  public Object[] getColumnMapping()
  {
    return COLUMNS;
  }

  public String getTargetDisplayName()
  {
    return _name;
  }

  /**
   * Invalidates all property values.
   * Unsupported; does nothing.
   */
  public void invalidateValueData()
  {
  }

  public int getRowCount()
  {
    return _definitions.length;
  }

  public Object getValueAt(final int rowIndex, final int columnIndex)
  {
    // Indexes outside the rows or outside COLUMNS yield DOES_NOT_EXIST instead of an exception.
    if ((rowIndex < 0) || (rowIndex >= getRowCount())
        || (columnIndex < 0) || (columnIndex >= COLUMNS.length))
    {
      return PropertyModel.DOES_NOT_EXIST;
    }

    final PreferenceDefinition pref = _definitions[rowIndex];
    final Object column = COLUMNS[columnIndex];

    // Columns are identified by reference comparison with the PropertyModel constants.
    if (column == PropertyModel.COLUMN_ID)
    {
      return pref.getId();
    }
    else if (column == PropertyModel.COLUMN_VALUE)
    {
      return _store.getPreferenceValue(pref);
    }
    else if (column == PropertyModel.COLUMN_DISPLAY_VALUE)
    {
      // The display value is the raw stored value, the same object as COLUMN_VALUE returns.
      return _store.getPreferenceValue(pref);
    }
    else if (column == PropertyModel.COLUMN_GROUP)
    {
      return pref.getPropertyGroup();
    }
    else if (column == PropertyModel.COLUMN_DISPLAY_NAME)
    {
      return pref.getNLSName();
    }
    else if (column == PropertyModel.COLUMN_NAME)
    {
      return pref.getStorageKey();
    }
    else if (column == PropertyModel.COLUMN_DESCRIPTION)
    {
      return pref.getNLSDescription();
    }
    else if (column == PropertyModel.COLUMN_EDITOR_FACTORY_2)
    {
      // If no second-generation factory can be derived, the slot stays null. The derivation is
      // then repeated on every request.
      if (_factories2[rowIndex] == null)
      {
        // This starts from the entry for the EDITOR_FACTORY column, which for boolean preferences
        // is built from PaintableBooleanPropertyEditor.
        PropertyEditorFactory pef = (PropertyEditorFactory)getData(
          PropertyModel.COLUMN_EDITOR_FACTORY, rowIndex);
        if (pef != null)
        {
          Class<? extends PropertyEditorFactory> clazz = pref.getPropertyEditorFactoryClass();
          // For boolean preferences, this column instead uses a fresh instance of
          // BooleanPropertyEditor itself, not the paintable variant.
          if (BooleanPropertyEditor.class.equals(clazz))
          {
            pef = getPropertyEditorFactoryForClass(clazz);
          }

          if (pef instanceof InspectorPropertyEditor)
          {
            ((Object[])_factories2)[rowIndex] = (InspectorPropertyEditor)pef;
          }
          else
          {
            final PropertyEditor pe;
            // This unwraps the underlying JavaBeans editor, either from an adapter or from a
            // factory that is itself an editor.
            if (pef instanceof PropertyEditorAdapter)
            {
              pe = ((PropertyEditorAdapter)pef).getPropertyEditor();
            }
            else if (pef instanceof PropertyEditor)
            {
              pe = (PropertyEditor)pef;
            }
            else
            {
              pe = null;
            }

            if (pe != null)
            {
              // The editor itself is preferred as the PropertyEditorFactory2. The factory is the
              // fallback, and a plain JavaBeans editor is only adapted.
              if (pe instanceof PropertyEditorFactory2)
              {
                _factories2[rowIndex] = new PropertyEditorFactory2Delegate((PropertyEditorFactory2)pe, pe);
              }
              else if (pef instanceof PropertyEditorFactory2)
              {
                _factories2[rowIndex] = new PropertyEditorFactory2Delegate((PropertyEditorFactory2)pef, pe);
              }
              else
              {
                // wrap the plain java beans property editor:
                _factories2[rowIndex] = new JavaBeansPropertyEditorAdapter(pe);
              }
            }
            else if (pef instanceof PropertyEditorFactory2)
            {
              _factories2[rowIndex] = new PropertyEditorFactory2Delegate((PropertyEditorFactory2)pef);
            }
          }
        }
      }

      return _factories2[rowIndex];
    }
    else if (column == PropertyModel.COLUMN_EDITOR_FACTORY)
    {
      // A null result, from a null class or a failed instantiation, is not remembered and is
      // retried on the next request.
      if (_factories[rowIndex] == null)
      {
        // We must distinguish between instantiating a property
        // editor factory for a preference definition and returning
        // a property editor for a boolean preference...:
        Class<? extends PropertyEditorFactory> clazz = pref.getPropertyEditorFactoryClass();
        // The factory class is remapped before instantiation, so BooleanPropertyEditor becomes
        // PaintableBooleanPropertyEditor.
        _factories[rowIndex] = getGenericPropertyEditorFactoryForClass(clazz);
      }
      return _factories[rowIndex];
    }
    else if (column == PropertyModel.COLUMN_IS_READABLE)
    {
      return Boolean.TRUE;
    }
    else if (column == PropertyModel.COLUMN_IS_WRITABLE)
    {
      return Boolean.TRUE;
    }
    else if (column == PropertyModel.COLUMN_IS_HIDDEN)
    {
      return Boolean.FALSE;
    }
    else if (column == PropertyModel.COLUMN_ACTIONS)
    {
      // This only sees a factory already created for the EDITOR_FACTORY column, which may be the
      // delegate wrapper. Before that column is read, it returns null.
      if (_factories[rowIndex] instanceof ActionGroupProvider)
      {
        return ((ActionGroupProvider)_factories[rowIndex]).getActionGroups();
      }

      return null;
    }

    return PropertyModel.DOES_NOT_EXIST;
  }

  public void setValueAt(final Object value, final int rowIndex, final int columnIndex)
  {
    if ((rowIndex < 0) || (rowIndex >= getRowCount())
        || (columnIndex < 0) || (columnIndex >= COLUMNS.length))
    {
      return;
    }

    final PreferenceDefinition pref = _definitions[rowIndex];
    final Object column = COLUMNS[columnIndex];
    // Only the value column is stored. Writes to any other column are ignored.
    if (column == PropertyModel.COLUMN_VALUE)
    {
      // This goes through the overridable hook, so subclasses can change how a value reaches the
      // store.
      setPreferenceValueInStore(_store, pref, value);
    }
  }

  /**
   * Specifies whether the value has conflicts or not.
   * Values conflict if the store is a MultiPreferenceStore holding
   * different values for the preference.
   * @param column the column index.
   * @param row the row index.
   * @return true if the value has conflicts, otherwise false.
   */
  public boolean isDataConflicting(int column, int row)
  {
    if (_store instanceof MultiPreferenceStore)
    {
      final MultiPreferenceStore store = (MultiPreferenceStore)_store;
      // Only the value and display value columns consult the multi-store. Other columns use the
      // default behavior.
      if ((column < COLUMNS.length) &&
          ((COLUMNS[column] == PropertyModel.COLUMN_VALUE) ||
           (COLUMNS[column] == PropertyModel.COLUMN_DISPLAY_VALUE)))
      {
        return store.hasConflictingValues(_definitions[row]);
      }
    }

    // call for default behavior:
    return super.isDataConflicting(column, row);
  }

  /**
   * Specifies whether the value is common or not.
   * @param row the row index.
   * @return true if the value is common, otherwise false.
   */
  public boolean isPropertyCommon(int row)
  {
    if (_store instanceof MultiPreferenceStore)
    {
      final MultiPreferenceStore store = (MultiPreferenceStore)_store;
      return store.isCommon(_definitions[row]);
    }

    // call for default behavior:
    return super.isPropertyCommon(row);
  }

 /**
   * Sets the preference value
   * @param store the store to write the value to.
   * @param preference the preference to set.
   * @param value the new value.
   */
  protected void setPreferenceValueInStore(PreferenceStore store,
                                           PreferenceDefinition preference,
                                           Object value)
  {
    store.setPreferenceValue(preference, value);
  }

  /**
   * Returns a property editor factory for the specified class.
   * This method maps the concrete property editor factory classes
   * which can be defined with a PreferenceDefinition with the
   * generic primitive type property editors:
   *   BooleanPropertyEditor -> PaintableBooleanPropertyEditor
   *
   * @return PropertyEditorFactory an instance of an editor factory
   * or null or if the class is null.
   */
  private PropertyEditorFactory getGenericPropertyEditorFactoryForClass(
    Class<? extends PropertyEditorFactory> clazz)
  {
    if (clazz != null)
    {
      if (BooleanPropertyEditor.class.equals(clazz))
      {
        // The raw Class cast is needed because PaintableBooleanPropertyEditor is not statically
        // typed as Class<? extends PropertyEditorFactory>.
        clazz = (Class<? extends PropertyEditorFactory>)(Class)PaintableBooleanPropertyEditor.class;
      }
      return getPropertyEditorFactoryForClass(clazz);
    }
    else
    {
      return null;
    }
  }

  /**
   * Returns a property editor factory for the specified class.
   * @return PropertyEditorFactory an instance of the factory or null if the
   * class is null or it could not be instantiated from the class.
   */
  protected PropertyEditorFactory getPropertyEditorFactoryForClass(
                                    Class<? extends PropertyEditorFactory> clazz)
  {
    if (clazz != null)
    {
      try
      {
        // This needs an accessible no-argument constructor. Any failure is caught below.
        PropertyEditorFactory factory = clazz.newInstance();
        // Adapters are returned unchanged. Other factories are wrapped in a delegate, which also
        // receives the editor when the factory is itself a PropertyEditor.
        if ((factory != null) && !(factory instanceof PropertyEditorAdapter))
        {
          // encapsulate the factory into a PropertyEditorFactory delegate:
          factory = (factory instanceof PropertyEditor) ?
                      new PropertyEditorFactoryDelegate(factory, (PropertyEditor)factory) :
                      new PropertyEditorFactoryDelegate(factory);
        }

        return factory;
      }
      catch (Throwable t)
      {
        // Errors are only printed, and the caller receives null.
        t.printStackTrace();
      }
    }

    return null;
  }
}
