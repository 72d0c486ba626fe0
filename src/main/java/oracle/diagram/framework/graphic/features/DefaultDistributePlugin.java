/*
 * Moves the selected non-link graphics of the diagram so that their left edges, centers, right
 * edges or gaps are evenly spaced along x, y or both, as set by a DistributeFormat. The format
 * starts as NONE in both directions and can be replaced by the setter or by the DistributePanel
 * dialog. distribute builds one BatchGraphic per selected graphic and sums their widths and
 * heights, then runs the horizontal step and then the vertical step on the same list. Each step
 * sorts the list by its own axis and writes new coordinates into the entries' rect fields; the
 * changes are applied afterwards with redraws and selection events held back, and the selection is
 * then rebuilt.
 */
package oracle.diagram.framework.graphic.features;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.IlvRect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.plugin.Plugin;
import oracle.diagram.core.plugin.PluginManager;
import oracle.diagram.framework.manager.ManagerUtil;
import oracle.ide.Ide;

/** 
 *
 *  Default Implementation of the DistributePlugin
 *
 */
public class DefaultDistributePlugin implements DistributePlugin
{
    /**
     * Creates a new DefaultDistributePlugin
     */
    public DefaultDistributePlugin(final DiagramContext context)
    {
        // Both modes start as NONE, so distribute returns at once until a format with a real mode
        // is set.
        _dFormat = new DistributeFormat(DistributeFormat.HorizontalMode.NONE,
                                   DistributeFormat.VerticalMode.NONE);
        _context = context;
    }
    /**
     * Sets the distribute format.
     * @param dFormat
     */    
    public void setDistributeFormat(DistributeFormat dFormat)
    {
        // The given object is stored as is, so later changes the caller makes to it affect the
        // next distribute.
        _dFormat = dFormat;
    }
    
    /**
     * Answers the distribute format.
     */
    public DistributeFormat getDisributeFormat()
    {
        // Returns the held object itself, so a caller that changes it changes what distribute will
        // do.
        return _dFormat;
    }
    
    /**
     * On screen dialog to configure the distribute format.
     * If any direction is 'none' no distribution will be done in that direction.
     */
    public boolean configureDistribute()
    {
        // A new panel is built on each call, so its buttons always start on None/None rather than
        // showing the current format.
        DistributePanel dPanel = new DistributePanel();
        // The format is replaced only when the dialog returns true; otherwise the previous
        // _dFormat stays. The method returns true either way.
        if (dPanel.showDialog(Ide.getMainWindow())) 
        {
            _dFormat = dPanel.getDistributeFormat();
        }

        return true;
    }
    
    /**
     * Performs the distribution.
     * Easiest case first : If no distribution do nothing
     */    
    public void distribute()
    {
        // With both directions NONE, neither the manager nor the selection is touched.
        if (_dFormat.getHorizontalDistributeMode() == DistributeFormat.HorizontalMode.NONE &&
            _dFormat.getVerticalDistributeMode() == DistributeFormat.VerticalMode.NONE)
        {
            return;
        }

        IlvManager manager = getDiagramContext().getManagerView().getManager();
        IlvGraphicEnumeration selection = manager.getSelectedObjects(true);

        ArrayList<BatchGraphic> dCol = new ArrayList<BatchGraphic>();
        float xSpaceUsed = 0f, ySpaceUsed = 0f;
        
        while (selection.hasMoreElements()) {
            IlvGraphic element = selection.nextElement();
            // Links are skipped, and so they also add nothing to the width and height sums.
            if (!(element instanceof IlvLinkImage)) { //Links are not distributed
                BatchGraphic dStruct = new BatchGraphic(element);
                dCol.add(dStruct);
                // The sums cover every collected graphic; only the two Spacing modes use them,
                // while the edge and center modes ignore their spaceUsed argument.
                xSpaceUsed += dStruct.rect.width;
                ySpaceUsed += dStruct.rect.height;
            }
        }
        
        //Distribute the horizontal alignment.
        distributeHorizontal(dCol, xSpaceUsed);

        //Distribute the vertical alignment.
        distributeVertical(dCol, ySpaceUsed);
        
        // The first enumeration was used up by the collecting loop, so the selection is read again
        // here, before deSelectAll, so that it can be reselected after the move.
        selection = manager.getSelectedObjects(true);
        try {
            // initReDraws pairs with reDrawViews in the finally block, so redraws are held back
            // while graphics move and done once at the end, even if a step throws.
            manager.initReDraws();
            // Both adjusting flags are raised before the deselect, move and reselect, and cleared
            // in finally, so the whole sequence runs as one adjusting span.
            manager.setContentsAdjusting(true);
            manager.setSelectionAdjusting(true);
            
            // Clearing the selection first means that the loop below rebuilds exactly the saved
            // selection after the changes are applied.
            manager.deSelectAll(true, true);

            applyChanges(dCol);

            while (selection.hasMoreElements()) {
                IlvGraphic element = selection.nextElement();
                // Each graphic is reselected through the manager that ManagerUtil.getManager
                // returns for it, rather than through the view's top manager.
                IlvManager localManager = ManagerUtil.getManager(element);
                localManager.setSelected(element, true, true);
            }
        } finally {
            manager.setSelectionAdjusting(false);
            manager.setContentsAdjusting(false);
            manager.reDrawViews();
        }        
    }

    /**
     * Applies all the modifications made to the graphics
     */
    protected void applyChanges(Collection<BatchGraphic> batch)
    {
        // Entries are applied in whatever order the last sort left the list; each BatchGraphic
        // applies its own rect.
        for (BatchGraphic elt : batch)
        {
            elt.applyChanges();
        }
    }

    /**
     * Orders entries by rect.x, ascending. Equal x compares as 0, and because Collections.sort is
     * stable such entries keep their current relative order.
     */
    private static final class IlvGraphicXComparator implements Comparator<BatchGraphic>
    {
         public int compare(BatchGraphic  g1,
                            BatchGraphic  g2) {
            if (g1.rect.x < g2.rect.x) {
                return -1;
            } else if (g1.rect.x > g2.rect.x) {
                return 1;
            } else {
                return 0;
            }
        }

        public boolean equals(Object  obj) {
            return super.equals(obj);
        }
    }

    /**
     * Horizontal distribution of the selected graphics.
     */
    protected void distributeHorizontal(List<BatchGraphic> dCol, float xSpaceUsed)
    {
        DistributeFormat.HorizontalMode hMode = _dFormat.getHorizontalDistributeMode();
        if (hMode == DistributeFormat.HorizontalMode.NONE)
            return;

        // Every mode relies on index 0 being the leftmost entry and the last index the rightmost;
        // those two end entries keep their reference points while the ones between are moved.
        Collections.sort(dCol, new IlvGraphicXComparator());

        switch (hMode) {
            case LEFT:    distributeHorizontalLeft(dCol, xSpaceUsed);    break;
            case CENTER:  distributeHorizontalCenter(dCol, xSpaceUsed);  break;
            case SPACING: distributeHorizontalSpacing(dCol, xSpaceUsed); break;
            case RIGHT:   distributeHorizontalRight(dCol, xSpaceUsed);   break;
            case NONE: break;
        }        
    }

    /**
     * Horizontal distribution of the selected graphics.
     * The space between the elements is spread equally throughout the selected items.
     */
    protected void distributeHorizontalSpacing(List<BatchGraphic> col, float spaceUsed)
    {
        // Example: three graphics at x=0 w=10, x=30 w=20 and x=100 w=10 give spaceTotal 110,
        // spaceUsed 40 and freeSpace 70.
        float spaceTotal = col.get(col.size()-1).rect.x + col.get(col.size()-1).rect.width - col.get(0).rect.x;
        float freeSpace = spaceTotal - spaceUsed;
        // The divisor is the number of gaps, n-1; in the example diffSpace is 35.
        float diffSpace = freeSpace / (col.size()-1); 

        // The base starts one gap before the first graphic, so the first pass puts it back at its
        // own x. Example: x becomes 0, 45 and 100, leaving 35 between each pair.
        float nextXBase = col.get(0).rect.x - diffSpace;
        for (BatchGraphic elt : col) {
            IlvRect bBox = elt.rect;
            bBox.x = nextXBase + diffSpace;
            nextXBase += diffSpace + bBox.width;
        }
    }    
    
    /**
     * Horizontal distribution of the selected graphics.
     * The left sides are evenly spaced.
     */
    protected void distributeHorizontalLeft(List<BatchGraphic> col, float spaceUsed)
    {
        // Example: left edges 0, 30 and 100 give a span of 100 and a step of 50, so x becomes 0,
        // 50 and 100.
        float spaceTotal = col.get(col.size()-1).rect.x - col.get(0).rect.x;
        float diffSpace = spaceTotal / (col.size()-1); 

        float nextXBase = col.get(0).rect.x - diffSpace;
        for (BatchGraphic elt : col) {
            IlvRect bBox = elt.rect;
            bBox.x = nextXBase + diffSpace;
            nextXBase += diffSpace;
        }
    }

    /**
     * Horizontal distribution of the selected graphics.
     * The centers of the graphics are evenly spaced.
     */
    protected void distributeHorizontalCenter(List<BatchGraphic> col, float spaceUsed)
    {
        // Example: x=0 w=10, x=30 w=20 and x=100 w=10 have centers 5 and 105 at the ends, so the
        // step is 50 and the middle graphic's center goes to 55, giving x=45.
        float spaceTotal = (col.get(col.size()-1).rect.x + col.get(col.size()-1).rect.width/2) - 
                           (col.get(0).rect.x + col.get(0).rect.width/2);
        float diffSpace = spaceTotal / (col.size()-1); 

        float nextXBase = col.get(0).rect.x + col.get(0).rect.width/2 - diffSpace;
        for (BatchGraphic elt : col) {
            IlvRect bBox = elt.rect;
            bBox.x = nextXBase + diffSpace - bBox.width/2;
            nextXBase += diffSpace;
        }
    }
    
    /**
     * Horizontal distribution of the selected graphics.
     * The right sides are evenly spaced.
     */
    protected void distributeHorizontalRight(List<BatchGraphic> col, float spaceUsed)
    {
        // Example: right edges 10 and 110 at the ends give a step of 50, so the middle graphic
        // (w=20) gets its right edge at 60 and x=40.
        float spaceTotal = (col.get(col.size()-1).rect.x + col.get(col.size()-1).rect.width) - 
                           (col.get(0).rect.x + col.get(0).rect.width);
        float diffSpace = spaceTotal / (col.size()-1); 

        float nextXBase = col.get(0).rect.x + col.get(0).rect.width - diffSpace;
        for (BatchGraphic elt : col) {
            IlvRect bBox = elt.rect;
            bBox.x = nextXBase + diffSpace - bBox.width;
            nextXBase += diffSpace;
        }
    }

    /**
     * Same ordering as the x comparator, applied to rect.y.
     */
    private static final class IlvGraphicYComparator implements Comparator<BatchGraphic>
    {
         public int compare(BatchGraphic  g1,
                            BatchGraphic  g2) {
            if (g1.rect.y < g2.rect.y) {
                return -1;
            } else if (g1.rect.y > g2.rect.y) {
                return 1;
            } else {
                return 0;
            }
        }
        
        public boolean equals(Object  obj) {
            return super.equals(obj);
        }
    }

    /**
     * Vertical distribution of the selected graphics.
     */
    protected void distributeVertical(List<BatchGraphic> dCol, float ySpaceUsed)
    {
        DistributeFormat.VerticalMode vMode = _dFormat.getVerticalDistributeMode();
        if (vMode == DistributeFormat.VerticalMode.NONE)
            return;

        // The horizontal step changed only x, so this sort still sees the original y values; the
        // list stays in y order for applyChanges.
        Collections.sort(dCol, new IlvGraphicYComparator());

        switch (vMode) {
            case TOP:    distributeVerticalTop(dCol, ySpaceUsed);    break;
            case CENTER: distributeVerticalCenter(dCol, ySpaceUsed);  break;
            case SPACING: distributeVerticalSpacing(dCol, ySpaceUsed); break;
            case BOTTOM: distributeVerticalBottom(dCol, ySpaceUsed);   break;
            case NONE: break;
        }        
    }

    /**
     * Vertical distribution of the selected graphics.
     * The space between the elements is spread equally throughout the selected items.
     */
    protected void distributeVerticalSpacing(List<BatchGraphic> col, float spaceUsed)
    {
        // Example: y=0 h=10, y=20 h=10 and y=60 h=20 give spaceTotal 80, spaceUsed 40 and a gap of
        // 20, so y becomes 0, 30 and 60.
        float spaceTotal = col.get(col.size()-1).rect.y + col.get(col.size()-1).rect.height - col.get(0).rect.y;
        float freeSpace = spaceTotal - spaceUsed;
        float diffSpace = freeSpace / (col.size()-1); 

        float nextYBase = col.get(0).rect.y - diffSpace;
        for (BatchGraphic elt : col) {
            IlvRect bBox = elt.rect;
            bBox.y = nextYBase + diffSpace;
            nextYBase += diffSpace + bBox.height;
        }
    }    
    
    /**
     * Vertical distribution of the selected graphics.
     * The top sides are evenly spaced.
     */
    protected void distributeVerticalTop(List<BatchGraphic> col, float spaceUsed)
    {
        // The first and last tops stay put and the others are placed at equal steps between them.
        float spaceTotal = col.get(col.size()-1).rect.y - col.get(0).rect.y;
        float diffSpace = spaceTotal / (col.size()-1); 

        float nextYBase = col.get(0).rect.y - diffSpace;
        for (BatchGraphic elt : col) {
            IlvRect bBox = elt.rect;
            bBox.y = nextYBase + diffSpace;
            nextYBase += diffSpace;
        }
    }

    /**
     * Vertical distribution of the selected graphics.
     * The centers of the graphics are evenly spaced.
     */
    protected void distributeVerticalCenter(List<BatchGraphic> col, float spaceUsed)
    {
        // Centers are computed as y + height/2; each graphic is then placed so that its center
        // falls on the next equal step.
        float spaceTotal = (col.get(col.size()-1).rect.y + col.get(col.size()-1).rect.height/2) - 
                           (col.get(0).rect.y + col.get(0).rect.height/2);
        float diffSpace = spaceTotal / (col.size()-1); 

        float nextYBase = col.get(0).rect.y + col.get(0).rect.height/2 - diffSpace;
        for (BatchGraphic elt : col) {
            IlvRect bBox = elt.rect;
            bBox.y = nextYBase + diffSpace - bBox.height/2;
            nextYBase += diffSpace;
        }
    }
    
    /**
     * Vertical distribution of the selected graphics.
     * The bottom sides are evenly spaced.
     */
    protected void distributeVerticalBottom(List<BatchGraphic> col, float spaceUsed)
    {
        // Bottom edges (y + height) of the first and last entries fix the span; each y is the step
        // position minus its own height.
        float spaceTotal = (col.get(col.size()-1).rect.y + col.get(col.size()-1).rect.height) - 
                           (col.get(0).rect.y + col.get(0).rect.height);
        float diffSpace = spaceTotal / (col.size()-1); 

        float nextYBase = col.get(0).rect.y + col.get(0).rect.height - diffSpace;
        for (BatchGraphic elt : col) {
            IlvRect bBox = elt.rect;
            bBox.y = nextYBase + diffSpace - bBox.height;
            nextYBase += diffSpace;
        }
    }

    protected final DiagramContext getDiagramContext()
    {
        return _context;
    }

    // ----------------------------------------------------------------------
    // Plugin implementation
    // ----------------------------------------------------------------------
    public void attach(final PluginManager    pluginManager,
                       final Class<? extends Plugin> pluginType)
    {
        // nothing to do
    }
    public void detach(final PluginManager    pluginManager,
                       final Class<? extends Plugin> pluginType)
    {
        // nothing to do
    }
    
    /**
     * Replaced as a whole by setDistributeFormat and configureDistribute; it is read on every
     * distribute call.
     */
    private DistributeFormat _dFormat;
    private final DiagramContext _context;
}
