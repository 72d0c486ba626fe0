/*
 * Static helpers for an SDM engine: repairing links whose target is another link, deselecting an
 * object with its composite children's managed ancestors, and changing style sheets as one
 * undoable transaction. The style-sheet change is five commands invoked in order inside one
 * CommandProcessor transaction: an adjusting start, a command whose doit reapplies the new sheets
 * on later runs, a captured model change that applies them and runs layouts, a command whose undo
 * restores the old sheets, and an adjusting end.
 */
package oracle.diagram.sdm.engine;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.graphic.composite.IlvCompositeGraphic;
import ilog.views.sdm.IlvSDMEngine;
import ilog.views.sdm.IlvSDMModel;

import java.util.Enumeration;

import oracle.diagram.framework.graphic.Edge2EdgeLinkShapePolicy;
import oracle.diagram.framework.graphic.GraphicConnector;
import oracle.diagram.framework.manager.ManagerUtil;
import oracle.diagram.sdm.undo.SDMEngineAdjustingCommand;
import oracle.diagram.sdm.undo.SDMUndoUtil;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Command;
import oracle.ide.controller.CommandProcessor;
import oracle.javatools.util.Holder;

public final class SDMEngineUtil {
    private SDMEngineUtil() {
    }

    /**
     * Visits every engine object that is a link pointing at another link. When the target has no
     * graphic, the model target is rebound to an equal engine object. The link graphic is then
     * hidden if there is still no target graphic, or attached through the target's
     * Edge2EdgeLinkShapePolicy. Example: if getTo returns an instance that is equal to an engine
     * object but not that object, setTo swaps in the engine object and its graphic is used.
     */
    public static final void ensureLinkConnections(final IlvSDMEngine engine) {
        final IlvSDMModel model = engine.getModel();
        for (Enumeration allObjects = engine.getAllObjects();
             allObjects.hasMoreElements();) {
            Object obj = allObjects.nextElement();
            if (model.isLink(obj) && model.isLink(model.getTo(obj))) {
                Object toObj = model.getTo(obj);
                IlvGraphic realToGraphic = engine.getGraphic(toObj, false);
                if (realToGraphic == null) {
                    // There doesn't exist a graphic for the link endpoint.
                    // Look for an equal object among the engine's objects:

                    for (final Enumeration all = engine.getAllObjects();
                         all.hasMoreElements();) {
                        Object candidate = all.nextElement();
                        if (candidate.equals(toObj)) {
                            // The scan stops at the first equal object, even if that object also
                            // has no graphic, in which case the link is hidden below.
                            model.setTo(obj, candidate);
                            realToGraphic =
                                    engine.getGraphic(candidate, false);
                            break;
                        }
                    }
                }
                IlvLinkImage link =
                (IlvLinkImage)engine.getGraphic(obj, false);
                if (link != null) {
                    if (realToGraphic == null) {
                        // no valid endpoint
                        link.setVisible(false);
                    } else {
                        // Makes sure the target graphic has a connector before the policy attaches
                        // the link to it.
                        GraphicConnector.findOrCreateConnector(realToGraphic);
                        Edge2EdgeLinkShapePolicy policy =
                        Edge2EdgeLinkShapePolicy.findPolicy(realToGraphic);
                        policy.ensureConnection(link, false);
                    }
                }
            }
        }
    }

    /**
     * Sets the selection of the object in the engine; when deselecting, also
     * deselects the graphic and the managed ancestors of its composite children.
     */
    public static final void setSelected(final IlvSDMEngine engine,
                                         final Object object,
                                         final boolean selected) {
        engine.setSelected(object, selected);
        if (!selected) {
            final IlvGraphic graphic = engine.getGraphic(object, false);
            if (graphic != null) {
                final IlvManager mgr = ManagerUtil.getManager(graphic);
                if (mgr != null) {
                    // Deselects the graphic in its own manager as well, beyond the engine-level
                    // deselection above.
                    mgr.setSelected(graphic, false, true);
                    if (graphic instanceof IlvCompositeGraphic) {
                        for (final IlvGraphic child : ((IlvCompositeGraphic)graphic).getChildren()) {
                            if (child != null) {
                                final IlvGraphic ancestor =
                                ManagerUtil.getManagedAncestor(child);
                                if (ancestor != null) {
                                    // An ancestor may belong to a different manager than the
                                    // composite, so its own manager is looked up. Children with no
                                    // managed ancestor are skipped.
                                    ManagerUtil.getManager(ancestor).
                                            setSelected(ancestor, false, true);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * css replaces the engine's sheets, and reload and recreate are passed straight to
     * setStyleSheets. layoutNodes and layoutLinks request node and link layout after the change.
     * The whole change is one transaction named taskName, and any exception from a step aborts it
     * and is rethrown.
     */
    public static final void setStyleSheetsWithUndo(final Context context,
                                                    final IlvSDMEngine engine,
                                                    String taskName,
                                                    final String[] css,
                                                    final boolean reload,
                                                    final boolean recreate,
                                                    final boolean layoutNodes,
                                                    final boolean layoutLinks)
            throws Exception {
        final String[] tmp = engine.getStyleSheets();
        // A private copy of the current sheets is kept for undo. A null list stays null. An empty
        // list becomes a new empty array, and the arraycopy is skipped.
        final String[] oldCSS = tmp != null ? new String[tmp.length] : null;
        if (oldCSS != null && oldCSS.length > 0) {
            System.arraycopy(tmp, 0, oldCSS, 0, tmp.length);
        }

        CommandProcessor cp = CommandProcessor.getInstance();
        cp.beginTrans(taskName);
        try {
        {
            // Start marker for the transaction; it is paired with the adjusting command invoked
            // with false at the end.
            Command cmd =
                        new SDMEngineAdjustingCommand(engine , true);
            cmd.setContext(context);
            cp.invoke(cmd);
        }
        {
            Command cmd =
            new Command(Ide.findOrCreateCmdID("oracle.diagram.sdm.util.setStyleSheets1"),
                        0) {

                // Stays true only through the first doit, run when the command is invoked, so the
                // sheets are not set twice. Any later doit, as on redo, applies css.
                private boolean first = true;

                public int doit() throws Exception {
                    if (!first) {
                        engine.setStyleSheets(css, reload, recreate);
                    } else {
                        first = false;
                    }
                    return 0;
                }


                // Nothing to undo here, because the old sheets are put back by the setStyleSheets2
                // command.
                public int undo() throws Exception {
                    return 0;
                }
            };
            cmd.setContext(context);
            cp.invoke(cmd);
        }
        {
            // The Runnable cannot throw checked exceptions, so a failure is stored in the holder
            // and rethrown after the capture, which sends it to the abort path.
            Holder<Exception> failure = new Holder<Exception>();
            // The sheet change and the layouts run through captureModelUndo, so the model changes
            // they make become part of this transaction's undo.
            SDMUndoUtil.captureModelUndo(context, engine.getModel(),
                    new Runnable() {
                public void run() {
                    try {
                        engine.setStyleSheets(css, reload, recreate);
                        if (layoutNodes) {
                            engine.performNodeLayout();
                        }
                        if (layoutLinks) {
                            engine.performLinkLayout();
                        }
                    } catch (Exception ex) {
                        failure.set(ex);
                    }
                }
            });
            if (failure.get() != null) {
                throw failure.get();
            }
        }
        {
            Command cmd =
            new Command(Ide.findOrCreateCmdID("oracle.diagram.sdm.util.setStyleSheets2"),
                        0) {

                // doit does nothing; this command exists only so that undo restores oldCSS, which
                // may be null.
                public int doit() throws Exception {
                    return 0;
                }


                public int undo() throws Exception {
                    engine.setStyleSheets(oldCSS, reload, recreate);
                    return 0;
                }
            };
            cmd.setContext(context);
            cp.invoke(cmd);
        }
        {
            Command cmd =
                        new SDMEngineAdjustingCommand(engine , false);
            cmd.setContext(context);
            cp.invoke(cmd);
        }
        } catch (Exception ex) {
            // Undoes what already ran and closes the transaction, so a failure leaves neither an
            // open transaction nor a half step.
            cp.abortTrans();
            throw ex;
        }
        // Reached only when every step succeeded.
        CommandProcessor.getInstance().endTrans();
    }
}
