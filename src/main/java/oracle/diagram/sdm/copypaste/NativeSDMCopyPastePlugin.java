/*
 * Copies, cuts and pastes in an SDM diagram by handing the work to the engine that
 * SDMDiagramContextUtil finds for the diagram context. Cut and paste first run read-only checks.
 * They then open an IDE command transaction and run the engine call inside captureModelUndo, and
 * the transaction is closed in a finally block. While pasting, a model listener collects the
 * objects the paste adds and passes them to processPastedObjects, a hook that does nothing unless
 * overridden. Paste falls back to the superclass when there is no engine or the engine cannot
 * paste.
 */
package oracle.diagram.sdm.copypaste;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvManager;
import ilog.views.sdm.IlvSDMEngine;
import ilog.views.sdm.IlvSDMModel;
import ilog.views.sdm.event.SDMModelEvent;
import ilog.views.sdm.event.SDMModelListener;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.context.IdeContextPlugin;
import oracle.diagram.framework.copypaste.AbstractCopyPastePlugin;
import oracle.diagram.framework.readonly.ReadOnlyUtil;
import oracle.diagram.res.UndoResource;
import oracle.diagram.sdm.context.SDMDiagramContextUtil;
import oracle.diagram.sdm.undo.SDMUndoUtil;
import oracle.ide.IdeClipboard;
import oracle.ide.controller.CommandProcessor;

public class NativeSDMCopyPastePlugin extends AbstractCopyPastePlugin {
    /**
     * These undo labels are read from the resource bundle once, when the class loads; a missing
     * key makes class initialization fail.
     */
    protected static final String CUT_UNDO_TEXT;
    protected static final String PASTE_UNDO_TEXT;

    static {
        ResourceBundle rb = UndoResource.getBundle();
        CUT_UNDO_TEXT = rb.getString("cut.text");
        PASTE_UNDO_TEXT = rb.getString("paste.text");
    }

    public NativeSDMCopyPastePlugin(DiagramContext diagramContext) {
        super(diagramContext);
    }

    @Override
    public boolean canCopy() {
        IlvSDMEngine engine = getEngine();
        if (engine != null) {
            // Copy is possible only when the engine has at least one selected object; without an
            // engine it is never possible.
            return engine.getSelectedObjects().hasMoreElements();
        }
        return false;
    }

    @Override
    public void copy() {
        IlvSDMEngine engine = getEngine();
        if (engine != null) {
            engine.copy();
        }
    }

    @Override
    public boolean canCut() {
        // A permanent read-only context forbids cut even when something is selected.
        if (ReadOnlyUtil.isPermanentReadOnlyContext(getDiagramContext())) {
            return false;
        }

        IlvSDMEngine engine = getEngine();
        if (engine != null) {
            return engine.getSelectedObjects().hasMoreElements();
        }
        return false;
    }

    @Override
    public void cut() {
        IlvSDMEngine engine = getEngine();
        if (engine != null) {
            IlvManager mgr = engine.getGrapher();
            // The selected graphics are gathered into an array so that the writable check sees
            // what the cut would remove.
            List<IlvGraphic> graphics = new ArrayList<>(mgr.getSelectedObjectsCount(true));
            for (IlvGraphicEnumeration e = mgr.getSelectedObjects(true); e.hasMoreElements(); ) {
                graphics.add(e.nextElement());
            }

            // If the writable check fails, the method returns before a transaction is opened, so
            // no undo step is recorded.
            if (!ReadOnlyUtil.checkWritableCut(getDiagramContext(), graphics.toArray(new IlvGraphic[graphics.size()]))) {
                return;
            }

            CommandProcessor.getInstance().beginTrans(CUT_UNDO_TEXT);

            try {
                // Running engine.cut inside captureModelUndo turns its model edits into one
                // undoable step under the cut label. The finally block below closes the
                // transaction even if the cut throws.
                SDMUndoUtil.captureModelUndo(this.getDiagramContext().getPlugin(IdeContextPlugin.class).getContext(), engine.getModel(), new Runnable() {
                    @Override
                    public void run() {
                        engine.cut();
                    }
                });
            } finally {
                CommandProcessor.getInstance().endTrans();
            }
        }
    }

    @Override
    public boolean canPaste() {
        if (ReadOnlyUtil.isPermanentReadOnlyContext(getDiagramContext())) {
            return false;
        }

        IlvSDMEngine engine = getEngine();
        if (engine != null) {
            return engine.canPaste();
        }
        // With no engine, the superclass decides whether paste is possible.
        return super.canPaste();
    }

    @Override
    public void paste() {
        final IlvSDMEngine engine = getEngine();
        if (engine != null && engine.canPaste()) {
            Clipboard cb = IdeClipboard.getClipboard();
            if (cb != null) {
                Transferable contents = cb.getContents(new ClipboardOwner() {
                    @Override
                    public void lostOwnership(Clipboard clipboard,
                                              Transferable contents) {
                    }
                });

                // Only clipboard contents that exist get the writable-paste check; if the
                // clipboard or its contents are null, the paste goes ahead unchecked.
                if (contents != null &&
                    !ReadOnlyUtil.checkWritablePaste(getDiagramContext(), contents)) {
                    return;
                }
            }

            final IlvSDMModel model = engine.getModel();
            // Collects each object the model reports as added during the paste; because it is a
            // set, a repeated add event for the same object counts once.
            final Set<Object> pasted = new HashSet<Object>();

            CommandProcessor.getInstance().beginTrans(PASTE_UNDO_TEXT);

            try {
                // Only objectAdded matters here; the other callbacks are deliberately empty.
                SDMModelListener listener = new SDMModelListener() {
                    @Override
                    public void objectAdded(SDMModelEvent e) {
                        pasted.add(e.getObject());
                    }

                    @Override
                    public void objectRemoved(SDMModelEvent e) {
                    }

                    @Override
                    public void linkSourceChanged(SDMModelEvent e) {
                    }

                    @Override
                    public void linkDestinationChanged(SDMModelEvent e) {
                    }

                    @Override
                    public void dataChanged(SDMModelEvent e) {
                    }

                    @Override
                    public void adjustmentFinished(SDMModelEvent e) {
                    }
                };
                // The listener is registered before the paste starts and removed in the finally
                // block inside run, so it does not outlive the paste even if engine.paste throws.
                model.addSDMModelListener(listener);
                final SDMModelListener fListener = listener;

                SDMUndoUtil.captureModelUndo(this.getDiagramContext().getPlugin(IdeContextPlugin.class).getContext(), model, new Runnable() {
                    @Override
                    public void run() {
                        try {
                            engine.paste();
                        } finally {
                            model.removeSDMModelListener(fListener);
                            // This runs after the listener is removed but still inside the
                            // Runnable given to captureModelUndo. Because it sits in a finally
                            // block, it also receives whatever was added if engine.paste threw.
                            processPastedObjects(pasted);
                        }
                    }
                });
            } finally {
                CommandProcessor.getInstance().endTrans();
            }
        } else {
            // Reached when there is no engine or the engine reports it cannot paste.
            super.paste();
        }
    }

    protected final IlvSDMEngine getEngine() {
        return SDMDiagramContextUtil.getSDMEngine(getDiagramContext());
    }

    /**
     * Hook called once per paste with the objects the model reported as added; the default ignores
     * them.
     */
    protected void processPastedObjects(Collection<Object> pasted) {
    }
}
