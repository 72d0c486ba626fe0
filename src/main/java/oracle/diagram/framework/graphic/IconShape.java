package oracle.diagram.framework.graphic;

import ilog.views.IlvDrawSelection;
import ilog.views.IlvRect;
import ilog.views.IlvSelection;
import ilog.views.IlvTransformer;
import ilog.views.graphic.IlvRectangle;
import ilog.views.graphic.IlvText;
import ilog.views.graphic.composite.layout.IlvAttachmentConstraint;
import ilog.views.graphic.composite.layout.IlvAttachmentLayout;
import ilog.views.graphic.composite.layout.IlvAttachmentLocation;
import ilog.views.graphic.composite.layout.IlvLayoutManager;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvReadFileException;
import ilog.views.linkconnector.IlvShapePath;
import ilog.views.svg.IlvSVGGraphicSet;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

import oracle.diagram.framework.transformer.TransformerUtil;

/**
 * This composite defines a shape with an icon and a label
 * centred below the icon.
 *
 */
public class IconShape extends FrameworkCompositeGraphic
  implements IlvShapePath {
  /**
   * Child 0 is the icon and child 1 the label; buildShape and getShapePath rely on these indices.
   */
  private IlvRectangle _definingRect;
  private IlvSVGGraphicSet _svgIcon;
  private IlvText _label;


  /**
   * Creates an icon shape without an image and with the default label.
   * The image can be set afterwards with setURL.
   *
   * @param rect   The drawing area
   */
  public IconShape(IlvRect rect) {
    buildShape(rect, null, null);
  }


  /**
   * Creates an icon shape using the specified rect as the external
   * drawing area and the image from the specified URL.
   *
   * @param rect   The drawing area
   * @param imageURL The image URL (path for image file)
   */
  public IconShape(IlvRect rect,
                   java.lang.String imageURL) {
    buildShape(rect, imageURL, null);
  }

  /**
   * Creates an icon shape using the specified rect as the external
   * drawing area, the image from the specified URL and the label from the
   * specified string.
   *
   * @param rect      The drawing area
   * @param imageURL  The image URL (path for image file).
   * @param label     The label to be displayed under the icon.
   */
  public IconShape(IlvRect rect,
                   String imageURL,
                   String label) {

    buildShape(rect, imageURL, label);
  }

  public IconShape(IlvInputStream istream) throws IlvReadFileException {
    super(istream);
    _svgIcon = (IlvSVGGraphicSet)getChildren(0);
    _label = (IlvText)getChildren(1);
  }

  /**
   * Returns the previous URL. Any failure is printed and swallowed, returning null if the old URL
   * could not be read.
   */
  public java.lang.String setURL(java.lang.String newURL) {
    java.lang.String oldURL = null;

    try {
      oldURL = _svgIcon.getFileURL();
      _svgIcon.setFileURL(newURL);
    } catch (Throwable t) {
      System.out.println(t);
      t.printStackTrace();
    }

    return oldURL;
  }

  /**
   * Returns null when reading the URL fails.
   */
  public java.lang.String getURL() {
    java.lang.String oldURL = null;

    try {
      oldURL = _svgIcon.getFileURL();
    } catch (Throwable t) {
      System.out.println(t);
      t.printStackTrace();
    }

    return oldURL;
  }

  private void buildShape(IlvRect rect,
                          String imageURL,
                          String label) {

    // The attachment layout is set first, so the constraint added below positions the label.
    IlvLayoutManager layout = new IlvAttachmentLayout();
    setLayout(layout);
    _svgIcon = new IlvSVGGraphicSet();

    // With no URL the icon stays empty until setURL is called.
    if (imageURL != null) {
      setURL(imageURL);
    }

    _label = new IlvText();

    // A null label shows the placeholder text rather than nothing.
    if (label == null) {
      label = "<No Name>";
    }

    _label.setLabel(label);

    setChildren(0, _svgIcon);
    setChildren(1, _label);

    // Pins the label's top centre to the bottom centre of its anchor, centring it under the icon.
    // Index 1 must already hold the label.
    setConstraints(1,
                   new IlvAttachmentConstraint(IlvAttachmentLocation.
                                               TopCenter,
                                               IlvAttachmentLocation.
                                               BottomCenter));

    setSelectionType(0);

  }

  /**
   * The selection offers no resize handles.
   */
  @Override
  public IlvSelection makeSelection() {
    return new IlvDrawSelection(this) {
      public boolean supportsResize() {
        return false;
      }
    };
  }
  
  /**
   * Gets a path made of the bounding boxes of the icon and the label.
   */
  public java.awt.geom.PathIterator getShapePath(IlvTransformer t) {

    // The boxes are already transformed by t, so the iterator takes the identity. append with
    // false keeps the label box a separate subpath from the icon box.
    IlvRect r1 = _svgIcon.boundingBox(t);
    IlvRect r2 = _label.boundingBox(t);
    java.awt.geom.GeneralPath path = new java.awt.geom.GeneralPath(r1);

    path.append(r2, false);
    return path.getPathIterator(TransformerUtil.JAVA2D_IDENTITY_TRANSFORMER);

  }

}
