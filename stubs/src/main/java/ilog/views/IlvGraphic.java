/* Stand-in for the graphics library's IlvGraphic: base of all graphic objects (plain replacement, see README). */
package ilog.views;

import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvOutputStream;
import ilog.views.io.IlvReadFileException;

import java.awt.Color;
import java.awt.Graphics;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public abstract class IlvGraphic implements Cloneable, java.io.Serializable
{
  /** Flags: bit 0 visible, bit 1 editable, bit 2 movable, bit 3 selectable. */
  private short h = 15;
  private transient IlvGraphicBag bag;
  private Map<String, Object> properties;
  private String name;
  private String toolTipText;
  private transient IlvObjectInteractor objectInteractor;

  public IlvGraphic() { }

  public IlvGraphic(IlvGraphic source)
  {
    h = source.h;
    toolTipText = source.toolTipText;
    objectInteractor = source.objectInteractor;
    if (source.properties != null)
      for (Map.Entry<String, Object> e : source.properties.entrySet())
      {
        Object v = e.getValue();
        if (v instanceof IlvNamedProperty)
        {
          IlvNamedProperty c = ((IlvNamedProperty)v).copy();
          if (c != null)
            setProperty(e.getKey(), c);
        }
      }
  }

  public IlvGraphic(IlvInputStream stream) throws IlvReadFileException
  {
    h = (short)stream.readInt("flags");
    String n = stream.readString("name");
    name = n.isEmpty() ? null : n;
    int count = stream.readInt("namedProperties");
    for (int i = 0; i < count; i++)
    {
      IlvNamedProperty p = (IlvNamedProperty)stream.readObject("namedProperty");
      setNamedProperty(p);
      if (p instanceof IlvLinkConnector)
        ((IlvLinkConnector)p).owner = this;
    }
  }

  public abstract IlvGraphic copy();

  public abstract void draw(Graphics dst, IlvTransformer t);

  public abstract IlvRect boundingBox(IlvTransformer t);

  public final IlvRect boundingBox() { return boundingBox(null); }

  public abstract void applyTransform(IlvTransformer t);

  public void write(IlvOutputStream stream) throws IOException
  {
    stream.write("flags", (int)h);
    stream.write("name", name == null ? "" : name);
    java.util.List<IlvNamedProperty> named = new java.util.ArrayList<>();
    if (properties != null)
      for (Object v : properties.values())
        if (v instanceof IlvNamedProperty && ((IlvNamedProperty)v).isPersistent())
          named.add((IlvNamedProperty)v);
    stream.write("namedProperties", named.size());
    for (IlvNamedProperty p : named)
      stream.writeObject("namedProperty", p);
  }

  public boolean contains(IlvPoint p, IlvPoint tp, IlvTransformer t)
  {
    return boundingBox(t).contains(tp);
  }

  public IlvPoint getCenter(IlvTransformer t)
  {
    IlvRect r = boundingBox(t);
    return new IlvPoint(r.x + r.width / 2, r.y + r.height / 2);
  }

  public void move(float x, float y)
  {
    IlvRect r = boundingBox(null);
    translate(x - r.x, y - r.y);
  }

  public void move(IlvPoint p) { move(p.x, p.y); }

  public void translate(float dx, float dy)
  {
    applyTransform(new IlvTransformer(1, 0, 0, 1, dx, dy));
  }

  public void resize(float w, float h)
  {
    IlvRect r = boundingBox(null);
    moveResize(new IlvRect(r.x, r.y, w, h));
  }

  public void moveResize(IlvRect size)
  {
    IlvRect r = boundingBox(null);
    double sx = r.width == 0 ? 1 : size.width / r.width;
    double sy = r.height == 0 ? 1 : size.height / r.height;
    applyTransform(new IlvTransformer(sx, 0, 0, sy, size.x - r.x * sx, size.y - r.y * sy));
  }

  public boolean zoomable() { return true; }

  public boolean isPersistent() { return true; }

  // graphic bag

  public IlvGraphicBag getGraphicBag() { return bag; }

  public void setGraphicBag(IlvGraphicBag bag) { this.bag = bag; }

  /** The outermost bag above this graphic. */
  public IlvGraphicBag getTopLevelGraphicBag()
  {
    IlvGraphicBag b = bag;
    while (b != null && b.getGraphicBag() != null)
      b = b.getGraphicBag();
    return b;
  }

  /** Redraws this object in the views of its bag. */
  public void reDraw()
  {
    if (bag != null)
      bag.reDrawObj(this);
  }

  // flags

  private boolean flag(int bit) { return (h & (1 << bit)) != 0; }

  private void setFlag(int bit, boolean b)
  {
    h = (short)(b ? (h | (1 << bit)) : (h & ~(1 << bit)));
  }

  public boolean isVisible() { return flag(0); }

  public void setVisible(boolean visible) { setFlag(0, visible); }

  public boolean isEditable() { return flag(1); }

  public void setEditable(boolean editable) { setFlag(1, editable); }

  public boolean isMovable() { return flag(2); }

  public boolean isSelectable() { return flag(3); }

  // names, tooltips, colours

  public String getName() { return name; }

  public void setName(String name) { this.name = name; }

  public String getToolTipText() { return toolTipText; }

  public String getToolTipText(IlvPoint p, IlvTransformer t) { return getToolTipText(); }

  public void setForeground(Color c) { }

  public void setBackground(Color c) { }

  public void setFillOn(boolean b) { }

  public void setStrokeOn(boolean b) { }

  // properties

  public Object getProperty(String key)
  {
    return properties == null ? null : properties.get(key);
  }

  public void setProperty(String key, Object value)
  {
    if (value == null)
    {
      removeProperty(key);
      return;
    }
    if (properties == null)
      properties = new HashMap<>();
    properties.put(key, value);
  }

  public boolean removeProperty(String key)
  {
    return properties != null && properties.remove(key) != null;
  }

  public IlvNamedProperty getNamedProperty(String name)
  {
    Object v = getProperty(name);
    return v instanceof IlvNamedProperty ? (IlvNamedProperty)v : null;
  }

  public void setNamedProperty(IlvNamedProperty p) { setProperty(p.getName(), p); }

  // interaction

  public IlvObjectInteractor getObjectInteractor() { return objectInteractor; }

  public void setObjectInteractor(IlvObjectInteractor interactor) { objectInteractor = interactor; }

  public String getDefaultInteractor() { return null; }

  public IlvSelection makeSelection() { return new IlvDrawSelection(this); }

  public void callDraw(Graphics dst, IlvTransformer t)
  {
    if (isVisible())
      draw(dst, t);
  }

  public String toString()
  {
    String n = getClass().getName();
    return n.substring(n.lastIndexOf('.') + 1) + (name == null ? "" : "[" + name + "]");
  }
}
