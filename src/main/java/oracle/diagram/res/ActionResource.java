package oracle.diagram.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import oracle.javatools.util.TranslationControl;

/**
 * Resource bundle for action default icons, text and mnemonics that are generic
 * for all diagrams
 */
public class ActionResource extends ListResourceBundle
{
    /**
     * Cached bundle, filled on the first call to getBundle(). The locale is resolved once at that
     * point, so a later change of the default locale does not reach this cached instance.
     */
    private static ResourceBundle instance;

    /**
     * Return the action resource bundle
     * @return the bundle
     */
    public final static ResourceBundle getBundle() 
    {
        // A lookup runs only while nothing is cached. If it fails, getBundle throws
        // MissingResourceException and the cache stays empty, so the next call tries again.
        if (instance == null)
        {
            // The base name must stay equal to this class's fully qualified name, because
            // getBundle finds locale variants by appending suffixes such as _zh_CN to it. The
            // TranslationControl passed in governs how candidate bundles are located and loaded.
            instance = ResourceBundle.getBundle("oracle.diagram.res.ActionResource",
                                 TranslationControl.getClassFormatTranslationControl());
        }
        return instance;
    }
    
    /**
     * Get string value for the key
     * @param key 
     * @return the string value
     */
    public static String get(String key)
    {
        // Throws MissingResourceException when the key is in neither the chosen bundle nor its
        // parents. It also throws NullPointerException on a null key, and ClassCastException if
        // the stored value is not a String.
        return getBundle().getString(key);
    }
    
    /**
     * @see #get(String key)
     */
    public static String res(String key)
    {
        // Delegates to get(), so it returns the same text and throws the same exceptions.
        return get(key);
    }
    
    /**
     * Format the message with substituted string arguments
     * @param key The key from the RESBundle
     * @param arguments Strings that will be substituted for the msg's placeholders
     * @return Will never return null.
     */
    public static String format(String key, Object... arguments) 
    {
        // The stored text is treated as a MessageFormat pattern, so a single quote starts quoted
        // text and a literal apostrophe must be written as two. Numeric arguments are formatted
        // for the default locale. For example, ZoomCustomPercentFormat.text with 150 gives "150%",
        // and with 1500 gives "1,500%" in English. A placeholder with no matching argument stays
        // in the result as literal text such as "{0}".
        return MessageFormat.format(get(key), arguments);
    }    

    /**
     * ListResourceBundle calls this to build its key lookup. The static table itself is returned,
     * not a copy.
     */
    @Override
    public Object[][] getContents()
    {
        return contents;
    }

    // LOCALIZE THIS
    static final Object[][] contents = 
    {
    {"diagramCategory.text", "Diagram-8888"},
    {"ZoomIn.text", "Zoom In"},
    {"ZoomIn.mnemonic", "Z"},
    {"ZoomIn.icon", "/oracle/diagram/icons/zoomin.png"},
    {"ZoomOut.text", "Zoom Out"},
    {"ZoomOut.mnemonic", "O"},
    {"ZoomOut.icon", "/oracle/diagram/icons/zoomout.png"},
    {"ZoomCustomPercentFormat.text", "{0}%"},
    {"Zoom400Percent.text", "400%"},
    {"Zoom400Percent.contextIndependent.text", "Zoom 400%"},
    {"Zoom200Percent.text", "200%"},
    {"Zoom200Percent.contextIndependent.text", "Zoom 200%"},
    {"Zoom150Percent.text", "150%"},
    {"Zoom150Percent.contextIndependent.text", "Zoom 150%"},
    {"Zoom125Percent.text", "125%"},
    {"Zoom125Percent.contextIndependent.text", "Zoom 125%"},
    {"Zoom100Percent.text", "100%"},
    {"Zoom100Percent.contextIndependent.text", "Zoom 100%"},
    {"Zoom75Percent.text", "75%"},
    {"Zoom75Percent.contextIndependent.text", "Zoom 75%"},
    {"Zoom50Percent.text", "50%"},
    {"Zoom50Percent.contextIndependent.text", "Zoom 50%"},
    {"Zoom40Percent.text", "40%"},
    {"Zoom40Percent.contextIndependent.text", "Zoom 40%"},
    {"Zoom25Percent.text", "25%"},
    {"Zoom25Percent.contextIndependent.text", "Zoom 25%"},
    {"Zoom15Percent.text", "15%"},
    {"Zoom15Percent.contextIndependent.text", "Zoom 15%"},
    {"Zoom10Percent.text", "10%"},
    {"Zoom10Percent.contextIndependent.text", "Zoom 10%"},
    {"Zoom5Percent.text", "5%"},
    {"Zoom5Percent.contextIndependent.text", "Zoom 5%"},
    {"ZoomSel.text", "Zoom to Selected"},
    {"ZoomSel.mnemonic", "S"},
    {"ZoomSel.icon", "/oracle/diagram/icons/zoomselection.png"},
    {"ZoomToFit.text", "Fit to Window"},
    {"ZoomToFit.mnemonic", "F"},
    {"ZoomToFit.icon", "/oracle/diagram/icons/zoomdiagram.png"},
    {"SetPrintArea.text", "Set Print Area"},
    {"SetPrintArea.mnemonic", "S"},
    {"SetPrintArea.icon", ""},
    {"ClearPrintArea.text", "Clear Print Area"},
    {"ClearPrintArea.mnemonic", "C"},
    {"ClearPrintArea.icon", ""},
    {"PrintArea.text", "Print Area"},
    {"PrintArea.mnemonic", "t"},
    {"PrintArea.icon", ""},
    {"EditProperties.text", "Properties..."},
    {"EditProperties.mnemonic", "o"},
    {"EditProperties.icon", ""},
    {"EditVisualProperties.text", "Visual Properties..."},
    {"EditVisualProperties.mnemonic", "V"},
    {"EditVisualProperties.icon", ""},
    {"Align.text", "Align..."},
    {"Align.mnemonic", "A"},
    {"Align.icon", ""},
    {"StraightenLink.text", "Straighten Lines"},
    {"StraightenLink.mnemonic", "R"},
    {"StraightenLink.icon", ""},
    {"Distribute.text", "Distribute..."},
    {"Distribute.mnemonic", "B"},
    {"Distribute.icon", ""},
    {"BringToFront.text", "Bring to Front"},
    {"BringToFront.mnemonic", "F"},
    {"BringToFront.icon", ""},
    {"SendToBack.text", "Send to Back"},
    {"SendToBack.mnemonic", "S"},
    {"SendToBack.icon", ""},
    {"PublishDiagram.text", "Publish Diagram..."},
    {"PublishDiagram.mnemonic", "P"},
    {"PublishDiagram.icon", ""},
    {"EditInline.text", "In Place Edit"},
    {"EditInline.mnemonic", "E"},
    {"EditInline.icon", ""},
    // End of material to localize

    };

    /**
     * Each constant below must equal the key of a row in contents. If one changes without the
     * other, get() throws MissingResourceException for that key.
     */
    public static final String DIAGRAMCATEGORY_TEXT = "diagramCategory.text";

    public static final String ZOOMIN_TEXT = "ZoomIn.text";

    /**
     * Mnemonic values are single letters taken from the matching text, here "Z" from "Zoom In".
     */
    public static final String ZOOMIN_MNEMONIC = "ZoomIn.mnemonic";

    /**
     * Icon values are paths beginning with '/' under oracle/diagram/icons. Moving or renaming an
     * icon file means updating the matching path in contents.
     */
    public static final String ZOOMIN_ICON = "ZoomIn.icon";

    public static final String ZOOMOUT_TEXT = "ZoomOut.text";

    public static final String ZOOMOUT_MNEMONIC = "ZoomOut.mnemonic";

    public static final String ZOOMOUT_ICON = "ZoomOut.icon";


    /**
     * Pattern for an arbitrary zoom level. Pass it to format() together with the percentage:
     * format(ZOOMCUSTOMPERCENTFORMAT_TEXT, 75) gives "75%".
     */
    public static final String ZOOMCUSTOMPERCENTFORMAT_TEXT =
        "ZoomCustomPercentFormat.text";


    /**
     * The plain key holds only the percentage, "400%", while the contextIndependent key adds the
     * word, "Zoom 400%". The same pairing holds for every preset from 400% down to 5%.
     */
    public static final String ZOOM400PERCENT_TEXT = "Zoom400Percent.text";

    /**
     * Zoom to 400% text, to be used when text is not to be
     * qualified with the full action name.
     */
    public static final String ZOOM400PERCENT_CONTEXTINDEPENDENT_TEXT =
        "Zoom400Percent.contextIndependent.text";

    public static final String ZOOM200PERCENT_TEXT = "Zoom200Percent.text";

    /**
     * Zoom to 200% text, to be used when text is not to be
     * qualified with the full action name.
     */
    public static final String ZOOM200PERCENT_CONTEXTINDEPENDENT_TEXT =
        "Zoom200Percent.contextIndependent.text";

    public static final String ZOOM150PERCENT_TEXT = "Zoom150Percent.text";

    /**
     * Zoom to 150% text, to be used when text is not to be
     * qualified with the full action name.
     */
    public static final String ZOOM150PERCENT_CONTEXTINDEPENDENT_TEXT =
        "Zoom150Percent.contextIndependent.text";

    public static final String ZOOM125PERCENT_TEXT = "Zoom125Percent.text";

    /**
     * Zoom to 125% text, to be used when text is not to be
     * qualified with the full action name.
     */
    public static final String ZOOM125PERCENT_CONTEXTINDEPENDENT_TEXT =
        "Zoom125Percent.contextIndependent.text";

    public static final String ZOOM100PERCENT_TEXT = "Zoom100Percent.text";

    /**
     * Zoom to 100% text, to be used when text is not to be
     * qualified with the full action name.
     */
    public static final String ZOOM100PERCENT_CONTEXTINDEPENDENT_TEXT =
        "Zoom100Percent.contextIndependent.text";

    public static final String ZOOM75PERCENT_TEXT = "Zoom75Percent.text";

    /**
     * Zoom to 75% text, to be used when text is not to be
     * qualified with the full action name.
     */
    public static final String ZOOM75PERCENT_CONTEXTINDEPENDENT_TEXT =
        "Zoom75Percent.contextIndependent.text";

    public static final String ZOOM50PERCENT_TEXT = "Zoom50Percent.text";

    /**
     * Zoom to 50% text, to be used when text is not to be
     * qualified with the full action name.
     */
    public static final String ZOOM50PERCENT_CONTEXTINDEPENDENT_TEXT =
        "Zoom50Percent.contextIndependent.text";

    public static final String ZOOM40PERCENT_TEXT = "Zoom40Percent.text";

    /**
     * Zoom to 40% text, to be used when text is not to be
     * qualified with the full action name.
     */
    public static final String ZOOM40PERCENT_CONTEXTINDEPENDENT_TEXT =
        "Zoom40Percent.contextIndependent.text";

    public static final String ZOOM25PERCENT_TEXT = "Zoom25Percent.text";

    /**
     * Zoom to 25% text, to be used when text is not to be
     * qualified with the full action name.
     */
    public static final String ZOOM25PERCENT_CONTEXTINDEPENDENT_TEXT =
        "Zoom25Percent.contextIndependent.text";

    public static final String ZOOM15PERCENT_TEXT = "Zoom15Percent.text";

    /**
     * Zoom to 15% text, to be used when text is not to be
     * qualified with the full action name.
     */
    public static final String ZOOM15PERCENT_CONTEXTINDEPENDENT_TEXT =
        "Zoom15Percent.contextIndependent.text";

    public static final String ZOOM10PERCENT_TEXT = "Zoom10Percent.text";

    /**
     * Zoom to 10% text, to be used when text is not to be
     * qualified with the full action name.
     */
    public static final String ZOOM10PERCENT_CONTEXTINDEPENDENT_TEXT =
        "Zoom10Percent.contextIndependent.text";

    public static final String ZOOM5PERCENT_TEXT = "Zoom5Percent.text";

    /**
     * Zoom to 5% text, to be used when text is not to be
     * qualified with the full action name.
     */
    public static final String ZOOM5PERCENT_CONTEXTINDEPENDENT_TEXT =
        "Zoom5Percent.contextIndependent.text";

    public static final String ZOOMSEL_TEXT = "ZoomSel.text";

    public static final String ZOOMSEL_MNEMONIC = "ZoomSel.mnemonic";

    public static final String ZOOMSEL_ICON = "ZoomSel.icon";

    /**
     * "Fit to Window" is the text behind the ZoomToFit keys, so the label and the key name differ.
     */
    public static final String ZOOMTOFIT_TEXT = "ZoomToFit.text";

    public static final String ZOOMTOFIT_MNEMONIC = "ZoomToFit.mnemonic";

    public static final String ZOOMTOFIT_ICON = "ZoomToFit.icon";

    /**
     * Set Print Area text
     */
    public static final String SETPRINTAREA_TEXT = "SetPrintArea.text";
    /**
     * Set Print Area mnemonic
     */
    public static final String SETPRINTAREA_MNEMONIC =
        "SetPrintArea.mnemonic";
    /**
     * Set Print Area icon
     */
    public static final String SETPRINTAREA_ICON =
        "SetPrintArea.icon";
    /**
     * Clear Print Area text
     */
    public static final String CLEARPRINTAREA_TEXT = "ClearPrintArea.text";
    /**
     * Clear print area mnemonic
     */
    public static final String CLEARPRINTAREA_MNEMONIC =
        "ClearPrintArea.mnemonic";
    /**
     * Clear print area icon
     */
    public static final String CLEARPRINTAREA_ICON =
        "ClearPrintArea.icon";

    /**
     * Print Area text
     */
    public static final String PRINTAREA_TEXT = "PrintArea.text";
    /**
     * Print area mnemonic
     */
    public static final String PRINTAREA_MNEMONIC =
        "PrintArea.mnemonic";
    /**
     * Print area icon
     */
    public static final String PRINTAREA_ICON =
        "PrintArea.icon";

    /**
     * Edit Properties text
     */
    public static final String EDITPROPERTIES_TEXT = "EditProperties.text";

    /**
     * Edit Properties mnemonic
     */
    public static final String EDITPROPERTIES_MNEMONIC =
        "EditProperties.mnemonic";

    /**
     * Edit Properties icon
     */
    public static final String EDITPROPERTIES_ICON =
        "EditProperties.icon";

    /**
     * Edit Visual Properties text
     */
    public static final String EDITVISUALPROPERTIES_TEXT = "EditVisualProperties.text";

    /**
     * Edit Visual Properties mnemonic
     */
    public static final String EDITVISUALPROPERTIES_MNEMONIC =
        "EditVisualProperties.mnemonic";

    /**
     * Edit Visual Properties icon
     */
    public static final String EDITVISUALPROPERTIES_ICON =
        "EditVisualProperties.icon";

    /**
     * Align text
     */
    public static final String ALIGN_TEXT = "Align.text";
    /**
     * Align mnemonic
     */
    public static final String ALIGN_MNEMONIC = "Align.mnemonic";
    /**
     * Align icon
     */
    public static final String ALIGN_ICON = "Align.icon";

    /**
     * Straighten Link text
     */
    public static final String STRAIGHTENLINK_TEXT =
        "StraightenLink.text";
    /**
     * Straighten Link mnemonic
     */
    public static final String STRAIGHTENLINK_MNEMONIC =
        "StraightenLink.mnemonic";
    /**
     * Straighten Link icon
     */
    public static final String STRAIGHTENLINK_ICON =
        "StraightenLink.icon";
    /**
     * Distribute text
     */
    public static final String DISTRIBUTE_TEXT = "Distribute.text";
    /**
     * Distribute mnemonic
     */
    public static final String DISTRIBUTE_MNEMONIC =
        "Distribute.mnemonic";
    /**
     * Distribute icon
     */
    public static final String DISTRIBUTE_ICON = "Distribute.icon";

    /**
     * Bring To Front text
     */
    public static final String BRINGTOFRONT_TEXT = "BringToFront.text";
    /**
     * Bring To Front mnemonic
     */
    public static final String BRINGTOFRONT_MNEMONIC =
        "BringToFront.mnemonic";
    /**
     * Bring To Front icon
     */
    public static final String BRINGTOFRONT_ICON =
        "BringToFront.icon";
    /**
     * Send To Back text
     */
    public static final String SENDTOBACK_TEXT = "SendToBack.text";
    /**
     * Send To Back mnemonic
     */
    public static final String SENDTOBACK_MNEMONIC =
        "SendToBack.mnemonic";
    /**
     * Send To Back icon
     */
    public static final String SENDTOBACK_ICON = "SendToBack.icon";
    /**
     * Publish diagram action text
     */
    public static final String PUBLISHDIAGRAM_TEXT =
        "PublishDiagram.text";
    /**
     * Publish diagram action mnemonic
     */
    public static final String PUBLISHDIAGRAM_MNEMONIC =
        "PublishDiagram.mnemonic";
    /**
     * Publish diagram action icon
     */
    public static final String PUBLISHDIAGRAM_ICON =
        "PublishDiagram.icon";

    /**
     * Edit Inline text
     */
    public static final String EDITINLINE_TEXT =
        "EditInline.text";
    /**
     * Edit Inline mnemonic
     */
    public static final String EDITINLINE_MNEMONIC =
        "EditInline.mnemonic";
    /**
     * Edit Inline icon
     */
    public static final String EDITINLINE_ICON =
        "EditInline.icon";
    
    
}
