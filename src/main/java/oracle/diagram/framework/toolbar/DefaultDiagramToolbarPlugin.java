/*
 * Diagram toolbar with zoom in, zoom out and a zoom combo box, plus one inner controller that
 * forwards every zoom command to a list of command handlers. The handlers are created during field
 * initialization. The zoom commands are bound to the inner controller on the first controller or
 * update request, and the toolbar itself is built by createToolbar. After any handler acts, the
 * whole toolbar state is refreshed.
 */
package oracle.diagram.framework.toolbar;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.framework.action.Actions;
import oracle.diagram.framework.action.handler.ZoomFitToWindowHandler;
import oracle.diagram.framework.action.handler.ZoomInHandler;
import oracle.diagram.framework.action.handler.ZoomOutHandler;
import oracle.diagram.framework.action.handler.ZoomPercentageHandler;
import oracle.diagram.framework.action.handler.ZoomSelectedHandler;
import oracle.diagram.framework.controller.modular.ModularController;
import oracle.ide.Context;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.controls.Toolbar;
import oracle.ide.view.View;

/**
 * Default toolbar plugin for a Diagram.
 * <p>
 * Toolbar holds zoom in/out actions and a zoom combo box.<br>
 * Command handlers are used for standard commands:<br>
 * - zoom in/out/zoom percentage/zoom selected/zoom fit to window.<br>
 * Subclass to enforce other handlers.
 */
public class DefaultDiagramToolbarPlugin extends AbstractToolbarPlugin
{
    public DefaultDiagramToolbarPlugin(DiagramContext context)
    {
        super();
        _context = context;
    }
    
    protected final DiagramContext getDiagramContext()
    {
        return _context;  
    }

    @Override
    protected void installControllerItems(ModularController mc)
    {
        // ZOOM
        mc.register(Actions.CMD_ZOOM_IN,            _controller);
        mc.register(Actions.CMD_ZOOM_OUT,           _controller);
        mc.register(Actions.CMD_ZOOM_400_PERCENT,   _controller);
        mc.register(Actions.CMD_ZOOM_200_PERCENT,   _controller);
        mc.register(Actions.CMD_ZOOM_150_PERCENT,   _controller);
        mc.register(Actions.CMD_ZOOM_125_PERCENT,   _controller);
        mc.register(Actions.CMD_ZOOM_100_PERCENT,   _controller);
        mc.register(Actions.CMD_ZOOM_75_PERCENT,    _controller);
        mc.register(Actions.CMD_ZOOM_50_PERCENT,    _controller);
        mc.register(Actions.CMD_ZOOM_40_PERCENT,    _controller);
        mc.register(Actions.CMD_ZOOM_25_PERCENT,    _controller);
        mc.register(Actions.CMD_ZOOM_15_PERCENT,    _controller);
        mc.register(Actions.CMD_ZOOM_10_PERCENT,    _controller);
        mc.register(Actions.CMD_ZOOM_5_PERCENT,     _controller);
        mc.register(Actions.CMD_ZOOM_SELECTED,        _controller);
        mc.register(Actions.CMD_ZOOM_FIT_TO_WINDOW,   _controller);
    }
    
    @Override
    public void update(Context context)
    {
        // The base call updates the toolbar's IDE actions and triggers the one-time controller
        // setup. The null checks cover updates made before createToolbarImpl has run or after
        // disposal.
        super.update(context);

        if ( _zoomIn != null )
            _zoomIn.updateAction(context);
        if ( _zoomOut != null )
            _zoomOut.updateAction(context);
        if ( _zoomList != null )
            _zoomList.updateZoomDisplay();
    }

    @Override
    protected Toolbar createToolbarImpl(View view)
    {
        Toolbar tb = new Toolbar();

        _zoomIn = Actions.ZOOM_IN.newLocalAction(view);
        _zoomOut = Actions.ZOOM_OUT.newLocalAction(view);

        tb.add(_zoomIn);
        tb.add(_zoomOut);

       // Needs a diagram context whose manager view the combo box can display the zoom of.
       _zoomList = new ZoomComboBox(view, getDiagramContext().getManagerView());
        tb.add(_zoomList);

        return tb;
    }

    // May be overriden to enforce other/no handlers
    protected Controller[] createHandlers()
    {
        // Handlers are tried in this order and the first that accepts a command wins, so order
        // matters when two could claim the same command; returning null leaves every command
        // unhandled.
        return 
          new Controller[] { 
               new ZoomInHandler(),
               new ZoomOutHandler(),
               new ZoomSelectedHandler(),
               new ZoomFitToWindowHandler(),
               new ZoomPercentageHandler() };
    }

    @Override
    protected void disposeImpl()
    {
        // The base disposal disposes and empties the toolbar first; the combo box is then disposed
        // separately and the action references are cleared.
        super.disposeImpl(); 
        
        if ( _zoomList != null )
            _zoomList.dispose();
        
        _zoomIn = null;
        _zoomOut = null;
    }

    private IdeAction _zoomIn = null;
    private IdeAction _zoomOut = null;
    private ZoomComboBox _zoomList;

    private final Controller _controller = new MyController();
    private final Controller[] _handlers = createHandlers();
    private final DiagramContext _context;

    private final class MyController implements Controller
    {
        public boolean handleEvent(final IdeAction ideAction,
                                   final Context context)
        {
            boolean handled = false;
            if ( _handlers != null )
            {
                for ( int i = 0; i < _handlers.length; i++ )
                {
                    if ( _handlers[i].handleEvent(ideAction, context) )
                    {
                        handled = true;
                        // The call is qualified because the inner update(IdeAction, Context) would
                        // otherwise hide the outer update(Context); refreshing here lets the zoom
                        // buttons and the combo display show the new zoom.
                        DefaultDiagramToolbarPlugin.this.update(context);
                        break;
                    }
                }
            }
            return handled;
        }

        public boolean update(final IdeAction ideAction,
                              final Context context)
        {
            boolean handled = false;
            if ( _handlers != null )
            {
                for ( int i = 0; i < _handlers.length; i++ )
                {
                    // Stops at the first handler that reports the command's state as handled, with
                    // the same precedence as handleEvent.
                    if ( _handlers[i].update(ideAction, context) )
                    {
                        handled = true;
                        break;
                    }
                }
            }
            return handled;
        }
    }
}
