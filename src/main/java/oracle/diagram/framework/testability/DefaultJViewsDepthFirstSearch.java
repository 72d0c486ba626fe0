package oracle.diagram.framework.testability;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.tree.TreePath;

/**
 * Default implementation of the Depth-first search for JViews components.
 */
final class DefaultJViewsDepthFirstSearch extends AbstractDepthFirstSearch<JViewsComponent> {

  private final IComponentNameLookup nameLookup; // only set in the constructor

  DefaultJViewsDepthFirstSearch(IComponentNameLookup nameLookup) {
    super();
    if (nameLookup == null) {
      throw new IllegalArgumentException("Argument nameLookup must not be null");
    }
    this.nameLookup = nameLookup;
  }

  /**
   * Goal that consumes the path elements one by one as components with matching
   * names are visited; it is reached once all path elements have been matched.
   */
  private static class DefaultSearchGoal implements ISearchGoal<JViewsComponent> {

    // only set in the constructor
    private final IComponentNameLookup nameService;
    // current path
    private final LinkedList<String> path = new LinkedList<String>();

    /**
     * Path elements must be non-null Strings; a non-String element throws ClassCastException at
     * the cast. They are queued first to last.
     */
    public DefaultSearchGoal(TreePath treePath, IComponentNameLookup nameService) {
      super();
      if (treePath == null || treePath.getPathCount() == 0) {
        throw new IllegalArgumentException("Argument path must not be null or empty");
      }
      if (nameService == null) {
        throw new IllegalArgumentException("Argument nameService must not be null");
      }
      this.nameService = nameService;
      for (Object pathElement : treePath.getPath()) {
        if (pathElement == null) {
          throw new IllegalArgumentException("A component name in the path is null: " + treePath.toString());
        }
        this.path.add((String)pathElement);
      }
    }

    /**
     * Every evaluated node whose name equals the head consumes it; other nodes leave the path
     * unchanged. Example: path [A, B]: A pops A, an unnamed node changes nothing, B empties the
     * path and returns true. Because this goal holds state, each search needs a new instance.
     */
    @Override
    public boolean evaluate(JViewsComponent node) {
      assert(!path.isEmpty());
      String nextElement = path.peek();
      String testName = nameService.getName(node);
      // nextElement is never null here, while testName may be null, which equals treats as no
      // match.
      if ( nextElement.equals(testName)) {
        path.pop(); 
      }
      if ( path.isEmpty() ) {
        return true;
      }
      return false;
    }

    /**
     * Returns the next path element to match, or null once all were matched.
     */
    String getNextPathElement() {
      return path.peek();
    }
  };

  /**
   * Depth-first strategy for visible elements.
   * Note: Testable children are only put in if their names match the next path element.
   */
  private static class DefaultSearchStrategy implements ISearchStrategy<JViewsComponent> {
    
    // only set in the constructor
    private final IComponentNameLookup nameService;
    private final DefaultSearchGoal searchGoal;
    private final TestabilityChecker testabilityChecker;
    
    public DefaultSearchStrategy(IComponentNameLookup nameService, DefaultSearchGoal searchGoal) {
      super();
      if (nameService == null) {
        throw new IllegalArgumentException("Argument nameService must not be null");
      }
      if (searchGoal == null) {
        throw new IllegalArgumentException("Argument searchGoal must not be null");
      }
      this.nameService = nameService;
      this.searchGoal = searchGoal;
      testabilityChecker = new DefaultJViewsTestabilityChecker(this.nameService); 
    }
    
    /**
     * Keeps the children's order, so the visiting order follows getChildren.
     */
    @Override
    public List<JViewsComponent> expand(JViewsComponent node) {
      List<JViewsComponent> children = node.getChildren();
      if (children.isEmpty()) {
        return Collections.emptyList();
      }
      List<JViewsComponent> fringe = new ArrayList<JViewsComponent>();
      for (JViewsComponent tn : children) {
        assert(tn != null);
        if (isAdmissible(tn)) {
          fringe.add(tn);
        }
      }
      return fringe;
    }
    
    /**
     * Invisible components are pruned. Non-testable ones are always kept so that named descendants
     * below unnamed containers stay reachable. Named ones are kept only if they match the next
     * path element, which cuts off named subtrees that are not on the path.
     */
    private boolean isAdmissible(JViewsComponent comp) {
      // visit only visible graphic components 
      if ( !comp.isVisible(null/*view*/) ) {
        return false;
      }
      
      if ( !testabilityChecker.isTestable(comp) ) {
        // if it's not testable, get anyway to not lose any hierarchy connection
        return true;
      }
      
      // only visit direct descendants with matching name
      String name = nameService.getName(comp);
      // Holds because the checker uses this same lookup and rejects blank names.
      assert(name != null);
      if ( !name.equals(searchGoal.getNextPathElement())) {
        return false; 
      }
      return true;
    }
  }


  private static class DefaultSearchSolution implements ISearchSolution<JViewsComponent> {
    private volatile JViewsComponent solution;
    
    public DefaultSearchSolution() {
      super();
    }
    
    @Override
    public void found(JViewsComponent node) {
      this.solution = node;
    }
  
    public JViewsComponent getSolution() {
      return solution;
    }
  
  }

  /**
   * Returns null for a null start node or an empty path instead of throwing, unlike
   * DefaultSearchGoal.
   */
  JViewsComponent search(JViewsComponent startNode, TreePath path) {
    
    if ( startNode == null ) {
      return null;
    }
    
    if ( path == null || path.getPathCount() == 0) {
      return null;
    }

    // Fresh goal, strategy and solution on each call keep this instance reusable, since the goal
    // consumes its path.
    final DefaultSearchGoal searchGoal = new DefaultSearchGoal(path,nameLookup);
    final DefaultSearchStrategy searchStrategy = new DefaultSearchStrategy(nameLookup,searchGoal);
    final DefaultSearchSolution searchSolution = new DefaultSearchSolution();
    final boolean found = search(startNode, searchGoal , searchStrategy , searchSolution);
    if (found ) {
      return searchSolution.getSolution();
    }
    return null;
  }

}
