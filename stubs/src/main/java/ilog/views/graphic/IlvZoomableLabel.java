/* Stand-in for the graphics library's IlvZoomableLabel: a one-line label that zooms with the view (plain
   replacement, see README). */
package ilog.views.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvPoint;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvReadFileException;

public class IlvZoomableLabel extends IlvText
{
  public IlvZoomableLabel() { }

  public IlvZoomableLabel(IlvPoint p, String label) { super(p, label); }

  public IlvZoomableLabel(IlvPoint p, String label, boolean autoScale) { super(p, label); }

  public IlvZoomableLabel(IlvZoomableLabel source) { super(source); }

  public IlvZoomableLabel(IlvInputStream stream) throws IlvReadFileException { super(stream); }

  public IlvGraphic copy() { return new IlvZoomableLabel(this); }

  public boolean supportMultiline() { return false; }
}
