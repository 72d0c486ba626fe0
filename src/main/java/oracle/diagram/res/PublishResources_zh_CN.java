/*
 * Holds the Simplified Chinese text for diagram publishing as a ListResourceBundle that
 * ResourceBundle.getBundle selects for the zh_CN locale. getContents returns its single static
 * table of key/value rows, and the base class serves lookups from it.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

/**
Simplified Chinese resources for diagram package publish
 */
public class PublishResources_zh_CN extends ListResourceBundle
{
  /**
   * Public and without arguments so getBundle can create the bundle by reflection.
   */
  public PublishResources_zh_CN()
  {
  }

  /**
   * Rows are {key, value} pairs with the same keys as the other locale bundles. Several messages
   * are split into concatenated literals at arbitrary points, which has no effect on the resulting
   * string. If a value is formatted with java.text.MessageFormat, its {0} is replaced by the
   * caller's argument, and any apostrophe added to the text must be doubled.
   */
  static final Object[][] contents =
  {
    { "ExportDiagramDialog.text",
      "发布图表"
    },
    { "ExportDiagramTooBig.text",
      "正在尝试发布页数很多的图表。如果选择 PNG 或 JPEG, 此进程"+
      "将至少占用 {0} MB 的内存。如果改用 SVG 或 SVGZ 进行发布"+
      ", 则会发现能够得到较小的文件。"
    },
    { "ExportDiagramNoMemory.text",
      "没有足够内存, 不能发布图表。如果要发布为 PNG 或 JPEG, "+
      "请尝试改用 SVG 或 SVGZ 进行发布。如果问题"+
      "仍然存在, 请尝试增加 JDeveloper 进程的最大堆参数。"
    },
    { "SVGFilter.text", "SVG 文件" },
    { "SVGFilter.mnemonic", "S" },
    { "SVGZFilter.text", "SVGZ 文件" },
    { "SVGZFilter.mnemonic", "Z" },
    { "JPGFilter.text", "JPEG 文件" },
    { "JPGFilter.mnemonic", "J" },
    { "PNGFilter.text", "PNG 文件" },
    { "PNGFilter.mnemonic", "P" },
    { "SVGComment.text",
      "从 Oracle JDeveloper 对图表 {0} 执行 "+
      "SVG 发布"
    },
    { "ExportDiagramFileExists.text",
      "文件"+
      "已存在, 是否要覆盖文件 {0}? "
    },
    { "ExportDiagramFileExtensionInvalid.text",
      "文件扩展名无效 (应仅使用小写"+
      "形式: .svg, .svgz, .png 或 .jpg)。"+
      "是否重试?"
    },
    { "GenericDocumentName.text", "图表" },
  };

  @Override
  public Object[][] getContents()
  {
    return contents;
  }
  /**
   * Key constants, each equal to one key of contents.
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
