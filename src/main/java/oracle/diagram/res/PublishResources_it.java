/*
 * Supplies the Italian text for the diagram publish feature as a ListResourceBundle, so
 * ResourceBundle.getBundle picks this class when the requested locale is Italian. The static
 * contents table pairs each key with its message. getContents hands that table to the
 * ListResourceBundle base, which builds its lookup map from it. The key constants at the end spell
 * the same keys, so callers can name an entry without a bare string literal.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

/**
Italian resources for diagram package publish
 */
public class PublishResources_it extends ListResourceBundle
{
  /**
   * Left public and argument-free because ResourceBundle.getBundle creates the bundle through
   * reflection with this constructor.
   */
  public PublishResources_it()
  {
  }

  /**
   * Each row is a {key, value} pair. A key left out here is looked up in a less specific bundle of
   * the same family, and a key found in none of them makes getString throw
   * MissingResourceException. The {0} markers are positional placeholders the caller must supply,
   * such as a memory size in megabytes or a file or diagram name.
   */
  static final Object[][] contents =
  {
    { "ExportDiagramDialog.text",
      "Pubblica diagramma"
    },
    { "ExportDiagramTooBig.text",
      "Si sta tentando di pubblicare un diagramma contenente un numero "+
      "elevato di pagine. Questo processo richieder\u00E0 almeno {0} MB "+
      "di memoria se si sceglie il formato PNG o JPEG. In caso di "+
      "pubblicazione utilizzando il formato SVG o SVGZ, si otterr\u00E0 "+
      "un file di dimensioni pi\u00F9 piccole."
    },
    { "ExportDiagramNoMemory.text",
      "Memoria insufficiente per pubblicare il diagramma. Se si sta "+
      "eseguendo la pubblicazione su PNG o su JPEG, provare a usare invece "+
      "SVG o SVGZ. Se il problema persiste, provare ad aumentare il "+
      "parametro di heap massimo del processo JDeveloper."
    },
    { "SVGFilter.text", "File SVG" },
    { "SVGFilter.mnemonic", "S" },
    { "SVGZFilter.text", "File SVGZ" },
    { "SVGZFilter.mnemonic", "Z" },
    { "JPGFilter.text", "File JPEG" },
    { "JPGFilter.mnemonic", "J" },
    { "PNGFilter.text", "File PNG" },
    { "PNGFilter.mnemonic", "P" },
    { "SVGComment.text",
      "Pubblicazione in formato SVG del diagramma {0} da Oracle JDeveloper"
    },
    { "ExportDiagramFileExists.text",
      "File esistente. Si desidera sovrascrivere il file {0}? "
    },
    { "ExportDiagramFileExtensionInvalid.text",
      "Estensione di file non valida. "+
      "Utilizzare solo lettere minuscole, ad esempio .svg, .svgz, .png o .jpg. "+
      "Riprovare?"
    },
    { "GenericDocumentName.text", "Diagramma" },
  };

  @Override
  public Object[][] getContents()
  {
    return contents;
  }
  /**
   * Each constant must stay equal to its key string in contents, or lookups made through the
   * constant miss.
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
