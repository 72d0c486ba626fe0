/*
 * Supplies the French strings for a set of diagram actions as a ListResourceBundle, so that
 * ResourceBundle lookups under a French locale find these values by key. The static contents table
 * pairs each key with its text. getContents hands that table to the ListResourceBundle machinery,
 * which builds its key lookup from it on first use. The public String constants repeat the same
 * keys so callers can name them without writing the literals. A key with no row here is looked up
 * in the parent bundle chain that ResourceBundle.getBundle sets up.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle matches the _fr suffix and this package against a French locale, so
 * renaming or moving the class means it is no longer found for that locale.
 */
public class ActionResource_fr
     extends ListResourceBundle
{
    /**
     * Returns the shared static table itself rather than a copy, so every instance of this bundle
     * hands out the same array; ListResourceBundle reads it to fill its own key lookup, and no
     * other method here touches the table.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Each row is a pair of a String key and its value, and every key must match its constant
     * below exactly. A key spelled differently falls through to the parent bundle, and getString
     * throws MissingResourceException if no bundle has it. Mnemonic rows hold one letter each.
     * Each percent level has two rows: a bare label such as "400%" and a contextIndependent label
     * such as "Zoom 400 %" that repeats the word Zoom, so it still reads as a zoom action on its
     * own.
     */
    static final Object[][] contents =
    {
        { "diagramCategory.text", "Diagram-8888" },
        { "ZoomIn.text", "Zoom avant" },
        { "ZoomIn.mnemonic", "Z" },
        { "ZoomOut.text", "Zoom arrière" },
        { "ZoomOut.mnemonic", "O" },
        { "ZoomCustomPercentFormat.text", "{0}%" },
        { "Zoom400Percent.text", "400%" },
        { "Zoom400Percent.contextIndependent.text", "Zoom 400 %" },
        { "Zoom200Percent.text", "200%" },
        { "Zoom200Percent.contextIndependent.text", "Zoom 200 %" },
        { "Zoom150Percent.text", "150%" },
        { "Zoom150Percent.contextIndependent.text", "Zoom 150 %" },
        { "Zoom125Percent.text", "125%" },
        { "Zoom125Percent.contextIndependent.text", "Zoom 125 %" },
        { "Zoom100Percent.text", "100%" },
        { "Zoom100Percent.contextIndependent.text", "Zoom 100 %" },
        { "Zoom75Percent.text", "75%" },
        { "Zoom75Percent.contextIndependent.text", "Zoom 75 %" },
        { "Zoom50Percent.text", "50%" },
        { "Zoom50Percent.contextIndependent.text", "Zoom 50 %" },
        { "Zoom40Percent.text", "40%" },
        { "Zoom40Percent.contextIndependent.text", "Zoom 40 %" },
        { "Zoom25Percent.text", "25%" },
        { "Zoom25Percent.contextIndependent.text", "Zoom 25 %" },
        { "Zoom15Percent.text", "15%" },
        { "Zoom15Percent.contextIndependent.text", "Zoom 15 %" },
        { "Zoom10Percent.text", "10%" },
        { "Zoom10Percent.contextIndependent.text", "Zoom 10 %" },
        { "Zoom5Percent.text", "5%" },
        { "Zoom5Percent.contextIndependent.text", "Zoom 5 %" },
        { "ZoomSel.text", "Zoom sur élément sélectionné" },
        { "ZoomSel.mnemonic", "S" },
        { "ZoomToFit.text", "Ajuster à la fenêtre" },
        { "ZoomToFit.mnemonic", "F" },
        { "SetPrintArea.text", "Définir la zone d'impression" },
        { "SetPrintArea.mnemonic", "D" },
        { "ClearPrintArea.text", "Effacer la zone d'impression" },
        { "ClearPrintArea.mnemonic", "E" },
        { "PrintArea.text", "Zone d\'impression" },
        { "PrintArea.mnemonic", "p" },
        { "EditProperties.text", "Propriétés..." },
        { "EditProperties.mnemonic", "o" },
        { "EditVisualProperties.text", "Propriétés visuelles..." },
        { "EditVisualProperties.mnemonic", "V" },
        { "Align.text", "Aligner..." },
        { "Align.mnemonic", "A" },
        { "StraightenLink.text", "Redresser les lignes" },
        { "StraightenLink.mnemonic", "R" },
        { "Distribute.text", "Distribuer..." },
        { "Distribute.mnemonic", "B" },
        { "BringToFront.text", "Passer au premier plan" },
        { "BringToFront.mnemonic", "m" },
        { "SendToBack.text", "Passer en arrière-plan" },
        { "SendToBack.mnemonic", "a" },
        { "PublishDiagram.text", "Publier le diagramme..." },
        { "PublishDiagram.mnemonic", "P" },
        { "EditInline.text", "Modification incorporée" },
        { "EditInline.mnemonic", "M" }
    };

    /**
     * The constants duplicate the keys of the table above and form the names callers use. They are
     * compile-time constants, so classes that use them get the value copied in and must be
     * recompiled if a key changes here. Nothing ties a constant to its row, so adding or renaming
     * one without the other compiles cleanly but leaves lookups failing.
     */
    public static final String DIAGRAMCATEGORY_TEXT = "diagramCategory.text";
    public static final String ZOOMIN_TEXT = "ZoomIn.text";
    public static final String ZOOMIN_MNEMONIC = "ZoomIn.mnemonic";
    public static final String ZOOMOUT_TEXT = "ZoomOut.text";
    public static final String ZOOMOUT_MNEMONIC = "ZoomOut.mnemonic";
    /**
     * The key of the pattern "{0}%", whose {0} is filled in by whoever formats it in MessageFormat
     * style; a value of 80 gives "80%".
     */
    public static final String ZOOMCUSTOMPERCENTFORMAT_TEXT =
        "ZoomCustomPercentFormat.text";
    /**
     * The zoom levels from 400 down to 5 percent each use two keys: the plain percent label and
     * the contextIndependent label that adds the word Zoom. Both keys must exist for a level, or
     * lookups of the missing one go to the parent bundle.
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
     * From here on, each action has a text key and a mnemonic key. The mnemonic row holds a single
     * letter, which, going by its values, is chosen from the French text; changing the text
     * without revisiting that letter can leave a mnemonic whose letter no longer appears in the
     * label.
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
     * Align, Distribute, EditProperties and EditVisualProperties end their text with "...", while
     * the other action texts do not.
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
     * The last key pair, matching the final two rows of the table; new actions need a row there
     * and a constant here, in the same pairing.
     */
    public static final String EDITINLINE_TEXT = "EditInline.text";
    public static final String EDITINLINE_MNEMONIC = "EditInline.mnemonic";
}
