/*
 * Provides a property group whose display name is read once, at construction, from the bundle
 * entry resBaseKey.name.text and returned for any locale.
 */
package oracle.diagram.framework.preference;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.bali.inspector.PropertyGroup;

public final class StandardPropertyGroup implements PropertyGroup {

    public static String NAME_KEY = ".name.text";
    
    private final String _name;
    
    public StandardPropertyGroup(ResourceBundle bundle,
                                 String resBaseKey) {
        _name = bundle.getString(resBaseKey + NAME_KEY);
    }
    
    public String getName(Locale locale) {
        return _name;
    }
}
