/*
 * Maps between points in a JViews view and name paths of the components under them. getLocation
 * hit-tests a point, walks up through the parents into a root-first name path and adds a point
 * local to the named component; getPoint reverses this with a depth-first name search and converts
 * the local point, or the center, back to view coordinates. The name lookup, search and
 * testability checker are created lazily under the instance lock and then reused.
 */
package oracle.diagram.framework.testability;

import ilog.views.IlvGraphic;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import oracle.bm.util.DebugUtils;
import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.plugin.AbstractPlugin;
import oracle.diagram.framework.shape.SubSelectableShape;

/**
 * Default implementation of the {@link IComponentPositioningService} service interface.
 */
public class DefaultComponentPositioningServicePlugin
       extends AbstractPlugin implements ComponentPositioningServicePlugin {
  
  private final DiagramContext diagramContext;
  /**
   * May be null from the constructor; getNameLookup then fetches the diagram's
   * ComponentNameLookupPlugin on first use.
   */
  private volatile IComponentNameLookup nameLookup;
  /**
   * Chooses getLocation's path format: false records names of testable components only, true
   * records name and class of every component.
   */
  private volatile boolean recordNameAndClassForAll = false;

  // lazily created helpers, one per plug-in instance
  private volatile DefaultJViewsDepthFirstSearch search;
  /**
   * Built lazily by getTestabilityChecker and shared by all getLocation calls.
   */
  private volatile TestabilityChecker<JViewsComponent> testabilityChecker;

  public DefaultComponentPositioningServicePlugin(DiagramContext diagramContext,
      IComponentNameLookup nameLookup) {
    super();
    if (diagramContext == null) {
      throw new IllegalArgumentException("Argument diagramContext must not be null");
    }
    this.diagramContext = diagramContext;
    this.nameLookup = nameLookup;
  }

  @Override
  public void recordNameAndClassForAll(boolean record) {
    this.recordNameAndClassForAll = record;
  }

  @Override
  public JViewsComponent getComponent(TreePath path, IlvManagerView view) {
    if (view == null) {
      throw new IllegalArgumentException("Argument view must not be null");
    }
    // Checked only when assertions are enabled; callers must run on the Swing event dispatch
    // thread.
    assert SwingUtilities.isEventDispatchThread();

    // Rejected here because the search goal throws IllegalArgumentException for an empty path.
    if (path == null || path.getPathCount() == 0) {
      return null;
    }
    
    final DefaultJViewsDepthFirstSearch dfs = getSearch();
    // The search starts at a component wrapping the view's manager, so the first path element can
    // match the manager itself or any admitted descendant.
    final JViewsComponent comp = 
      dfs.search(new IlvGraphicComponent(view.getManager()), path);

    return comp;
  }
  
  @Override
  public JViewsComponent getComponent(IlvPoint location, IlvManagerView view) {
    if (location == null) {
      throw new IllegalArgumentException("Argument location must not be null");
    }
    if (view == null) {
      throw new IllegalArgumentException("Argument view must not be null");
    }
    assert SwingUtilities.isEventDispatchThread();

    IlvPoint point = new IlvPoint(location);

    IlvGraphic obj = view.getManager().getObject(point, view, true /*subObject*/);
    // An empty spot resolves to the manager itself, so this method never returns null.
    if ( obj == null ) {
      obj = view.getManager();
      return new IlvGraphicComponent(obj);
    }

    // A composite shape can report a sub-shape at the point; if it reports none, the shape itself
    // is wrapped.
    if (obj instanceof SubSelectableShape) {
      IlvGraphic graphic = ((SubSelectableShape)obj).getSubShape(point,view);
      if ( graphic != null ) {
        return new IlvGraphicComponent(graphic);
      }
    }

    return new IlvGraphicComponent(obj);
  }

  private IComponentNameLookup getNameLookup() {
    synchronized ( this ) {
      if ( nameLookup == null ) {
        nameLookup = 
            diagramContext.getPlugin(ComponentNameLookupPlugin.class);
      }
    }
    assert(nameLookup != null) : " Cannot find component name lookup plugin";
    return nameLookup;
  }

  private TestabilityChecker<JViewsComponent> getTestabilityChecker() {
    synchronized ( this ) {
      if ( testabilityChecker == null ) {
        final IComponentNameLookup lookup = getNameLookup();
        testabilityChecker = new DefaultJViewsTestabilityChecker(lookup);
      }
    }
    return testabilityChecker;
  }

  private DefaultJViewsDepthFirstSearch getSearch() {
    synchronized ( this ) {
      if ( search == null ) {
        // The search uses the same name lookup as getLocation, so paths recorded there can be
        // matched again.
        search = new DefaultJViewsDepthFirstSearch(getNameLookup());
      }
    }
    assert(search != null);
    return search;
  }

  @Override
  public JViewsComponentLocation getLocation(IlvPoint absoluteCoordinates,
      IlvManagerView view) {
    
    if (absoluteCoordinates == null) {
      throw new IllegalArgumentException("Argument absoluteCoordinates must not be null");
    }
    if (view == null) {
      throw new IllegalArgumentException("Argument view must not be null");
    }
    assert SwingUtilities.isEventDispatchThread();
    
    // The strategy will be like this:
    // 1. Find the component at the given location.
    // 2. Walk upwards through the parents, collecting the names of the
    //    testable components (or name and class of every component,
    //    if recordNameAndClassForAll is set).
    // 3. At last, add relative coordinates, if they could be computed.
    
    final IComponentNameLookup lookup = getNameLookup();

    final JViewsComponent compAtPoint = getComponent(absoluteCoordinates, view);
    
    // Holds because the point lookup falls back to the manager instead of returning null.
    assert(compAtPoint != null);

    final TestabilityChecker<JViewsComponent> testable = getTestabilityChecker();
    
    final List<String> pathComponents = new ArrayList<>();
    
    JViewsComponent comp = compAtPoint;
    // The component the path resolves to when only testable components are recorded.
    JViewsComponent pathTarget = null;
    // Walks from the hit component up to the root, collecting entries leaf first.
    while( comp != null ) {
      String name = lookup.getName(comp);
      
      if ( !recordNameAndClassForAll ) {
        // Example: shape "Box" under a group whose name is blank, under manager "Diagram", yields
        // [Box, Diagram]; the group is skipped.
        if ( testable.isTestable(comp) ) {
          if ( pathTarget == null ) {
            // The first testable component found from the bottom is the deepest one, the component
            // the finished path names.
            pathTarget = comp;
          }
          pathComponents.add(name);
        }
      }
      else {
        // Blank or null names appear as unnamed, so a blank-named component of class Foo gives
        // unnamed(Foo).
        String prefix = ( name == null ) || name.trim().length() == 0 ? "unnamed" : name;
        pathComponents.add( prefix + "(" + comp.getComponentClass().getSimpleName() + ")");
      }
      
      comp = comp.getParent();
    }

    // Reversed to root-first order, the order in which the depth-first search consumes path
    // elements; the example becomes [Diagram, Box].
    Collections.reverse(pathComponents);
    
    final TreePath treePath = new TreePath(pathComponents.toArray());
    
    // Relative coordinates are local to the component the path resolves to.
    final IlvPoint rel = getRelativeCoordinates(absoluteCoordinates,
        pathTarget != null ? pathTarget : compAtPoint, view);

    // The point is local to pathTarget, or to the hit component when nothing on the way up was
    // testable; without one the location carries only the path.
    if ( rel != null ) {
      return new JViewsComponentLocation(treePath,rel,false);
    }

    return new JViewsComponentLocation(treePath);
  }

  @Override
  public IlvPoint getRelativeCoordinates(IlvPoint absoluteCoordinates,
      JViewsComponent comp, IlvManagerView view) {

    if (absoluteCoordinates == null) {
      throw new IllegalArgumentException("Argument absoluteCoordinates must not be null");
    }
    if (comp == null) {
      throw new IllegalArgumentException("Argument comp must not be null");
    }
    if (view == null) {
      throw new IllegalArgumentException("Argument view must not be null");
    }
    
    return CoordinateTransformationUtils.toLocalPoint(absoluteCoordinates, comp, view);
  }

  @Override
  public IlvPoint getAbsoluteCoordinates(IlvPoint relativeCoordinates,
      JViewsComponent comp, IlvManagerView view) {
    if (relativeCoordinates == null) {
      throw new IllegalArgumentException("Argument normalizedCoordinates must not be null");
    }
    if (comp == null) {
      throw new IllegalArgumentException("Argument comp must not be null");
    }
    if (view == null) {
      throw new IllegalArgumentException("Argument view must not be null");
    }

    return CoordinateTransformationUtils.toViewPoint(relativeCoordinates, comp, view);
  }

  @Override
  public IlvPoint getPoint(JViewsComponentLocation loc, IlvManagerView view) {
    if (view == null) {
      throw new IllegalArgumentException("Argument view must not be null");
    }
    assert SwingUtilities.isEventDispatchThread();
    
    if ( loc == null ) {
      return null;
    }
    
    IlvPoint point = loc.getPoint();

    // An absolute point needs no component lookup and is returned unchanged.
    if ( point != null && loc.isAbsolute() ) {
      return point;
    }

    final JViewsComponent comp = getComponent(loc.getPath(), view);
    assert(comp != null || DebugUtils.warning("Cannot find component with path: "+loc.getPath()));
    // A path that matches no component yields null.
    if ( comp == null ) {
      return null;
    }

    // A relative point is converted from the found component's local coordinates to view
    // coordinates.
    if ( point != null ) {
      final IlvPoint abs = getAbsoluteCoordinates(point, comp, view);
      assert(abs != null);
      return abs;
    }
    
    // Without a point, the normalized center (0.5, 0.5) is scaled by the component's bounds, e.g.
    // bounds 100 by 40 give local (50, 20), then mapped to the view.
    final IlvPoint center = CoordinateTransformationUtils.getCenterInViewCoordinates(comp,view);
    assert(center != null);
    return center;
  }

}
