package oracle.diagram.core.util;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.util.collections.IlvBreadthFirstIterator;
import ilog.views.util.collections.IlvCollections;
import ilog.views.util.collections.IlvPreorderIterator;
import ilog.views.util.collections.IlvSelectiveIterator;
import ilog.views.util.collections.IlvUnaryPredicate;

import java.awt.Point;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.bm.util.DebugUtils;
import oracle.diagram.framework.dragdrop.IDropTargetValidator;
import oracle.diagram.framework.graphic.FakeNode;
import oracle.diagram.framework.graphic.IMultipresentationContainer;
import oracle.diagram.framework.manager.ManagerUtil;

/**
 * Set of utility methods related to ilog.views.IlvGraphic<br>
 *
 */
public class CoreGraphicUtils
{
  /**
   * Key of the graphic property holding the test name, read back by getTestName and matched by
   * getObjectWithTestName.
   */
  private static final String testNameProperty = "_oracle_testname_";
  /**
   * Counter handed out by nextTestId; it starts at 1, and resetTestId puts it back to 1.
   */
  private volatile static long id = 1;
  
  protected CoreGraphicUtils() {
  }

  /**
   * Sets a unique test name for this graphic object if it does not collide with any other unique test name. The
   * primary purpose of the test name is for debugging and it should be a one-word name.
   * @param graphic
   * @param name
   * @return true if the test name has been set for the graphic object, otherwise, false
   */
  public static boolean setTestName(IlvGraphic graphic, String name)
  {
    if (graphic == null)
    {
      throw new IllegalArgumentException("Argument graphic must not be null");
    }

    // Uniqueness is checked only among the direct members of the same bag. A graphic not yet in a
    // bag is named without any check. Setting the name the graphic already holds returns false,
    // because the graphic itself is found in its bag.
    if (graphic.getGraphicBag() != null)
    {
      // A null name matches every member that has no test name, so setting null fails whenever the
      // bag holds any unnamed graphic.
      List<IlvGraphic> objects = getObjectWithTestName(graphic.getGraphicBag(), name);
      if (!objects.isEmpty())
      {
        return false;
      }
    }

    // Replaces any test name set earlier.
    graphic.setProperty(testNameProperty, name);
    return true;
  }

  /**
   * @param graphic
   * @return the test name associated with this object
   */
  public static String getTestName(IlvGraphic graphic)
  {
    if (graphic == null)
    {
      throw new IllegalArgumentException("Argument graphic must not be null");
    }

    // Null when no test name has been set.
    return (String) graphic.getProperty(testNameProperty);
  }

  /**
   * @param bag
   * @param testName
   * @return The graphic objects in a ilog.views.IlvGraphicBag with a matching testName. If no objects are found,
   *         an empty list is returned.
   */
  public static List<IlvGraphic> getObjectWithTestName(IlvGraphicBag bag, String testName)
  {
    if (bag == null)
    {
      throw new IllegalArgumentException("Argument bag must not be null");
    }

    // A bag without an enumeration is treated as empty.
    if (bag.getObjects() == null)
    {
      return Collections.emptyList();
    }

    // Only direct members are compared; nested bags are not searched.
    List<IlvGraphic> objects = new ArrayList<IlvGraphic>();
    // iterate over objects
    for (IlvGraphicEnumeration ge = bag.getObjects(); ge.hasMoreElements();)
    {
      IlvGraphic graphic = ge.nextElement();
      String name = getTestName(graphic);
      if (equals(name, testName))
      {
        objects.add(graphic);
      }
    }

    return objects;
  }

  /**
   * @return the next unique id to be used by CoreGraphicUtils.setTestName()
   */
  public static long nextTestId()
  {
    // Returns the value before incrementing, so the first call after resetTestId yields 1 and the
    // next yields 2.
    long current = id;
    ++id;
    return current;
  }

  /**
   * Reset the start point for numbers returned by CoreGraphicUtils.nextTestId()
   */
  public static void resetTestId()
  {
    id = 1;
  }

  /**
   * Two nulls are equal; a null and a string are not.
   */
  private static boolean equals(String first, String second)
  {
    // null safe
    return (first == null) ? second == null : first.equals(second);
  }

  /**
   * Gets the managed parent of the given graphic.
   * @param g a non null IlvGraphic. If g itself is managed, it will be returned.
   * @return g or the managed parent
   */
  static public IlvGraphic getManagedParent(IlvGraphic g)
  {
    // child is typed Object because after the first step it holds a bag, which need not be an
    // IlvGraphic.
    Object child = g;
    IlvGraphicBag parent = g.getGraphicBag();
    while (parent != null)
    {
      // Returns the first level whose containing manager manages the current object, and null once
      // the top bag is passed without a match.
      if ((child instanceof IlvGraphic) && (parent instanceof IlvManager))
      {
        if (((IlvManager) parent).isManaged((IlvGraphic) child))
        {
          return (IlvGraphic) child;
        }
      }

      child = parent;
      parent = parent.getGraphicBag();
    }

    return null;
  }

  /**
   * Same walk as getManagedParent, but a level counts only when its container is an IlvGrapher
   * holding the object as a managed node. Links and plain objects are passed over. g must not be
   * null.
   */
  static public IlvGraphic getManagedParentNode(IlvGraphic g)
  {
    Object child = g;
    IlvGraphicBag parent = g.getGraphicBag();
    while (parent != null)
    {
      if ((child instanceof IlvGraphic) && (parent instanceof IlvGrapher))
      {
        if (((IlvGrapher) parent).isManaged((IlvGraphic) child) && ((IlvGrapher) parent).isNode((IlvGraphic) child))
        {
          return (IlvGraphic) child;
        }
      }

      child = parent;
      parent = parent.getGraphicBag();
    }

    return null;
  }

  /**
   * Gets the visible managed parent of the given graphic.
   * @param g a non null IlvGraphic. If g itself is managed, it will be returned.
   * @return g or the managed parent
   */
  static public IlvGraphic getVisibleManagedParentNode(IlvGraphic g)
  {
    // Applies the same test per level as getManagedParentNode, and also requires the node to be
    // really visible. g must not be null.
    Object child = g;
    IlvGraphicBag parent = g.getGraphicBag();
    while (parent != null)
    {
      if ((child instanceof IlvGraphic) && (parent instanceof IlvGrapher))
      {
        if (((IlvGrapher) parent).isManaged((IlvGraphic) child) && ((IlvGrapher) parent).isNode((IlvGraphic) child) &&
            isReallyVisible((IlvGraphic) child))
        {
          return (IlvGraphic) child;
        }
      }

      child = parent;
      parent = parent.getGraphicBag();
    }

    return null;
  }

  /**
   * Determines whether a graphic is really visible.
   * <p>
   * The graphic is tested for visibility as well as all the parents up to the manager.
   * </p>
   * @param graphic an IlvGraphic; can be {@code null}
   * @return true if graphic is visible and if all containing graphic are visible and if 
   *    all parent managers are non collapsed.
   */
  public static boolean isReallyVisible(IlvGraphic graphic)
  {
    // Null is reported as not visible rather than rejected.
    if (graphic == null)
    {
      return false;
    }

    if (!graphic.isVisible())
    {
      return false;
    }

    IlvGraphicBag bag = graphic.getGraphicBag();
    while (bag != null)
    {
      if ((bag instanceof IlvGraphic) && !((IlvGraphic) bag).isVisible())
      {
        return false;
      }

      // A collapsed manager hides its contents even when every visibility flag is set.
      if ((bag instanceof IlvManager) && ((IlvManager) bag).isCollapsed())
      {
        return false;
      }

      bag = bag.getGraphicBag();
    }

    return true;
  }

  /**
   * Determines whether an origin and a destination of a link are both visible or not.
   * @param link
   * @return true if both the origin and the destination are visible
   */
  public static boolean originAndDestinationVisible(IlvLinkImage link)
  {
    if (link == null)
    {
      throw new IllegalArgumentException("Argument link must not be null");
    }

    // If either real end differs from the graphic that displays it, the link is reported as not
    // visible without checking further.
    if ((link.getFrom() == link.getVisibleFrom()) && (link.getTo() == link.getVisibleTo()))
    {
      if (isReallyVisible(link.getFrom()) && isReallyVisible(link.getTo()))
      {
        return true;
      } else
      {
        return false;
      }
    } else
    {
      return false;
    }
  }

  /**
   * Determines whether an origin and a destination of a link are both visible or not. If the load factory determines
   * that an origin or destination is a FakeNode, then we need an additional test. If the link is pointing to a
   * FakeNode, a fake node is created for both ends of the link.<br>
   * Case 1:  <br>
   * given link: node1 -> fake2<br>
   * fake1 -> node 2 <br>
   * observed: node1 -> fake1 <br>
   * fake2 -> node2 <br>
   * Case 2: <br>
   * given link: fake1 -> node2<br>
   * fake2 -> node 1<br>
   * observed: fake1 -> node1 <br>
   * node2 -> fake2 <br>
   * 
   * @param link
   * @param from
   * @param to
   * @return true if the origin and destination are both visible.
   */
  public static boolean originAndDestinationVisible(IlvLinkImage link, IlvGraphic from, IlvGraphic to)
  {
    if (link == null)
    {
      throw new IllegalArgumentException("Argument link must not be null");
    }

    // The supplied from or to replaces an end only where that end is a FakeNode. A real end must
    // still equal its visible end.
    if ((link.getFrom() instanceof FakeNode) || (link.getTo() instanceof FakeNode))
    {
      if ((link.getFrom() instanceof FakeNode) && (link.getTo() instanceof FakeNode))
      {
        // When both ends are fake, only the supplied graphics are tested; a null one gives false.
        if (isReallyVisible(from) && isReallyVisible(to))
        {
          return true;
        } else
        {
          return false;
        }
      }

      if (link.getFrom() instanceof FakeNode)
      {
        if (link.getTo() != link.getVisibleTo())
        {
          return false;
        } else
        {
          if (isReallyVisible(from) && isReallyVisible(link.getTo()))
          {
            return true;
          } else
          {
            return false;
          }
        }
      }

      if (link.getTo() instanceof FakeNode)
      {
        if (link.getFrom() != link.getVisibleFrom())
        {
          return false;
        } else
        {
          if (isReallyVisible(link.getFrom()) && isReallyVisible(to))
          {
            return true;
          } else
          {
            return false;
          }
        }
      }
    }

    // With no fake end, from and to are ignored.
    return originAndDestinationVisible(link);
  }

  /**
   * Checks if an object is a valid drop target. The objects are checked in two ways:<br>
   * <ul>
   * <li>If the object implements IDropTargetValidator, the method isValidDropTarget is called.</li>
   * <li>If the object is a IlvManager, it must not be collapsed</li>
   * </ul>
   * 
   * In all other cases, the object is considered to be a valid drop target.
   * @param graphic a IlvGraphic; can be null
   * @return true if the graphic can be a drop target.
   */
  public static boolean isValidDropTarget(IlvGraphic graphic)
  {
    // A validator decides alone, and the collapsed check below is not applied to it.
    if (graphic instanceof IDropTargetValidator)
    {
      return ((IDropTargetValidator) graphic).isValidDropTarget();
    }

    // Null and any non-manager graphic count as valid targets.
    return !((graphic instanceof IlvManager) && ((IlvManager) graphic).isCollapsed());
  }

  /**
   * Uses the Collection/Iterator pattern to iterate over the subbags of an IlvGraphicBag.
   * Traversal is performed with the breadth-first search (i.e. in level-order), starting with the root.
   * @param root
   * @return a breadth first graphic bag iterator.
   */
  public static Iterable<IlvGraphicBag> getBreadthFirstGraphicBagIterator(final IlvGraphicBag root)
  {
    return new Iterable<IlvGraphicBag>()
    {
      public Iterator<IlvGraphicBag> iterator()
      {
        // Each call to iterator() starts a fresh traversal; a null root gives an empty one.
        if (root != null)
        {
          return new GraphicBagIterator(root);
        } else
        {
          return IlvCollections.<IlvGraphicBag> emptyIterator();
        }
      }
    };
  }

  /**
   * A breadth-first iterator of IlvGraphicBags given a root
   */
  private static class GraphicBagIterator extends IlvBreadthFirstIterator<IlvGraphicBag>
  {
    private GraphicBagIterator(IlvGraphicBag root)
    {
      super(root);
    }

    @Override
    protected Iterator<IlvGraphicBag> getChildren(IlvGraphicBag parent)
    {
      assert parent != null;
      IlvGraphicEnumeration ge = parent.getObjects();
      if (ge == null)
      {
        return IlvCollections.<IlvGraphicBag> emptyIterator();
      }

      List<IlvGraphicBag> list = new ArrayList<IlvGraphicBag>();
      for (; ge.hasMoreElements();)
      {
        IlvGraphic graphic = ge.nextElement();
        // Only members that are bags are returned and descended into; leaf graphics never appear.
        if (graphic instanceof IlvGraphicBag)
        {
          list.add((IlvGraphicBag) graphic);
        }
      }

      return list.iterator();
    }
  }

  /**
   * Uses the Collection/Iterator pattern to iterate over the subbags of an IlvGraphicBag.
   * Traversal is performed depth-first, pre-order (NLR).
   * <pre>
   *    C
   *   /|\
   *  D F A
   *  |
   *  B
   *  |
   *  E
   * 
   *  Values are visited in the order C D B E F A
   * </pre>
   * @param root
   * @return an iterator of depth first pre-order graphic bags
   */
  public static Iterable<IlvGraphicBag> getDFSPreorderGraphicBagIterator(final IlvGraphicBag root)
  {
    return new Iterable<IlvGraphicBag>()
    {
      public Iterator<IlvGraphicBag> iterator()
      {
        if (root == null)
        {
          return IlvCollections.<IlvGraphicBag> emptyIterator();
        }

        return new DFSPreorderGraphicBagIterator(root);
      }
    };
  }

  /**
   * An DFS style, pre-order iterator of IlvGraphicBag given a root graphic bag
   */
  private static class DFSPreorderGraphicBagIterator extends IlvPreorderIterator<IlvGraphicBag>
  {
    private DFSPreorderGraphicBagIterator(IlvGraphicBag root)
    {
      super(root);
    }

    @Override
    protected Iterator<IlvGraphicBag> getChildren(IlvGraphicBag parent)
    {
      assert parent != null;
      IlvGraphicEnumeration ge = parent.getObjects();
      if (ge == null)
      {
        return IlvCollections.<IlvGraphicBag> emptyIterator();
      }

      List<IlvGraphicBag> list = new ArrayList<IlvGraphicBag>();
      for (; ge.hasMoreElements();)
      {
        IlvGraphic graphic = ge.nextElement();
        if (graphic instanceof IlvGraphicBag)
        {
          list.add((IlvGraphicBag) graphic);
        }
      }

      return list.iterator();
    }
  }

  /**
   * Create an Iterable over the {@code root} subtree using pre-order traversal.
   * @param root the root of the subtree. If {@code root} is {@code null} the iterator is empty.
   * @param excludeInvisibleGraphic true to exclude invisible graphic.
   * @param filter a predicate to be satisfied by the elements of the iterator. Can be {@code null}.
   * @return the Iterable over the subtree starting with {@code root}
   */
  public static Iterable<IlvGraphic> getDFSPreorderIlvGraphicIterator(final IlvGraphic root,
    final boolean excludeInvisibleGraphic, final IlvUnaryPredicate<IlvGraphic> filter)
  {
    return new Iterable<IlvGraphic>()
    {
      public Iterator<IlvGraphic> iterator()
      {
        if (root == null)
        {
          return IlvCollections.<IlvGraphic> emptyIterator();
        }

        // Graphics dropped as invisible are never expanded, so their whole subtree is skipped. The
        // root itself is returned even when invisible.
        Iterator<IlvGraphic> iterator = new DFSPreorderIlvGraphicIterator(root, excludeInvisibleGraphic);

        if (filter == null)
        {
          return iterator;
        }

        // The filter only removes elements from the output; the traversal still descends below a
        // rejected graphic.
        return new IlvSelectiveIterator(iterator, filter);
      }
    };
  }

  /** 
   * An DFS style, pre-order iterator of IlvGraphic given a root graphic.
   * This class relies on the IlvGraphicBag.getObjects(). If the bag is "peculiar", this is not
   * possible to recreate a containment hierarchy following this iterator and the notion of parent bag
   * must be kept aside, this iterator is not a the right approach.
   */
  private static class DFSPreorderIlvGraphicIterator extends IlvPreorderIterator<IlvGraphic>
  {
    private final boolean excludeInvisibleGraphic;

    /**
     * 
     * @param root cannot be null
     * @param excludeInvisibleGraphic true to exclude any invisible IlvGraphic.
     */
    private DFSPreorderIlvGraphicIterator(IlvGraphic root, boolean excludeInvisibleGraphic)
    {
      super(root);
      this.excludeInvisibleGraphic = excludeInvisibleGraphic;
    }

    /**
     * only called by super constructor or by methods of the super class.
     * @param parent if null an assertion failure is thrown when enabled
     * @return a non null Iterator
     */
    @Override
    protected Iterator<IlvGraphic> getChildren(IlvGraphic parent)
    {
      assert parent != null;
      if (!(parent instanceof IlvGraphicBag))
      { // note [1]
        return IlvCollections.<IlvGraphic> emptyIterator();
      }

      IlvGraphicEnumeration ge = ((IlvGraphicBag) parent).getObjects();
      if (ge == null)
      {
        return IlvCollections.<IlvGraphic> emptyIterator();
      }

      // Children are copied when the parent is expanded, so later changes to the bag are not seen.
      List<IlvGraphic> list = new ArrayList<IlvGraphic>();
      for (; ge.hasMoreElements();)
      {
        IlvGraphic graphic = ge.nextElement();

        // keep every graphic unless invisible graphics are excluded and this one is invisible
        boolean exclude = excludeInvisibleGraphic && (graphic != null && !graphic.isVisible());

        if (!exclude)
        {
          list.add(graphic);
        }
      }

      // [1] note that if parent is not a graphic bag, we do not try to visit it hierarchicaly
      return list.iterator();
    }
  }

  /**
   * Uses the Collection/Iterator pattern to iterate over the graphics contained in an IlvGraphic subtree.
   * Traversal is performed with the breadth-first search (i.e. in level-order), starting with the root.
   * @param root
   * @return a breadth first graphic iterator.
   */
  public static Iterable<IlvGraphic> getBreadthFirstIlvGraphicIterator(final IlvGraphic root)
  {
    return new Iterable<IlvGraphic>()
    {
      public Iterator<IlvGraphic> iterator()
      {
        if (root == null)
        {
          return IlvCollections.<IlvGraphic> emptyIterator();
        }

        return new IlvGraphicIterator(root);
      }
    };
  }

  /** 
   * A breadth-first iterator of IlvGraphic given a root graphic
   */
  private static class IlvGraphicIterator extends IlvBreadthFirstIterator<IlvGraphic>
  {
    private IlvGraphicIterator(IlvGraphic root)
    {
      super(root);
    }

    @Override
    protected Iterator<IlvGraphic> getChildren(IlvGraphic parent)
    {
      // A null or non-bag parent is a leaf.
      if (!(parent instanceof IlvGraphicBag))
      {
        return IlvCollections.<IlvGraphic> emptyIterator();
      }

      // The enumeration is wrapped rather than copied, so children are read as the traversal
      // reaches them, and invisible graphics are kept.
      final IlvGraphicEnumeration ge = ((IlvGraphicBag) parent).getObjects();
      if (ge == null)
      {
        return IlvCollections.<IlvGraphic> emptyIterator();
      }

      // adapts the IlvGraphicEnumeration to a read-only Iterator
      Iterator<IlvGraphic> iterator = new Iterator<IlvGraphic>() {
        @Override
        public boolean hasNext()
        {
          return ge.hasMoreElements();
        }

        @Override
        public IlvGraphic next()
        {
          return ge.nextElement();
        }

        @Override
        public void remove()
        {
          throw new UnsupportedOperationException("remove() is not supported in this iterator");
        }
      };

      return iterator;
    }
  }

  /**
   * Checks if an IlvGrapher contains a specified graphic as a node.
   * @param thisGrapher the grapher
   * @param graphic a IlvGraphic to look for
   * @param traverse If true, the grapher and its nested graphic bags are traversed
   * @return true if it contains the specified graphic as a node
   */
  public static final boolean containsNode(IlvGrapher thisGrapher, IlvGraphic graphic, boolean traverse)
  {
    // Null arguments yield false.
    if ((thisGrapher == null) || (graphic == null))
    {
      return false;
    }

    // The root is visited first, so with traverse false only thisGrapher's own members are
    // checked.
    Iterable<IlvGraphicBag> bagIterable = getBreadthFirstGraphicBagIterator(thisGrapher);
    for (IlvGraphicBag bag : bagIterable)
    {
      if (!(bag instanceof IlvGrapher))
      {
        continue;
      }

      IlvGrapher grapher = (IlvGrapher) bag;
      // Bags that are not graphers are skipped, but bags nested in them are still visited.
      for (IlvGraphicEnumeration ge = bag.getObjects(); ge.hasMoreElements();)
      {
        IlvGraphic g = ge.nextElement();
        // Matching is by identity, and a match that is not a node of that grapher does not count.
        if ((g == graphic) && grapher.isNode(g))
        {
          return true;
        }
      }

      if (!traverse)
      {
        break; // break from "for" loop
      }
    }

    return false;
  }

  /** 
   * A breadth-first iterator of IlvGraphicBags with reverse traversal given a root IlvGraphicBag
   * <pre>
   *  C E  
   *   \/
   *    B
   *    |
   *    A
   * 
   *  Values are visited in the order A B C E
   * </pre>
   */
  private static class ReverseGraphicBagIterator extends ilog.views.util.collections.IlvBreadthFirstIterator<IlvGraphicBag>
  {
    private ReverseGraphicBagIterator(IlvGraphicBag root)
    {
      super(root);
    }

    /**
     * Returns the parent
     */
    @Override
    protected Iterator<IlvGraphicBag> getChildren(IlvGraphicBag parent)
    {
      assert parent != null;
      // The single child of a bag is its container, so the walk follows one chain from root up to
      // the topmost bag.
      IlvGraphicBag bag = parent.getGraphicBag();

      if (bag != null)
      {
        return IlvCollections.<IlvGraphicBag> oneElementListIterator(bag);
      } else
        return IlvCollections.<IlvGraphicBag> emptyIterator();
    }
  }

  /**
   * Reverse iteration starting from root, starting with {@code root} and continuing using
   * containing graphic bag in reverse order until the topmost IlvGraphicBag. Useful to find the
   * top-level IlvGrapher.
   * @param root the bag used as starting point for iteration.
   * @return an iterable over {@code root} and its containing graphic bags
   */
  public static Iterable<IlvGraphicBag> getReverseGraphicBagIterator(final IlvGraphicBag root)
  {
    return new Iterable<IlvGraphicBag>()
    {
      public Iterator<IlvGraphicBag> iterator()
      {
        if (root != null)
        {
          return new ReverseGraphicBagIterator(root);
        } else
        {
          return IlvCollections.<IlvGraphicBag> emptyIterator();
        }
      }
    };
  }

  /**
   * Add a node to a Grapher. Unlike IlvGrapher.addNode, this method unwraps MultiGrapher instances to find the actual
   * add entry point to avoid an cast exception in IMultipresentationContainer.checkContainment
   * @param grapher
   * @param node
   * @param redraw
   * @exception IllegalArgumentException
   * @exception RuntimeException
   */
  public static void addNode(IlvGrapher grapher, IlvGraphic node, boolean redraw)
  {
    if (grapher == null)
    {
      throw new IllegalArgumentException("Argument grapher must not be null");
    }

    if (node == null)
    {
      throw new IllegalArgumentException("Argument node must not be null");
    }

    // A multipresentation container delegates to its current presentation, which must be an
    // IlvGrapher. Otherwise a RuntimeException names the class and the presentation tag.
    if (grapher instanceof IMultipresentationContainer)
    {
      IMultipresentationContainer mg = (IMultipresentationContainer) grapher;
      IlvGraphic currentPresentation = mg.getCurrentPresentation();
      if (currentPresentation instanceof IlvGrapher)
      {
        ((IlvGrapher) currentPresentation).addNode(node, redraw);
      } else
      {
        String msg =
          "Cannot add a node because current presentation is not an IlvGrapher: " + mg.getClass().getName() +
            ",  " + mg.getCurrentPresentationTag();
        throw new RuntimeException(msg);
      }
    } else
    {
      grapher.addNode(node, redraw);
    }
  }

  /**
   * Add an object to an IlvManager. Unlike IlvManager.addObject, this method unwraps IMultipresentationGraphic
   * instances to find the actual add entry point to avoid an cast exception in
   * @link{IMultipresentationContainer#checkContainment(IlvGraphic) method.
   * @param manager
   * @param object
   * @param redraw
   * @exception IllegalArgumentException
   * @exception RuntimeException
   */
  public static void addObject(IlvManager manager, IlvGraphic object, boolean redraw)
  {
    if (manager == null)
    {
      throw new IllegalArgumentException("Argument manager must not be null");
    }

    if (object == null)
    {
      throw new IllegalArgumentException("Argument object must not be null");
    }

    // Same delegation as addNode, but the current presentation must be an IlvManager.
    if (manager instanceof IMultipresentationContainer)
    {
      IMultipresentationContainer mg = (IMultipresentationContainer) manager;
      IlvGraphic currentPresentation = mg.getCurrentPresentation();
      if (currentPresentation instanceof IlvManager)
      {
        ((IlvManager) currentPresentation).addObject(object, redraw);
      } else
      {
        String msg =
          "Cannot add an object because current presentation is not an IlvManager: " + mg.getClass().getName() +
            ",  " + mg.getCurrentPresentationTag();
        throw new RuntimeException(msg);
      }
    } else
    {
      manager.addObject(object, redraw);
    }
  }

  // ====================================================================
  // toLocalPoint
  // toNormalizedLocalPoint
  // toScreenPointFromNormalizedLocalPoint
  // toScreenPoint
  // ====================================================================
  /**
   * Convert a point from the Screen coordinate system to the local coordinate measured from the upper left of the
   * owning manager. This method uses the point-to-point transform obtained using
   * IlvManager.getDrawingTransformer(view). This is the method to be used when you deal with, for example,
   * MouseEvents or DragEvents.
   * @param screenPoint a point on the screen, in units measured from the upper left corner <strong>(0,0)</strong> of the
   *        screen.
   * @param graphic the domain based object for which the point is converted
   * @param view the ManagerView on which the point is taking place
   * @return a new point in the local coordinate system of the manager, measured in graphic units, or
   *         <strong>null</strong> if graphic's manager is collapsed or the transformer is not inversible.
   * @see IlvManager#getDrawingTransformer(IlvManagerView)
   */
  public static IlvPoint toLocalPoint(Point screenPoint, IlvGraphic graphic, IlvManagerView view)
  {
    if (screenPoint == null)
    {
      throw new IllegalArgumentException("Argument screenPoint must not be null");
    }

    if (graphic == null)
    {
      throw new IllegalArgumentException("Argument graphic must not be null");
    }

    if (view == null)
    {
      throw new IllegalArgumentException("Argument view must not be null");
    }

    // A graphic with no owning manager falls back to the view's own transformer.
    IlvManager owningManager = ManagerUtil.getManager(graphic);
    // A collapsed manager yields null rather than a point, so callers must handle null.
    if (owningManager != null && owningManager.isCollapsed())
    {
      // client should check that graphic.isVisible() and owningManager.isCollapsed()
      // when they want to modify an ilv graphic object
      return null;
    } else
    {
      IlvTransformer transformer =
        (owningManager != null) ? owningManager.getDrawingTransformer(view) : view.getTransformer();
      assert transformer != null;
      // A bad transformer cannot be inverted, so null is returned. The warning runs only when
      // assertions are enabled, but the null return happens either way.
      if (transformer.isBad())
      {
        assert DebugUtils.warning("Transformation is not inversible");
        return null;
      } else
      {
        if (owningManager != null)
        {
          // Logs the box untransformed and transformed; this has no effect on the result.
          DebugUtils.trace(new Object[] { owningManager.boundingBox(), owningManager.boundingBox(transformer) });
        }
      }

      IlvPoint p = new IlvPoint(screenPoint.x, screenPoint.y);
      // inverse rewrites p in place, turning view coordinates into manager coordinates.
      transformer.inverse(p);
      return p;
    }
  }

  /**
   * Convert a point from the Screen coordinate system into a normalized (in the range <strong>[0,1]</strong>) local
   * coordinate measured from the upper left of the bounding box of the manager. This is the method to be used when
   * you deal with, for example, MouseEvents or DragEvents.
   * @param screenPoint a point on the screen, in units measured from the upper left corner <strong>(0,0)</strong> of
   *        the screen.
   * @param graphic the domain based object of which the manager is considered in order to compute the bouding box
   * @param view the ManagerView on which the user is interractive
   * @return a normalized point (0<x<=1, 0<y<=1) in the local coordinate system of the manager, or
   *         <strong>null</strong> if the graphic's manager is collapsed or its bounds are empty
   * @exception IllegalArgumentException if an argument is null
   */
  public static IlvPoint toNormalizedLocalPoint(Point screenPoint, IlvGraphic graphic, IlvManagerView view)
  {
    if (screenPoint == null)
    {
      throw new IllegalArgumentException("Argument screenPoint must not be null");
    }
    if (graphic == null)
    {
      throw new IllegalArgumentException("Argument graphic must not be null");
    }
    if (view == null)
    {
      throw new IllegalArgumentException("Argument view must not be null");
    }

    // A null here covers both a collapsed manager and a transformer that cannot be inverted.
    IlvPoint localPoint = toLocalPoint(screenPoint, graphic, view);
    if (localPoint == null)
    {
      return null;
    }

    IlvManager owningManager = ManagerUtil.getManager(graphic);
    if (owningManager != null && owningManager.isCollapsed())
    {
      // client should check that graphic.isVisible() and owningManager.isCollapsed()
      // when they want to modify an ilv graphic object
      return null;
    }

    // When graphic is the view's top manager, or has no owning manager, the top manager's bounding
    // box is used rather than the one found through ManagerUtil.
    if (owningManager == null || graphic == view.getManager())
    { // the origin may not be located at the global origin
      // when the top level manager is scrolled.
      owningManager = view.getManager();
    }
    IlvRect bounds = owningManager.boundingBox();
    assert bounds != null;
    // An empty box would mean dividing by a zero width or height below.
    if (bounds.isEmpty())
    {
      assert DebugUtils.warning("Cannot normalize because bounds are empty: " + bounds);
      return null;
    }

    IlvPoint p = new IlvPoint();
    // Only width and height are used. For example, local (50, 20) in a 200 x 100 box gives (0.25,
    // 0.2).
    p.setLocation((localPoint.getX() / bounds.getWidth()), (localPoint.getY() / bounds.getHeight()));

    return p;
  }

  /**
   * Convert a point from a normalized (in the range <strong>[0,1]</strong>) local coordinate measured from the
   * upper left of the bounding box of the manager to the screen point.
   * @param normalizedLocalPoint a normalized point (0<x<=1, 0<y<=1) in the local coordinate system of the manager
   * @param graphic the domain based object of which the manager is considered in order to compute the bouding box
   * @param view the ManagerView on which the user is interractive
   * @return a Point, measured in pixel units from the upper left corner <strong>(0,0)</strong> of
   *         the screen, or <strong>null</strong> if the graphic's manager is collapsed
   * @exception IllegalArgumentException if an argument is null or normalizedPoint does not represent a normalized
   *            point
   */
  public static Point toScreenPointFromNormalizedLocalPoint(IlvPoint normalizedLocalPoint, IlvGraphic graphic,
                                                            IlvManagerView view)
  {
    if (normalizedLocalPoint == null)
    {
      throw new IllegalArgumentException("Argument localPoint must not be null");
    }
    if (graphic == null)
    {
      throw new IllegalArgumentException("Argument graphic must not be null");
    }
    if (view == null)
    {
      throw new IllegalArgumentException("Argument view must not be null");
    }
    if ((Math.abs(normalizedLocalPoint.getX()) < 0) || (Math.abs(normalizedLocalPoint.getX()) > 1) ||
        (Math.abs(normalizedLocalPoint.getY()) < 0) || (Math.abs(normalizedLocalPoint.getY()) > 1))
    {
      throw new IllegalArgumentException("Argument normalizedLocalPoint does not represent a normalized point: " +
                                         normalizedLocalPoint);
    }

    IlvManager owningManager = ManagerUtil.getManager(graphic);
    if (owningManager != null && owningManager.isCollapsed())
    {
      // client should check that graphic.isVisible() and owningManager.isCollapsed()
      // when they want to modify an ilv graphic object
      return null;
    }

    if (owningManager == null || graphic == view.getManager())
    { // the origin may not be located at the global origin
      // when the top level manager is scrolled.
      owningManager = view.getManager();
    }
    IlvRect bounds = owningManager.boundingBox();
    assert bounds != null;

    IlvPoint localPoint = new IlvPoint();
    // The product is rounded to 3 significant digits, not 3 decimals. So 12.539743589743589
    // becomes 12.5, and 1234.6 becomes 1230; the absolute step grows with the size of the bounds.
    localPoint.setLocation((round((normalizedLocalPoint.getX() * bounds.getWidth()), 3)),
                           (round((normalizedLocalPoint.getY() * bounds.getHeight()), 3)));
    // Keep only 3 signicants digits to avoid this kind of problem in some context (changePlane)
    // (localPoint.getX() = 12.539743589743591) / bounds.getWidth() = 0.09387096774193549
    // normalizedLocalPoint.getX() * bounds.getWidth() = 12.539743589743589
    // => Just keep 3 digits! (assumes that the client never use such a precision to obtain a point
    // between two computer representable double numbers.
    // note that we don't round IlvPoint because we cannot us the floor and ceil

    return toScreenPoint(localPoint, graphic, view);
  }

  /**
   * Convert a point from a local coordinate of the manager to the screen point. This method uses
   * {@link IlvManager#getDrawingTransformer(IlvManagerView)}.
   * @param localPoint a point in the local coordinate system of the manager
   * @param graphic the domain based object of which the manager is considered
   * @param view the ManagerView on which the user is interractive
   * @return a Point, measured in pixel units from the upper left corner <strong>(0,0)</strong> of
   *         the screen, or <strong>null</strong> if the graphic's manager is collapsed
   * @exception IllegalArgumentException if an argument is null
   */
  public static Point toScreenPoint(IlvPoint localPoint, IlvGraphic graphic, IlvManagerView view)
  {
    if (localPoint == null)
    {
      throw new IllegalArgumentException("Argument localPoint must not be null");
    }
    if (graphic == null)
    {
      throw new IllegalArgumentException("Argument graphic must not be null");
    }
    if (view == null)
    {
      throw new IllegalArgumentException("Argument view must not be null");
    }

    IlvManager owningManager = ManagerUtil.getManager(graphic);
    if (owningManager != null && owningManager.isCollapsed())
    {
      // client should check that graphic.isVisible() and owningManager.isCollapsed()
      // when they want to modify an ilv graphic object
      return null;
    }

    IlvTransformer transformer =
      (owningManager != null) ? owningManager.getDrawingTransformer(view) : view.getTransformer();
    assert transformer != null;

    // The point is copied because apply transforms in place, and the caller's localPoint must stay
    // unchanged.
    IlvPoint p = new IlvPoint(localPoint);
    transformer.apply(p);

    Point screenPoint = new Point();
    // Point.setLocation(double, double) rounds each coordinate to the nearest int, so 10.5 becomes
    // 11 and 10.4 becomes 10.
    screenPoint.setLocation(p.getX(), p.getY());

    return screenPoint;
  }

  /**
   * Rounds the Double Argument to a fixed number of significant digits (half-even rounding). This method avoids to
   * use floor and ceil, leading to wrong approximation.
   * @param num the number to be rounded
   * @param numberOfSignificantDigits the number of significant digits to keep
   * @return the rounded number
   */
  private static double round(double num, int numberOfSignificantDigits)
  {
    // new BigDecimal(double) takes the exact binary value of num, so rounding applies to that
    // exact expansion. For example, round(0.125, 2) gives 0.12 under half-even rounding. A
    // precision of 0 means unlimited in MathContext, so nothing is rounded; a negative precision
    // throws IllegalArgumentException.
    return new BigDecimal(num).round(new MathContext(numberOfSignificantDigits, RoundingMode.HALF_EVEN)).doubleValue();
  }

}
