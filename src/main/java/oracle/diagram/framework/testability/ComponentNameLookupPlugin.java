package oracle.diagram.framework.testability;

import oracle.diagram.core.plugin.Plugin;

/**
 * A diagram plug-in (marker interface) implementing {@link IComponentNameLookup}.
 */
public interface ComponentNameLookupPlugin 
       extends IComponentNameLookup, Plugin {
  // empty
}
