/*
 * Supplies the Brazilian Portuguese strings for publishing diagrams as a ListResourceBundle.
 * ResourceBundle.getBundle matches it for the pt_BR locale before falling back to a pt or base
 * bundle of the same family. getContents returns the key/value table from which the base class
 * answers getString calls. The constants at the end name those same keys.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

/**
Brazilian Portuguese resources for diagram package publish
 */
public class PublishResources_pt_BR extends ListResourceBundle
{
  /**
   * An empty public constructor is needed because the bundle is created reflectively.
   */
  public PublishResources_pt_BR()
  {
  }

  /**
   * Some values are split across several concatenated literals. The compiler joins them into one
   * constant string, so each piece carries its own spaces at the joins. In the too-big message,
   * {0} receives a memory amount in megabytes. In the file-exists and SVG comment messages, it
   * receives a file or diagram name.
   */
  static final Object[][] contents =
  {
    { "ExportDiagramDialog.text",
      "Publicar Diagrama"
    },
    { "ExportDiagramTooBig.text",
      "Você está tentando publicar um diagrama que contém um grande número de páginas. "+
      "Esse processo tomará pelo menos {0} MB de memória se "+
      "você escolher PNG ou JPEG. Saiba que "+
      "você terá um arquivo menor se publicar usando SVG ou SVGZ."
    },
    { "ExportDiagramNoMemory.text",
      "Não há memória suficiente para publicar o diagrama. Se você estiver "+
      "publicando em PNG ou JPEG tente publicar usando SVG ou SVGZ."+
      " Se o problema persistir, tente aumentar o parâmetro máximo "+
      "de heap do processo do JDeveloper."
    },
    { "SVGFilter.text", "Arquivos SVG" },
    { "SVGFilter.mnemonic", "S" },
    { "SVGZFilter.text", "Arquivos SVGZ" },
    { "SVGZFilter.mnemonic", "Z" },
    { "JPGFilter.text", "Arquivos JPEG" },
    { "JPGFilter.mnemonic", "J" },
    { "PNGFilter.text", "Arquivos PNG" },
    { "PNGFilter.mnemonic", "P" },
    { "SVGComment.text",
      "Publicação pelo SVG do diagrama {0} do JDeveloper da Oracle"
    },
    { "ExportDiagramFileExists.text",
      "O arquivo existe. "+
      "Deseja sobregravar o arquivo {0}? "
    },
    { "ExportDiagramFileExtensionInvalid.text",
      "Extensão de arquivo inválida (use somente letras"+ " minúsculas: .svg, .svgz, .png ou .jpg). "+
      "Tentar novamente?"
    },
    { "GenericDocumentName.text", "Diagrama" },
  };

  @Override
  public Object[][] getContents()
  {
    return contents;
  }
  /**
   * Must stay identical to the keys in contents.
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
