/*
 * Names a component for tests by taking its test name, else its own name, else its presentable
 * name from the diagram context, skipping blank values at the first two steps.
 */
package oracle.diagram.framework.testability;

import oracle.bm.javatools.util.CommonUtils;
import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.plugin.AbstractPlugin;

/**
 * Default JViews component name lookup plugin.
 */
public class DefaultComponentNameLookupPlugin extends AbstractPlugin
       implements ComponentNameLookupPlugin {
  
  private final DiagramContext diagramContext;

  public DefaultComponentNameLookupPlugin(DiagramContext diagramContext) {
    super();
    if (diagramContext == null) {
      throw new IllegalArgumentException("Argument diagramContext must not be null");
    }
    this.diagramContext = diagramContext;
  }

  @Override
  public String getName(JViewsComponent comp) {
    // A null component has no name, so null is returned instead of an exception.
    if ( comp == null ) {
      return null;
    }
    
    String name = comp.getTestName();
    if (!CommonUtils.isBlank(name)) {
      return name;
    }
    name = comp.getName();
    if (!CommonUtils.isBlank(name)) {
      return name;
    }
    
    // fall back
    name = comp.getPresentableName(diagramContext);

    // The presentable name is returned without a blank check.
    return name;
  }
}
