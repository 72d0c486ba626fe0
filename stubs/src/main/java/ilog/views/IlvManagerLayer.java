/* Stand-in for the graphics library's IlvManagerLayer: one ordered layer of a manager's objects
   (plain replacement, see README). */
package ilog.views;

import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvOutputStream;
import ilog.views.io.IlvReadFileException;

import java.awt.Graphics;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IlvManagerLayer
{
  IlvManager manager;
  int index;
  private String name;
  private boolean visible = true;
  private boolean selectable = true;
  private boolean quadtreeEnabled = true;
  private float alpha = 1f;
  final List<IlvGraphic> objects = new ArrayList<>();
  private final List<IlvLayerVisibilityFilter> filters = new ArrayList<>();
  private Map<String, Object> properties;

  public IlvManagerLayer() { }

  /**
   * Both arguments are ignored in this stub, which keeps the layer's objects in a plain list with
   * no quadtree, whereas the library uses them to set up the layer's quadtree.
   */
  public IlvManagerLayer(int quadtreeDepth, int maxInList) { }

  public IlvManagerLayer(IlvInputStream stream) throws IlvReadFileException
  {
    String n = stream.readString("name");
    name = n;
    visible = stream.readBoolean("visible");
    selectable = stream.readBoolean("selectable");
  }

  public void write(IlvOutputStream stream) throws IOException
  {
    stream.write("name", name);
    stream.write("visible", visible);
    stream.write("selectable", selectable);
  }

  public IlvManager getManager() { return manager; }

  public int getIndex() { return index; }

  public String getName() { return name; }

  public void setName(String name) { this.name = name; }

  public boolean isVisible() { return visible; }

  void setVisible(boolean visible) { this.visible = visible; }

  public boolean isSelectable() { return selectable; }

  void setSelectable(boolean selectable) { this.selectable = selectable; }

  /**
   * The flag is stored but never read in this stub, which has no quadtree, so turning it off
   * changes nothing here, unlike the library, where it switches the layer's quadtree on or off.
   */
  public void setQuadtreeEnabled(boolean enabled) { quadtreeEnabled = enabled; }

  // objects, in drawing order (index 0 is drawn first)

  public int getCardinal() { return objects.size(); }

  public IlvGraphic getObject(int i) { return objects.get(i); }

  public int getIndex(IlvGraphic g) { return objects.indexOf(g); }

  /** Moves g to position i of this layer. */
  public void setIndex(IlvGraphic g, int i)
  {
    if (!objects.remove(g))
      return;
    objects.add(Math.max(0, Math.min(i, objects.size())), g);
    if (manager != null)
      manager.invalidateRegion(g.boundingBox(null));
  }

  public IlvGraphicEnumeration getObjects() { return IlvGraphicUtil.enumeration(new ArrayList<>(objects)); }

  public IlvGraphicEnumeration getElements() { return getObjects(); }

  // visibility filters

  public void addVisibilityFilter(IlvLayerVisibilityFilter filter)
  {
    if (!filters.contains(filter))
      filters.add(filter);
  }

  public boolean removeVisibilityFilter(IlvLayerVisibilityFilter filter) { return filters.remove(filter); }

  public Enumeration getVisibilityFilters() { return Collections.enumeration(new ArrayList<>(filters)); }

  /** Whether this layer shows in view: its own flag, the view's flag and every filter. */
  public boolean isVisible(IlvManagerView view)
  {
    if (!visible || (view != null && !view.isVisible(index)))
      return false;
    for (IlvLayerVisibilityFilter f : filters)
      if (!f.isVisible(this, view))
        return false;
    return true;
  }

  // properties

  public Object getProperty(String key) { return properties == null ? null : properties.get(key); }

  public void setProperty(String key, Object value)
  {
    if (properties == null)
      properties = new HashMap<>();
    if (value == null)
      properties.remove(key);
    else
      properties.put(key, value);
  }

  // drawing

  /** Draws the layer in view when it is visible there. */
  protected void draw(Graphics g, IlvManagerView view)
  {
    if (isVisible(view))
      drawImpl(g, manager.getDrawingTransformer(view), null);
  }

  /** Draws the visible objects that meet extent (view coordinates; null for all). */
  public void print(Graphics g, IlvRect extent, IlvTransformer t)
  {
    if (visible)
      drawImpl(g, t, extent);
  }

  void drawImpl(Graphics g, IlvTransformer t, IlvRect extent)
  {
    Graphics g2 = g;
    if (alpha < 1f && g instanceof java.awt.Graphics2D)
    {
      g2 = g.create();
      ((java.awt.Graphics2D)g2).setComposite(java.awt.AlphaComposite.getInstance(
        java.awt.AlphaComposite.SRC_OVER, alpha));
    }
    for (IlvGraphic obj : new ArrayList<>(objects))
      if (obj.isVisible() && (extent == null || obj.boundingBox(t).intersects(extent)))
        obj.draw(g2, t);
    if (g2 != g)
      g2.dispose();
  }
}
