/* Stand-in for the graphics library's IlvEllipse: an ellipse in a rectangle (plain replacement, see README). */
package ilog.views.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvReadFileException;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;

public class IlvEllipse extends IlvRectangle
{
  public IlvEllipse() { }

  public IlvEllipse(IlvEllipse source) { super(source); }

  public IlvEllipse(IlvInputStream stream) throws IlvReadFileException { super(stream); }

  public IlvGraphic copy() { return new IlvEllipse(this); }

  protected Shape shape(IlvRect r) { return new Ellipse2D.Float(r.x, r.y, r.width, r.height); }

  public boolean contains(IlvPoint p, IlvPoint tp, IlvTransformer t)
  {
    IlvRect r = boundingBox(t);
    r.expand(1);
    return shape(r).contains(tp);
  }
}
