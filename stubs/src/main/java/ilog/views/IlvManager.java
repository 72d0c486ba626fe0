/* Stand-in for the graphics library's IlvManager: holds graphics in layers, selects them, fires content,
   selection and layer events, and shows them in its views; nests as a graphic (plain replacement, see README). */
package ilog.views;

import ilog.views.event.ManagerContentChangedEvent;
import ilog.views.event.ManagerContentChangedListener;
import ilog.views.event.ManagerLayerInsertedEvent;
import ilog.views.event.ManagerLayerListener;
import ilog.views.event.ManagerLayerRemovedEvent;
import ilog.views.event.ManagerLayerVisibilityEvent;
import ilog.views.event.ManagerSelectionChangedEvent;
import ilog.views.event.ManagerSelectionListener;
import ilog.views.event.ManagerViewsChangedEvent;
import ilog.views.event.ManagerViewsChangedListener;
import ilog.views.event.ObjectBBoxChangedEvent;
import ilog.views.event.ObjectInsertedEvent;
import ilog.views.event.ObjectRemovedEvent;
import ilog.views.event.ObjectVisibilityChangedEvent;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvManagerStreamFactory;
import ilog.views.io.IlvOutputStream;
import ilog.views.io.IlvReadFileException;

import java.awt.AWTEvent;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class IlvManager extends IlvGraphic implements IlvGraphicBag
{
  private final List<IlvManagerLayer> layers = new ArrayList<>();
  private IlvManagerLayer extraLayer;
  private final Map<IlvGraphic, IlvSelection> selections = new LinkedHashMap<>();
  private final List<IlvManagerView> views = new CopyOnWriteArrayList<>();
  private IlvTransformer transformer = new IlvTransformer();
  private int insertionLayer;
  private int redrawCount;
  private IlvRect invalidRegion;
  private boolean contentsAdjusting, selectionAdjusting;
  private IlvSelectionFactory selectionFactory;
  private IlvManagerStreamFactory streamFactory;
  private String fileName;

  private final List<ManagerContentChangedListener> contentListeners = new CopyOnWriteArrayList<>();
  private final List<ManagerContentChangedListener> treeContentListeners = new CopyOnWriteArrayList<>();
  private final List<ManagerSelectionListener> selectionListeners = new CopyOnWriteArrayList<>();
  private final List<ManagerSelectionListener> treeSelectionListeners = new CopyOnWriteArrayList<>();
  private final List<ManagerLayerListener> layerListeners = new CopyOnWriteArrayList<>();
  private final List<ManagerViewsChangedListener> viewsListeners = new CopyOnWriteArrayList<>();

  public IlvManager() { this(1, 30); }

  public IlvManager(int numberOfLayers) { this(numberOfLayers, 30); }

  /**
   * maxInList is ignored in this stub, whereas the library uses it to tune the quadtree that
   * indexes the objects of each layer.
   */
  public IlvManager(int numberOfLayers, int maxInList)
  {
    for (int i = 0; i < Math.max(1, numberOfLayers); i++)
      insertLayer(i);
  }

  /** A copy of source with copies of its objects. */
  public IlvManager(IlvManager source)
  {
    super(source);
    transformer = new IlvTransformer(source.transformer);
    for (int i = 0; i < source.getLayersCount(); i++)
      insertLayer(i);
    copyContents(source);
  }

  public IlvManager(IlvInputStream stream) throws IOException, IlvReadFileException
  {
    super(stream);
    transformer = stream.readTransformer("transformer");
    insertLayer(0);
    stream.readContents(this);
  }

  void copyContents(IlvManager source)
  {
    Map<IlvGraphic, IlvGraphic> copies = new IdentityHashMap<>();
    List<IlvLinkImage> links = new ArrayList<>();
    for (int l = 0; l < source.getLayersCount(); l++)
      for (IlvGraphic g : source.layers.get(l).objects)
        if (g instanceof IlvLinkImage)
          links.add((IlvLinkImage)g);
        else
        {
          IlvGraphic c = g.copy();
          copies.put(g, c);
          addCopy(source, g, c, l);
        }
    for (IlvLinkImage link : links)
    {
      IlvLinkImage c = (IlvLinkImage)link.copy();
      IlvGraphic from = copies.get(link.getFrom()), to = copies.get(link.getTo());
      if (from != null)
        c.setFrom(from);
      if (to != null)
        c.setTo(to);
      copies.put(link, c);
      addCopy(source, link, c, source.getLayer(link));
    }
  }

  void addCopy(IlvManager source, IlvGraphic original, IlvGraphic copy, int layer)
  {
    addObject(copy, layer, false);
  }

  public IlvGraphic copy() { return new IlvManager(this); }

  public void write(IlvOutputStream stream) throws IOException
  {
    super.write(stream);
    stream.write("transformer", transformer);
    stream.writeContents(this, false);
  }

  // layers

  /** The factory of the layers this manager makes. */
  protected IlvManagerLayer createManagerLayer(int index) { return new IlvManagerLayer(); }

  private IlvManagerLayer insertLayer(int index)
  {
    IlvManagerLayer layer = createManagerLayer(index);
    layer.manager = this;
    layers.add(index, layer);
    renumber();
    return layer;
  }

  private void renumber()
  {
    for (int i = 0; i < layers.size(); i++)
      layers.get(i).index = i;
    if (extraLayer != null)
      extraLayer.index = layers.size();
  }

  public int getLayersCount() { return layers.size(); }

  /** Layer i; i == getLayersCount() is the extra layer holding the selections. */
  public IlvManagerLayer getManagerLayer(int i)
  {
    if (i == layers.size())
    {
      if (extraLayer == null)
      {
        extraLayer = createManagerLayer(i);
        extraLayer.manager = this;
        extraLayer.index = i;
      }
      return extraLayer;
    }
    return i >= 0 && i < layers.size() ? layers.get(i) : null;
  }

  public IlvManagerLayer getManagerLayer(String name)
  {
    for (IlvManagerLayer l : layers)
      if (name != null && name.equals(l.getName()))
        return l;
    return null;
  }

  public IlvManagerLayer getManagerLayer(IlvGraphic g)
  {
    int i = getLayer(g);
    return i < 0 ? null : layers.get(i);
  }

  public void addLayer(int index)
  {
    IlvManagerLayer layer = insertLayer(Math.max(0, Math.min(index < 0 ? layers.size() : index, layers.size())));
    for (ManagerLayerListener l : layerListeners)
      l.layerInserted(new ManagerLayerInsertedEvent(this, layer));
  }

  public void addLayer(IlvManagerLayer layer, int index)
  {
    layer.manager = this;
    layers.add(Math.max(0, Math.min(index < 0 ? layers.size() : index, layers.size())), layer);
    renumber();
    for (ManagerLayerListener l : layerListeners)
      l.layerInserted(new ManagerLayerInsertedEvent(this, layer));
  }

  public void removeLayer(int index, boolean redraw)
  {
    IlvManagerLayer layer = layers.get(index);
    for (IlvGraphic g : new ArrayList<>(layer.objects))
      removeObject(g, false);
    layers.remove(index);
    if (layers.isEmpty())
      insertLayer(0);
    renumber();
    if (insertionLayer >= layers.size())
      insertionLayer = layers.size() - 1;
    for (ManagerLayerListener l : layerListeners)
      l.layerRemoved(new ManagerLayerRemovedEvent(this, layer));
    if (redraw)
      reDrawAll();
  }

  public void setLayerName(int index, String name) { getManagerLayer(index).setName(name); }

  public int getLayer(String name)
  {
    IlvManagerLayer l = getManagerLayer(name);
    return l == null ? -1 : l.index;
  }

  /** The index of the layer holding g, -1 when g is not in this manager. */
  public int getLayer(IlvGraphic g)
  {
    for (IlvManagerLayer l : layers)
      if (l.objects.contains(g))
        return l.index;
    return -1;
  }

  public int getInsertionLayer() { return insertionLayer; }

  public void setInsertionLayer(int layer) { ensureLayer(layer); insertionLayer = layer; }

  private void ensureLayer(int layer)
  {
    while (layers.size() <= layer)
      insertLayer(layers.size());
  }

  public boolean isVisible(int layer) { return getManagerLayer(layer).isVisible(); }

  public void setVisible(int layer, boolean visible, boolean redraw)
  {
    IlvManagerLayer l = getManagerLayer(layer);
    if (l.isVisible() == visible)
      return;
    l.setVisible(visible);
    for (ManagerLayerListener li : layerListeners)
      li.layerChanged(new ManagerLayerVisibilityEvent(this, l));
    if (redraw)
      reDrawAll();
  }

  /** The layer's visibility in one view. */
  public void setVisible(IlvManagerView view, int layer, boolean visible, boolean redraw)
  {
    // The redraw argument is not used here, while the library redraws the view when it is true.
    view.setVisible(layer, visible);
  }

  public void setSelectable(int layer, boolean selectable) { getManagerLayer(layer).setSelectable(selectable); }

  // contents

  public void addObject(IlvGraphic g, boolean redraw) { addObject(g, insertionLayer, redraw); }

  public void addObject(IlvGraphic g, int layer, boolean redraw)
  {
    if (layer < 0)
      layer = insertionLayer;
    ensureLayer(layer);
    layers.get(layer).objects.add(g);
    g.setGraphicBag(this);
    if (redraw)
      reDrawObj(g);
    fireContentsChanged(new ObjectInsertedEvent(this, g));
  }

  public void removeObject(IlvGraphic g, boolean redraw)
  {
    int layer = getLayer(g);
    if (layer < 0)
      return;
    setSelected(g, false, redraw);
    IlvRect r = g.boundingBox(null);
    layers.get(layer).objects.remove(g);
    g.setGraphicBag(null);
    if (redraw)
      reDrawRegion(r);
    fireContentsChanged(new ObjectRemovedEvent(this, g));
  }

  public void deleteAll(boolean redraw)
  {
    for (IlvManagerLayer l : layers)
      for (IlvGraphic g : new ArrayList<>(l.objects))
        if (g.getGraphicBag() == this)
          removeObject(g, false);
    if (redraw)
      reDrawAll();
  }

  public boolean isManaged(IlvGraphic g) { return g != null && g.getGraphicBag() == this && getLayer(g) >= 0; }

  private List<IlvGraphic> objectList()
  {
    List<IlvGraphic> all = new ArrayList<>();
    for (IlvManagerLayer l : layers)
      all.addAll(l.objects);
    return all;
  }

  public IlvGraphicEnumeration getObjects() { return IlvGraphicUtil.enumeration(objectList()); }

  public IlvGraphicEnumeration getObjects(boolean traverse)
  {
    if (!traverse)
      return getObjects();
    List<IlvGraphic> all = new ArrayList<>();
    collect(all);
    return IlvGraphicUtil.enumeration(all);
  }

  private void collect(List<IlvGraphic> all)
  {
    for (IlvGraphic g : objectList())
    {
      all.add(g);
      if (g instanceof IlvManager)
        ((IlvManager)g).collect(all);
    }
  }

  public int getCardinal() { return objectList().size(); }

  public int getCardinal(boolean traverse)
  {
    int n = 0;
    for (IlvGraphicEnumeration e = getObjects(traverse); e.hasMoreElements(); e.nextElement())
      n++;
    return n;
  }

  /** The nested managers held directly by this manager. */
  public IlvGraphicEnumeration getManagers()
  {
    List<IlvGraphic> list = new ArrayList<>();
    for (IlvGraphic g : objectList())
      if (g instanceof IlvManager)
        list.add(g);
    return IlvGraphicUtil.enumeration(list);
  }

  public boolean isVisible(IlvGraphic g) { return g.isVisible(); }

  /** Visible in view: the object and its layer there. */
  public boolean isVisible(IlvGraphic g, IlvManagerView view)
  {
    int layer = getLayer(g);
    return g.isVisible() && layer >= 0 && getManagerLayer(layer).isVisible(view);
  }

  public void setVisible(IlvGraphic g, boolean visible, boolean redraw)
  {
    if (g.isVisible() == visible)
      return;
    IlvRect r = g.boundingBox(null);
    g.setVisible(visible);
    if (redraw)
      reDrawRegion(r);
    if (isManaged(g))
      fireContentsChanged(new ObjectVisibilityChangedEvent(this, g, visible));
  }

  public boolean isMovable(IlvGraphic g) { return g.isMovable(); }

  public boolean allowMoving(IlvGraphic g) { return g.isMovable(); }

  public boolean isEditable(IlvGraphic g) { return g.isEditable(); }

  // changing objects

  /** Calls f.apply(g, arg) and reports the bounding box change. */
  public void applyToObject(IlvGraphic g, IlvApplyObject f, Object arg, boolean redraw)
  {
    IlvRect before = g.boundingBox(null);
    if (redraw)
      initReDraws();
    if (redraw)
      invalidateRegion(before);
    f.apply(g, arg);
    IlvRect after = g.boundingBox(null);
    if (redraw)
    {
      invalidateRegion(after);
      reDrawViews();
    }
    if (isManaged(g) && !before.equals(after))
      objectBBoxChanged(g, before, after);
  }

  /** Called after a managed object's bounding box changed: fires the event. */
  void objectBBoxChanged(IlvGraphic g, IlvRect before, IlvRect after)
  {
    fireContentsChanged(new ObjectBBoxChangedEvent(this, g, before, after));
  }

  public void moveObject(IlvGraphic g, final float x, final float y, boolean redraw)
  {
    applyToObject(g, new IlvApplyObject()
    {
      public void apply(IlvGraphic obj, Object arg) { obj.move(x, y); }
    }, null, redraw);
  }

  public void translateObject(IlvGraphic g, final float dx, final float dy, boolean redraw)
  {
    applyToObject(g, new IlvApplyObject()
    {
      public void apply(IlvGraphic obj, Object arg) { obj.translate(dx, dy); }
    }, null, redraw);
  }

  /** Translates each object through its own bag and redraws; context is not used by the stand-in. */
  public void translateObjects(IlvGraphicEnumeration e, float dx, float dy, Object context)
  {
    initReDraws();
    while (e.hasMoreElements())
    {
      IlvGraphic g = e.nextElement();
      if (g.getGraphicBag() instanceof IlvManager)
        ((IlvManager)g.getGraphicBag()).translateObject(g, dx, dy, true);
    }
    reDrawViews();
  }

  public void reshapeObject(IlvGraphic g, final IlvRect r, boolean redraw)
  {
    applyToObject(g, new IlvApplyObject()
    {
      public void apply(IlvGraphic obj, Object arg) { obj.moveResize(r); }
    }, null, redraw);
  }

  // selection

  public IlvSelectionFactory getSelectionFactory() { return selectionFactory; }

  public void setSelectionFactory(IlvSelectionFactory factory) { selectionFactory = factory; }

  protected IlvSelection makeSelection(IlvGraphic g)
  {
    IlvSelection s = selectionFactory != null ? selectionFactory.makeSelection(g) : null;
    return s != null ? s : g.makeSelection();
  }

  public boolean isSelected(IlvGraphic g) { return selections.containsKey(g); }

  public boolean isSelectable(IlvGraphic g)
  {
    int layer = getLayer(g);
    return layer >= 0 && g.isSelectable() && layers.get(layer).isSelectable();
  }

  public void setSelected(IlvGraphic g, boolean select, boolean redraw)
  {
    if (select == isSelected(g))
      return;
    IlvSelection s;
    if (select)
    {
      if (!isManaged(g) || !isSelectable(g) || !g.isVisible())
        return;
      s = makeSelection(g);
      if (s == null)
        return;
      selections.put(g, s);
      getManagerLayer(layers.size()).objects.add(s);
      s.setGraphicBag(this);
    }
    else
    {
      s = selections.remove(g);
      getManagerLayer(layers.size()).objects.remove(s);
    }
    if (redraw)
      reDrawRegion(s.boundingBox(null));
    fireSelectionChanged(g, select ? 1 : 2, selectionAdjusting, false);
  }

  public void selectAll(boolean redraw)
  {
    for (IlvGraphic g : objectList())
      setSelected(g, true, redraw);
  }

  public void selectAll(boolean traverse, boolean redraw)
  {
    selectAll(redraw);
    if (traverse)
      for (IlvGraphicEnumeration e = getManagers(); e.hasMoreElements();)
        ((IlvManager)e.nextElement()).selectAll(true, redraw);
  }

  public void deSelectAll(boolean redraw)
  {
    for (IlvGraphic g : new ArrayList<>(selections.keySet()))
      setSelected(g, false, redraw);
  }

  public void deSelectAll(boolean traverse, boolean redraw)
  {
    deSelectAll(redraw);
    if (traverse)
      for (IlvGraphicEnumeration e = getManagers(); e.hasMoreElements();)
        ((IlvManager)e.nextElement()).deSelectAll(true, redraw);
  }

  public IlvGraphicEnumeration getSelectedObjects() { return getSelectedObjects(false); }

  public IlvGraphicEnumeration getSelectedObjects(boolean traverse)
  {
    List<IlvGraphic> list = new ArrayList<>();
    collectSelected(list, traverse);
    return IlvGraphicUtil.enumeration(list);
  }

  private void collectSelected(List<IlvGraphic> list, boolean traverse)
  {
    list.addAll(selections.keySet());
    if (traverse)
      for (IlvGraphicEnumeration e = getManagers(); e.hasMoreElements();)
        ((IlvManager)e.nextElement()).collectSelected(list, true);
  }

  public int getSelectedObjectsCount() { return selections.size(); }

  public int getSelectedObjectsCount(boolean traverse)
  {
    List<IlvGraphic> list = new ArrayList<>();
    collectSelected(list, traverse);
    return list.size();
  }

  public void deleteSelections(boolean traverse, boolean redraw)
  {
    initReDraws();
    for (IlvGraphicEnumeration e = getSelectedObjects(traverse); e.hasMoreElements();)
    {
      IlvGraphic g = e.nextElement();
      IlvGraphicBag bag = g.getGraphicBag();
      if (bag != null)
        bag.removeObject(g, redraw);
    }
    reDrawViews();
  }

  /** Copies the selected objects to the system clipboard, as text (the stand-in's stream format). */
  public void copySelection()
  {
    try
    {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      new IlvOutputStream(out).write(this, true);
      Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(out.toString("UTF-8")), null);
    }
    catch (IOException e)
    {
      throw new RuntimeException(e);
    }
  }

  /** Reads back the system clipboard's text, moves the pasted objects so that their box is centred on p. */
  public IlvGraphicEnumeration pasteSelection(IlvPoint p, boolean redraw)
  {
    Clipboard system = Toolkit.getDefaultToolkit().getSystemClipboard();
    if (!system.isDataFlavorAvailable(DataFlavor.stringFlavor))
      return IlvGraphicUtil.enumeration(Collections.<IlvGraphic>emptyList());
    try
    {
      String clipboard = (String)system.getData(DataFlavor.stringFlavor);
      IlvInputStream in = new IlvInputStream(new ByteArrayInputStream(clipboard.getBytes("UTF-8")));
      in.setCopyPasteMode();
      in.read(this);
      List<IlvGraphic> pasted = new ArrayList<>();
      IlvRect box = null;
      for (IlvGraphicEnumeration e = in.getObjects(); e.hasMoreElements();)
      {
        IlvGraphic g = e.nextElement();
        pasted.add(g);
        if (box == null)
          box = new IlvRect(g.boundingBox(null));
        else
          box.add(g.boundingBox(null));
      }
      deSelectAll(redraw);
      for (IlvGraphic g : pasted)
      {
        if (p != null && !(g instanceof IlvLinkImage))
          translateObject(g, p.x - (box.x + box.width / 2), p.y - (box.y + box.height / 2), false);
        setSelected(g, true, false);
      }
      if (redraw)
        reDrawAll();
      return IlvGraphicUtil.enumeration(pasted);
    }
    catch (IOException | IlvReadFileException | UnsupportedFlavorException e)
    {
      throw new RuntimeException(e);
    }
  }

  public void setSelectionAdjusting(boolean adjusting)
  {
    if (selectionAdjusting == adjusting)
      return;
    selectionAdjusting = adjusting;
    if (!adjusting)
      fireSelectionChanged(null, 0, true, true);
  }

  // hit testing (view coordinates)

  public IlvGraphic getObject(IlvPoint p, IlvManagerView view)
  {
    return getObject(p, view, false);
  }

  /** The topmost visible object under the view point p; with traverse, inside nested managers too. */
  public IlvGraphic getObject(IlvPoint p, IlvManagerView view, boolean traverse)
  {
    IlvTransformer t = getDrawingTransformer(view);
    for (int l = layers.size() - 1; l >= 0; l--)
    {
      IlvGraphic g = getObject(p, l, view, t, traverse);
      if (g != null)
        return g;
    }
    return null;
  }

  public IlvGraphic getObject(IlvPoint p, int layer, IlvManagerView view)
  {
    return getObject(p, layer, view, getDrawingTransformer(view), false);
  }

  private IlvGraphic getObject(IlvPoint p, int layer, IlvManagerView view, IlvTransformer t,
                               boolean traverse)
  {
    IlvManagerLayer l = layers.get(layer);
    if (!l.isVisible(view))
      return null;
    IlvPoint mp = new IlvPoint(p);
    if (t != null)
      t.inverse(mp);
    for (int i = l.objects.size() - 1; i >= 0; i--)
    {
      IlvGraphic g = l.objects.get(i);
      if (!g.isVisible())
        continue;
      if (traverse && g instanceof IlvManager)
      {
        IlvGraphic inner = ((IlvManager)g).getObject(p, view, true);
        if (inner != null)
          return inner;
      }
      if (g.contains(mp, p, t))
        return g;
    }
    return null;
  }

  /** The selection object under the view point p. */
  public IlvSelection getSelection(IlvPoint p, IlvManagerView view, boolean traverse)
  {
    if (traverse)
      for (IlvGraphicEnumeration e = getManagers(); e.hasMoreElements();)
      {
        IlvSelection s = ((IlvManager)e.nextElement()).getSelection(p, view, true);
        if (s != null)
          return s;
      }
    IlvTransformer t = getDrawingTransformer(view);
    IlvPoint mp = new IlvPoint(p);
    if (t != null)
      t.inverse(mp);
    List<IlvSelection> list = new ArrayList<>(selections.values());
    for (int i = list.size() - 1; i >= 0; i--)
      if (list.get(i).contains(mp, p, t))
        return list.get(i);
    return null;
  }

  // transformers and nesting

  public IlvManager getParent()
  {
    IlvGraphicBag bag = getGraphicBag();
    while (bag != null && !(bag instanceof IlvManager))
      bag = bag.getGraphicBag();
    return (IlvManager)bag;
  }

  /** This manager's transformer, from its coordinates to its parent's. */
  public IlvTransformer getTransformer() { return new IlvTransformer(transformer); }

  public void setTransformer(IlvTransformer t)
  {
    transformer = t == null ? new IlvTransformer() : new IlvTransformer(t);
    reDraw();
  }

  /** From this manager's coordinates to the top-level manager's. */
  public IlvTransformer getTopLevelTransformer()
  {
    IlvManager parent = getParent();
    if (parent == null)
      return new IlvTransformer();
    IlvTransformer t = new IlvTransformer(transformer);
    t.compose(parent.getTopLevelTransformer());
    return t;
  }

  /** From this manager's coordinates to view's. */
  public IlvTransformer getDrawingTransformer(IlvManagerView view)
  {
    IlvManager parent = getParent();
    IlvTransformer outer = parent != null ? parent.getDrawingTransformer(view)
      : view != null ? view.getTransformer() : null;
    if (parent == null)
      return outer == null ? new IlvTransformer() : new IlvTransformer(outer);
    IlvTransformer t = new IlvTransformer(transformer);
    t.compose(outer);
    return t;
  }

  /**
   * Always false in this stub, whereas the library's manager can be collapsed with setCollapsed
   * and then reports true.
   */
  public boolean isCollapsed() { return false; }

  public IlvGraphic getCollapsedGraphic() { return null; }

  public IlvManagerFrame getFrame() { return null; }

  /** No frame is drawn, so no point is on it. */
  public boolean containsFrame(IlvPoint p, IlvPoint tp, IlvTransformer t) { return false; }

  // as a graphic

  /** The box of the visible objects, through t (null: identity). */
  public IlvRect computeBBox(IlvTransformer t)
  {
    IlvRect r = null;
    for (IlvManagerLayer l : layers)
      if (l.isVisible())
        for (IlvGraphic g : l.objects)
          if (g.isVisible())
          {
            IlvRect b = g.boundingBox(t);
            if (r == null)
              r = new IlvRect(b);
            else
              r.add(b);
          }
    return r == null ? new IlvRect() : r;
  }

  private IlvTransformer inner(IlvTransformer t)
  {
    IlvTransformer c = new IlvTransformer(transformer);
    c.compose(t);
    return c;
  }

  public IlvRect boundingBox(IlvTransformer t) { return computeBBox(inner(t)); }

  public void draw(Graphics dst, IlvTransformer t)
  {
    IlvTransformer c = inner(t);
    for (IlvManagerLayer l : layers)
      l.print(dst, null, c);
    if (extraLayer != null)
      extraLayer.print(dst, null, c);
  }

  /** Draws the layers visible in view, then the selections. */
  public void draw(Graphics dst, IlvManagerView view)
  {
    for (IlvManagerLayer l : layers)
      l.draw(dst, view);
    getManagerLayer(layers.size()).draw(dst, view);
  }

  public boolean contains(IlvPoint p, IlvPoint tp, IlvTransformer t)
  {
    IlvTransformer c = inner(t);
    IlvPoint ip = new IlvPoint(tp);
    c.inverse(ip);
    for (IlvGraphic g : objectList())
      if (g.isVisible() && g.contains(ip, tp, c))
        return true;
    return false;
  }

  public void applyTransform(IlvTransformer t) { transformer.compose(t); }

  // redraws

  public void initReDraws() { redrawCount++; }

  public boolean isInvalidating() { return redrawCount > 0; }

  /** Marks a region (this manager's coordinates) to redraw. */
  public void invalidateRegion(IlvRect r)
  {
    if (r == null)
      return;
    if (invalidRegion == null)
      invalidRegion = new IlvRect(r);
    else
      invalidRegion.add(r);
    if (redrawCount == 0)
      flushRegion();
  }

  public void invalidateRegion(IlvGraphic g) { invalidateRegion(g.boundingBox(null)); }

  public void reDrawViews()
  {
    if (redrawCount > 0)
      redrawCount--;
    if (redrawCount == 0)
      flushRegion();
  }

  public void abortReDraws()
  {
    redrawCount = 0;
    invalidRegion = null;
  }

  private void flushRegion()
  {
    IlvRect r = invalidRegion;
    invalidRegion = null;
    if (r == null)
      return;
    IlvManager parent = getParent();
    if (parent != null)
    {
      IlvRect pr = new IlvRect(r);
      transformer.apply(pr);
      parent.invalidateRegion(pr);
      return;
    }
    for (IlvManagerView v : views)
      v.repaint();
  }

  private void reDrawAll()
  {
    IlvManager parent = getParent();
    if (parent != null)
      parent.reDrawObj(this);
    else
      for (IlvManagerView v : views)
        v.repaint();
  }

  public void reDrawObj(IlvGraphic g) { reDrawRegion(g.boundingBox(null)); }

  public void reDrawRegion(IlvRect r)
  {
    initReDraws();
    invalidateRegion(r);
    reDrawViews();
  }

  public void reDraw() { reDrawAll(); }

  // views

  public void addView(IlvManagerView view)
  {
    if (views.contains(view))
      return;
    views.add(view);
    for (ManagerViewsChangedListener l : viewsListeners)
      l.viewChanged(new ManagerViewsChangedEvent(this, view, ManagerViewsChangedEvent.VIEW_ADDED));
  }

  public void removeView(IlvManagerView view)
  {
    if (!views.remove(view))
      return;
    for (ManagerViewsChangedListener l : viewsListeners)
      l.viewChanged(new ManagerViewsChangedEvent(this, view, ManagerViewsChangedEvent.VIEW_REMOVED));
  }

  public Enumeration getViews()
  {
    IlvManager top = this;
    while (top.getParent() != null)
      top = top.getParent();
    return Collections.enumeration(new ArrayList<>(top.views));
  }

  /**
   * Handles no event in this stub, whereas the library runs a matching accelerator added to the
   * manager and returns true when one handled the event.
   */
  public boolean shortCut(AWTEvent event, IlvManagerView view) { return false; }

  // adjusting

  public void setContentsAdjusting(boolean adjusting) { setContentsAdjusting(adjusting, false); }

  /** With parents, the managers above this one change too. */
  public void setContentsAdjusting(boolean adjusting, boolean parents)
  {
    if (contentsAdjusting != adjusting)
    {
      contentsAdjusting = adjusting;
      if (!adjusting)
        fireContentsChanged(new ManagerContentChangedEvent(this, ManagerContentChangedEvent.ADJUSTMENT_END));
    }
    IlvManager parent = getParent();
    if (parents && parent != null)
      parent.setContentsAdjusting(adjusting, true);
  }

  // listeners

  public void addManagerContentChangedListener(ManagerContentChangedListener l) { contentListeners.add(l); }

  public void removeManagerContentChangedListener(ManagerContentChangedListener l) { contentListeners.remove(l); }

  public void addManagerTreeContentChangedListener(ManagerContentChangedListener l) { treeContentListeners.add(l); }

  public void removeManagerTreeContentChangedListener(ManagerContentChangedListener l) { treeContentListeners.remove(l); }

  public void addManagerTreeSelectionListener(ManagerSelectionListener l) { treeSelectionListeners.add(l); }

  public void removeManagerTreeSelectionListener(ManagerSelectionListener l) { treeSelectionListeners.remove(l); }

  public void addManagerLayerListener(ManagerLayerListener l) { layerListeners.add(l); }

  public void removeManagerLayerListener(ManagerLayerListener l) { layerListeners.remove(l); }

  public void addManagerViewsListener(ManagerViewsChangedListener l) { viewsListeners.add(l); }

  public void removeManagerViewsListener(ManagerViewsChangedListener l) { viewsListeners.remove(l); }

  /** Fires to this manager's listeners, then to the tree listeners of it and its ancestors. */
  protected void fireContentsChanged(ManagerContentChangedEvent e)
  {
    e.setAdjusting(contentsAdjusting && e.getType() != ManagerContentChangedEvent.ADJUSTMENT_END);
    for (ManagerContentChangedListener l : contentListeners)
      l.contentsChanged(e);
    for (IlvManager m = this; m != null; m = m.getParent())
      for (ManagerContentChangedListener l : m.treeContentListeners)
        l.contentsChanged(e);
  }

  private void fireSelectionChanged(IlvGraphic g, int type, boolean adjusting, boolean end)
  {
    ManagerSelectionChangedEvent e = new ManagerSelectionChangedEvent(this, g, type, adjusting, end);
    for (ManagerSelectionListener l : selectionListeners)
      l.selectionChanged(e);
    for (IlvManager m = this; m != null; m = m.getParent())
      for (ManagerSelectionListener l : m.treeSelectionListeners)
        l.selectionChanged(e);
  }

  // files

  public String getFileName() { return fileName; }

  public IlvManagerStreamFactory getStreamFactory() { return streamFactory; }

  public void read(InputStream stream) throws IOException, IlvReadFileException
  {
    IlvInputStream in = streamFactory != null ? streamFactory.createInputStream(stream)
      : new IlvInputStream(stream);
    in.read(this);
  }

  public void write(OutputStream stream) throws IOException
  {
    IlvOutputStream out = streamFactory != null ? streamFactory.createOutputStream(stream)
      : new IlvOutputStream(stream);
    out.write(this, false);
  }
}
