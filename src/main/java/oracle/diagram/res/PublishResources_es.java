/*
 * Supplies the Spanish diagram publishing texts as a ListResourceBundle whose getContents returns
 * the static contents table. It holds the same keys as the German table, so
 * ExportDiagramDialog.help can only come from a parent bundle. The constants at the end name each
 * key it holds.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly, so the base table's rows reach it only through the bundle
 * parent chain.
 */
public class PublishResources_es extends ListResourceBundle
{
    /**
     * Returns the shared static array; a null key or value in it makes ListResourceBundle throw
     * NullPointerException when building its map.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Rows of {key, value}; accented letters and the opening question mark are written as Unicode
     * escapes. The {0} placeholders must survive translation, since PublishResources.format
     * replaces them with its first argument.
     */
    static final Object[][] contents = {
        { 
            "ExportDiagramDialog.text",
            "Publicar Diagrama",
            },

        { 
            "ExportDiagramTooBig.text",
            "Est\u00E1 intentando publicar un diagrama que tiene un gran n\u00FAmero de p\u00E1ginas. Este proceso ocupar\u00E1 al menos {0} MB de memoria si elige PNG o JPEG. Podr\u00E1 obtener un archivo de menor tama\u00F1o si, por el contrario, publica con SVG o SVGZ.",
            },

        { 
            "ExportDiagramNoMemory.text",
            "No hay memoria suficiente para publicar el diagrama. Si publica en PNG o JPEG, intente publicar en SVG o SVGZ. Si el problema persiste, intente aumentar el par\u00E1metro de pila m\u00E1ximo del proceso de JDeveloper.",
            },
            
        {"SVGFilter.text",
            "Archivos SVG",
            },

        {"SVGFilter.mnemonic", "S", },

        {"SVGZFilter.text",
            "Archivos SVGZ",
            },

        {"SVGZFilter.mnemonic", "Z", },

        {"JPGFilter.text",
            "Archivos JPEG",
            },

        {"JPGFilter.mnemonic", "J", },
        {"PNGFilter.text",
            "Archivos PNG",
            },

        {"PNGFilter.mnemonic", "P", },

        { 
            "SVGComment.text",
            "Publicaci\u00F3n SVG del diagrama {0} de Oracle JDeveloper",
            },

        { 
            "ExportDiagramFileExists.text",
            "Ya existe el archivo, \u00BFdesea sobrescribir el archivo {0}? ",
            },

        { 
            "ExportDiagramFileExtensionInvalid.text",
            "Extensi\u00F3n de archivo no v\u00E1lida (utilice s\u00F3lo min\u00FAsculas: .svg, .svgz, .png o .jpg). \u00BFDesea volver a intentarlo?",
            },

        { 
            "GenericDocumentName.text",
            "Diagrama",
            },
   
        };

    /**
     * Key constants matching the rows above one for one, in the same order.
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
