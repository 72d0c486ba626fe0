/*
 * Supplies the French diagram publishing texts as a ListResourceBundle whose getContents returns
 * the static contents table. It holds the same keys as the German and Spanish tables, so
 * ExportDiagramDialog.help comes only from a parent bundle. The constants at the end restate the
 * keys.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly; the base table's rows are reachable only through the bundle
 * parent chain.
 */
public class PublishResources_fr extends ListResourceBundle
{
    /**
     * Returns the static array itself, from which ListResourceBundle builds its lookup map on
     * first use.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Rows of {key, value}. The SVG comment text writes its apostrophe twice because it is a
     * MessageFormat pattern with {0}: format yields a single apostrophe, while a lone one would
     * start a quoted section.
     */
    static final Object[][] contents = {
        { 
            "ExportDiagramDialog.text",
            "Publier le diagramme",
            },

        { 
            "ExportDiagramTooBig.text",
            "Vous essayez de publier un diagramme comportant un grand nombre de pages. Ce processus n\u00E9cessitera au moins {0} Mo de m\u00E9moire si vous choisissez PNG ou JPEG. Avec SVG ou SVGZ, vous obtiendrez probablement un fichier plus petit.",
            },

        { 
            "ExportDiagramNoMemory.text",
            "La m\u00E9moire est insuffisante pour publier le diagramme. Si vous publiez au format PNG ou JPEG, essayez plut\u00F4t au format SVG ou SVGZ. Si le probl\u00E8me persiste, essayez d'augmenter le param\u00E8tre de portion de m\u00E9moire maximal du processus JDeveloper.",
            },
            
        {"SVGFilter.text",
            "Fichiers SVG",
            },

        {"SVGFilter.mnemonic", "S", },

        {"SVGZFilter.text",
            "Fichiers SVGZ",
            },

        {"SVGZFilter.mnemonic", "Z", },

        {"JPGFilter.text",
            "Fichiers JPEG",
            },

        {"JPGFilter.mnemonic", "J", },
        {"PNGFilter.text",
            "Fichiers PNG",
            },

        {"PNGFilter.mnemonic", "P", },

        { 
            "SVGComment.text",
            "Publication SVG du diagramme {0} d''Oracle JDeveloper",
            },

        { 
            "ExportDiagramFileExists.text",
            "Le fichier existe, voulez-vous \u00E9craser le fichier {0} ? ",
            },

        { 
            "ExportDiagramFileExtensionInvalid.text",
            "Extension de fichier non valide (n'utilisez que des minuscules : .svg, .svgz, .png ou .jpg). R\u00E9essayer ?",
            },

        { 
            "GenericDocumentName.text",
            "Diagramme",
            },
   
        };

    /**
     * One constant per row above, in the same order, each equal to its key string.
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
