/* Stand-in for the graphics library's IlvCompositeGraphic: a graphic made of child graphics with
   constraints, placed by a layout manager; its attachable is kept in the private field o (plain
   replacement, see README). */
package ilog.views.graphic.composite;

import ilog.views.IlvApplyObject;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvGraphicUtil;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.graphic.composite.layout.IlvAttachable;
import ilog.views.graphic.composite.layout.IlvAttachableGraphic;
import ilog.views.graphic.composite.layout.IlvLayoutManager;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvOutputStream;
import ilog.views.io.IlvReadFileException;

import java.awt.Graphics;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class IlvCompositeGraphic extends IlvGraphic implements IlvGraphicBag
{
  private final IlvAttachable o = new IlvAttachableGraphic(this);
  private final List<IlvGraphic> children = new ArrayList<>();
  private final List<Object> constraints = new ArrayList<>();
  private IlvLayoutManager layout;
  private boolean valid = true;
  private boolean layoutSelf = true, layoutParent = true;
  private int resizingPolicy, selectionType;

  public IlvCompositeGraphic() { }

  public IlvCompositeGraphic(IlvLayoutManager layout) { this.layout = layout; }

  /** Copies of the children, the same constraints and layout. */
  public IlvCompositeGraphic(IlvCompositeGraphic source)
  {
    super(source);
    layout = source.layout;
    resizingPolicy = source.resizingPolicy;
    selectionType = source.selectionType;
    for (int i = 0; i < source.children.size(); i++)
    {
      IlvGraphic c = source.children.get(i) == null ? null : source.children.get(i).copy();
      children.add(c);
      constraints.add(source.constraints.get(i));
      if (c != null)
        c.setGraphicBag(this);
    }
    valid = false;
  }

  public IlvCompositeGraphic(IlvInputStream stream) throws IlvReadFileException
  {
    super(stream);
    int n = stream.readInt("children");
    for (int i = 0; i < n; i++)
    {
      IlvGraphic c = (IlvGraphic)stream.readObject("child");
      children.add(c);
      constraints.add(null);
      if (c != null)
        c.setGraphicBag(this);
    }
    resizingPolicy = stream.readInt("resizingPolicy");
    valid = false;
  }

  public void write(IlvOutputStream stream) throws IOException
  {
    super.write(stream);
    stream.write("children", children.size());
    for (IlvGraphic c : children)
      stream.writeObject("child", c);
    stream.write("resizingPolicy", resizingPolicy);
  }

  public IlvGraphic copy() { return new IlvCompositeGraphic(this); }

  // children

  /** The children; null when there are none. */
  public IlvGraphic[] getChildren() { return children.isEmpty() ? null : children.toArray(new IlvGraphic[0]); }

  public IlvGraphic getChildren(int i) { return i >= 0 && i < children.size() ? children.get(i) : null; }

  /** Replaces the children; addObject then puts each into this bag. */
  public void setChildren(IlvGraphic[] list)
  {
    for (IlvGraphic c : children)
      if (c != null && c.getGraphicBag() == this)
        c.setGraphicBag(null);
    children.clear();
    // the children get this bag when they are added with addObject
    if (list != null)
      for (IlvGraphic c : list)
        children.add(c);
    while (constraints.size() < children.size())
      constraints.add(null);
    while (constraints.size() > children.size())
      constraints.remove(constraints.size() - 1);
    invalidate();
  }

  /** Replaces child i, or appends when i is the count. */
  public void setChildren(int i, IlvGraphic child)
  {
    if (i < children.size())
    {
      IlvGraphic old = children.get(i);
      if (old != null && old.getGraphicBag() == this)
        old.setGraphicBag(null);
      children.set(i, child);
    }
    else
    {
      children.add(child);
      constraints.add(null);
    }
    if (child != null)
      child.setGraphicBag(this);
    invalidate();
  }

  public int getCardinal() { return children.size(); }

  public int getIndex(IlvGraphic g) { return children.indexOf(g); }

  public boolean isEmpty() { return children.isEmpty(); }

  public void removeChild(int i)
  {
    IlvGraphic c = children.remove(i);
    constraints.remove(i);
    if (c != null && c.getGraphicBag() == this)
      c.setGraphicBag(null);
    invalidate();
  }

  public void removeAll(boolean redraw)
  {
    for (IlvGraphic c : children)
      if (c != null && c.getGraphicBag() == this)
        c.setGraphicBag(null);
    children.clear();
    constraints.clear();
    invalidate();
    if (redraw)
      reDraw();
  }

  /** Makes g a child: appended unless it is one already. */
  public void addObject(IlvGraphic g, boolean redraw)
  {
    if (!children.contains(g))
    {
      children.add(g);
      constraints.add(null);
    }
    g.setGraphicBag(this);
    invalidate();
    if (redraw)
      reDraw();
  }

  public void removeObject(IlvGraphic g, boolean redraw)
  {
    int i = children.indexOf(g);
    if (i >= 0)
      removeChild(i);
    if (redraw)
      reDraw();
  }

  public IlvGraphicEnumeration getObjects()
  {
    List<IlvGraphic> list = new ArrayList<>();
    for (IlvGraphic c : children)
      if (c != null)
        list.add(c);
    return IlvGraphicUtil.enumeration(list);
  }

  // constraints

  public Object[] getConstraints() { return constraints.toArray(); }

  public Object getConstraints(int i) { return i >= 0 && i < constraints.size() ? constraints.get(i) : null; }

  public void setConstraints(Object[] list)
  {
    for (int i = 0; i < constraints.size(); i++)
      constraints.set(i, list != null && i < list.length ? list[i] : null);
    invalidate();
  }

  public void setConstraints(int i, Object c)
  {
    constraints.set(i, c);
    invalidate();
  }

  // layout

  public IlvLayoutManager getLayout() { return layout; }

  public void setLayout(IlvLayoutManager layout)
  {
    this.layout = layout;
    invalidate();
  }

  public IlvAttachable[] getAttachables() { return o.getAttachables(); }

  public void doLayout()
  {
    valid = true;
    if (layout != null && layoutSelf && !children.isEmpty())
    {
      layout.reset();
      layout.attach(o);
      layout.layoutGroup(o);
    }
  }

  public void invalidate() { valid = false; }

  public void invalidate(boolean parents)
  {
    invalidate();
    if (parents && getGraphicBag() instanceof IlvCompositeGraphic)
      ((IlvCompositeGraphic)getGraphicBag()).invalidate(true);
  }

  public void invalidateBBoxCache() { }

  public boolean isValid() { return valid; }

  public void validate()
  {
    if (!valid)
    {
      doLayout();
      valid = true;
    }
  }

  public void setLayoutEnabled(boolean self, boolean parent)
  {
    layoutSelf = self;
    layoutParent = parent;
  }

  public int getResizingPolicy() { return resizingPolicy; }

  /** 1: a resize goes to the first child only and the layout places the others. */
  public void setResizingPolicy(int policy) { resizingPolicy = policy; }

  public void setSelectionType(int type) { selectionType = type; }

  public float getVisibilityThresholds(int i) { return 0f; }

  public int getLayers(int i) { return -1; }

  // graphic

  public IlvRect boundingBox(IlvTransformer t)
  {
    validate();
    IlvRect r = null;
    for (IlvGraphic c : children)
      if (c != null && c.isVisible())
      {
        IlvRect b = c.boundingBox(t);
        if (r == null)
          r = new IlvRect(b);
        else
          r.add(b);
      }
    return r == null ? new IlvRect() : r;
  }

  public void draw(Graphics dst, IlvTransformer t)
  {
    validate();
    for (IlvGraphic c : children)
      if (c != null && c.isVisible())
        c.draw(dst, t);
  }

  public boolean contains(IlvPoint p, IlvPoint tp, IlvTransformer t)
  {
    validate();
    for (IlvGraphic c : children)
      if (c != null && c.isVisible() && c.contains(p, tp, t))
        return true;
    return false;
  }

  /** With resizing policy 1 the first child takes the size and the others follow its corner. */
  public void moveResize(IlvRect size)
  {
    if (resizingPolicy != 1 || children.isEmpty() || children.get(0) == null)
    {
      super.moveResize(size);
      return;
    }
    IlvRect before = children.get(0).boundingBox(null);
    children.get(0).moveResize(size);
    IlvRect after = children.get(0).boundingBox(null);
    IlvTransformer shift = new IlvTransformer(new IlvPoint(after.x - before.x, after.y - before.y));
    for (int i = 1; i < children.size(); i++)
      if (children.get(i) != null)
        children.get(i).applyTransform(shift);
    invalidate();
    validate();
  }

  public void applyTransform(IlvTransformer t)
  {
    if (resizingPolicy == 1 && !t.isTranslation() && !children.isEmpty() && children.get(0) != null)
    {
      IlvRect before = children.get(0).boundingBox(null);
      children.get(0).applyTransform(t);
      IlvRect after = children.get(0).boundingBox(null);
      IlvTransformer shift = new IlvTransformer(new IlvPoint(after.x - before.x, after.y - before.y));
      for (int i = 1; i < children.size(); i++)
        if (children.get(i) != null)
          children.get(i).applyTransform(shift);
    }
    else
      for (IlvGraphic c : children)
        if (c != null)
          c.applyTransform(t);
    invalidate();
    validate();
  }

  // bag

  public void applyToObject(IlvGraphic g, IlvApplyObject f, Object arg, boolean redraw)
  {
    f.apply(g, arg);
    invalidate();
    if (redraw)
      reDraw();
  }

  /**
   * The redraw argument is ignored in this stub, so the moved object is never redrawn here, unlike
   * the library's IlvGraphicBag.moveObject, which redraws the object when redraw is true.
   */
  public void moveObject(IlvGraphic g, float x, float y, boolean redraw)
  {
    g.move(x, y);
    invalidate();
  }

  public void reDrawObj(IlvGraphic g) { reDraw(); }
}
