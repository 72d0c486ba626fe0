package oracle.diagram.framework.preference;

import oracle.bali.inspector.PropertyEditorFactory;
import oracle.bali.inspector.PropertyGroup;

/**
 * Describes one preference: display text, help id, storage key, type, factory default and value
 * marshaller.
 */
public interface PreferenceDefinition
{

  public String getNLSName();

  public String getNLSDescription();

  public String getHelpId();

  /**
   * FactoryDefaultsPreferenceStore compares ids with ==, so equal ids must be the same object.
   */
  public Object getId();

  public PropertyGroup getPropertyGroup();

  public Class<? extends PropertyEditorFactory> getPropertyEditorFactoryClass();

  public String getStorageKey();

  public Object getFactoryDefaultValue();

  public Class getType();

  /**
   * MultiPreferenceStore groups and looks up definitions by this root.
   */
  public PreferenceDefinition getRootDefinition();

  /**
   * A marshaller of values to and from their String representations for storage.
   * @return ValueMarshaller
   */
  public ValueMarshaller getValueMarshaller();
}
