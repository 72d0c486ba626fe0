/* Stand-in for the graphics library's IlvInputStream: reads back what IlvOutputStream wrote (plain
   replacement, see README). Values are looked up by key in the object being read, in writing order. */
package ilog.views.io;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvGraphicUtil;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class IlvInputStream
{
  private static class Entry
  {
    String key;
    String value;      // null for a null value or an object
    Frame child;
    boolean used;
  }

  private static class Frame
  {
    String className;
    final List<Entry> entries = new ArrayList<>();
  }

  private final InputStream source;
  private Frame root;
  private final Deque<Frame> stack = new ArrayDeque<>();
  private final List<Object> read = new ArrayList<>();
  private final List<IlvGraphic> topObjects = new ArrayList<>();
  private String documentBase;
  private boolean copyPasteMode;

  public IlvInputStream(InputStream stream) { source = stream; }

  /**
   * The base is kept but never read in this stub. The library's input stream resolves relative
   * URLs found in the file against it.
   */
  public void setDocumentBase(String base) { documentBase = base; }

  public void setCopyPasteMode() { copyPasteMode = true; }

  private Frame current() throws IlvReadFileException
  {
    if (root == null)
      parse();
    return stack.peek();
  }

  private void parse() throws IlvReadFileException
  {
    root = new Frame();
    stack.push(root);
    Deque<Frame> open = new ArrayDeque<>();
    open.push(root);
    try
    {
      BufferedReader r = new BufferedReader(new InputStreamReader(source, StandardCharsets.UTF_8));
      String first = r.readLine();
      if (first == null)
        return;
      if (!first.equals(IlvOutputStream.HEADER))
        throw new IlvReadFileException("not a stream of this format: " + first);
      for (String l = r.readLine(); l != null; l = r.readLine())
      {
        String[] parts = l.split("\t", -1);
        if (parts.length != 3)
          throw new IlvReadFileException("bad line: " + l);
        char kind = parts[1].charAt(0);
        if (kind == 'e')
        {
          open.pop();
          if (open.isEmpty())
            throw new IlvReadFileException("unbalanced object end");
          continue;
        }
        Entry e = new Entry();
        e.key = unescape(parts[0]);
        open.peek().entries.add(e);
        if (kind == 's')
          e.value = unescape(parts[2]);
        else if (kind == 'o')
        {
          e.child = new Frame();
          e.child.className = unescape(parts[2]);
          open.push(e.child);
        }
      }
    }
    catch (IOException ex)
    {
      throw new IlvReadFileException("cannot read stream", ex);
    }
  }

  private static String unescape(String s)
  {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (c == '\\' && i + 1 < s.length())
      {
        char n = s.charAt(++i);
        b.append(n == 't' ? '\t' : n == 'n' ? '\n' : n == 'r' ? '\r' : n);
      }
      else
        b.append(c);
    }
    return b.toString();
  }

  private Entry next(String key, boolean required) throws IlvReadFileException
  {
    Frame f = current();
    for (Entry e : f.entries)
      if (!e.used && e.key.equals(key))
      {
        e.used = true;
        return e;
      }
    if (required)
      throw new IlvReadFileException("field not found: " + key);
    return null;
  }

  /** The next value under key, null when null was written. */
  public String readString(String key) throws IlvReadFileException { return next(key, true).value; }

  public boolean hasField(String key) throws IlvReadFileException
  {
    for (Entry e : current().entries)
      if (!e.used && e.key.equals(key))
        return true;
    return false;
  }

  public int readInt(String key) throws IlvReadFileException
  {
    try
    {
      return Integer.parseInt(readString(key));
    }
    catch (RuntimeException e)
    {
      throw new IlvReadFileException("not an int: " + key);
    }
  }

  public float readFloat(String key) throws IlvReadFileException
  {
    try
    {
      return Float.parseFloat(readString(key));
    }
    catch (RuntimeException e)
    {
      throw new IlvReadFileException("not a float: " + key);
    }
  }

  public double readDouble(String key) throws IlvReadFileException
  {
    try
    {
      return Double.parseDouble(readString(key));
    }
    catch (RuntimeException e)
    {
      throw new IlvReadFileException("not a double: " + key);
    }
  }

  public boolean readBoolean(String key) throws IlvReadFileException
  {
    return Boolean.parseBoolean(readString(key));
  }

  private String[] parts(String key, int n) throws IlvReadFileException
  {
    String v = readString(key);
    if (v == null)
      return null;
    String[] p = v.split("\\|");
    if (p.length != n)
      throw new IlvReadFileException("bad value for " + key + ": " + v);
    return p;
  }

  public Color readColor(String key) throws IlvReadFileException
  {
    String v = readString(key);
    return v == null ? null : new Color(Integer.parseInt(v), true);
  }

  public Font readFont(String key) throws IlvReadFileException
  {
    String[] p = parts(key, 3);
    return p == null ? null
      : new Font(p[0], Integer.parseInt(p[1]), 1).deriveFont(Float.parseFloat(p[2]));
  }

  public GradientPaint readGradient(String key) throws IlvReadFileException
  {
    String[] p = parts(key, 7);
    if (p == null)
      return null;
    return new GradientPaint(Float.parseFloat(p[0]), Float.parseFloat(p[1]),
                             new Color(Integer.parseInt(p[2]), true), Float.parseFloat(p[3]),
                             Float.parseFloat(p[4]), new Color(Integer.parseInt(p[5]), true),
                             Boolean.parseBoolean(p[6]));
  }

  public IlvPoint readPoint(String key) throws IlvReadFileException
  {
    String[] p = parts(key, 2);
    return p == null ? null : new IlvPoint(Float.parseFloat(p[0]), Float.parseFloat(p[1]));
  }

  public IlvPoint[] readPointArray(String key) throws IlvReadFileException
  {
    int n = readInt(key + ".count");
    if (n < 0)
      return null;
    IlvPoint[] pts = new IlvPoint[n];
    for (int i = 0; i < n; i++)
      pts[i] = readPoint(key);
    return pts;
  }

  public IlvRect readRect(String key) throws IlvReadFileException
  {
    String[] p = parts(key, 4);
    return p == null ? null : new IlvRect(Float.parseFloat(p[0]), Float.parseFloat(p[1]),
                                          Float.parseFloat(p[2]), Float.parseFloat(p[3]));
  }

  public IlvTransformer readTransformer(String key) throws IlvReadFileException
  {
    String[] p = parts(key, 6);
    if (p == null)
      return null;
    double[] d = new double[6];
    for (int i = 0; i < 6; i++)
      d[i] = Double.parseDouble(p[i]);
    return new IlvTransformer(d[0], d[1], d[2], d[3], d[4], d[5]);
  }

  public String[] readStringArray(String key) throws IlvReadFileException
  {
    int n = readInt(key + ".count");
    if (n < 0)
      return null;
    String[] v = new String[n];
    for (int i = 0; i < n; i++)
      v[i] = readString(key);
    return v;
  }

  public float[] readFloatArray(String key) throws IlvReadFileException
  {
    int n = readInt(key + ".count");
    if (n < 0)
      return null;
    float[] v = new float[n];
    for (int i = 0; i < n; i++)
      v[i] = readFloat(key);
    return v;
  }

  /** An object written before in this stream, by writeReference. */
  public Object readReference(String key) throws IlvReadFileException
  {
    int id = readInt(key);
    if (id < 0)
      return null;
    if (id >= read.size())
      throw new IlvReadFileException("reference to an object not read: " + key);
    return read.get(id);
  }

  /** Builds the next object under key through its constructor taking an IlvInputStream. */
  public Object readObject(String key) throws IlvReadFileException
  {
    Entry e = next(key, true);
    if (e.child == null)
      return null;
    int id = read.size();
    read.add(null);
    stack.push(e.child);
    try
    {
      Class<?> c = Class.forName(e.child.className, true, Thread.currentThread().getContextClassLoader() != null
                                 ? Thread.currentThread().getContextClassLoader()
                                 : IlvInputStream.class.getClassLoader());
      java.lang.reflect.Constructor<?> ctor = c.getDeclaredConstructor(IlvInputStream.class);
      ctor.setAccessible(true);
      Object o = ctor.newInstance(this);
      read.set(id, o);
      return o;
    }
    catch (java.lang.reflect.InvocationTargetException ex)
    {
      if (ex.getCause() instanceof IlvReadFileException)
        throw (IlvReadFileException)ex.getCause();
      throw new IlvReadFileException("cannot read " + e.child.className, ex.getCause());
    }
    catch (ReflectiveOperationException ex)
    {
      throw new IlvReadFileException("cannot read " + e.child.className, ex);
    }
    finally
    {
      stack.pop();
    }
  }

  /** Reads the top-level objects into manager; getObjects() then returns them. */
  public void read(IlvManager manager) throws IOException, IlvReadFileException
  {
    topObjects.clear();
    topObjects.addAll(readContents(manager));
  }

  /** Reads the objects written by IlvOutputStream.writeContents into manager. */
  public List<IlvGraphic> readContents(IlvManager manager) throws IlvReadFileException
  {
    List<IlvGraphic> result = new ArrayList<>();
    if (current() == null)
      return result;
    int layers = hasField("layers") ? readInt("layers") : 0;
    while (manager.getLayersCount() < layers)
      manager.addLayer(manager.getLayersCount());
    while (hasField("object"))
    {
      int layer = readInt("layer");
      String kind = readString("kind");
      IlvGraphic g = (IlvGraphic)readObject("object");
      if (manager instanceof IlvGrapher && "link".equals(kind))
        ((IlvGrapher)manager).addLink((IlvLinkImage)g, layer, false);
      else if (manager instanceof IlvGrapher && "node".equals(kind))
        ((IlvGrapher)manager).addNode(g, layer, false);
      else
        manager.addObject(g, layer, false);
      result.add(g);
    }
    return result;
  }

  /** The objects read at top level by the last read(IlvManager). */
  public IlvGraphicEnumeration getObjects() { return IlvGraphicUtil.enumeration(new ArrayList<>(topObjects)); }
}
