/*
 * Base toolbar plugin that builds its toolbar through a subclass factory, installs controller
 * items once on first use, and disposes the toolbar when the last plugin-manager attachment is
 * removed. The reference count spans attach and detach calls, so one instance can serve several
 * managers. createToolbar must run before update, because update dereferences the toolbar.
 */
package oracle.diagram.framework.toolbar;

import javax.swing.Action;

import oracle.diagram.core.plugin.AbstractPlugin;
import oracle.diagram.core.plugin.Plugin;
import oracle.diagram.core.plugin.PluginManager;
import oracle.diagram.framework.controller.modular.ModularController;
import oracle.ide.Context;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.controls.Toolbar;
import oracle.ide.view.View;

abstract public class AbstractToolbarPlugin extends AbstractPlugin
  implements ToolbarPlugin {

    private int _refCount = 0;
    
    private Toolbar _toolbar = null;
    private ModularController _controller = new ModularController();
    private boolean _initialized = false;

    protected AbstractToolbarPlugin() {
        super();
    }

    public final Toolbar getToolbar() {
        return _toolbar;
    }
    
    public void update(Context context) {
        initialize();
        Action[] actions = _toolbar.getActions();
        if (actions != null) {
            for (int i=0; i<actions.length; i++) {
                Action a = actions[i];
                if (a instanceof IdeAction) {
                    ((IdeAction) a).updateAction(context);
                }
            }
        }
    }

    public void attach(PluginManager pluginManager, 
                       Class<? extends Plugin> pluginType) {
        super.attach(pluginManager, pluginType);
        
        // Counts attachments so disposal waits until every attaching manager has detached.
        _refCount++;
    }

    public void detach(PluginManager pluginManager, 
                       Class<? extends Plugin> pluginType) {
        super.detach(pluginManager, pluginType);
        
        _refCount--;

        // Only the detach that brings the count to exactly zero disposes the toolbar; after that,
        // getToolbar returns null.
        if (_refCount == 0) {
            disposeImpl();
        }
    }
    
    protected void disposeImpl() {
        if (_toolbar != null) {
            _toolbar.dispose();
            _toolbar.removeAll();
            _toolbar = null;
        }
    }

    public final void createToolbar(View view) {
        _toolbar = createToolbarImpl(view);
    }
    
    protected abstract Toolbar createToolbarImpl(View view);
    
    protected void installControllerItems(ModularController mc) { }
    
    public Controller getController() { 
        initialize();
        return _controller; 
    }

    /**
     * Synchronized and guarded by the flag so installControllerItems runs once even if update and
     * getController race. The flag is set before the call, so if the call throws it is not
     * retried.
     */
    private synchronized void initialize() {
        if (!_initialized) {
            _initialized = true;
            installControllerItems(_controller);
        }
    }
}
