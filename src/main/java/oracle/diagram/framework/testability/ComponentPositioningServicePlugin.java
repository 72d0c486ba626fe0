package oracle.diagram.framework.testability;

import oracle.diagram.core.plugin.Plugin;

/**
 * A diagram plug-in implementing {@link IComponentPositioningService}.
 */
public interface ComponentPositioningServicePlugin 
       extends Plugin, IComponentPositioningService {
  // empty
}
