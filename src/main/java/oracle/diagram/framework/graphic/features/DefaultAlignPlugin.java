/*
 * Aligns the selected non-link graphics of the diagram's manager according to a stored
 * AlignFormat, and lets the user replace that format through an AlignPanel dialog. align first
 * walks the selection, wrapping each element in a BatchGraphic while growing one bounding box and
 * two size sums. It then rewrites every wrapped rectangle in memory and applies them all
 * afterwards, inside a single manager adjusting session. Attach and detach do nothing, so the only
 * state is the format and the context given at construction.
 */
package oracle.diagram.framework.graphic.features;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;

import java.util.ArrayList;
import java.util.Collection;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.plugin.Plugin;
import oracle.diagram.core.plugin.PluginManager;
import oracle.ide.Ide;

/**
 * The default oracle.diagram.framework implementation of the AlignPlugin.
 */
public class DefaultAlignPlugin implements AlignPlugin {

    /**
     * With NONE on both axes and both flags false, align rewrites each rectangle unchanged.
     */
    private AlignFormat _aFormat =
        new AlignFormat(AlignFormat.VerticalMode.NONE, AlignFormat.HorizontalMode.NONE, false, false);

    private final DiagramContext _context;

    public DefaultAlignPlugin(DiagramContext context) {
        _context = context;
    }

    public void setAlignFormat(AlignFormat aFormat) {
        _aFormat = aFormat;
    }

    public AlignFormat getAlignFormat() {
        return _aFormat;
    }

    /**
     * A new panel is built on each call, so the dialog always opens on None/None with unchecked
     * boxes, not on the current format.
     */
    public boolean configureAlign() {
        AlignPanel aPanel = new AlignPanel();

        // On cancel the previous format stays. On OK the panel's live format object becomes this
        // plugin's format.
        if (aPanel.showDialog(Ide.getMainWindow())) {
            //here the dialog was confirmed by user
            _aFormat = aPanel.getAlignFormat();
        }

        // Returns true whether the user confirmed or cancelled.
        return true;
    }

    public void align() {
        // Gets the selected elements (links excepted) and batch them into the ArrayList col
        float minAlignX = 0;
        float maxAlignX = 0;
        float minAlignY = 0;
        float maxAlignY = 0;
        IlvManager manager = getDiagramContext().getManagerView().getManager();
        IlvGraphicEnumeration selection = manager.getSelectedObjects(true);
        ArrayList<BatchGraphic>col = new ArrayList<BatchGraphic>();
        float sumWidth = 0;
        float sumHeight = 0;

        boolean first = true;

        while (selection.hasMoreElements()) {
            IlvGraphic element = selection.nextElement();

            // Links are skipped: they are not moved and do not count toward the bounds or the
            // averages.
            if (!( element instanceof IlvLinkImage)) {

                BatchGraphic bGraph = new BatchGraphic(element);
                col.add(bGraph);

                // The first element seeds the bounds so the zero starting values do not pull them.
                // Example: rects (x0, y0, w10, h20) and (x30, y10, w20, h10) give x from 0 to 50
                // and y from 0 to 20.
                if (first) {
                    minAlignY = bGraph.rect.y;
                    maxAlignY = bGraph.rect.y + bGraph.rect.height;
                    minAlignX = bGraph.rect.x;
                    maxAlignX = bGraph.rect.x + bGraph.rect.width;
                    first = false;
                } else {
                    minAlignY = Math.min(minAlignY, bGraph.rect.y);
                    maxAlignY = Math.max(maxAlignY, bGraph.rect.y + bGraph.rect.height);
                    minAlignX = Math.min(minAlignX, bGraph.rect.x);
                    maxAlignX = Math.max(maxAlignX, bGraph.rect.x + bGraph.rect.width);
                }
                sumWidth += bGraph.rect.width;
                sumHeight += bGraph.rect.height;
            }

        }

        // With an empty or link-only selection col is empty and these divisions give NaN, but the
        // loop below then never runs, so NaN is never applied. In the example both averages are
        // 15.
        float averageWidth = sumWidth / col.size();
        float averageHeight = sumHeight / col.size();

        for (BatchGraphic bElt : col) {
            // Sometimes we need to keep the same width or height parameter
            if (_aFormat.isAdjustWidth()) {
                bElt.rect.width = averageWidth;
            }
            if (_aFormat.isAdjustHeight()) {
                bElt.rect.height = averageHeight;
            }

            // Alignment
            switch (_aFormat.getHorizontalMode()) {
            // The horizontal mode moves the element along y. In the example, CENTER puts the
            // 20-high element at y = 10 - 10 = 0 and the 10-high one at y = 10 - 5 = 5.
            case TOP:
                bElt.rect.y = minAlignY;
                break;
            case CENTER:
                bElt.rect.y = ((maxAlignY + minAlignY) / 2) - (bElt.rect.height / 2);
                break;
            case BOTTOM:
                bElt.rect.y = maxAlignY - bElt.rect.height;
                break;
            default:;
            }

            // The vertical mode moves the element along x. In the example, RIGHT gives x = 50 - 10
            // = 40 for the first element and 50 - 20 = 30 for the second; NONE leaves x as it was.
            switch (_aFormat.getVerticalMode()) {
            case LEFT:
                bElt.rect.x = minAlignX;
                break;
            case CENTER:
                bElt.rect.x = ((maxAlignX + minAlignX) / 2) - (bElt.rect.width / 2);
                break;
            case RIGHT:
                bElt.rect.x = maxAlignX - bElt.rect.width;
                break;
            default:;
            }
        }

        // All rectangles are computed before anything moves, so moving one element cannot shift
        // the bounds used for the others.
        try {
            manager.initReDraws();
            manager.setContentsAdjusting(true);
            applyChanges(col);
        } finally {
            // Runs even if applying a change throws, so the manager is not left in adjusting mode
            // and the views are still redrawn.
            manager.setContentsAdjusting(false);
            manager.reDrawViews();
        }

    }

    /**
     * Subclasses can override how the batch is applied. By default each BatchGraphic applies its
     * own rectangle, through its graphic bag when it has one.
     */
    protected void applyChanges(Collection<BatchGraphic> batch) {
        for (BatchGraphic elt : batch ) {
            elt.applyChanges();
        }
    }

    /**
     * @see Plugin#attach(PluginManager, Class)
     */
    @Override
    public void attach(PluginManager pluginManager, Class<? extends Plugin> pluginType) {
        // No-op
    }

    /**
     * @see Plugin#detach(PluginManager, Class)
     */
    @Override
    public void detach(PluginManager pluginManager, Class<? extends Plugin> pluginType) {
        // No-op
    }
    /**
     * Final, so subclasses can read but not redefine the context whose manager view align works
     * on.
     */
    protected final DiagramContext getDiagramContext() {
        return _context;
    }
}
