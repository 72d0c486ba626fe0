package oracle.diagram.framework.graphic.features;

/**
 * Describes the distribution modes.
 */
public class DistributeFormat implements Cloneable
{
    /**
     * Create a new <code>DistributeFormat</code> with default values. Both horizontal
     * and vertical distribution modes are set to <code>NONE</code>
     */
    public DistributeFormat()
    {
        
    }
    
    /**
     * Create a new <code>DistributeFormat</code>.
     * @param hMode horizontal distribution mode
     * @param vMode vertical distribution mode
     */
    public DistributeFormat(HorizontalMode hMode, VerticalMode vMode)
    {
        _horizontalMode = hMode;
        _verticalMode = vMode;
    }
    
    /**
     * NONE in either enum means that direction is left untouched by distribution.
     */
    public enum HorizontalMode { NONE, LEFT, CENTER, SPACING, RIGHT } ;
    public enum VerticalMode { NONE, TOP, CENTER, SPACING, BOTTOM } ;
    
    /**
     * Set the horizontal distribution mode.
     * @param hMode - The horizontal distribution mode.
     */
    public void setHorizontalDistributeMode(HorizontalMode hMode)
    {
        _horizontalMode = hMode;
    }
    
    /**
     * Set the vertical distribution mode.
     * @param vMode - The vertical distribution mode.
     */
    public void setVerticalDistributeMode(VerticalMode vMode)
    {
        _verticalMode = vMode;
    }
    
    /**
     * Answers the horizontal distribution mode.
     * @return The horizontal distribution mode.
     */
    public HorizontalMode getHorizontalDistributeMode()
    {
        return _horizontalMode;
    }
    
    /**
     * Answers the vertical distribution mode.
     * @return The vertical distribution mode.
     */
    public VerticalMode getVerticalDistributeMode()
    {
        return _verticalMode;
    }
    
    @Override
    public Object clone()
    {
        // Builds a new instance instead of calling super.clone(). Sharing the enum values is
        // enough, since they are constants. The result is always a plain DistributeFormat, even
        // when called on a subclass.
        return new DistributeFormat(_horizontalMode, _verticalMode);
    }
    
    /**
     * These initial values are what the no-argument constructor leaves in place.
     */
    private HorizontalMode _horizontalMode = HorizontalMode.NONE;
    private VerticalMode _verticalMode = VerticalMode.NONE;
}
