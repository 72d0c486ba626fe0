/*
 * Builds preference definitions and moves their values between preference stores. Definitions are
 * compared by their root definition, so a definition derived through createPreferenceDefinitionAs
 * counts as the same preference as its base. This applies when arrays are merged or filtered and
 * when definitions are used as hash keys. The lazy definition reads its name, description and help
 * ID from a resource bundle on first request, while the proxy forwards everything to its base
 * except an optional default override. Values are turned into strings and back by a
 * ValueMarshaller, and DEFAULT_MARSHALLER handles strings, numbers, booleans, colors, fonts and
 * URLs.
 */
package oracle.diagram.framework.preference;

import java.awt.Color;
import java.awt.Font;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.bali.inspector.PropertyEditorFactory;
import oracle.bali.inspector.PropertyGroup;
import oracle.diagram.framework.util.FontUtil;
import oracle.ide.net.URLFileSystem;

public final class PreferenceUtil {
    /**
     * Put in front of the full resource key when a name or description is missing, so the returned
     * text names the key that failed instead of an exception being thrown.
     */
    private static final String NLS_ERROR_PREFIX   = "!NLS:";
    /**
     * Suffixes appended to a definition's resource base key, so base key fillColor looks up
     * fillColor.name.text, fillColor.description.text and fillColor.helpId.
     */
    private static final String NAME_KEY           = ".name.text";
    private static final String DESCRIPTION_KEY    = ".description.text";
    private static final String HELPID_KEY         = ".helpId";

    /**
     * Shared marshaller for the createPreferenceDefinition overload that takes no marshaller;
     * StandardValueMarshaller holds no fields, so one instance serves every definition.
     */
    public static final ValueMarshaller DEFAULT_MARSHALLER =
        new StandardValueMarshaller();

    private PreferenceUtil() {
    }
    
    /**
     * Merges two arrays of preference definitions, so that duplicate definitions in the
     * base array are replaced by definitions in the new array, when both are referencing
     * the same root preference, as returned by {@link PreferenceDefinition#getRootDefinition}.
     * 
     * @param basePreferences an array of preferences to include in the result
     * @param newPreferences an array of preferences to include in the result.
     * Definitions that match definitions in the base array and have the same root
     * definition, are used instead.
     * @return the merged preference definitions
     */
    public static PreferenceDefinition[] addPreferenceDefinitions(PreferenceDefinition[] basePreferences,
                                                                  PreferenceDefinition... newPreferences) {
        // Keyed by root, so a later entry with the same root overwrites an earlier one. The
        // LinkedHashMap keeps the slot of the first occurrence: for base [A, B] and new [A2 whose
        // root is A, C], the result is [A2, B, C].
        LinkedHashMap<PreferenceDefinition, PreferenceDefinition> preferences =
            new LinkedHashMap<PreferenceDefinition, PreferenceDefinition>();
        for (PreferenceDefinition preference: basePreferences) {
            preferences.put(preference.getRootDefinition(), preference);
        }
        // Processed after the base array so that on a shared root the new definition wins;
        // duplicates within one array also resolve to the last one.
        for (PreferenceDefinition preference: newPreferences) {
            preferences.put(preference.getRootDefinition(), preference);
        }
        Collection<PreferenceDefinition> values = preferences.values();
        return values.toArray(new PreferenceDefinition[values.size()]);
    }

    /**
     * Removes from the base array the preference definitions whose root definitions
     * match the root definition of one of the unwanted preferences.
     * Definitions in the base array that do not share such a root definition are kept.
     */          
    public static PreferenceDefinition[] removePreferenceDefinitions(PreferenceDefinition[] basePreferences,
                                                                     PreferenceDefinition... unwantedPreferences) {
        // Holds roots only, and lookups use the roots' equals and hashCode, which for definitions
        // built by this class compare root identity.
        HashSet<PreferenceDefinition> preferences = new HashSet<PreferenceDefinition>();
        for (PreferenceDefinition preference: unwantedPreferences) {
            preferences.add(preference.getRootDefinition());
        }
        
        // Base order is kept, and with no unwanted definitions every base entry is copied into the
        // new array.
        ArrayList<PreferenceDefinition> result = new ArrayList<PreferenceDefinition>(basePreferences.length);
        for (PreferenceDefinition preference: basePreferences) {
            if (!preferences.contains(preference.getRootDefinition())) {
                result.add(preference);
            }
        }
        return result.toArray(new PreferenceDefinition[result.size()]);
    }

    /**
     * Encodes the factory default values of the specified preferences in a preference store.
     */
    public static void initializePreferenceStoreFromDefaults(PreferenceDefinition[] preferences,
                                                             PreferenceStore store) {
        initializePreferenceStoreFromDefaults(preferences, store, true);
    }

    /**
     * Encodes the factory default values of the specified preferences in a preference store.
     * If overwrite is true, the preferences are written unconditionally.
     * If overwrite is false, the preferences are updated only if undefined in the target preference store.
     */
    public static void initializePreferenceStoreFromDefaults(PreferenceDefinition[] preferences,
                                                             PreferenceStore store, boolean overwrite) {
        // A FactoryDefaultsPreferenceStore built over the same definitions serves as the source,
        // so only the definitions it reports as having a value get written.
        copyPreferences(preferences, new FactoryDefaultsPreferenceStore(preferences), store, overwrite);
    }

    /**
     * Copies the specified preference values from the source to target preference store.
     */
    public static void copyPreferences(PreferenceDefinition[] preferences,
                                       PreferenceStore src, PreferenceStore dst) {
        copyPreferences(preferences, src, dst, true);
    }

    /**
     * Copies the specified preference values from the source to target preference store.
     * If overwrite is true, the preferences are written unconditionally.
     * If overwrite is false, the preferences are updated only if undefined in the target preference store.
     */
    public static void copyPreferences(PreferenceDefinition[] preferences,
                                       PreferenceStore src, PreferenceStore dst, boolean overwrite) {
        // The first pass keeps, in order, only the definitions the source has a value for, and the
        // oversized array is then trimmed to validCount so the later loops see no null slots.
        PreferenceDefinition[] validPrefs = new PreferenceDefinition[preferences.length];
        int validCount = 0;

        for (PreferenceDefinition pd : preferences) {
            if (src.hasPreferenceValue(pd)) {
                validPrefs[validCount++] = pd;
            }
        }

        preferences = new PreferenceDefinition[validCount];
        System.arraycopy(validPrefs, 0, preferences, 0, validCount);

        // With overwrite, every kept value goes to the target in one setPreferenceValues call,
        // whatever the target already holds.
        if (overwrite) {
            Object[] values = new Object[preferences.length];
            for (int i = 0; i < preferences.length; i++) {
                values[i] = src.getPreferenceValue(preferences[i]);
            }
            dst.setPreferenceValues(preferences, values);
        } else {
            // The parallel lists keep a definition and its value at the same index. Only
            // definitions the target lacks are read from the source, and the batch call still
            // happens when both lists are empty.
            List<PreferenceDefinition> prefs = new ArrayList<PreferenceDefinition>(preferences.length);
            List<Object> values = new ArrayList<Object>(preferences.length);
            for (PreferenceDefinition pd: preferences) {
                if (!dst.hasPreferenceValue(pd)) {
                    prefs.add(pd);
                    values.add(src.getPreferenceValue(pd));
                }
            }
            dst.setPreferenceValues(prefs.toArray(new PreferenceDefinition[prefs.size()]),
                                    values.toArray(new Object[values.size()]));
        }
    }

    /**
     * Same as the next overload, but with DEFAULT_MARSHALLER.
     */
    public static <T extends PropertyEditorFactory> PreferenceDefinition createPreferenceDefinition(String storageKey, ResourceBundle resBundle,
                                                                                                    String resBaseKey,
                                                                                                    PropertyGroup category,
                                                                                                    Class<T> propertyEditorFactoryClass,
                                                                                                    Object factoryDefaultValue,
                                                                                                    Class valueType) {
        return createPreferenceDefinition(storageKey, resBundle, resBaseKey,
                                          category, propertyEditorFactoryClass, factoryDefaultValue,
                                          valueType, DEFAULT_MARSHALLER);
    }
    
    /**
     * Passes a null internal ID, so getId returns the new definition itself and the definition is
     * its own root. Nothing is read from the bundle until a name, description or help ID is
     * requested.
     */
    public static <T extends PropertyEditorFactory> PreferenceDefinition createPreferenceDefinition(String storageKey, ResourceBundle resBundle,
                                                                                                    String resBaseKey,
                                                                                                    PropertyGroup category,
                                                                                                    Class<T> propertyEditorFactoryClass,
                                                                                                    Object factoryDefaultValue,
                                                                                                    Class valueType,
                                                                                                    ValueMarshaller marshaller) {
        return new LazyPreferenceDefinition(null, storageKey, resBundle, resBaseKey, category,
                                            propertyEditorFactoryClass, factoryDefaultValue, valueType,
                                            marshaller);
    }

    /**
     * Everything, including ID, storage key and root, comes from base except the factory default,
     * and a null factoryDefaultValue falls back to base's default. Because equality goes by root,
     * the result replaces base in addPreferenceDefinitions and removes it in
     * removePreferenceDefinitions.
     */
    public static PreferenceDefinition createPreferenceDefinitionAs(PreferenceDefinition base,
                                                                    Object factoryDefaultValue) {
        return new ProxyPreferenceDefinition(base, factoryDefaultValue);
    }

    /**
     * Copies base's ID, storage key, group, editor factory, type and marshaller, but takes its own
     * name, description and help ID from the given bundle and key. Overriding getRootDefinition
     * ties it to base's root, so it equals base and hashes like base's root.
     */
    public static PreferenceDefinition createPreferenceDefinitionAs(PreferenceDefinition base, ResourceBundle resBundle,
                                                                    String resBaseKey,
                                                                    Object factoryDefaultValue) {
        return new LazyPreferenceDefinition(base.getId(),
                                            base.getStorageKey(),
                                            resBundle,
                                            resBaseKey,
                                            base.getPropertyGroup(),
                                            base.getPropertyEditorFactoryClass(),
                                            factoryDefaultValue,
                                            base.getType(),
                                            base.getValueMarshaller()) {
            @Override
            public PreferenceDefinition getRootDefinition() {
                return base.getRootDefinition();
            }
        };
    }

    /**
     * Copies src entries into target without replacing existing ones. A missing key is added with
     * src's value, and a key present in both is descended into only when target's value is a Map,
     * in which case src's value is cast to Map as well; any other existing target value is kept.
     * For src {a:1, m:{x:1}} and target {a:2, m:{y:2}}, target becomes {a:2, m:{y:2, x:1}}.
     */
    public static void mergeMaps(Map src, Map target) {
        Iterator srcIter = src.keySet().iterator();
        while (srcIter.hasNext()) {
            Object srcKey = srcIter.next();
            if (!target.containsKey(srcKey)){
                target.put(srcKey, src.get(srcKey));
            } else {
                Object targetValue = target.get(srcKey);
                if (targetValue instanceof java.util.Map) {
                    mergeMaps((Map)src.get(srcKey), (Map)targetValue);
                }
            }
        }
    }
    
    /**
     * Fixed attributes are set at construction and the resource-bundle texts are read on first
     * use; the definition is its own root unless a subclass overrides getRootDefinition.
     */
    private static class LazyPreferenceDefinition implements PreferenceDefinition {
        private final Object _internalId;
        private final String _storageKey;
        private final ResourceBundle _bundle;
        /**
         * Not final because initialize clears it once the texts are loaded.
         */
        private String _resBaseKey;
        private final PropertyGroup _category;
        private final Class<? extends PropertyEditorFactory> _factoryClass;
        private final Object _factoryDefaultValue;
        private final Class _valueType;
        private final ValueMarshaller _marshaller;
        
        /**
         * Guards initialize so the three bundle lookups run at most once per instance.
         */
        private boolean _initialized = false;
        private String _nlsName = null;
        private String _nlsDesc = null;
        private String _helpId = null;

        private <T extends PropertyEditorFactory> LazyPreferenceDefinition(Object internalId, String storageKey, ResourceBundle rb,
                                                                           String resBaseKey,
                                                                           PropertyGroup category,
                                                                           Class<T> propertyEditorFactoryClass,
                                                                           Object factoryDefaultValue,
                                                                           Class valueType,
                                                                           ValueMarshaller marshaller) {
            _internalId = internalId;
            _storageKey = storageKey;
            _bundle = rb;
            _resBaseKey = resBaseKey;
            _category = category;
            _factoryClass = propertyEditorFactoryClass;
            _factoryDefaultValue = factoryDefaultValue;
            _valueType = valueType;
            _marshaller = marshaller;
        }
        
        public String getNLSName() {
            initialize();
            return _nlsName;
        }

        public PreferenceDefinition getRootDefinition() {
            return this;
        }
        
        public String getNLSDescription() {
            initialize();
            return _nlsDesc;
        }

        public String getHelpId() {
            initialize();
            return _helpId;
        }

        public PropertyGroup getPropertyGroup() {
            return _category;
        }

        public Class<? extends PropertyEditorFactory> getPropertyEditorFactoryClass() {
            return _factoryClass;
        }

        public String getStorageKey() {
            return _storageKey;
        }
        
        public Object getFactoryDefaultValue() {
            return _factoryDefaultValue;
        }

        public Object getId() {
            // If a custom ID is defined use that,
            // otherwise use this object, which should be unique.
            if (_internalId != null) {
                return _internalId;
            }
            return this;
        }
        
        public Class getType() {
            return _valueType;
        }
        
        public ValueMarshaller getValueMarshaller() {
            return _marshaller;
        }

        /**
         * The flag is set before the lookups. A missing name or description becomes the prefix
         * plus the full key: base key fillColor with no name gives !NLS:fillColor.name.text. A
         * missing help ID stays null.
         */
        protected void initialize() {
            if (!_initialized) {
                _initialized = true;
                try {
                    _nlsName = _bundle.getString(_resBaseKey + PreferenceUtil.NAME_KEY);
                } catch (MissingResourceException mrex) {
                    _nlsName = PreferenceUtil.NLS_ERROR_PREFIX + _resBaseKey + PreferenceUtil.NAME_KEY;
                }
                
                try {
                    _nlsDesc = _bundle.getString(_resBaseKey + PreferenceUtil.DESCRIPTION_KEY);
                } catch (MissingResourceException mrex) {
                    _nlsDesc = PreferenceUtil.NLS_ERROR_PREFIX + _resBaseKey + PreferenceUtil.DESCRIPTION_KEY;
                }
                
                try {
                    _helpId = _bundle.getString(_resBaseKey + PreferenceUtil.HELPID_KEY);
                } catch (MissingResourceException mrex) {
                    _helpId = null;
                }
                
                // The key is no longer needed once the texts are cached, and later calls see the
                // flag and skip the lookups.
                _resBaseKey = null;
            }
        }
        
        /**
         * Kept consistent with equals. A definition that is its own root uses Object's identity
         * hash, while one tied to another root, as built by createPreferenceDefinitionAs, hashes
         * like that root, so definitions that are equal share a hash.
         */
        public int hashCode() {
            PreferenceDefinition root = getRootDefinition();
            if (root == this) {
                return super.hashCode();
            } else {
                return root.hashCode();
            }
        }

        /**
         * Equal to any PreferenceDefinition whose root is the very same object as this one's root,
         * including proxies and derived definitions of the same base.
         */
        public boolean equals(Object o) {
            if (o instanceof PreferenceDefinition) {
                return ((PreferenceDefinition)o).getRootDefinition() ==
                    getRootDefinition();
            }
            return false;
        }
    }

    /**
     * Forwards every query to the wrapped definition except the factory default, which it
     * overrides when a non-null value is given.
     */
    private static class ProxyPreferenceDefinition implements PreferenceDefinition {
        private final PreferenceDefinition _base;
        private final Object _defaultValue;

        private ProxyPreferenceDefinition(PreferenceDefinition pd) {
            this(pd, null);
        }

        private ProxyPreferenceDefinition(PreferenceDefinition pd, Object defaultValue) {
            _base = pd;
            _defaultValue = defaultValue;
        }

        public String getNLSName() {
            return _base.getNLSName();
        }

        public String getNLSDescription() {
            return _base.getNLSDescription();
        }

        public String getHelpId() {
            return _base.getHelpId();
        }

        public Object getId() {
            return _base.getId();
        }

        public PropertyGroup getPropertyGroup() {
            return _base.getPropertyGroup();
        }

        public Class<? extends PropertyEditorFactory> getPropertyEditorFactoryClass() {
            return _base.getPropertyEditorFactoryClass();
        }

        public String getStorageKey() {
            return _base.getStorageKey();
        }

        public Object getFactoryDefaultValue() {
            // Null means no override, so a proxy cannot give null as its own default while the
            // base has one.
            return _defaultValue == null? _base.getFactoryDefaultValue() : _defaultValue;
        }

        public Class getType() {
            return _base.getType();
        }

        public PreferenceDefinition getRootDefinition() {
            return _base.getRootDefinition();
        }

        public ValueMarshaller getValueMarshaller() {
            return _base.getValueMarshaller();
        }

        /**
         * Hash and equality delegate to base, and comparing two proxies compares their bases, so a
         * proxy and its base match each other in hashed collections when base compares by root.
         */
        public int hashCode() {
            return _base.hashCode();
        }

        public boolean equals(Object o) {
            if (o instanceof ProxyPreferenceDefinition) {
                return ((ProxyPreferenceDefinition)o)._base.equals(_base);
            }
            return _base.equals(o);
        }
    }
    
    /**
     * encodeValue turns null into the empty string, and decodeValue turns the empty string back
     * into null for every type except String.
     */
    private static class StandardValueMarshaller implements ValueMarshaller {
        public String encodeValue(final Object value) {
            if (value == null) {
                return "";
            }
            final Class<?> clazz = value.getClass();
            if (String.class.isAssignableFrom(clazz)) {
                return (String)value;
            } else if (Color.class.isAssignableFrom(clazz)) {
                Color c = (Color)value;
                // Packs RGB into one int and drops alpha. toHexString adds no zero padding, so
                // LIGHT_GRAY (192,192,192) gives #c0c0c0 and BLACK gives #0, and Color.decode
                // reads both back to the same color.
                return "#" + Integer.toHexString(c.getRed() << 16 | c.getGreen() << 8 | c.getBlue());
            } else if (Font.class.isAssignableFrom(clazz)) {
                final Font font = (Font)value;
                return FontUtil.encodeFont(font);
            } else if (URL.class.isAssignableFrom(clazz)) {
                final URL url = (URL)value;
                return URLFileSystem.toEncodedString(url);
            }
            // Other types, including numbers and booleans, use toString, which decodeValue parses
            // back with the matching valueOf.
            return value.toString();
        }

        public Object decodeValue(final Class type, final String value) {
            // String is checked before the empty test, so an empty stored string decodes to an
            // empty string rather than null.
            if (String.class.isAssignableFrom(type)) {
                return value;
            } else if ("".equals(value)) {
                return null;
            } else if (Integer.class.isAssignableFrom(type)) {
                // Integer, Long, Float and Double parsing throws NumberFormatException on
                // malformed text, while Boolean.valueOf never throws and yields false for anything
                // but true in any letter case.
                return Integer.valueOf(value);
            } else if (Long.class.isAssignableFrom(type)) {
                return Long.valueOf(value);
            } else if (Boolean.class.isAssignableFrom(type)) {
                return Boolean.valueOf(value);
            } else if (Float.class.isAssignableFrom(type)) {
                return Float.valueOf(value);
            } else if (Double.class.isAssignableFrom(type)) {
                return Double.valueOf(value);
            } else if (Color.class.isAssignableFrom(type)) {
                // Accepts the #rrggbb form that encodeValue writes, and also decimal, 0x-prefixed
                // or leading-zero octal text.
                return Color.decode(value);
            } else if (Font.class.isAssignableFrom(type)) {
                return FontUtil.decodeFont(value);
            } else if (URL.class.isAssignableFrom(type)) {
                try {
                    return new URL(value);
                } catch (MalformedURLException e) {
                    // A malformed URL surfaces as IllegalArgumentException carrying only the
                    // original message.
                    throw new IllegalArgumentException(e.getMessage());
                }
            }
            // Types not listed decode to null, so a value written with toString for such a type
            // does not read back.
            return null;
        }
    }
}
