/* Stand-in for the graphics library's IlvSVGGraphicSet: an SVG picture from a URL, drawn here as its
   frame only (plain replacement, see README). */
package ilog.views.svg;

import ilog.views.IlvGraphic;
import ilog.views.graphic.IlvRectangle;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvOutputStream;
import ilog.views.io.IlvReadFileException;

import java.io.IOException;

public class IlvSVGGraphicSet extends IlvRectangle
{
  private String fileURL;

  public IlvSVGGraphicSet() { }

  public IlvSVGGraphicSet(IlvSVGGraphicSet source)
  {
    super(source);
    fileURL = source.fileURL;
  }

  public IlvSVGGraphicSet(IlvInputStream stream) throws IlvReadFileException
  {
    super(stream);
    fileURL = stream.readString("fileURL");
  }

  public void write(IlvOutputStream stream) throws IOException
  {
    super.write(stream);
    stream.write("fileURL", fileURL);
  }

  public IlvGraphic copy() { return new IlvSVGGraphicSet(this); }

  public String getFileURL() { return fileURL; }

  public void setFileURL(String url) { fileURL = url; }
}
