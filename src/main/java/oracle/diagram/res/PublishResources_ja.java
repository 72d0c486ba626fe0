/*
 * Holds the Japanese messages and labels for diagram publishing as a ListResourceBundle that
 * ResourceBundle.getBundle selects for the Japanese locale. getContents gives the base class the
 * key/value table, and the base class builds its lookup from it.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

/**
Japanese resources for diagram package publish
 */
public class PublishResources_ja extends ListResourceBundle
{
  /**
   * A public no-argument constructor is required, since ResourceBundle.getBundle instantiates the
   * bundle reflectively.
   */
  public PublishResources_ja()
  {
  }

  /**
   * Keys must match those in the other locale bundles exactly, because lookups are by key string.
   * The translated text may change freely, but each message that has the {0} placeholder must keep
   * it, since callers pass in the value it stands for.
   */
  static final Object[][] contents =
  {
    { "ExportDiagramDialog.text",
      "ダイアグラムの公開"
    },
    { "ExportDiagramTooBig.text",
      "多数のページを持つダイアグラムを公開しようとしています。" +
      "PNGまたはJPEGを選択する場合、このプロセスには{0}MB以上のメモリーを必要とします。" +
      "かわりにSVGまたはSVGZを使用して公開する場合、より小さなメモリーのファイルでプロセスを実行できる可能性があります。"
    },
    { "ExportDiagramNoMemory.text",
      "ダイアグラムを公開するのに十分なメモリーがありません。"+
      "PNGまたはJPEGに公開する場合は、かわりにSVGまたはSVGZを使用して公開してみてください。" +
      "問題が続く場合は、JDeveloperプロセスの最大ヒープ・パラメータを増やしてみてください。"
    },
    { "SVGFilter.text", "SVGファイル" },
    { "SVGFilter.mnemonic", "S" },
    { "SVGZFilter.text", "SVGZファイル" },
    { "SVGZFilter.mnemonic", "Z" },
    { "JPGFilter.text", "JPEGファイル" },
    { "JPGFilter.mnemonic", "J" },
    { "PNGFilter.text", "PNGファイル" },
    { "PNGFilter.mnemonic", "P" },
    { "SVGComment.text",
      "Oracle JDeveloperからダイアグラム{0}のSVG公開"
    },
    { "ExportDiagramFileExists.text",
      "ファイル{0}が存在しています。ファイルを上書きしますか。 "
    },
    { "ExportDiagramFileExtensionInvalid.text",
      "ファイル拡張子が無効です(小文字のみ使用可: .svg、.svgz、.pngまたは.jpg)。再試行しますか。"
    },
    { "GenericDocumentName.text", "ダイアグラム" },
  };

  @Override
  public Object[][] getContents()
  {
    return contents;
  }
  /**
   * These constants repeat the keys of contents one for one, so renaming a key means changing it
   * in both places.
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
