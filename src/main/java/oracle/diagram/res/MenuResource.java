package oracle.diagram.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import oracle.javatools.util.TranslationControl;

/**
 * Base English texts for the diagram main menu, and static access to them. Locale variants in
 * this package carry the same keys.
 */
public class MenuResource extends ListResourceBundle {

    /**
     * Loaded on first use with the default locale, then cached for every later call.
     */
    private static ResourceBundle instance;

    public static final ResourceBundle getBundle() {
        if (instance == null)
            instance = ResourceBundle.getBundle("oracle.diagram.res.MenuResource",
                                                TranslationControl.getClassFormatTranslationControl());
        return instance;
    }

    /**
     * Throws MissingResourceException when no bundle in the chain has the key.
     */
    public static String get(String key) {
        return getBundle().getString(key);
    }

    /**
     * Same result as get.
     */
    public static String res(String key) {
        return get(key);
    }

    public static String format(String key, Object... arguments) {
        return MessageFormat.format(get(key), arguments);
    }

    /**
     * The '&' in DiagramMenu.text marks the mnemonic letter that follows it.
     */
    static final Object[][] contents = {
        {"DiagramMenu.text", "D&iagram"},
        {"ZoomMenu.text", "Zoom"},
        {"ZoomMenu.mnemonic", "Z"},
    };


    @Override // override ListResourceBundle
    public Object[][] getContents() {
        return contents;
    }


    public static final String DIAGRAMMENU_TEXT = "DiagramMenu.text";
    public static final String ZOOMMENU_TEXT = "ZoomMenu.text";
    public static final String ZOOMMENU_MNEMONIC = "ZoomMenu.mnemonic";
}
