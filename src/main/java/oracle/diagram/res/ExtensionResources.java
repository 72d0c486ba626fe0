package oracle.diagram.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import oracle.javatools.util.TranslationControl;

/**
     The main resource bundle for the Diagram Framework Extension.
     The master bundle has US English content.  The bundle is
     localization friendly.
*/
public class ExtensionResources extends ListResourceBundle{

    /**
         Returns this bundle or its English version if
         no bundle for the default locale has been configured.
         @return this bundle
    */
    public static final ResourceBundle getBundle(){
        // Loaded once and then cached, so a later change of the default locale does not switch the
        // returned bundle.
        if (instance == null) {
            // The control passed here decides which candidate bundles and formats getBundle
            // considers.
            instance = ResourceBundle.getBundle(ExtensionResources.class.getName(), 
                                                TranslationControl.getClassFormatTranslationControl());
        }
        return instance;
    }
    
    /** 
        Based upon a resource key that is used to look 
        up a resource bundle.
        @param resourceKey key into resource bundle that represents the string to be retrieved.
        @return a string from resource bundle
    */
    public static String get(String resourceKey){
        // Throws MissingResourceException when no bundle in the chain has the key, and
        // NullPointerException for a null key.
        return getBundle().getString(resourceKey);
    }
    
    /** 
        Based upon a resource key that is used to look 
        up a resource bundle. Shorthand for {@link #get(String)}.
        @param resourceKey key into resource bundle that represents the string to be retrieved.
        @return a string from resource bundle
    */
    public static String res(String resourceKey){
        return get(resourceKey);
    }

    /** 
        Based upon a resource key that is used to look up in resource bundle 
        a string format that is combined with arguments passed in. 
        @param resourceKey key into resource bundle that represents a formatted string
        @param arguments values passed in for the arguments in the formatted string
        @return a string formatted with arguments from resource bundle
    */
    public static String format(String resourceKey, 
                                Object... arguments){
        // Quotes and braces in the text are MessageFormat syntax. For example, "{0} items" with 3
        // gives "3 items", and a lone apostrophe is removed. None of the texts in this bundle has
        // a placeholder.
        return MessageFormat.format(get(resourceKey), arguments);
    }
    
    /**
        Returns the possibly-internationalized contents of this 
        resource bundle.  You will not typically refer to this
        method directly.  Instead, you will use
        the {@link #getBundle()} method.
        @return the possibly-internationalized contents of this 
        resource bundle
    */
    public Object[][] getContents(){
        return contents;
    }

    /**
     * Set only by getBundle, and null until its first call.
     */
    private static ResourceBundle instance;
    /**
     * Each key here must also appear as a constant below, because the locale classes build their
     * rows from those constants.
     */
    static final Object[][] contents = {
        // START_TRANSLATABLE
        { "EXTENSION_NAME", "Diagram Framework" },
        { "EXTENSION_OWNER", "Oracle" },
        { "GALLERY_FOLDER_DIAGRAMS", "Diagrams" },

        { "PRINT_AREA_MENU_LABEL", "Prin&t Area" },
        { "SET_PRINT_AREA_MENU_LABEL", "&Set Print Area" },
        { "CLEAR_PRINT_AREA_MENU_LABEL", "&Clear Print Area" },

        { "FILE_ACTION_CATEGORY", "&File" },

        // Diagram features
        { "diagramCategory.text", "Diagram" },
        { "Zoom100Percent.text", "100%" },
        { "Zoom100Percent.contextIndependent.text", "Zoom 100%" },

        // END_TRANSLATABLE
    };

    // Keys for the resources in the bundle
    public static final String EXTENSION_NAME = "EXTENSION_NAME";
    public static final String EXTENSION_OWNER = "EXTENSION_OWNER";
    public static final String GALLERY_FOLDER_DIAGRAMS = "GALLERY_FOLDER_DIAGRAMS";

    public static final String PRINT_AREA_MENU_LABEL = "PRINT_AREA_MENU_LABEL";
    public static final String SET_PRINT_AREA_MENU_LABEL = "SET_PRINT_AREA_MENU_LABEL";
    public static final String CLEAR_PRINT_AREA_MENU_LABEL = "CLEAR_PRINT_AREA_MENU_LABEL";

    public static final String FILE_ACTION_CATEGORY = "FILE_ACTION_CATEGORY";
    
    // Diagram features
    public static final String DIAGRAMCATEGORY_TEXT = "diagramCategory.text";
    public static final String ZOOM100PERCENT_TEXT = "Zoom100Percent.text";
    public static final String ZOOM100PERCENT_CONTEXTINDEPENDENT_TEXT = "Zoom100Percent.contextIndependent.text";

}
