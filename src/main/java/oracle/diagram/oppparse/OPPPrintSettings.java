package oracle.diagram.oppparse;

import oracle.xml.parser.v2.XMLElement;

/**
 * Every setting is read once, at construction, from a child element matched by name. A missing
 * child leaves the setting null, except orientation.
 */
public final class OPPPrintSettings extends OPPXMLElementAdapter implements OPPParseConstants
{
  private final OPPDiagram _parent;
  private final OPPDimension _paperSize;
  private final OPPInsets _paperMargins;
  private final boolean _isPortrait;
  private final String _printer;

  OPPPrintSettings(OPPDiagram parent, XMLElement source)
  {
    super(source);
    _parent = parent;
    {
      XMLElement paperSize = OPPParseUtil.getNamedChild(source, "dimension",
                                                        "paperSize");
      // The cast holds because getNamedChild only matched "dimension" elements.
      _paperSize = (paperSize != null ? (OPPDimension)OPPParseUtil.parseTypedProperty(paperSize) :
                    null);
    }

    {
      XMLElement paperMargins = OPPParseUtil.getNamedChild(source, "insets",
                                                           "paperMargins");
      _paperMargins =
          (paperMargins != null ? (OPPInsets)OPPParseUtil.parseTypedProperty(paperMargins) :
           null);
    }
    {
      XMLElement orientation = OPPParseUtil.getNamedChild(source, "integer",
                                                          "paperOrientation");
      // An integer value of exactly 1 means portrait and any other value means landscape. A
      // missing element defaults to portrait.
      _isPortrait =
          (orientation != null ? ((Integer)OPPParseUtil.parseTypedProperty(orientation)).intValue() ==
           1 : true);
    }
    {
      // The null tag matches an element of any type named printerName. Its parsed value is cast to
      // String, so it must be a "string" element.
      XMLElement printerName = OPPParseUtil.getNamedChild(source,
                                                          null,
                                                          "printerName");
      _printer =
          (printerName != null ? (String)OPPParseUtil.parseTypedProperty(printerName) :
           null);
    }
  } // OPPPrintSettings

  /**
   * Get the parent of this object, the structure root
   */
  public final OPPDiagram getParent()
  {
    return _parent;
  }

  /**
   * Get the dimensions of the paper for printing
   */
  public final OPPDimension getPaperSize()
  {
    return _paperSize;
  }

  /**
   * Get the margins size for the print settings
   * @return OPPInsets
   */
  public final OPPInsets getPaperMargins()
  {
    return _paperMargins;
  }

  /**
   * Check whether the page orientation is portrait
   * @return boolean
   */
  public final boolean isPortrait()
  {
    return _isPortrait;
  }

  /**
   * Check whether the page orientation is landscape
   * @return boolean
   */
  public final boolean isLandscape()
  {
    return !_isPortrait;
  }

  public final String getPrinterName()
  {
    return _printer;
  }

} // OPPPrintSettings
