/*
 * Creates a new node from a palette item through the accessibility flow inherited from
 * ADACreateNode, where the user picks a containing manager instead of a drop point.
 * getValidContexts offers the root manager and any visible graphic the NodeItemFactory accepts.
 * Multipresentation containers are swapped for their current presentation. createNode sizes the
 * graphic from the factory's preferred size and centers it on the visible view for the root, or
 * inside a nested manager's frame interior. It then adds the graphic, makes it the only selection,
 * and calls the factory's post-creation hook.
 */
package oracle.diagram.framework.palette;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.IlvManagerFrame;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.plugin.PluginUtil;
import oracle.diagram.framework.accessibility.ADACreateNode;
import oracle.diagram.framework.accessibility.NavigableGraphicPlugin;
import oracle.diagram.framework.accessibility.PresentableGraphicPlugin;
import oracle.diagram.framework.graphic.IMultipresentationContainer;
import oracle.diagram.framework.manager.VisibleObjectsIterator;
import oracle.diagram.framework.palette.interactor.NodeItemFactory;
import oracle.ide.palette2.PaletteItem;

public class CreateDefaultNodeHandler extends ADACreateNode {
    private final DiagramContext _context;
    private final PaletteItem    _item;
    private final NodeItemFactory _factory;

    public CreateDefaultNodeHandler(DiagramContext context, PaletteItem item, NodeItemFactory factory) {
        _context = context;
        _item = item;
        _factory = factory;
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

    protected final NodeItemFactory getFactory() {
        return _factory;
    }

    /**
     * Returns a rectangle of factorySize centered in the nested manager's content area, but never
     * left of or above that area's top-left corner.
     */
    private IlvRect calcGraphicLocation(IlvManager context, Dimension factorySize) {
        // determine the context bounds
        IlvRect mgrBounds = context.boundingBox();
        // Frame margins, such as a title bar or border, are subtracted only when the manager has a
        // frame, so the node lands inside the usable interior.
        IlvManagerFrame frame = context.getFrame();
        // subtract the frame margins
        if (frame != null) {
            float leftMargin =
                frame.getLeftMargin(context, null);
            float rightMargin = frame.getRightMargin(context, null);
            float topMargin = frame.getTopMargin(context, null);
            float bottomMargin = frame.getBottomMargin(context, null);
            // Margins are only subtracted when the manager has a frame.
            mgrBounds.x += leftMargin;
            mgrBounds.y += topMargin;
            mgrBounds.width -= (leftMargin + rightMargin);
            mgrBounds.height -= (topMargin + bottomMargin);
        }
        // converts the rect from the view to the graphic
        // coordinates
        IlvTransformer t = context.getTransformer();
        // The inverse transform turns the view-space bounds into coordinates inside the nested
        // manager. With no transformer, the bounds are used as they are.
        if (t != null) {
            t.inverse(mgrBounds);
        }
        // center the graphic on the rect
        float x = (float)Math.max(mgrBounds.x, mgrBounds.getCenterX() - factorySize.width / 2);
        float y = (float)Math.max(mgrBounds.y, mgrBounds.getCenterY() - factorySize.height / 2);
        return new IlvRect(x, y, factorySize.width, factorySize.height);
    }

    @Override
    protected boolean createNode(IlvGraphic context) {
        // Only managers can hold a new node. Any other chosen graphic makes the method return
        // false without creating anything.
        if (context instanceof IlvManager) {
            IlvManagerView view = getManagerView();
            Dimension d = _factory.getPreferredSize();
            // on the root, center on the middle of the view
            IlvPoint location = null;
            IlvRect r;
            // For the root, the node is centered on the middle of the visible view. The view's
            // pixel center is mapped back to manager coordinates, and no clamping is applied.
            if (context == getRoot()) {
                location =
                        new IlvPoint(view.getWidth() / 2, view.getHeight() / 2);
                view.getTransformer().inverse(location);
                r =
                        new IlvRect(location.x - d.width / 2, location.y - d.height / 2, d.width,
                                    d.height);
            } else {
                // A nested manager is filled based on its own bounds and frame rather than the
                // viewport.
                r = calcGraphicLocation((IlvManager)context, d);
            }
            IlvGraphic g = _factory.createObject(r);
            // If the factory returns null, nothing is added, but the method still returns true
            // because the context was a manager.
            if (g != null) {
                // The factory initializes the graphic before it is added to the manager.
                _factory.initializeNewObject(getDiagramContext(), getPaletteItem(), (IlvManager)context, g);
                // The graphic is added as a graph node only when the context is a grapher and the
                // factory asks for grapher mode. Otherwise it is added as a plain object.
                if (context instanceof IlvGrapher && getFactory().isGrapherMode()) {
                    ((IlvGrapher)context).addNode(g, true);
                } else {
                    ((IlvManager)context).addObject(g, true);
                }
                IlvManager mgr = (IlvManager)context;
                // The deselect and select are bracketed as one adjusting change, leaving the new
                // graphic as the only selection before the post-create hook runs.
                mgr.setSelectionAdjusting(true);
                mgr.deSelectAll(true);
                mgr.setSelected(g, true, true);
                mgr.setSelectionAdjusting(false);
                _factory.postCreateNewObject(getDiagramContext(), getPaletteItem(), (IlvManager)context, g, true);
            }
            return true;
        }
        return false;
    }

    @Override
    protected List<IlvGraphic> getValidContexts() {
        IlvManagerView view = getManagerView();
        IlvManager mgr = view.getManager();
        int count = mgr.getCardinal(true);
        // One extra slot is reserved because the root manager itself may be added ahead of its
        // contents.
        List<IlvGraphic> valid = new ArrayList<IlvGraphic>(count + 1);
        if (getFactory().isValidContext(getPaletteItem(), getRoot())) {
            valid.add(getRoot());
        }
        for (IlvGraphic g : new VisibleObjectsIterator(mgr, true)) {
            if (getFactory().isValidContext(getPaletteItem(), g)) {
                // translate the multipresentation container to its current presentation
                if (g instanceof IMultipresentationContainer) {
                    valid.add(((IMultipresentationContainer)g).getCurrentPresentation());
                } else {
                    valid.add(g);
                }
            }
        }
        return Collections.unmodifiableList(valid);
    }

    @Override
    protected NavigableGraphicPlugin getNavigableGraphicPlugin(IlvGraphic g) {
        return PluginUtil.getPlugin(getManagerView(), g, NavigableGraphicPlugin.class);
    }

    @Override
    protected PresentableGraphicPlugin getPresentableGraphicPlugin(IlvGraphic g) {
        return PluginUtil.getPlugin(getManagerView(), g, PresentableGraphicPlugin.class);
    }

    @Override
    protected IlvManager getRoot() {
        // The root context is the top-level manager shown in the diagram's view.
        return getManagerView().getManager();
    }

    @Override
    protected String getType() {
        return getFactory().getType(getPaletteItem());
    }

    @Override
    protected IlvGraphic getInitialSelection() {
        IlvManager mgr = getManagerView().getManager();
        int count = mgr.getSelectedObjectsCount(true);
        // Returns a starting context only when exactly one object is selected, and null otherwise.
        if (count == 1) {
            return mgr.getSelectedObjects(true).nextElement();
        }
        return null;
    }
}
