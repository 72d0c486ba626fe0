package oracle.diagram.sdm.interaction;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvLabelInterface;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvManagerViewInteractor;
import ilog.views.IlvObjectInteractor;
import ilog.views.IlvObjectInteractorContext;
import ilog.views.IlvPoint;
import ilog.views.IlvSelection;
import ilog.views.sdm.IlvSDMEngine;

import java.awt.event.MouseEvent;
import java.util.Enumeration;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.context.IdeContextPlugin;
import oracle.diagram.core.interaction.CoreSelectInteractor;
import oracle.diagram.core.plugin.PluginUtil;
import oracle.diagram.framework.accessibility.NavigationKeyListener;
import oracle.diagram.framework.action.Actions;
import oracle.diagram.framework.graphic.GraphicUtils;
import oracle.diagram.framework.interaction.DefaultObjectInteractorCache;
import oracle.diagram.framework.interaction.InPlaceEditPlugin;
import oracle.diagram.framework.menu.DiagramContextMenuPlugin;
import oracle.diagram.framework.readonly.ReadOnlyUtil;
import oracle.ide.Context;
import oracle.ide.controller.IdeAction;

/**
 * Selection interactor for SDM diagrams. Selection counts come from the SDM engine's selected
 * model objects, not from the manager's graphics. Moves and edits are refused while the diagram
 * context is permanently read-only.
 */
public class SDMSelectInteractor extends CoreSelectInteractor
{

    private static final String UNDO_CLASS_PREFIX                     = "UndoableSDM";                  //$NON-NLS-1$
    private static final String RO_CLASS_PREFIX                       = "ReadOnlySDM";                  //$NON-NLS-1$

    /**
     * Resolves default object interactor names to classes in this package that carry the undoable
     * or the read-only class prefix.
     */
    private DefaultObjectInteractorCache             _defaultInteractors                       =
        new DefaultObjectInteractorCache                                                                           //
            (SDMSelectInteractor.class.getPackage().getName(), //
             UNDO_CLASS_PREFIX, // undoable SDM interactor class prefix

                  RO_CLASS_PREFIX); // readonly SDM interactor class prefix


    /**
     * Two separate adapters, because each call refills its adapter in place. A context handed out
     * for a selection is then not overwritten by a later request for an ordinary graphic, and the
     * reverse also holds.
     */
    private final SDMObjectInteractorContextAdapter  _sdmSelectionObjectInteractorContext      =
        new SDMObjectInteractorContextAdapter();                                // for selections
    private final SDMObjectInteractorContextAdapter  _sdmGraphicObjectInteractorContext        =
        new SDMObjectInteractorContextAdapter();                                // for SDM graphic objects

    /**
     * Constructor
     */
    public SDMSelectInteractor()
    {
        addKeyListener(new NavigationKeyListener());
    }


    /**
     * Tests whether the interactor allows the selection to be moved.
     */
    @Override
    public boolean isMoveAllowed()
    {
        return super.isMoveAllowed() &&
               !ReadOnlyUtil.isPermanentReadOnlyContext(getDiagramContext());
    }


    /**
     * Tests whether the interactor allows the objects to be edited.
     */
    @Override
    public boolean isEditionAllowed()
    {
        return super.isEditionAllowed() &&
               !ReadOnlyUtil.isPermanentReadOnlyContext(getDiagramContext());
    }

    /**
     * Returns the DiagramContext associated with this interactor.
     * @throws IllegalStateException if this interactor is not attached to a view
     */
    protected final DiagramContext getDiagramContext()
    {
        // Every caller of this method, including isMoveAllowed, isEditionAllowed, getContext and
        // the context menu, therefore needs the interactor to be attached to a view.
        IlvManagerView view = getManagerView();
        if (view == null)
            throw new IllegalStateException("Interactor is not attached to a view");
        return DiagramContext.getDiagramContext(view);
    }

    /**
     * Shows the context menu.
     * @param event The mouse event which initiated the display of the context menu.
     */
    @Override
    protected void showContextMenu(MouseEvent event)
    {
        DiagramContextMenuPlugin dcmp =
            PluginUtil.getPlugin(getDiagramContext(),
                                 DiagramContextMenuPlugin.class);
        if (dcmp != null)
            dcmp.showContextMenu(event);
    }

    /**
     * If the interactor has a single selection, returns the selected object; otherwise, returns null.
     */
    protected IlvGraphic getSingleSelection(IlvManager mgr)
    {
        // The selection is read as model objects from the engine, and the single object is mapped
        // back to its graphic. The mgr argument is not consulted.
        IlvSDMEngine engine = getEngine();
        Enumeration e = engine.getSelectedObjects();
        if (e.hasMoreElements())
        {
            Object sel = e.nextElement();
            if (!e.hasMoreElements())
                return engine.getGraphic(sel, true);
        }
        return null;
    }

    /**
     * Returns the number of selected objects.
     */
    @Override
    protected int getMainSelectionCount(IlvManager mgr)
    {
        IlvSDMEngine engine = getEngine();
        int count = 0;
        // Counts by walking the whole enumeration, so the cost grows with the selection size.
        for (Enumeration e = engine.getSelectedObjects(); e.hasMoreElements(); e.nextElement())
            ++count;
        return count;
    }

    /**
     * Tests whether this interactor has a single selection.
     */
    @Override
    protected boolean hasSingleSelection(IlvManager mgr)
    {
        // Stops after at most two elements instead of counting them all.
        IlvSDMEngine engine = getEngine();
        Enumeration e = engine.getSelectedObjects();
        if (e.hasMoreElements())
        {
            e.nextElement();
            return !e.hasMoreElements();
        }
        return false;
    }

    /**
     * Performs an inplace edition if appropriate.
     */
    @Override
    protected boolean performInPlaceEdit(IlvManager mgr, IlvGraphic hit,
                                         IlvGraphic subHit, IlvPoint point,
                                         MouseEvent event)
    {
        // The checks run in order, and the plugin is reached only if all of them hold. The hit
        // must be a label, exactly one object must be selected, and the point must fall within the
        // label.
        return (hit instanceof IlvLabelInterface) &&
               hasSingleSelection(mgr) &&
               GraphicUtils.isWithinLabel(hit, point, getManagerView()) &&
               performInPlaceEdit(mgr, hit, point);
    }

    /**
     * Performs inplace edition on the graphic object <code>g</code>
     * @param mgr the IlvManager containing the <code>g</code> object
     * @param g the graphic object to edit
     * @param p the location, in the view coordinate system, where the mouse was located
     * @return <code>true</code> if the object was actually edited inplace, <code>false</code> otherwise
     */
    protected boolean performInPlaceEdit(IlvManager mgr, IlvGraphic g, IlvPoint p)
    {
        InPlaceEditPlugin plugin = PluginUtil.getPlugin(getManagerView(),
                                                        InPlaceEditPlugin.class);
        // Returns false when no in-place edit plugin is registered for the view.
        return plugin != null && plugin.performInPlaceEdit(mgr, g, null);
    }

    @Override
    protected IlvManagerViewInteractor getLinkReconnectInteractor()
    {
        return new SDMLinkReconnectInteractor(this);
    }

    @Override
    protected IlvManagerViewInteractor getMoveSelectionInteractor()
    {
        return new SDMSelectInteractorMoveSelection(this);
    }

    @Override
    protected boolean performEdit(IlvManager manager, IlvGraphic hitObject,
                                  IlvGraphic subObject)
    {
        // A double-click edit maps to the IDE's Edit Properties action. updateAction refreshes the
        // enabled state for the current context before it is tested. True is returned whenever the
        // action was enabled, even if performing it threw.
        IdeAction action = IdeAction.find(Actions.CMD_EDIT_PROPERTIES);
        if (action != null)
        {
            Context context = getContext();
            action.updateAction(context);
            if (action.isEnabled())
            {
                try
                {
                    action.performAction(context);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected Context getContext()
    {
        // An IdeContextPlugin must be registered on the diagram context, because its result is
        // used without a null check.
        return getDiagramContext().getPlugin(IdeContextPlugin.class).getContext();
    }

    @Override
    protected IlvObjectInteractor getDefaultObjectInteractor(String defaultName)
    {
        return _defaultInteractors.getDefaultObjectInteractor(defaultName);
    }

    public final IlvSDMEngine getEngine()
    {
        // The manager must be an IlvGrapher, otherwise the cast throws ClassCastException.
        return IlvSDMEngine.getSDMEngine((IlvGrapher)getManager());
    }

    @Override
    protected IlvObjectInteractorContext getObjectInteractorContext(IlvGraphic obj,
                                                                    IlvGraphicBag bag)
    {
        // The superclass context is wrapped, not replaced. The adapter is refreshed with the
        // current IDE context, engine and view on every call.
        IlvObjectInteractorContext result = super.getObjectInteractorContext(obj, bag);

        // selections and ordinary graphics each use their own adapter
        SDMObjectInteractorContextAdapter adapter =
            obj instanceof IlvSelection ?
            _sdmSelectionObjectInteractorContext :
            _sdmGraphicObjectInteractorContext;

        // update the context's content
        adapter.setProxiedContext(result);
        adapter.setIdeContext(getContext());
        adapter.setEngine(getEngine());
        adapter.setView(getManagerView());

        return adapter;
    }

    @Override
    protected void clearInteractives()
    {
        super.clearInteractives();

        // The adapters are disposed only after the superclass has cleared its interactives.
        _sdmSelectionObjectInteractorContext.dispose();
        _sdmGraphicObjectInteractorContext.dispose();
    }

}
