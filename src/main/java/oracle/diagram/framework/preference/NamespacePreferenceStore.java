package oracle.diagram.framework.preference;

import oracle.ide.util.Namespace;

public class NamespacePreferenceStore extends AbstractPreferenceStore
{
  public NamespacePreferenceStore( Namespace ns )
  {
    super();
    _namespace = ns;
  }

  @Override
  public boolean hasPreferenceValue( PreferenceDefinition def )
  {
    // Presence is decided by the storage key alone.
    return this._namespace.contains(def.getStorageKey());
  }

  @Override
  protected Object getPreferenceValueImpl( PreferenceDefinition def )
  {
    return this._namespace.get( def.getStorageKey() );
  }

  /**
   * Stores the value in the namespace.
   * @param def - the PreferenceDefinition instance whose value is set
   * @param value - the new value
   * @return previous value
   */
  @Override
  protected Object setPreferenceValueImpl( PreferenceDefinition def, Object value )
  {
    // The previous value is read before the put, because the return value of put is not used.
    Object oldValue = getPreferenceValueImpl( def );
    this._namespace.put( def.getStorageKey(), value );
    return oldValue;
  }

  private final Namespace _namespace;
}
