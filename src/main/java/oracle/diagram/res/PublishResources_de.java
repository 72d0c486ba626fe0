/*
 * Supplies the German diagram publishing texts as a ListResourceBundle whose getContents returns
 * the static contents table. Its keys are those of PublishResources except
 * ExportDiagramDialog.help, which a lookup through this bundle can only get from a parent bundle.
 * The String constants at the end restate the keys it does hold.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly, not PublishResources, so it inherits no rows from the base
 * table except through the bundle parent chain.
 */
public class PublishResources_de extends ListResourceBundle
{
    /**
     * Returns the static array itself; ListResourceBundle builds its lookup map from it and
     * rejects null keys or values with NullPointerException.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Rows of {key, value}, with the umlauts and sharp s written as Unicode escapes. The {0} in
     * the size warning, the SVG comment and the overwrite prompt must stay, because
     * PublishResources.format fills it from the first argument.
     */
    static final Object[][] contents = {
        { 
            "ExportDiagramDialog.text",
            "Diagramm ver\u00F6ffentlichen",
            },

        { 
            "ExportDiagramTooBig.text",
            "Sie versuchen, ein Diagramm mit einer gro\u00DFen Anzahl von Seiten zu ver\u00F6ffentlichen. Dieser Vorgang erfordert mindestens {0} MB Speicher, wenn Sie PNG oder JPEG w\u00E4hlen. Bei einer Ver\u00F6ffentlichung mit SVG oder SVGZ hingegen w\u00FCrde die Datei kleiner.",
            },

        { 
            "ExportDiagramNoMemory.text",
            "Es ist nicht ausreichend Speicher verf\u00FCgbar, um das Diagramm zu ver\u00F6ffentlichen. Wenn Sie die Ver\u00F6ffentlichung mit PNG oder JPEG durchf\u00FChren, verwenden Sie stattdessen SVG oder SVGZ. Wenn das Problem weiterhin besteht, erh\u00F6hen Sie den Parameter f\u00FCr den maximalen Heap des JDeveloper-Prozesses.",
            },
            
        {"SVGFilter.text",
            "SVG-Dateien",
            },

        {"SVGFilter.mnemonic", "S", },

        {"SVGZFilter.text",
            "SVGZ-Dateien",
            },

        {"SVGZFilter.mnemonic", "Z", },

        {"JPGFilter.text",
            "JPEG-Dateien",
            },

        {"JPGFilter.mnemonic", "J", },
        {"PNGFilter.text",
            "PNG-Dateien",
            },

        {"PNGFilter.mnemonic", "P", },

        { 
            "SVGComment.text",
            "Ver\u00F6ffentlichung des Diagramms {0} aus Oracle JDeveloper mit SVG",
            },

        { 
            "ExportDiagramFileExists.text",
            "Datei ist bereits vorhanden. Soll Datei {0} \u00FCberschrieben werden? ",
            },

        { 
            "ExportDiagramFileExtensionInvalid.text",
            "Ung\u00FCltige Dateierweiterung (verwenden Sie nur Kleinbuchstaben: .svg, .svgz, .png oder .jpg). Vorgang wiederholen?",
            },

        { 
            "GenericDocumentName.text",
            "Diagramm",
            },
   
        };

    /**
     * One constant per row above, in the same order, each matching its key string exactly.
     */
    public static final String EXPORTDIAGRAMDIALOG_TEXT = "ExportDiagramDialog.text";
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
