/*
 * Alignment for swimlane diagrams. configureAlign shows AlignPanel with one direction disabled
 * when a top swimlane exists and the selected non-link graphics belong to different swimlanes, and
 * it stores the chosen format only if the dialog is confirmed. applyChanges later reads that
 * format. When it adjusts width or height and ReshapeSelectionHelper instances are registered,
 * each batch entry is applied between the helpers' reshape callbacks. In every other case the
 * default behaviour runs.
 */
package oracle.diagram.framework.swimlanes.features;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.IlvRect;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.framework.graphic.features.AlignPanel;
import oracle.diagram.framework.graphic.features.BatchGraphic;
import oracle.diagram.framework.graphic.features.DefaultAlignPlugin;
import oracle.diagram.framework.interaction.ReshapeSelectionHelper;
import oracle.diagram.framework.interaction.ReshapeSelectionPlugin;
import oracle.diagram.framework.swimlanes.SwimlanesPlugin;
import oracle.diagram.framework.swimlanes.graphic.SwimlaneGraphic;
import oracle.ide.Ide;

public class SwimlanesAlignPlugin extends DefaultAlignPlugin {
    public SwimlanesAlignPlugin(DiagramContext dc) {
        super(dc);
    }

    @Override
    public boolean configureAlign() {
        boolean disableHorizontal = false;
        boolean disableVertical = false;
        SwimlanesPlugin plugin =
            getDiagramContext().getPlugin(SwimlanesPlugin.class);
        IlvManager mgr = getDiagramContext().getManagerView().getManager();
        // Without a swimlanes plugin or a top swimlane, both directions stay enabled.
        if (plugin != null && plugin.getTopSwimlane(mgr) != null) {
            SwimlaneGraphic sg = null;
            IlvGraphicEnumeration e = mgr.getSelectedObjects(true);
            // The swimlane of the first selected graphic is the reference; later links are
            // skipped, and the scan stops at the first graphic in a different swimlane.
            if (e.hasMoreElements()) {
                sg = plugin.getSwimlaneForGraphic(e.nextElement());
                // Restrict alignment once the selection spans several swimlanes
                while (e.hasMoreElements()) {
                    IlvGraphic elt = e.nextElement();
                    if (elt instanceof IlvLinkImage) {
                        continue;
                    }
                    if (sg != plugin.getSwimlaneForGraphic(elt)) {
                        SwimlaneGraphic g = plugin.getTopSwimlane(mgr);
                        int flow = g.getFlowDirection();
                        // Flow 1 or 2 disables horizontal alignment, 4 or 8 disables vertical, and
                        // any other value leaves both enabled.
                        if (flow == 1 || flow == 2) {
                            disableHorizontal = true;
                        } else if (flow == 4 || flow == 8) {
                            disableVertical = true;
                        }
                        break;
                    }
                }
            }
        }
        AlignPanel aPanel = new AlignPanel(disableHorizontal, disableVertical);
        // A cancelled dialog keeps the previous format, and the method returns true either way.
        if (aPanel.showDialog(Ide.getMainWindow())) {
            setAlignFormat(aPanel.getAlignFormat());
        }
        return true;
    }

    @Override
    protected void applyChanges(Collection<BatchGraphic> batch) {
        // Only size adjustment goes through the helpers; pure position alignment uses the default.
        if (getAlignFormat().isAdjustWidth() ||
            getAlignFormat().isAdjustHeight()) {
            List<ReshapeSelectionHelper> helpers =
                Collections.emptyList();
            ReshapeSelectionPlugin plugin =
                getDiagramContext().getPlugin(ReshapeSelectionPlugin.class);
            if (plugin != null) {
                helpers = plugin.getReshapeSelectionHelpers();
            }

            // No ReshapeSelectionPlugin, or one with no helpers, falls back to the default
            // application.
            if (helpers.isEmpty()) {
                super.applyChanges(batch);
                return;
            }
    
            // Each phase runs over every helper before the next starts: reshapeInitiated,
            // constrainReshapeRect, preReshapeObject, the change itself, postReshapeObject, then
            // reshapeComplete.
            for (BatchGraphic elt: batch) {
                IlvGraphic g = elt.getGraphic();
                for (ReshapeSelectionHelper helper: helpers) {
                    helper.reshapeInitiated(g);
                }
                // A copy of the bounds taken before the change, so helpers can compare the old
                // shape with the requested one.
                IlvRect originalRect = new IlvRect(g.boundingBox(null));
                // The batch entry's own rect, not a copy, so any in-place change a helper makes to
                // it is what elt.applyChanges then applies.
                IlvRect resizeRect = elt.rect;
                for (ReshapeSelectionHelper helper: helpers) {
                    helper.constrainReshapeRect(g, 7, false, originalRect,
                                                resizeRect);
                }
                for (ReshapeSelectionHelper helper: helpers) {
                    helper.preReshapeObject(g, 7, false, originalRect,
                                            resizeRect);
                }
                elt.applyChanges();
                for (ReshapeSelectionHelper helper: helpers) {
                    helper.postReshapeObject(g, 7, false, originalRect,
                                             resizeRect);
                }
                for (ReshapeSelectionHelper helper: helpers) {
                    helper.reshapeComplete(g);
                }
            }
        } else {
            super.applyChanges(batch);
        }
    }
}
