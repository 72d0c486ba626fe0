/*
 * Keeps diagram preferences as properties of one object in an IlvSDMModel. Each preference lives
 * under its own storage key with a fixed prefix added. Values pass through the preference's value
 * marshaller: they are encoded on write and decoded on read. The model and the object are fixed at
 * construction, and both must be non-null.
 */
package oracle.diagram.sdm.preference;

import ilog.views.sdm.IlvSDMModel;

import oracle.diagram.framework.preference.AbstractPreferenceStore;
import oracle.diagram.framework.preference.PreferenceDefinition;

/**
 * Preference store that stores the preference values in object properties in
 * an IlvSDMModel.
 */
public class SDMModelObjectPreferenceStoreAdapter
  extends AbstractPreferenceStore 
{
  /**
   * Prepended to each definition's storage key, so a definition key "x" is stored as
   * "sdm:oracle.diagram.x".
   */
  private static final String PREFIX = "sdm:oracle.diagram.";
  
  private final IlvSDMModel _model;
  private final Object      _obj;

  public SDMModelObjectPreferenceStoreAdapter(IlvSDMModel model, Object object) 
  {
    super();
    
    if (model == null)
      throw new IllegalArgumentException("model must not be null");
    _model = model;

    if (object == null)
      throw new IllegalArgumentException("object must not be null");
    _obj = object;
  }
    
  protected static final String getStorageKey(PreferenceDefinition preference) 
  {
    return (PREFIX + preference.getStorageKey());
  }

  public final IlvSDMModel getModel() 
  {
    return _model;
  }

  public final Object getObject() 
  {
    return _obj;
  }
  
  public boolean hasPreferenceValue(PreferenceDefinition preference) 
  {
    String toSearch = getStorageKey(preference);
    // Checks presence by property name only, so the answer needs no decoding and no marshaller.
    for (String s : getModel().getObjectPropertyNames(getObject())) {
      if (toSearch.equals(s))
        return true;
    }
    return false;
  }

  protected Object setPreferenceValueImpl(PreferenceDefinition preference, 
    Object value) 
  {
    // The old value is read and decoded before the write, so the result is the previous decoded
    // value, or null if none was stored.
    Object old = getPreferenceValueImpl(preference);
    getModel().
      setObjectProperty(getObject(),
        getStorageKey(preference), 
        preference.getValueMarshaller().encodeValue(value));
    return old;
  }

  protected Object getPreferenceValueImpl(PreferenceDefinition preference) 
  {
    Object value = 
      getModel().
        getObjectProperty(getObject(), getStorageKey(preference));
    // A missing property yields null without calling the marshaller; a stored value that is not a
    // String fails the cast.
    if (value != null)
      return preference.
        getValueMarshaller().
          decodeValue(preference.getType(), (String)value);

    return null;
  }
}
