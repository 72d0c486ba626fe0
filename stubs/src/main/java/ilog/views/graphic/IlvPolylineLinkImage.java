/* Stand-in for the graphics library's IlvPolylineLinkImage: a link with bend points (plain replacement,
   see README). */
package ilog.views.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvPoint;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvReadFileException;

public class IlvPolylineLinkImage extends IlvLinkImage
{
  public IlvPolylineLinkImage(IlvGraphic from, IlvGraphic to, boolean oriented, IlvPoint[] points)
  {
    super(from, to, oriented);
    if (points != null)
      super.setIntermediateLinkPoints(points, 0, points.length);
  }

  public IlvPolylineLinkImage(IlvPolylineLinkImage source) { super(source); }

  public IlvPolylineLinkImage(IlvInputStream stream) throws IlvReadFileException { super(stream); }

  public IlvGraphic copy() { return new IlvPolylineLinkImage(this); }
}
