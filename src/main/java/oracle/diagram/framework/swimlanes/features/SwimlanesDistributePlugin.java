/*
 * Distribution for swimlane diagrams. When a top swimlane exists and the selected non-link
 * graphics belong to different swimlanes, one direction is disabled in DistributePanel. The chosen
 * format is stored only if the dialog is confirmed.
 */
package oracle.diagram.framework.swimlanes.features;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.framework.graphic.features.DefaultDistributePlugin;
import oracle.diagram.framework.graphic.features.DistributePanel;
import oracle.diagram.framework.swimlanes.SwimlanesPlugin;
import oracle.diagram.framework.swimlanes.graphic.SwimlaneGraphic;
import oracle.ide.Ide;

/**
 * Swimlanes distribute plugin.
 */
public class SwimlanesDistributePlugin extends DefaultDistributePlugin {
    public SwimlanesDistributePlugin(DiagramContext dc) {
        super(dc);
    }

    @Override
    public boolean configureDistribute() {
        boolean disableHorizontal = false;
        boolean disableVertical = false;
        SwimlanesPlugin plugin =
            getDiagramContext().getPlugin(SwimlanesPlugin.class);
        IlvManager mgr = getDiagramContext().getManagerView().getManager();
        // Without a swimlanes plugin or a top swimlane, both directions stay enabled.
        if (plugin != null && plugin.getTopSwimlane(mgr) != null) {
            SwimlaneGraphic sg = null;
            IlvGraphicEnumeration e = mgr.getSelectedObjects(true);
            if (e.hasMoreElements()) {
                // The first selected graphic's swimlane is the reference; later links are skipped,
                // and the first graphic in another swimlane ends the scan.
                sg = plugin.getSwimlaneForGraphic(e.nextElement());
                // Restrict distribution once the selection spans several swimlanes
                while (e.hasMoreElements()) {
                    IlvGraphic elt = e.nextElement();
                    if (elt instanceof IlvLinkImage) {
                        continue;
                    }
                    if (sg != plugin.getSwimlaneForGraphic(elt)) {
                        SwimlaneGraphic g = plugin.getTopSwimlane(mgr);
                        int flow = g.getFlowDirection();
                        // The opposite of alignment: flow 1 or 2 disables vertical distribution, 4
                        // or 8 disables horizontal, and other values disable neither.
                        if (flow == 1 || flow == 2) {
                            disableVertical = true;
                        } else if (flow == 4 || flow == 8) {
                            disableHorizontal = true;
                        }
                        break;
                    }
                }
            }
        }
        DistributePanel dPanel =
            new DistributePanel(disableHorizontal, disableVertical);
        // A cancelled dialog keeps the previous format, and the method returns true regardless.
        if (dPanel.showDialog(Ide.getMainWindow())) {
            setDistributeFormat(dPanel.getDistributeFormat());
        }
        return true;
    }

}
