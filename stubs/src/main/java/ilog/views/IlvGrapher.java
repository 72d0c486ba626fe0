/* Stand-in for the graphics library's IlvGrapher: a manager of nodes and links; links between nodes of
   nested graphers live in their lowest common grapher (plain replacement, see README). */
package ilog.views;

import ilog.views.graphic.IlvEnhancedPolylineLinkImage;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvReadFileException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class IlvGrapher extends IlvManager
{
  // made on first use: the manager's constructors (copy, stream) add nodes and links before the
  // fields of this class are initialized
  private Set<IlvGraphic> nodes, links;
  private int linksInsertionLayer = -1;
  private float sizeLimit;

  private Set<IlvGraphic> nodes()
  {
    if (nodes == null)
      nodes = Collections.newSetFromMap(new IdentityHashMap<IlvGraphic, Boolean>());
    return nodes;
  }

  private Set<IlvGraphic> links()
  {
    if (links == null)
      links = Collections.newSetFromMap(new IdentityHashMap<IlvGraphic, Boolean>());
    return links;
  }

  public IlvGrapher() { super(); }

  public IlvGrapher(int numberOfLayers) { super(numberOfLayers); }

  public IlvGrapher(int numberOfLayers, int maxInList) { super(numberOfLayers, maxInList); }

  public IlvGrapher(IlvGrapher source) { super(source); }

  public IlvGrapher(IlvInputStream stream) throws IOException, IlvReadFileException { super(stream); }

  void addCopy(IlvManager source, IlvGraphic original, IlvGraphic copy, int layer)
  {
    if (source instanceof IlvGrapher && ((IlvGrapher)source).isLink(original))
      addLink((IlvLinkImage)copy, layer, false);
    else if (source instanceof IlvGrapher && ((IlvGrapher)source).isNode(original))
      addNode(copy, layer, false);
    else
      super.addCopy(source, original, copy, layer);
  }

  public IlvGraphic copy() { return new IlvGrapher(this); }

  // nodes

  public void addNode(IlvGraphic node, boolean redraw) { addNode(node, getInsertionLayer(), redraw); }

  public void addNode(IlvGraphic node, int layer, boolean redraw)
  {
    nodes().add(node);
    addObject(node, layer, redraw);
  }

  public boolean isNode(IlvGraphic g) { return nodes().contains(g); }

  public void removeNode(IlvGraphic node, boolean redraw) { removeObject(node, redraw); }

  // links

  public int getLinksInsertionLayer() { return linksInsertionLayer < 0 ? getInsertionLayer() : linksInsertionLayer; }

  public void addLink(IlvLinkImage link, boolean redraw) { addLink(link, getLinksInsertionLayer(), redraw); }

  public void addLink(IlvLinkImage link, int layer, boolean redraw)
  {
    links().add(link);
    addObject(link, layer, redraw);
    if (link instanceof IlvEnhancedPolylineLinkImage)
      ((IlvEnhancedPolylineLinkImage)link).policyAfterAdd();
  }

  public boolean isLink(IlvGraphic g) { return links().contains(g); }

  public void removeLink(IlvLinkImage link, boolean redraw) { removeObject(link, redraw); }

  /** A link whose ends are not both held by this grapher. */
  public static boolean isInterGraphLink(IlvLinkImage link)
  {
    IlvGraphicBag bag = link.getGraphicBag();
    return link.getFrom() != null && link.getTo() != null
      && (link.getFrom().getGraphicBag() != bag || link.getTo().getGraphicBag() != bag);
  }

  /** Removing a node removes its links; removing a link tells its connectors. */
  public void removeObject(IlvGraphic g, boolean redraw)
  {
    if (!isManaged(g))
      return;
    if (nodes().contains(g) || g instanceof IlvManager)
      for (IlvLinkImage link : linksOf(g, true, true, true))
        if (link.getGraphicBag() instanceof IlvGrapher)
          ((IlvGrapher)link.getGraphicBag()).removeObject(link, redraw);
    super.removeObject(g, redraw);
    if (links().remove(g))
    {
      IlvLinkImage link = (IlvLinkImage)g;
      for (int i = 0; i < 2; i++)
      {
        IlvLinkConnector c = IlvLinkConnector.Get(link, i == 0);
        if (c != null)
          c.linkRemoved(link);
      }
      if (link instanceof IlvEnhancedPolylineLinkImage)
        ((IlvEnhancedPolylineLinkImage)link).policyAfterRemove();
    }
    nodes().remove(g);
  }

  private IlvGrapher top()
  {
    IlvGrapher top = this;
    for (IlvManager m = getParent(); m != null; m = m.getParent())
      if (m instanceof IlvGrapher)
        top = (IlvGrapher)m;
    return top;
  }

  private void collectLinks(List<IlvLinkImage> out)
  {
    for (IlvGraphicEnumeration e = getObjects(); e.hasMoreElements();)
    {
      IlvGraphic g = e.nextElement();
      if (links().contains(g))
        out.add((IlvLinkImage)g);
      if (g instanceof IlvGrapher)
        ((IlvGrapher)g).collectLinks(out);
    }
  }

  private static boolean within(IlvGraphic g, IlvGraphic node)
  {
    for (IlvGraphic x = g; x != null;
         x = x.getGraphicBag() instanceof IlvGraphic ? (IlvGraphic)x.getGraphicBag() : null)
      if (x == node)
        return true;
    return false;
  }

  /** The links of node (or, with nested, of anything inside it) in the whole grapher tree. */
  private List<IlvLinkImage> linksOf(IlvGraphic node, boolean from, boolean to, boolean nested)
  {
    List<IlvLinkImage> all = new ArrayList<>(), result = new ArrayList<>();
    IlvGraphicBag bag = node.getGraphicBag();
    IlvGrapher g = bag instanceof IlvGrapher ? ((IlvGrapher)bag).top() : top();
    g.collectLinks(all);
    for (IlvLinkImage l : all)
      if ((from && (nested ? within(l.getFrom(), node) : l.getFrom() == node))
          || (to && (nested ? within(l.getTo(), node) : l.getTo() == node)))
        result.add(l);
    return result;
  }

  public IlvGraphicEnumeration getLinks(IlvGraphic node) { return IlvGraphicUtil.enumeration(linksOf(node, true, true, false)); }

  public IlvGraphicEnumeration getLinksFrom(IlvGraphic node) { return IlvGraphicUtil.enumeration(linksOf(node, true, false, false)); }

  public IlvGraphicEnumeration getLinksTo(IlvGraphic node) { return IlvGraphicUtil.enumeration(linksOf(node, false, true, false)); }

  public int getLinksCount(IlvGraphic node) { return linksOf(node, true, true, false).size(); }

  public IlvGraphicEnumeration getNeighbors(IlvGraphic node)
  {
    List<IlvGraphic> list = new ArrayList<>();
    for (IlvLinkImage l : linksOf(node, true, true, false))
    {
      IlvGraphic o = l.getOpposite(node);
      if (o != null && !list.contains(o))
        list.add(o);
    }
    return IlvGraphicUtil.enumeration(list);
  }

  /** The inter-graph links held by this grapher. */
  public IlvGraphicEnumeration getInterGraphLinks()
  {
    List<IlvGraphic> list = new ArrayList<>();
    for (IlvGraphic l : links)
      if (isInterGraphLink((IlvLinkImage)l))
        list.add(l);
    return IlvGraphicUtil.enumeration(list);
  }

  /** The inter-graph links held elsewhere that have an end node in this grapher. */
  public IlvGraphicEnumeration getExternalInterGraphLinks()
  {
    List<IlvGraphic> list = new ArrayList<>();
    for (IlvGraphicEnumeration e = getObjects(); e.hasMoreElements();)
      for (IlvLinkImage l : linksOf(e.nextElement(), true, true, false))
        if (l.getGraphicBag() != this && !list.contains(l))
          list.add(l);
    return IlvGraphicUtil.enumeration(list);
  }

  /** The links with one end inside this grapher (at any depth) and held outside it. */
  public IlvGraphicEnumeration getTreeExternalInterGraphLinks()
  {
    List<IlvGraphic> list = new ArrayList<>();
    for (IlvLinkImage l : linksOf(this, true, true, true))
      if (!within(l, this))
        list.add(l);
    return IlvGraphicUtil.enumeration(list);
  }

  /** The lowest grapher holding both graphics, directly or through nested managers. */
  public static IlvGrapher getLowestCommonGrapher(IlvGraphic a, IlvGraphic b)
  {
    for (IlvGraphicBag x = a.getGraphicBag(); x != null; x = x.getGraphicBag())
      if (x instanceof IlvGrapher && within(b, (IlvGraphic)x))
        return (IlvGrapher)x;
    return null;
  }

  public IlvManagerLayer getManagerLayer(IlvLinkImage link) { return super.getManagerLayer((IlvGraphic)link); }

  /**
   * The limit is only stored, and nothing in this stub reads it, unlike the library, which uses it
   * to decide below what size a submanager's contents are not drawn.
   */
  public void setSizeLimitToDrawSubmanagerContents(float limit) { sizeLimit = limit; }

  /** After a node moved, the links of it and of the nodes inside it follow. */
  void objectBBoxChanged(IlvGraphic g, IlvRect before, IlvRect after)
  {
    super.objectBBoxChanged(g, before, after);
    if (links().contains(g))
      return;
    for (IlvLinkImage l : linksOf(g, true, true, true))
    {
      l.reDraw();
      if (l instanceof IlvEnhancedPolylineLinkImage)
      {
        IlvEnhancedPolylineLinkImage el = (IlvEnhancedPolylineLinkImage)l;
        if (within(l.getFrom(), g))
          el.policyAfterNodeMoved(true);
        if (within(l.getTo(), g))
          el.policyAfterNodeMoved(false);
      }
    }
  }
}
