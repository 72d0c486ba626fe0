/*
 * Serves the diagram publishing texts, both as the base ListResourceBundle table and as a static
 * lookup helper. getBundle loads the bundle for this base name once, using the control object from
 * TranslationControl, and caches it. get, res and format all read through that cached bundle, and
 * format then fills placeholders with MessageFormat. The contents table and the key constants at
 * the end describe the same entries and must change together.
 */
package oracle.diagram.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import oracle.javatools.util.TranslationControl;

public class PublishResources extends ListResourceBundle
{
    /**
     * Null until the first getBundle call and never reset afterwards, so the locale chosen then is
     * used for the rest of the run.
     */
    private static ResourceBundle instance;
      
    public static final ResourceBundle getBundle()
    {
        // The two-argument getBundle takes its locale from Locale.getDefault() at this moment.
        if (instance == null)
            instance = ResourceBundle.getBundle("oracle.diagram.res.PublishResources", TranslationControl.getClassFormatTranslationControl());
        return instance;
    }
    
    public static String get(String key)
    {
        // getString throws MissingResourceException when neither the bundle nor a parent has the
        // key, and ClassCastException when the value is not a String.
        return getBundle().getString(key);
    }
    
    /**
     * Gives the same result as get; it only delegates.
     */
    public static String res(String key)
    {
        return get(key);
    }
    
    public static String format(String key, Object... arguments)
    {
        // The stored text is used as a MessageFormat pattern: ExportDiagramFileExists.text with
        // "a.svg" yields "File exists, do you want to overwrite file a.svg? ". A number argument
        // is formatted for the default locale, so 1500 given to ExportDiagramTooBig.text appears
        // as 1,500 under an English locale.
        return MessageFormat.format(get(key), arguments);
    }
    
    public Object[][] getContents()
    {
        // Also serves PublishResources_en, which inherits this method and therefore this same
        // table.
        return contents;
    }

    /**
     * Rows of {key, value}; each {0} is filled by the first argument passed to format, and each
     * mnemonic value is a single letter.
     */
    static final Object[][] contents = {
        { 
            "ExportDiagramDialog.text",
            "Publish Diagram",
            },

        { 
            "ExportDiagramDialog.help",
            "f1_mcomdexportdiagram_html",
            },

        { 
            "ExportDiagramTooBig.text",
            "You are trying to publish a diagram that has a large number of pages. This process will take at least {0} MB of memory if you choose PNG or JPEG. You might find that you will get a smaller file if you publish using SVG or SVGZ instead.",
            },

        { 
            "ExportDiagramNoMemory.text",
            "There is not enough memory to publish the diagram. If you are publishing to PNG or JPEG try to publish using SVG or SVGZ instead. If the problem persists, try to increase the maximum heap parameter of the JDeveloper process.",
            },
            
        {"SVGFilter.text",
            "SVG Files",
            },

        {"SVGFilter.mnemonic", "S", },

        {"SVGZFilter.text",
            "SVGZ Files",
            },

        {"SVGZFilter.mnemonic", "Z", },

        {"JPGFilter.text",
            "JPEG Files",
            },

        {"JPGFilter.mnemonic", "J", },
        {"PNGFilter.text",
            "PNG Files",
            },

        {"PNGFilter.mnemonic", "P", },

        { 
            "SVGComment.text",
            "SVG Publish of diagram {0} from Oracle JDeveloper",
            },

        { 
            "ExportDiagramFileExists.text",
            "File exists, do you want to overwrite file {0}? ",
            },

        { 
            "ExportDiagramFileExtensionInvalid.text",
            "Invalid file extension (use only lowercase: .svg, .svgz, .png or .jpg). Try again?",
            },

        { 
            "GenericDocumentName.text",
            "Diagram",
            },
   
        };

    /**
     * Key constants in row order; EXPORTDIAGRAMDIALOG_HELP names a row that the de, es and fr
     * tables do not carry.
     */
    public static final String EXPORTDIAGRAMDIALOG_TEXT = "ExportDiagramDialog.text";
    public static final String EXPORTDIAGRAMDIALOG_HELP = "ExportDiagramDialog.help";
    public static final String EXPORTDIAGRAMTOOBIG_TEXT = "ExportDiagramTooBig.text";
    public static final String EXPORTDIAGRAMNOMEMORY_TEXT = "ExportDiagramNoMemory.text";
    public static final String SVGFILTER_TEXT = "SVGFilter.text";
    public static final String SVGFILTER_MNEMONIC = "SVGFilter.mnemonic";
    public static final String SVGZFILTER_TEXT = "SVGZFilter.text";
    public static final String SVGZFILTER_MNEMONIC = "SVGZFilter.mnemonic";
    public static final String JPGFILTER_TEXT = "JPGFilter.text";
    public static final String JPGFILTER_MNEMONIC = "JPGFilter.mnemonic";
    public static final String PNGFILTER_TEXT = "PNGFilter.text";
    public static final String PNGFILTER_MNEMONIC = "PNGFilter.mnemonic";
    public static final String SVGCOMMENT_TEXT = "SVGComment.text";
    public static final String EXPORTDIAGRAMFILEEXISTS_TEXT = "ExportDiagramFileExists.text";
    public static final String EXPORTDIAGRAMFILEEXTENSIONINVALID_TEXT = "ExportDiagramFileExtensionInvalid.text";
    public static final String GENERICDOCUMENTNAME_TEXT = "GenericDocumentName.text";
}
