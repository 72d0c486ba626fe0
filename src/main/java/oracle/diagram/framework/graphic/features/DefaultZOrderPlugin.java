/*
 * Brings the selected graphics of the diagram's manager to the front or sends them to the back,
 * and reports whether there is any selection to act on. The manager is looked up from the
 * context's view on every call; with no view the operations do nothing and the checks answer
 * false.
 */
package oracle.diagram.framework.graphic.features;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.plugin.AbstractPlugin;
import oracle.diagram.core.util.GraphicIterator;
import oracle.diagram.framework.action.Actions;
import oracle.diagram.framework.manager.ManagerUtil;

/** 
 *
 *  Default Implementation of the ZOrderPlugin
 *
 */
public class DefaultZOrderPlugin extends AbstractPlugin 
                                 implements ZOrderPlugin
{
    public DefaultZOrderPlugin(final DiagramContext context)
    {
        super();
        _context = context;
    }
    
    /**
     * True only when the manager has at least one selected object; false when there is no view.
     */
    public boolean canBringToFront()
    {
        return hasSelectedGraphics();
    }

    public void bringToFront() 
    {
        changeSelectedGraphicsZOrder(Actions.CMD_BRING_TO_FRONT);
    }

    public boolean canSendToBack()
    {
        return hasSelectedGraphics();
    }

    public void sendToBack()
    {
        changeSelectedGraphicsZOrder(Actions.CMD_SEND_TO_BACK);
    }

    protected final DiagramContext getDiagramContext()
    {
        return _context;
    }

    protected void changeSelectedGraphicsZOrder(int action)
    {
        IlvManager mgr = getManager();
        if (mgr != null)
        {
            // The selection enumeration is wrapped so that it can be walked with for-each.
            GraphicIterator iterator = new GraphicIterator(mgr.getSelectedObjects(true));
            try 
            {
                mgr.initReDraws();
    
                for (IlvGraphic graphic: iterator)
                {
                    // An action code other than the two command constants moves nothing, but each
                    // graphic's region is still invalidated.
                    if (action == Actions.CMD_SEND_TO_BACK) 
                    {
                        ManagerUtil.sendToBack(graphic);
                    }
                    else if (action == Actions.CMD_BRING_TO_FRONT) 
                    {
                        ManagerUtil.bringToFront(graphic);
                    }
                    
                    // The invalidated region joins the redraws opened by initReDraws; reDrawViews
                    // in finally repaints them once, even if a move throws.
                    ManagerUtil.invalidateRegion(graphic);
                }
            } 
            finally 
            {
                mgr.reDrawViews();
            }
        }
    }

    protected boolean hasSelectedGraphics()
    {
        IlvManager mgr = getManager();
        if (mgr != null)
        {
            return mgr.getSelectedObjectsCount(true) > 0;
        }
        return false;
    }

    protected IlvManager getManager()
    {
        // Answers null when the context has no view, which the callers check for.
        IlvManagerView view = _context.getManagerView();
        if (view != null) 
        {
            return view.getManager();
        }
        return null;
    }
    
    private final DiagramContext _context;
}
