package oracle.diagram.sdm.palette.common;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvManagerViewInteractor;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.sdm.IlvSDMEngine;
import ilog.views.sdm.IlvSDMModel;

import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.plugin.PluginUtil;
import oracle.diagram.framework.accessibility.ADACreateNode;
import oracle.diagram.framework.accessibility.NavigableGraphicPlugin;
import oracle.diagram.framework.accessibility.PresentableGraphicPlugin;
import oracle.diagram.sdm.context.SDMDiagramContextUtil;
import oracle.diagram.sdm.palette.interactor.DragRectMakeSDMNodeInteractor;
import oracle.diagram.sdm.palette.interactor.MakeSDMNodeInteractor;
import oracle.ide.palette2.PaletteItem;

/**
 * The default {@link ADACreateNode} implementation for handling the drawing of a node
 * using keyboard manipulation.
 *
 * <p>Short description of what happens when you apply the {@link #createNode} action:
 * <ul>
 *   <li>A dialog appears where you can select the parent of your node (if enable when opening the dialog, and
 *      if it is supported by the palette item handler being used). Otherwise, the new node will be a child of
 *      the current Views manager.
 *   </li>
 *   <li>When pressing the OK button, a node is created with the corresponding palette item, at the center of the
 *      visible area or of the selected parent. Its position, size and label is setup by default.</li>
 * </ul>
 *
 */
public class CreateDefaultSDMNodeHandler extends ADACreateNode {
    private final DiagramContext _context;
    private final PaletteItem _item;

    public CreateDefaultSDMNodeHandler(DiagramContext context, PaletteItem item) {
        _context = context;
        _item = item;
    }

    protected final DiagramContext getDiagramContext() {
        return _context;
    }

    protected final IlvManagerView getManagerView() {
        return getDiagramContext().getManagerView();
    }

    protected final PaletteItem getPaletteItem() {
        return _item;
    }

    /**
     * Returns the root for to use for the selection dialog. Default implementation returns the Views manager of this diagram.
     * Override this method to change this.
     * @return the root for to use for the selection dialog. Default implementation returns the Views manager of this diagram.
     */
    @Override
    protected IlvManager getRoot() {
        // The root also stands for "no group parent" in createNode.
        return getManagerView().getManager();
    }

    /**
     * Returns the list of available parents that the selection dialog (invoked when running the command) of the node command
     * supports. See the {@link #isValidContext(ilog.views.IlvGraphic)}
     * for details.
     * @return The list of candidate valid parent graphics.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected List<IlvGraphic> getValidContexts() {
        // Unlike the link handler, the engine is resolved from the diagram context rather than the
        // view.
        IlvSDMEngine engine = SDMDiagramContextUtil.getSDMEngine(getDiagramContext());
        Vector<IlvGraphic> valid = new Vector<IlvGraphic>();
        // we always add the root
        valid.add(getRoot());
        // Groups are offered only when the engine allows dropping into groups; otherwise the root
        // is the sole choice.
        if (engine.isDropToGroupEnabled()) {
            IlvSDMModel model = engine.getModel();
            for (Enumeration e = model.getObjects(); e != null && e.hasMoreElements();) {
                Object obj = e.nextElement();
                // The recursion reaches nested groups as well as top-level objects.
                processPossibleContextObject(engine, model, valid, obj);
            }
        }
        // Sorting covers the root too, so it is not necessarily first in the list.
        return Collections.unmodifiableList(sortByName(valid));
    }

    /**
     * Actually creates the node using the {@link MakeSDMNodeInteractor#createNode(float, float, Object, boolean)} method
     * of the interactor matching the palette
     * item (created through the {@link AbstractCreateSDMNodePaletteItemHandler#createInteractor(oracle.diagram.framework.palette.PaletteTask)} method
     * if your handler extends {@link AbstractCreateSDMNodePaletteItemHandler}) at the center of the visible area
     * or of the selected parent.
     *
     * @param context the parent graphic (a subdiagram or the root) selected by the user during the context selection
     * @return true if the node was created or false otherwise.
     */
    @Override
    protected boolean createNode(IlvGraphic context) {
        // Only managers, meaning the root or a subdiagram, can be parents; any other choice
        // creates nothing.
        if (context == null || !(context instanceof IlvManager)) return false;
        IlvManagerView view = getManagerView();
        IlvPoint location = null;
        Object parent = null;
        if (context == getRoot()) {
            // This is the centre of the visible area in view coordinates. For example, width 800
            // and height 600 give (400, 300). Integer division drops the half pixel on
            // odd sizes.
            location = new IlvPoint(view.getWidth()/2, view.getHeight()/2);
            // Converting to manager coordinates keeps the node at the visible centre when the view
            // is zoomed or scrolled.
            view.getTransformer().inverse(location);
        } else {
            // For a group, the parent is its model object. For the root, parent stays null.
            parent = SDMDiagramContextUtil.getSDMEngine(getDiagramContext()).getObject(context);
            IlvRect rBB = context.boundingBox();
            location = new IlvPoint((float)rBB.getCenterX(), (float)rBB.getCenterY());
        }
        IlvManagerViewInteractor i = getManagerView().getInteractor();
        MakeSDMNodeInteractor makeSDMNodeInteractor;
        if (i != null && i instanceof MakeSDMNodeInteractor) {
            makeSDMNodeInteractor = (MakeSDMNodeInteractor)i;
            // The interactor's result is not checked here, so this branch always reports success.
            makeSDMNodeInteractor.createNode(location.x, location.y, parent, false);
            return true;
        } else if (i != null && i instanceof DragRectMakeSDMNodeInteractor) {
            DragRectMakeSDMNodeInteractor dragRectInteractor = (DragRectMakeSDMNodeInteractor)i;
            // Here the drag-rectangle interactor's own result decides success.
            return dragRectInteractor.createNode(location.x, location.y, parent, false);
        }

        // No interactor able to create nodes is current, so nothing is created.
        return false;
    }

    /**
     * Returns the selected object in the Views manager selection or null.
     * @return The selected object in the Views manager selection or null.
     */
    @Override
    protected IlvGraphic getInitialSelection() {
        IlvManager mgr = getManagerView().getManager();
        int count = mgr.getSelectedObjectsCount(true);
        // The same flag is used for counting and enumerating. With no selection or several, no
        // parent is proposed.
        if (count == 1) {
            return mgr.getSelectedObjects(true).nextElement();
        }
        return null;
    }

    /**
     * Returns the name of the passed palette item to use as node name.
     * @return The name of the passed palette item to use as node name.
     */
    @Override
    protected String getType() {
        // The palette item's name labels the kind of node being created.
        return getPaletteItem().getName();
    }

    @Override
    protected NavigableGraphicPlugin getNavigableGraphicPlugin(IlvGraphic g) {
        return PluginUtil.getPlugin(getDiagramContext(), g, NavigableGraphicPlugin.class);
    }

    @Override
    protected PresentableGraphicPlugin getPresentableGraphicPlugin(IlvGraphic g) {
        return PluginUtil.getPlugin(getDiagramContext(), g, PresentableGraphicPlugin.class);
    }

        // implementation

    /**
     * Returns true if the specified graphic is a valid parent node according to the settings of the current interactor.
     * @param context The graphic to check
     * @return true if the specified graphic is a valid parent node according to the settings of the current interactor.
     */
    protected boolean isValidContext(IlvGraphic context) {
        // Parent validity comes only from a current MakeSDMNodeInteractor; otherwise every group
        // is rejected and only the root remains a candidate.
        final IlvManagerViewInteractor i = getManagerView().getInteractor();
        if (i != null && i instanceof MakeSDMNodeInteractor) {
            MakeSDMNodeInteractor makeSDMNodeInteractor = (MakeSDMNodeInteractor)i;
            return makeSDMNodeInteractor.isValidContext(context);
        }
        return false;
    }
    @SuppressWarnings("unchecked")
    private void processPossibleContextObject(IlvSDMEngine engine, IlvSDMModel model, Vector<IlvGraphic> valid, Object obj) {

        // Each object is checked before its children, and the recursion descends through the whole
        // model tree.
        IlvGraphic graphic = engine.getGraphic(obj, false);
        if (isValidContext(graphic)) {
            valid.add(graphic);
        }
        for (Enumeration e = model.getChildren(obj); e != null && e.hasMoreElements();) {
            Object child = e.nextElement();
            processPossibleContextObject(engine, model, valid, child);
        }
    }
}
