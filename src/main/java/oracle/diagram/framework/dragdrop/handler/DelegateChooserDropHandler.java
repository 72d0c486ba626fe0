package oracle.diagram.framework.dragdrop.handler;

import java.awt.Frame;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JList;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bm.javatools.util.MultivaluedMap;
import oracle.bm.util.ResourcePicker;
import oracle.diagram.core.context.IdeContextPlugin;
import oracle.diagram.framework.dragdrop.event.DiagramDropTargetCommonEvent;
import oracle.diagram.framework.dragdrop.event.DiagramDropTargetDropEvent;
import oracle.diagram.res.DropResources;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.help.HelpSystem;
import oracle.ide.model.Project;
import oracle.ide.model.TechId;
import oracle.ide.model.TechnologyScope;
import oracle.ide.model.TechnologyScopeConfiguration;

/**
 * A {@link ModularDropHandler} which delegates to a set of 
 * currently registered SubDropHandlers on the <code>drop</code> 
 * event.
 */
public abstract class DelegateChooserDropHandler
             extends ModularDropHandler
{
    /**
     * @see
     * oracle.diagram.framework.dragdrop.handler.ModularDropHandler#drop(DiagramDropTargetDropEvent ddtde)
     */
    @Override
    public void drop(DiagramDropTargetDropEvent ddtde) {
        // checkAction has already accepted or rejected the drop. When it returns false, control
        // falls through to dropComplete(false).
        if (checkAction(ddtde)) {
            try {
                // Wrapped as unmodifiable so nothing below can change the list that getObjects
                // returned.
                List<Object> objects = Collections.unmodifiableList(getObjects(ddtde.getTransferable().getTransferData(getDataFlavor())));
                // This set becomes the key set of handlerSets
                MultivaluedMap<SubDropHandler, Object> handlerSets = 
                    new MultivaluedMap<SubDropHandler, Object>(HashMap.class, HashSet.class);
                // These SubDropHandler's overlap and must be chosen among
                HashSet<SubDropHandler> multiHandlers = new HashSet<SubDropHandler>();
                // One scratch set is reused for every object and cleared at the start of each
                // pass.
                HashSet<SubDropHandler> tmpMultiHandlers = new HashSet<SubDropHandler>();
                for (Object o : objects) {
                    tmpMultiHandlers.clear();
                    for (SubDropHandler sdh : _subHandlers.values()) {
                        // A handler that throws is reported, and the remaining handlers are still
                        // asked.
                        try {
                            if (sdh.interested(o)) {
                                tmpMultiHandlers.add(sdh);
                            }
                        }
                        catch (Exception e) {
                            FeedbackManager.reportException(e);
                        }
                    }
                    Collection<SubDropHandler> filteredHandlers = 
                        filterDropHandlers(ddtde, tmpMultiHandlers, Arrays.asList(o));
                    for (SubDropHandler sdh : filteredHandlers) {
                        // Each handler collects every object it takes. An object wanted by two
                        // handlers is listed under both.
                        handlerSets.put(sdh, o);
                    }
                    // Only an object claimed by more than one handler is a conflict. With no
                    // conflict, choose returns every key without showing a dialog.
                    if (filteredHandlers.size() > 1)
                        multiHandlers.addAll(filteredHandlers);
                }
                // Objects no handler wanted never become keys and are not dropped.
                Set<SubDropHandler> selected = 
                    choose(ddtde, handlerSets.keySet(), multiHandlers);
                dropSelected(ddtde, selected, handlerSets);
                // Reports success even when the user cancels the chooser or every selected handler
                // throws.
                ddtde.dropComplete(true);
                return;
            }
            catch (UnsupportedFlavorException e) {
            }
            catch (java.io.IOException e) {
            }
        }
        ddtde.dropComplete(false);
    }
    
    /**
     * Runs for drag events too, so the transfer data is read on every enter, over and action
     * change. Handler filtering applies only to the drop.
     */
    protected boolean shouldAccept(DiagramDropTargetCommonEvent ddtce) {
        try {
            List<Object> objects = Collections.unmodifiableList(getObjects(ddtce.getTransferable().getTransferData(getDataFlavor())));
            Collection<SubDropHandler> filteredHandlers =
                Collections.unmodifiableCollection(_subHandlers.values());
            if (ddtce instanceof DiagramDropTargetDropEvent) {
                // Perform advanced filtering only for the drop operation
                filteredHandlers =
                    filterDropHandlers((DiagramDropTargetDropEvent)ddtce, 
                                       filteredHandlers, objects);
            }
            for (Object o : objects) {
                for (SubDropHandler sdh : filteredHandlers) {
                    try {
                        if (sdh.interested(o)) {
                            // True as soon as any handler wants any object. An empty object list
                            // gives false.
                            return true;
                        }
                    }
                    catch (Exception e) {
                        FeedbackManager.reportException(e);
                    }
                }
            }
            return false;
        }
        catch (UnsupportedFlavorException e) {
            FeedbackManager.reportException(e);
        }
        catch (java.io.IOException e) {
            FeedbackManager.reportException(e);
        }
        return false;
    }
    
    /** 
     * Get the objects in the drop data
     * @param transferData
     * @return the list of droppable objects
     */
    protected abstract List<Object> getObjects(Object transferData);
    
    /**
     * Interact with the user to choose the appropriate SubDropHandlers
     * from among availables.  If availables or conflicted is empty,
     * availables is returned without asking the user.
     * 
     * @param availables   the set of SubDropHandlers capable of handling the DnD objects.
     * 
     * @param conflicted   the set of SubDropHandlers capable of handling the same DnD objects at least one.
     * 
     * @return the chosen SubDropHandlers
     */
    protected Set<SubDropHandler> choose(final DiagramDropTargetDropEvent ddtde, 
                                         Set<SubDropHandler> availables, 
                                         Set<SubDropHandler> conflicted) {
        // With nothing to handle, or no object claimed twice, no dialog is shown.
        if (availables.isEmpty() || conflicted.isEmpty())
            return availables;
        
        ResourcePicker rp = getPicker();
        Context context = 
            ddtde.getDiagramContext().getPlugin(IdeContextPlugin.class).getContext();
        DropChooserPanel dp = new DropChooserPanel(rp, context, availables, conflicted);

        final MyDialog dlg = new MyDialog(Ide.getMainWindow(),
                                               rp.getString("DropChooserDialog.title"),
                                           7);
        dlg.setContent(dp);
        dlg.setPreferredSize(400, 300);
        dlg.setResizable(true);
        dlg.setInitialFocus(dp.getHandlerList());

        final String topic = getHelpTopicID();
        if (topic != null)
            HelpSystem.getHelpSystem().registerTopic(dp, topic);

        // Let double-click work like selecting OK
        final JList handlersList = dp.getHandlerList();
        // A double-click selects the clicked row and closes the dialog through finish.
        handlersList.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // if they clicked on an item in the list and
                // double-clicked, select that item before
                // clicking OK.
                if (e.getClickCount() == 2) {
                    int index =
                        handlersList.locationToIndex(e.getPoint());
                    handlersList.setSelectedIndex(index);
                    dlg.finish();
                }
            }
        });
        try {
            if (dlg.runDialog())
                return dp.getSelection();
            // Cancel gives an empty set, so dropSelected drops nothing.
            return new HashSet<SubDropHandler>();
        }
        finally {
            // The dialog is disposed on every path, including when getSelection throws.
            dlg.dispose();
        }
    }

    /**
     * Create and return a ResourcePicker for the drop chooser dialog 
     * within the choose method
     * 
     * @return The ResourcePicker
     */
    protected ResourcePicker getPicker() {
        return new ResourcePicker(DropResources.getBundle());
    }

    /**
     * Filter the list of available drop handlers, based on the drop event and objects.
     *<p> 
     * This implementation does not filter. 
     * 
     *<p> 
     * Sub-classes can override this method and return an adjusted list of available drop handlers.
     *  
     * @param ddtde A drop event
     * @param handlers A list of drop handlers that are available for the drop
     * @param objects A list of drop objects from the data stream
     * 
     * @return A list of drop handlers that should be available for the drop
     */
    protected Collection<SubDropHandler> filterDropHandlers(final DiagramDropTargetDropEvent ddtde,
                                                            final Collection<SubDropHandler> handlers,
                                                            final Collection<Object> objects)
    {
        return handlers;
    }

    /**
     * Drop the objects with the handlers the user selected in the choose method
     * @param ddtde The current drop event
     * @param selected The handlers selected in the DropChooserPanel
     * @param handlerSets The objects each handler is to drop
     */
    protected void dropSelected(DiagramDropTargetDropEvent ddtde, 
    		                    Set<SubDropHandler> selected,
                                MultivaluedMap<SubDropHandler, Object> handlerSets)
    {
        Context activeContext = 
            ddtde.getDiagramContext().getPlugin(IdeContextPlugin.class).getContext();
        // With no context or no project, the technology scope is left untouched.
        Project project = activeContext != null ? activeContext.getProject() : null;
        TechnologyScopeConfiguration tsc = null;
        TechnologyScope ts = null;
        boolean addTS = false;
        if (project != null) {
            tsc = TechnologyScopeConfiguration.getInstance(project);
            ts = tsc.getTechnologyScope();
            // New tech ids are added only when the project already has a non-empty scope.
            addTS = !ts.isEmpty();
        }
        for (SubDropHandler sdh : selected) {
            try {
                // With the default choose, every selected handler is a key of handlerSets, so get
                // finds its objects.
                sdh.dropObjects(ddtde, handlerSets.get(sdh).toArray());
                if (addTS) {
                    TechId[] ids = sdh.getNewTechIds();
                    if (ids != null) {
                        for (TechId id : ids) {
                            ts.add(id);
                        }
                    }
                }
            }
            catch (Exception ex) {
                // A failing handler is reported and the rest still drop. Its tech ids are not
                // added.
                FeedbackManager.reportException(ex);
            }
        }
        // The scope is written back once, after all handlers have run.
        if (addTS)
            tsc.setTechnologyScope(ts);
    }

    /**
     * Returns the subclass's help topic ID, or null if subclass's do not register
     * help.  No help is registered by default.
     * 
     * @return the help topic ID.
     */
    protected String getHelpTopicID()
    {
        return null;
    }
    
    /**
     * Exposes dismissDialog so the double-click listener can close the dialog.
     */
    private class MyDialog
        extends JEWTDialog {
        public MyDialog(Frame parent, String title, int buttons) {
            super(parent, title, buttons);
        }
        
        public void finish() {
            this.dismissDialog(false);
        }
    }
}
