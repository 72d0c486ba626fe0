package oracle.diagram.core.editor;

import ilog.views.IlvManagerView;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import oracle.diagram.core.plugin.Plugin;

/**
 * Optional plugin looked up on the view; when present it defines the scrollable area and sizes the
 * background graphics.
 */
public interface ScrollManagerViewPlugin extends Plugin
{
    /**
     * Same value as the default margin that ScrollManagerView adds on each side of the graphics.
     */
    static final float DEFAULT_MARGIN = 200.0f;
    
    /**
     * Returns a dynamic rectangle encompassing the view and the graphics;
     *  
     * @param view
     * @return the scrollable rectangle
     */
    public IlvRect getScrollableRect(IlvManagerView view);
    
    /**
     * Sets the bound of the plugin attached graphic object.
     * 
     * @param view
     */
    public void adjustBackgroundGraphics(IlvManagerView view);
    
    /**
     * Returns true if the user of this plugin is also relying on a class 
     * implementing the plugin ThumbNailNavigatorPlugin and the latest defines
     * a resticted location on the view transformer using the matching scrollbars value
     */
    public boolean isThumbnailConstrained();
    
    /**
     * Apply a custom location constraint of the given transformer.
     * 
     * @param view the owning manager view
     * @param overviewTransformer the transformer representing the thumb nail and the view.
     * @return true if location was adjusted in a more restrictive way.
     */
    public boolean constrainViewTransformer(IlvManagerView view, IlvTransformer overviewTransformer);
        
}
