/*
 * Supplies the Italian strings for the same diagram action keys as a ListResourceBundle that
 * ResourceBundle.getBundle selects for an Italian locale. The static contents table holds key and
 * value pairs, and getContents passes it to ListResourceBundle, which builds its lookup from it
 * when a key is first requested. The public constants restate every key as a String so callers can
 * ask for a value without writing the literal. A key missing from this table is resolved through
 * the parent bundle chain.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

/**
 * The _it suffix is what ties this class to Italian locales during bundle lookup; the class must
 * stay in this package under this name to be found.
 */
public class ActionResource_it
     extends ListResourceBundle
{
    /**
     * Gives ListResourceBundle the shared static array, not a copy, so all instances of this
     * bundle see the same rows.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Rows are key then value, and keys must equal the constants below exactly; a mismatched key
     * is looked up in the parent bundle instead, and getString throws MissingResourceException
     * when no bundle holds it. The two percent forms differ only in the "Zoom " prefix, for
     * example "400%" against "Zoom 400%", written here with no space before the sign. Mnemonic
     * rows hold one letter each.
     */
    static final Object[][] contents =
    {
        { "diagramCategory.text", "Diagramma-8888" },
        { "ZoomIn.text", "Zoom avanti" },
        { "ZoomIn.mnemonic", "Z" },
        { "ZoomOut.text", "Zoom indietro" },
        { "ZoomOut.mnemonic", "O" },
        { "ZoomCustomPercentFormat.text", "{0}%" },
        { "Zoom400Percent.text", "400%" },
        { "Zoom400Percent.contextIndependent.text", "Zoom 400%" },
        { "Zoom200Percent.text", "200%" },
        { "Zoom200Percent.contextIndependent.text", "Zoom 200%" },
        { "Zoom150Percent.text", "150%" },
        { "Zoom150Percent.contextIndependent.text", "Zoom 150%" },
        { "Zoom125Percent.text", "125%" },
        { "Zoom125Percent.contextIndependent.text", "Zoom 125%" },
        { "Zoom100Percent.text", "100%" },
        { "Zoom100Percent.contextIndependent.text", "Zoom 100%" },
        { "Zoom75Percent.text", "75%" },
        { "Zoom75Percent.contextIndependent.text", "Zoom 75%" },
        { "Zoom50Percent.text", "50%" },
        { "Zoom50Percent.contextIndependent.text", "Zoom 50%" },
        { "Zoom40Percent.text", "40%" },
        { "Zoom40Percent.contextIndependent.text", "Zoom 40%" },
        { "Zoom25Percent.text", "25%" },
        { "Zoom25Percent.contextIndependent.text", "Zoom 25%" },
        { "Zoom15Percent.text", "15%" },
        { "Zoom15Percent.contextIndependent.text", "Zoom 15%" },
        { "Zoom10Percent.text", "10%" },
        { "Zoom10Percent.contextIndependent.text", "Zoom 10%" },
        { "Zoom5Percent.text", "5%" },
        { "Zoom5Percent.contextIndependent.text", "Zoom 5%" },
        { "ZoomSel.text", "Zoom area selezionata" },
        { "ZoomSel.mnemonic", "S" },
        { "ZoomToFit.text", "Adatta alla finestra" },
        { "ZoomToFit.mnemonic", "F" },
        { "SetPrintArea.text", "Imposta area di stampa" },
        { "SetPrintArea.mnemonic", "S" },
        { "ClearPrintArea.text", "Cancella area di stampa" },
        { "ClearPrintArea.mnemonic", "C" },
        { "PrintArea.text", "Area di stampa" },
        { "PrintArea.mnemonic", "t" },
        { "EditProperties.text", "Proprietà..." },
        { "EditProperties.mnemonic", "o" },
        { "EditVisualProperties.text", "Proprietà visive..." },
        { "EditVisualProperties.mnemonic", "V" },
        { "Align.text", "Allinea..." },
        { "Align.mnemonic", "A" },
        { "StraightenLink.text", "Raddrizza linee" },
        { "StraightenLink.mnemonic", "R" },
        { "Distribute.text", "Distribuisci..." },
        { "Distribute.mnemonic", "B" },
        { "BringToFront.text", "Porta in primo piano" },
        { "BringToFront.mnemonic", "I" },
        { "SendToBack.text", "Porta in secondo piano" },
        { "SendToBack.mnemonic", "S" },
        { "PublishDiagram.text", "Pubblica diagramma..." },
        { "PublishDiagram.mnemonic", "P" },
        { "EditInline.text", "Modifica in loco" },
        { "EditInline.mnemonic", "F" }
    };

    /**
     * Each constant's value is a key from the table above. Because these are compile-time
     * constants, the value is copied into the classes that use them, which must be rebuilt after a
     * key changes. The compiler does not check that a constant has a row or a row has a constant,
     * so both must be edited together.
     */
    public static final String DIAGRAMCATEGORY_TEXT = "diagramCategory.text";
    public static final String ZOOMIN_TEXT = "ZoomIn.text";
    public static final String ZOOMIN_MNEMONIC = "ZoomIn.mnemonic";
    public static final String ZOOMOUT_TEXT = "ZoomOut.text";
    public static final String ZOOMOUT_MNEMONIC = "ZoomOut.mnemonic";
    /**
     * Key of the "{0}%" pattern; a caller formatting it in MessageFormat style with 125 gets
     * "125%".
     */
    public static final String ZOOMCUSTOMPERCENTFORMAT_TEXT =
        "ZoomCustomPercentFormat.text";
    /**
     * Each zoom level, from 400 down to 5 percent, uses a pair of keys: the bare percent label and
     * the contextIndependent label that starts with "Zoom ". A level without both rows has one of
     * its lookups fall through to the parent bundle.
     */
    public static final String ZOOM400PERCENT_TEXT = "Zoom400Percent.text";
    public static final String ZOOM400PERCENT_CONTEXTINDEPENDENT_TEXT =
        "Zoom400Percent.contextIndependent.text";
    public static final String ZOOM200PERCENT_TEXT = "Zoom200Percent.text";
    public static final String ZOOM200PERCENT_CONTEXTINDEPENDENT_TEXT =
        "Zoom200Percent.contextIndependent.text";
    public static final String ZOOM150PERCENT_TEXT = "Zoom150Percent.text";
    public static final String ZOOM150PERCENT_CONTEXTINDEPENDENT_TEXT =
        "Zoom150Percent.contextIndependent.text";
    public static final String ZOOM125PERCENT_TEXT = "Zoom125Percent.text";
    public static final String ZOOM125PERCENT_CONTEXTINDEPENDENT_TEXT =
        "Zoom125Percent.contextIndependent.text";
    public static final String ZOOM100PERCENT_TEXT = "Zoom100Percent.text";
    public static final String ZOOM100PERCENT_CONTEXTINDEPENDENT_TEXT =
        "Zoom100Percent.contextIndependent.text";
    public static final String ZOOM75PERCENT_TEXT = "Zoom75Percent.text";
    public static final String ZOOM75PERCENT_CONTEXTINDEPENDENT_TEXT =
        "Zoom75Percent.contextIndependent.text";
    public static final String ZOOM50PERCENT_TEXT = "Zoom50Percent.text";
    public static final String ZOOM50PERCENT_CONTEXTINDEPENDENT_TEXT =
        "Zoom50Percent.contextIndependent.text";
    public static final String ZOOM40PERCENT_TEXT = "Zoom40Percent.text";
    public static final String ZOOM40PERCENT_CONTEXTINDEPENDENT_TEXT =
        "Zoom40Percent.contextIndependent.text";
    public static final String ZOOM25PERCENT_TEXT = "Zoom25Percent.text";
    public static final String ZOOM25PERCENT_CONTEXTINDEPENDENT_TEXT =
        "Zoom25Percent.contextIndependent.text";
    public static final String ZOOM15PERCENT_TEXT = "Zoom15Percent.text";
    public static final String ZOOM15PERCENT_CONTEXTINDEPENDENT_TEXT =
        "Zoom15Percent.contextIndependent.text";
    public static final String ZOOM10PERCENT_TEXT = "Zoom10Percent.text";
    public static final String ZOOM10PERCENT_CONTEXTINDEPENDENT_TEXT =
        "Zoom10Percent.contextIndependent.text";
    public static final String ZOOM5PERCENT_TEXT = "Zoom5Percent.text";
    public static final String ZOOM5PERCENT_CONTEXTINDEPENDENT_TEXT =
        "Zoom5Percent.contextIndependent.text";
    /**
     * From here, each action pairs a text key with a mnemonic key whose value is one letter. When
     * editing an Italian text, recheck its letter, since going by these values it is meant to come
     * from the label shown for that action.
     */
    public static final String ZOOMSEL_TEXT = "ZoomSel.text";
    public static final String ZOOMSEL_MNEMONIC = "ZoomSel.mnemonic";
    public static final String ZOOMTOFIT_TEXT = "ZoomToFit.text";
    public static final String ZOOMTOFIT_MNEMONIC = "ZoomToFit.mnemonic";
    public static final String SETPRINTAREA_TEXT = "SetPrintArea.text";
    public static final String SETPRINTAREA_MNEMONIC = "SetPrintArea.mnemonic";
    public static final String CLEARPRINTAREA_TEXT = "ClearPrintArea.text";
    public static final String CLEARPRINTAREA_MNEMONIC =
        "ClearPrintArea.mnemonic";
    public static final String PRINTAREA_TEXT = "PrintArea.text";
    public static final String PRINTAREA_MNEMONIC = "PrintArea.mnemonic";
    public static final String EDITPROPERTIES_TEXT = "EditProperties.text";
    public static final String EDITPROPERTIES_MNEMONIC =
        "EditProperties.mnemonic";
    public static final String EDITVISUALPROPERTIES_TEXT =
        "EditVisualProperties.text";
    public static final String EDITVISUALPROPERTIES_MNEMONIC =
        "EditVisualProperties.mnemonic";
    /**
     * Align, Distribute, EditProperties and EditVisualProperties have text ending in "...", unlike
     * the other actions in this bundle.
     */
    public static final String ALIGN_TEXT = "Align.text";
    public static final String ALIGN_MNEMONIC = "Align.mnemonic";
    public static final String STRAIGHTENLINK_TEXT = "StraightenLink.text";
    public static final String STRAIGHTENLINK_MNEMONIC =
        "StraightenLink.mnemonic";
    public static final String DISTRIBUTE_TEXT = "Distribute.text";
    public static final String DISTRIBUTE_MNEMONIC = "Distribute.mnemonic";
    public static final String BRINGTOFRONT_TEXT = "BringToFront.text";
    public static final String BRINGTOFRONT_MNEMONIC = "BringToFront.mnemonic";
    public static final String SENDTOBACK_TEXT = "SendToBack.text";
    public static final String SENDTOBACK_MNEMONIC = "SendToBack.mnemonic";
    public static final String PUBLISHDIAGRAM_TEXT = "PublishDiagram.text";
    public static final String PUBLISHDIAGRAM_MNEMONIC =
        "PublishDiagram.mnemonic";
    /**
     * The final pair, matching the last two rows of the table; a new action needs both a row there
     * and a constant here.
     */
    public static final String EDITINLINE_TEXT = "EditInline.text";
    public static final String EDITINLINE_MNEMONIC = "EditInline.mnemonic";
}
