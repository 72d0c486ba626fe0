package oracle.diagram.framework.graphic.features;

import oracle.diagram.core.plugin.Plugin;

/**
 * A plugin interface for handling distribution actions for a diagram view.
 * 
 * Distribution is the process of spreading selected IlvGraphic elements across
 * the diagram, either evenly or consistently relative to the alignment.
 * 
 * In order to be of use, a DistributePlugin must be attached to a PluginManager
 * using the attach method.
 * 
 * There are two types of distribution. Horizontal and vertical.
 * Horizontal distribution supports the following modes:
 *    Left     - Evenly space elements by their left edge.  
 *    Center   - Evenly space elements by their horizontal center.  
 *    Spacing  - Evenly distribute horizontal spacing between elements.  
 *    Right    - Evenly space elements by their right edge.  
 * Vertical distribution supports the following modes:
 *    Top      - Evenly space elements by their top.  
 *    Center   - Evenly space elements by their vertical center.  
 *    Spacing  - Evenly distribute vertical spacing between elements.  
 *    Bottom   - Evenly space elements by their bottom.  
 * @see DistributeFormat
 */
public interface DistributePlugin extends Plugin
{
    /**
     * Sets the distribution format.
     * @param dFormat
     */    
    public void setDistributeFormat(DistributeFormat dFormat);
    
    /**
     * Answers the distribution format.
     */
    public DistributeFormat getDisributeFormat();
    
    /**
     * On screen dialog to configure the distribute format.
     * If any direction is 'none' no distribution will be done in that direction.
     * Shows the distribution configuration dialog.
     */
    public boolean configureDistribute();
    
    /**
     * Performs the distribution.
     */    
    public void distribute();
}
