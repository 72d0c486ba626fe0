package oracle.diagram.sdm.palette.common;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvManagerViewInteractor;
import ilog.views.sdm.IlvSDMEngine;
import ilog.views.sdm.IlvSDMModel;

import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.plugin.PluginUtil;
import oracle.diagram.framework.accessibility.ADACreateLink;
import oracle.diagram.framework.accessibility.NavigableGraphicPlugin;
import oracle.diagram.framework.accessibility.PresentableGraphicPlugin;
import oracle.diagram.sdm.context.SDMDiagramContextUtil;
import oracle.diagram.sdm.palette.interactor.MakeSDMLinkInteractor;
import oracle.ide.palette2.PaletteItem;

/**
 * The default {@link ADACreateLink} implementation for handling the drawing of a
 * link from keyboard manipulation.
 *
 * <p>Short description of what happens when you apply the {@link #createLink} action:
 * <ul>
 *   <li>If there is one selected object in the current diagram window, it is proposed as the initial source of your link. Otherwise, the first source in the list of candidate source nodes is proposed.</li>
 *   <li>A dialog appears where you can select the source node of your link. This node, if any, can be set to the initial selection, or selected in a list of candidate source nodes.</li>
 *   <li>A new dialog appears when you press the OK button. You can select the target node of your link.</li>
 *   <li>When pressing the OK button, a link is created between the selected nodes, with the corresponding palette item. Its position, size and label is setup by default.</li>
 * </ul>
 */
public class CreateDefaultSDMLinkHandler extends ADACreateLink {
    /**
     * Context and palette item are fixed for the lifetime of the handler.
     */
    private final DiagramContext _context;
    private final PaletteItem _item;

    public CreateDefaultSDMLinkHandler(DiagramContext context, PaletteItem item) {
        _context = context;
        _item = item;
    }

    protected final DiagramContext getDiagramContext() {
        return _context;
    }

    /**
     * The view is read through the context on every call, so interactor lookups see whatever
     * interactor is current at that moment.
     */
    protected final IlvManagerView getManagerView() {
        return getDiagramContext().getManagerView();
    }

    protected final PaletteItem getPaletteItem() {
        return _item;
    }

    /**
     * Actually creates the link using the {@link MakeSDMLinkInteractor#createLink(ilog.views.IlvGraphic, ilog.views.IlvGraphic)} method
     * of the interactor matching the palette
     * item (created through the {@link AbstractCreateSDMLinkPaletteItemHandler#createInteractor(oracle.diagram.framework.palette.PaletteTask)} method
     * if your handler extends {@link AbstractCreateSDMLinkPaletteItemHandler}).
     *
     * @param src the first selected graphic
     * @param target the second selected graphic
     * @return true if the link was created or false otherwise.
     */
    @Override
    protected boolean createLink(IlvGraphic src, IlvGraphic target) {
        // This relies on a MakeSDMLinkInteractor being current, as pushed by
        // AbstractCreateSDMLinkPaletteItemHandler.defaultCreate. Otherwise no link is made and
        // false is returned.
        IlvManagerViewInteractor i = getManagerView().getInteractor();
        if (i != null && i instanceof MakeSDMLinkInteractor) {
            MakeSDMLinkInteractor makeSDMLinkInteractor = (MakeSDMLinkInteractor)i;
            // A null result from the interactor counts as failure.
            return (makeSDMLinkInteractor.createLink(src, target) != null);
        }
        return false;
    }

    /**
     * Returns the list of graphics that the first selection dialog (invoked when running the command) of the link command
     * supports as candidate source objects. See the {@link #isValidConnectionGraphic(ilog.views.IlvGraphic, ilog.views.IlvGraphic)}
     * for details.
     * @return The list of candidate source valid graphics.
     */
    @Override
    protected List<IlvGraphic> getValidSources() {
        // A null source makes every check a source-validity check.
        return getValidConnectionGraphics(null);
    }

    /**
     * Returns the list of graphics that the second selection dialog (invoked when running the command) of the link command
     * supports as candidate destination objects, when you pick the passed graphic.
     * See the {@link #isValidConnectionGraphic(ilog.views.IlvGraphic, ilog.views.IlvGraphic)}
     * for details.
     * @param source The graphic that the user has selected in the first selection dialog.
     * @return The list of candidate destination valid graphics.
     */
    @Override
    protected List<IlvGraphic> getValidTargets(IlvGraphic source) {
        // The chosen source is passed on, so destination validity can depend on it.
        return getValidConnectionGraphics(source);
    }


    /**
     * Returns the selected object in the Views manager selection or null.
     * @return The selected object in the Views manager selection or null.
     */
    @Override
    protected IlvGraphic getInitialSelection() {
        IlvManager mgr = getManagerView().getManager();
        // The same flag goes to the count and to the enumeration, so both cover the same set of
        // objects. With zero or several objects selected, nothing is proposed.
        int count = mgr.getSelectedObjectsCount(true);
        if (count == 1) {
            return mgr.getSelectedObjects(true).nextElement();
        }
        return null;
    }

    /**
     * Returns the name of the passed palette item to use as link name.
     * @return The name of the passed palette item to use as link name.
     */
    @Override
    protected String getType() {
        // The palette item's name is the label shown for the kind of link being created.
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
     * Returns true if the specified graphic is a valid source (if src
     * is null) or a destination for the specified source.
     * Delegates to the interactor.
     * @param graphic The graphic to check.
     * @param src null if we are check if the passed graphic is a valid source or the source if we are checking
     * if the passed graphic is a valid destination.
     * @return true if the specified graphic is a valid source (if src
     * is null) or a destination for the specified source.
     */
    protected boolean isValidConnectionGraphic(IlvGraphic graphic, IlvGraphic src) {
        // All validity is delegated to the current interactor. Without a MakeSDMLinkInteractor,
        // every graphic is rejected and both candidate lists come back empty.
        final IlvManagerViewInteractor i = getManagerView().getInteractor();
        if (i != null && i instanceof MakeSDMLinkInteractor) {
            MakeSDMLinkInteractor makeSDMLinkInteractor = (MakeSDMLinkInteractor)i;
            return (src == null)? makeSDMLinkInteractor.isValidSource(graphic) : makeSDMLinkInteractor.isValidDestination(src, graphic);
        }
        return false;
    }
    @SuppressWarnings("unchecked")
    private void processPossibleConnectionGraphic(IlvSDMEngine engine, IlvSDMModel model,
                                                  Vector<IlvGraphic> valid, Object obj, IlvGraphic src)  {
        // Each object is checked, then its children recursively, so objects nested in groups are
        // candidates too. A null child enumeration ends that branch.
        IlvGraphic graphic = engine.getGraphic(obj, false);
        if (isValidConnectionGraphic(graphic, src)) {
            valid.add(graphic);
        }
        Enumeration e = model.getChildren(obj);
        for (; e != null && e.hasMoreElements();) {
            Object child = e.nextElement();
            processPossibleConnectionGraphic(engine, model, valid, child, src);
        }
    }


    /**
     * Called to build the list of valid connection objects
     * @return the list of valid objects into the object provided
     */
    @SuppressWarnings("unchecked")
    private List<IlvGraphic> getValidConnectionGraphics(IlvGraphic src) {
        // The engine is resolved from the view on each call, so the list reflects the model as it
        // is now.
        IlvSDMEngine engine = SDMDiagramContextUtil.getSDMEngine(getManagerView());
        IlvSDMModel model = engine.getModel();
        Vector<IlvGraphic> valid = new Vector<IlvGraphic>();
        // Only top-level objects are enumerated here; nested ones are reached by the recursion.
        for (Enumeration e = model.getObjects(); e != null && e.hasMoreElements();) {
            Object obj = e.nextElement();
            processPossibleConnectionGraphic(engine, model, valid, obj, src);
        }
        // The result is sorted by name for the dialog and wrapped so callers cannot change it.
        return Collections.unmodifiableList(sortByName(valid));
    }
}
