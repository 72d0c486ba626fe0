package oracle.diagram.framework.link.features;

import oracle.diagram.core.plugin.Plugin;

/**
 * Provide a basic capability to change a selected linkimage to draw a straight line
 * between the two terminating nodes of the link.
 * 
 */
public interface StraightenLinkPlugin extends Plugin {
    /**
     * Change all the selected link objects to display a straight line.
     */
    public void straightenLink();
}
