/*
 * Answers factory default values for a fixed, copied set of definitions and rejects writes: any
 * setter call whose value passes the base class's type check reaches setPreferenceValueImpl and
 * throws.
 */
package oracle.diagram.framework.preference;

/**
 * A read-only PreferenceStore which returns factory default values only.
 */

public final class FactoryDefaultsPreferenceStore extends AbstractPreferenceStore
{

  public FactoryDefaultsPreferenceStore(PreferenceDefinition[] defs)
  {
    _defs = new PreferenceDefinition[defs.length];
    System.arraycopy(defs, 0, _defs, 0, defs.length);
  }

  @Override
  public boolean hasPreferenceValue(PreferenceDefinition def)
  {
    for(PreferenceDefinition pd:_defs)
    {
      if( pd==def )
        return true;
    }
    return false;
  }


  @Override
  protected final Object getPreferenceValueImpl(PreferenceDefinition def)
  {
    for(PreferenceDefinition pd:_defs)
    {
      // Ids are compared by reference, so a definition whose id is an equal but distinct object
      // finds no default and yields null.
      if( pd.getId()==def.getId() )
        return pd.getFactoryDefaultValue();
    }
    return null;
  }

  @Override
  protected final Object setPreferenceValueImpl(PreferenceDefinition def, Object value)
  {
    throw new IllegalStateException("Cannot set the preference values on a FactoryDefaultsPreferenceStore");
  }

  private final PreferenceDefinition[] _defs;
}
