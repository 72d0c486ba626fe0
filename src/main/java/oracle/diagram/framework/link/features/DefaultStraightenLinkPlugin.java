package oracle.diagram.framework.link.features;

import ilog.views.IlvApplyObject;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvGraphicVector;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.IlvPoint;
import ilog.views.graphic.linkpolicy.IlvPolicyAwareLinkImage;
import ilog.views.linkconnector.IlvClippingLinkConnector;

import javax.swing.SwingUtilities;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.plugin.Plugin;
import oracle.diagram.core.plugin.PluginManager;
import oracle.diagram.framework.link.LinkUtil;

/**
 * Default implementation for straighten linkimage plugin.
 */
public class DefaultStraightenLinkPlugin implements StraightenLinkPlugin {

    /**
     * Single constructor.
     * 
     * @param context Diagram context
     */
    public DefaultStraightenLinkPlugin(final DiagramContext context) {
        super();
        _context = context;
    }

    /**
     * Collects the selected links whose two ends differ, so self-loops are left alone. The point
     * moves are queued on the Swing event thread, so completeUndoRequirements runs before any of
     * them is applied.
     */
    public void straightenLink() {
        IlvManager manager = _context.getManagerView().getManager();
        IlvGraphicVector links = new IlvGraphicVector();

        // Find all the link objects from the selection.
        IlvGraphicEnumeration selection = manager.getSelectedObjects(true);
        while (selection.hasMoreElements()) {
            IlvGraphic element = selection.nextElement();

            // A link whose from and to are the same graphic is skipped; there is no single
            // straight line between a node and itself.
            if (element instanceof IlvLinkImage && ((IlvLinkImage)element).getFrom() != ((IlvLinkImage)element).getTo()) {
                links.addElement(element);
            }
        }

        // Undo
        storeUndoRequirements(links.elements());

        // Now complete the line straightening.
        IlvGraphicEnumeration e = links.elements();
        while (e.hasMoreElements()) {
            final IlvLinkImage lImage = (IlvLinkImage)e.nextElement();
            // Both end points are captured now, before the queued update runs. They are used when
            // no straight line can be computed.
            final IlvPoint fromPoint = lImage.getPointAt(0, null);
            final IlvPoint toPoint = lImage.getPointAt(lImage.getPointsCardinal() - 1, null);
            final IlvPoint[] newPoints = LinkUtil.calcStraightLine(lImage);
            // With no straight line, the link is switched to clipping connectors and keeps its
            // current end points. Only the bends are removed.
            if (newPoints == null) {
                changePolicyToOblique(lImage);
            }

            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // The link may have left its bag by the time this runs. Inside a bag, the edit
                    // goes through applyToObject with redraw on; otherwise the points are moved
                    // directly.
                    if (lImage.getGraphicBag() != null) {
                        lImage.getGraphicBag().applyToObject(lImage, new IlvApplyObject() {
                                public void apply(IlvGraphic graphic, Object obj) {
                                    lImage.movePoint(0, newPoints != null ? newPoints[0].x : fromPoint.x,
                                                     newPoints != null ? newPoints[0].y : fromPoint.y, null);
                                    // The last index is read again here rather than reused, so it
                                    // reflects the point count after the first move.
                                    lImage.movePoint(lImage.getPointsCardinal() - 1, newPoints != null ? newPoints[1].x : toPoint.x,
                                             newPoints != null ? newPoints[1].y : toPoint.y, null);
                                    // Dropping all intermediate points leaves only the two end
                                    // points, which gives the straight segment.
                                    lImage.setIntermediateLinkPoints(null, 0, 0);
                                }
                            }, null, true);
                    } else {
                        lImage.movePoint(0, newPoints != null ? newPoints[0].x : fromPoint.x,
                                         newPoints != null ? newPoints[0].y : fromPoint.y, null);
                        lImage.movePoint(lImage.getPointsCardinal() - 1, newPoints != null ? newPoints[1].x : toPoint.x,
                                         newPoints != null ? newPoints[1].y : toPoint.y, null);
                        lImage.setIntermediateLinkPoints(null, 0, 0);
                    }
                }
            });
        }

        // Undo
        completeUndoRequirements();
    }

    public void attach(PluginManager pluginManager, Class<? extends Plugin> pluginType) {
        // no impl
    }

    public void detach(PluginManager pluginManager, Class<? extends Plugin> pluginType) {
        // no impl
    }

    /**
     * Store any undoable information so that the line straightening can be undone later. By default no
     * information is stored as part of the undo.
     * 
     * @param links List of modified link objects
     */
    protected void storeUndoRequirements(IlvGraphicEnumeration links) {
    }

    /**
     * Complete the addition of undoable information so that the line straightening can be undone later. By default no
     * information is stored as part of the undo.
     */
    protected void completeUndoRequirements() {
    }

    /**
     * returns this instance's DiagramContext.
     *
     * @return this instance's DiagramContext.
     */
    protected final DiagramContext getDiagramContext() {
        return _context;
    }

    /**
     * Change policy of given link to use ClippingLinkConnector links.
     * 
     * @param lImage The link to change
     */
    protected void changePolicyToOblique(IlvLinkImage lImage) {
        // Only policy-aware links are changed; any other link keeps its policy and connectors.
        if ((Object)lImage instanceof IlvPolicyAwareLinkImage) {
            ((IlvPolicyAwareLinkImage)(Object)lImage).setLinkShapePolicy(null);
            IlvClippingLinkConnector newFromCon = new IlvClippingLinkConnector();
            // One clipping connector is attached for each end: true is the from end, false is the
            // to end.
            newFromCon.attach(lImage, true, false);
            IlvClippingLinkConnector newToCon = new IlvClippingLinkConnector();
            newToCon.attach(lImage, false, false);
        }
    }

    private final DiagramContext _context;
}
