/* Stand-in for the graphics library's IlvOutputStream: writes managers and graphics in the stand-in's own
   line format, "key<TAB>kind<TAB>value", objects nested between an "o" line naming the class and an "e" line
   (plain replacement, see README). */
package ilog.views.io;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class IlvOutputStream
{
  static final String HEADER = "IlvStandInStream 1";

  private final PrintWriter out;
  private final Map<Object, Integer> ids = new IdentityHashMap<>();
  private boolean headerDone;

  public IlvOutputStream(OutputStream stream)
  {
    out = new PrintWriter(new OutputStreamWriter(stream, StandardCharsets.UTF_8));
  }

  private void line(String key, char kind, String value)
  {
    if (!headerDone)
    {
      out.println(HEADER);
      headerDone = true;
    }
    out.println(escape(key) + "\t" + kind + "\t" + escape(value));
  }

  static String escape(String s)
  {
    return s.replace("\\", "\\\\").replace("\t", "\\t").replace("\n", "\\n").replace("\r", "\\r");
  }

  public void write(String key, String value) { line(key, value == null ? 'n' : 's', value == null ? "" : value); }

  public void write(String key, int value) { line(key, 's', String.valueOf(value)); }

  public void write(String key, float value) { line(key, 's', String.valueOf(value)); }

  public void write(String key, double value) { line(key, 's', String.valueOf(value)); }

  public void write(String key, boolean value) { line(key, 's', String.valueOf(value)); }

  public void write(String key, Color c)
  {
    write(key, c == null ? null : String.valueOf(c.getRGB()));
  }

  public void write(String key, Font f)
  {
    write(key, f == null ? null : f.getName() + "|" + f.getStyle() + "|" + f.getSize2D());
  }

  public void write(String key, GradientPaint p)
  {
    write(key, p == null ? null : p.getPoint1().getX() + "|" + p.getPoint1().getY() + "|"
          + p.getColor1().getRGB() + "|" + p.getPoint2().getX() + "|" + p.getPoint2().getY() + "|"
          + p.getColor2().getRGB() + "|" + p.isCyclic());
  }

  public void write(String key, IlvPoint p) { write(key, p == null ? null : p.x + "|" + p.y); }

  public void write(String key, IlvPoint[] pts)
  {
    write(key + ".count", pts == null ? -1 : pts.length);
    if (pts != null)
      for (IlvPoint p : pts)
        write(key, p);
  }

  public void write(String key, IlvRect r)
  {
    write(key, r == null ? null : r.x + "|" + r.y + "|" + r.width + "|" + r.height);
  }

  public void write(String key, IlvTransformer t)
  {
    write(key, t == null ? null : t.getx11() + "|" + t.getx12() + "|" + t.getx21() + "|" + t.getx22()
          + "|" + t.getx0() + "|" + t.gety0());
  }

  public void write(String key, String[] values)
  {
    write(key + ".count", values == null ? -1 : values.length);
    if (values != null)
      for (String v : values)
        write(key, v);
  }

  public void write(String key, float[] values)
  {
    write(key + ".count", values == null ? -1 : values.length);
    if (values != null)
      for (float v : values)
        write(key, v);
  }

  /** A reference to an object written before in this stream (a link's end). */
  public void writeReference(String key, Object o)
  {
    Integer id = o == null ? null : ids.get(o);
    write(key, id == null ? -1 : id);
  }

  /**
   * Writes an object that has a write(IlvOutputStream) method and a constructor taking an
   * IlvInputStream.
   */
  public void writeObject(String key, Object o) throws IOException
  {
    if (o == null)
    {
      write(key, (String)null);
      return;
    }
    ids.put(o, ids.size());
    line(key, 'o', o.getClass().getName());
    try
    {
      o.getClass().getMethod("write", IlvOutputStream.class).invoke(o, this);
    }
    catch (java.lang.reflect.InvocationTargetException e)
    {
      if (e.getCause() instanceof IOException)
        throw (IOException)e.getCause();
      throw new IOException(e.getCause());
    }
    catch (ReflectiveOperationException e)
    {
      throw new IOException("cannot write " + o.getClass().getName(), e);
    }
    line(key, 'e', "");
  }

  /** Writes the objects of a manager, only the selected ones when selectedOnly. */
  public void write(IlvManager manager, boolean selectedOnly) throws IOException
  {
    writeContents(manager, selectedOnly);
    flush();
  }

  /** The objects go first, then the links, each link after both of its ends. */
  public void writeContents(IlvManager manager, boolean selectedOnly) throws IOException
  {
    List<IlvGraphic> nodes = new ArrayList<>();
    List<IlvLinkImage> links = new ArrayList<>();
    for (int l = 0; l < manager.getLayersCount(); l++)
      for (int i = 0; i < manager.getManagerLayer(l).getCardinal(); i++)
      {
        IlvGraphic g = manager.getManagerLayer(l).getObject(i);
        if (!g.isPersistent() || (selectedOnly && !manager.isSelected(g)))
          continue;
        if (g instanceof IlvLinkImage && manager instanceof IlvGrapher
            && ((IlvGrapher)manager).isLink(g))
          links.add((IlvLinkImage)g);
        else
          nodes.add(g);
      }
    write("layers", manager.getLayersCount());
    for (IlvGraphic g : nodes)
      writeEntry(manager, g, false);
    boolean progress = true;
    while (!links.isEmpty() && progress)
    {
      progress = false;
      for (java.util.Iterator<IlvLinkImage> it = links.iterator(); it.hasNext();)
      {
        IlvLinkImage link = it.next();
        if (ids.containsKey(link.getFrom()) && ids.containsKey(link.getTo()))
        {
          writeEntry(manager, link, true);
          it.remove();
          progress = true;
        }
      }
    }
    // links whose ends are not written are left out
  }

  private void writeEntry(IlvManager manager, IlvGraphic g, boolean link) throws IOException
  {
    write("layer", manager.getLayer(g));
    write("kind", link ? "link" : (manager instanceof IlvGrapher && ((IlvGrapher)manager).isNode(g))
          ? "node" : "object");
    writeObject("object", g);
  }

  public void flush() { out.flush(); }
}
