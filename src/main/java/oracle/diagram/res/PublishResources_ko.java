/*
 * Provides the Korean publish-dialog messages, file-filter labels and mnemonics as a
 * ListResourceBundle that ResourceBundle.getBundle chooses for the Korean locale. The contents
 * table is its only data. getContents exposes that table to the base class, which looks entries up
 * by key.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

/**
Korean resources for diagram package publish
 */
public class PublishResources_ko extends ListResourceBundle
{
  /**
   * Kept public with no arguments because getBundle instantiates the class by reflection.
   */
  public PublishResources_ko()
  {
  }

  /**
   * The Java array initializer allows the trailing comma after the last row. Each mnemonic entry
   * is one ASCII letter matching the first letter of the format name rather than a Korean
   * character, so the shortcut letters are the same as in the other locale bundles shown.
   */
  static final Object[][] contents =
  {
    { "ExportDiagramDialog.text",
      "다이어그램 게시"
    },
    { "ExportDiagramTooBig.text",
      "페이지 수가 많은 다이어그램을 게시하려고 시도하고 있습니다. " +
      "PNG 또는 JPEG를 선택하면 이 프로세스에서 {0}MB 이상의 메모리를 사용합니다. " +
      "대신 SVG 또는 SVGZ를 사용하여 게시하면 파일 크기를 줄일 수 있습니다."
    },
    { "ExportDiagramNoMemory.text",
      "메모리가 부족하여 다이어그램을 게시할 수 없습니다. "+
      "PNG 또는 JPEG로 게시하려고 한 경우 대신 SVG 또는 SVGZ를 사용하여 게시해 보십시오. " +
      "문제가 지속되면 JDeveloper 프로세스의 최대 힙 매개변수를 늘려 보십시오."
    },
    { "SVGFilter.text", "SVG 파일" },
    { "SVGFilter.mnemonic", "S" },
    { "SVGZFilter.text", "SVGZ 파일" },
    { "SVGZFilter.mnemonic", "Z" },
    { "JPGFilter.text", "JPEG 파일" },
    { "JPGFilter.mnemonic", "J" },
    { "PNGFilter.text", "PNG 파일" },
    { "PNGFilter.mnemonic", "P" },
    { "SVGComment.text",
      "Oracle JDeveloper에서 {0} 다이어그램을 SVG로 게시"
    },
    { "ExportDiagramFileExists.text",
      "파일이 존재합니다. {0} 파일을 겹쳐 쓰겠습니까? "
    },
    { "ExportDiagramFileExtensionInvalid.text",
      "파일 확장자가 부적합합니다(.svg, .svgz, .png 또는 .jpg와 같은 소문자만 사용 가능). " +
      "다시 시도하겠습니까?"
    },
    { "GenericDocumentName.text", "다이어그램" },
  };

  /**
   * Returns the shared static table itself rather than a copy. ListResourceBundle reads it when
   * building its lookup.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }
  /**
   * Key names for callers; each must equal the matching key string in contents.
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
