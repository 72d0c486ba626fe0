/* Stand-in for the host's BundlePropertyResolver: resolves action values (name, icon path, mnemonic) from a resource bundle through a key map (plain replacement, see README). */
package oracle.ideri.util;

import java.net.URL;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.ImageIcon;

import oracle.ide.controller.IdeAction;

/**
 * Maps an action key to a bundle key and reads it from the bundle; a SMALL_ICON path becomes an
 * ImageIcon, a MNEMONIC_KEY string becomes its uppercased first character, and misses give null.
 */
public class BundlePropertyResolver implements IdeAction.PropertyResolver {
    private final String _bundleName;
    private final ClassLoader _loader;
    private final Map _keys;

    public BundlePropertyResolver(String bundleName, ClassLoader loader, Map actionKeyToBundleKey) {
        _bundleName = bundleName;
        _loader = loader != null ? loader : BundlePropertyResolver.class.getClassLoader();
        _keys = actionKeyToBundleKey;
    }

    public Object resolveValue(String key) {
        Object bundleKey = _keys.get(key);
        if (bundleKey == null) {
            return null;
        }
        Object value;
        try {
            value = ResourceBundle.getBundle(_bundleName, java.util.Locale.getDefault(), _loader)
                .getObject((String)bundleKey);
        } catch (MissingResourceException e) {
            return null;
        }
        if (Action.SMALL_ICON.equals(key) && value instanceof String) {
            String path = (String)value;
            URL url = _loader.getResource(path.startsWith("/") ? path.substring(1) : path);
            return url == null ? null : new ImageIcon(url);
        }
        if (Action.MNEMONIC_KEY.equals(key) && value instanceof String) {
            String s = (String)value;
            return s.isEmpty() ? null : Integer.valueOf(Character.toUpperCase(s.charAt(0)));
        }
        return value;
    }
}
