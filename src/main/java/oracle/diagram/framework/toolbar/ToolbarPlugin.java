package oracle.diagram.framework.toolbar;

import oracle.diagram.core.plugin.Plugin;
import oracle.ide.Context;
import oracle.ide.controller.Controller;
import oracle.ide.controls.Toolbar;
import oracle.ide.view.View;

public interface ToolbarPlugin extends Plugin {
    /**
     * Create the toolbar. This method is invoked before getToolbar is ever 
     * called.
     * @param view The context view.
     */
    public void createToolbar(View view);
    
    /**
     * Get the toolbar for this view. Plugin implementations will typically 
     * return the same toolbar instance. Note that getToolbar will <b>only</b>
     * be called after createToolbar has been invoked.
     *
     * @return Toolbar A toolbar instance for this ToolbarPlugin.
     */
    public Toolbar getToolbar();

    /**
     * Called to update the state (typically enabled/disabled) of the
     * associated toolbar given a specific context.
     *
     * @param context The context.
     */
    public void update(Context context);

    /** Get the controller for use in IDE actions.
     *
     * @return Controller
     *
     */
    public Controller getController();

}
