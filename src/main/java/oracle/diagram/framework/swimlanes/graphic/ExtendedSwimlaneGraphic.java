/*
 * Base for swimlanes that have a header and may wrap a pool of lanes; subclasses build both in
 * addSubComponents. setTitle and setPoolGraphic call that hook again to rebuild the parts, or only
 * relabel the existing header when its anchor still matches. While selected, drawImpl briefly
 * swaps the lane and header colours for the look-and-feel selection colours and restores them
 * after painting. The selection object paints nothing and covers only the header when a pool is
 * present. computeContentsBBox merges the boxes of the graphics that the contents provider reports
 * for this lane.
 */
package oracle.diagram.framework.swimlanes.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvRect;
import ilog.views.IlvSelection;
import ilog.views.IlvTransformer;
import ilog.views.graphic.composite.IlvCompositeGraphic;
import ilog.views.graphic.composite.layout.IlvLayoutManager;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.UIManager;

import oracle.diagram.framework.graphic.DiagramRenderingHints;
import oracle.diagram.framework.graphic.layout.Anchor;
import oracle.diagram.framework.selection.SubSelectionManager;
import oracle.diagram.framework.swimlanes.SwimlanesContentsProvider;
import oracle.ide.thumbnail.ThumbnailConstants;

/**
 * Base swimlane graphic with a header, an optional pool and a custom
 * selection.
 */
public abstract class ExtendedSwimlaneGraphic extends SwimlaneGraphic
{
    private SwimlaneGraphic _pool;
    private AbstractHeaderGraphic _header;

    /**
     * Read once when the class loads, from the current look and feel's text field selection
     * colours.
     */
    public static final Color SELECTION_BACKGROUND_COLOR =
        UIManager.getDefaults().getColor("TextField.selectionBackground");
    public static final Color SELECTION_FOREGROUND_COLOR =
        UIManager.getDefaults().getColor("TextField.selectionForeground");


    protected ExtendedSwimlaneGraphic(IlvRect rect)
    {
        super(rect);

    }

    protected ExtendedSwimlaneGraphic(IlvRect rect,
                                      IlvLayoutManager layoutManager)
    {
        super(rect, layoutManager);

    }

    /**
     * Set the lane title with a centered anchor
     * 
     * @param title
     */
    public void setTitle(String title)
    {
        setTitle(title, Anchor.CENTER);
    }

    public void setTitle(String title, Anchor titleAnchor)
    {
        AbstractHeaderGraphic header = getHeader();

        // A rebuild happens when there is no header, the anchor differs, or the title is null or
        // blank (for example "  "). addSubComponents must therefore accept a null or blank title.
        if (header == null ||
            header.getTextAnchor() != titleAnchor ||
            title == null || title.trim().length()<=0)
        {
            addSubComponents(title, titleAnchor, getPool());
            invalidate(true);
            doLayout();
            reDraw();
        }
        else
        {
            // The label is set only when it changes, because setLabel also lays out the header
            // again.
            if(!title.equals(header.getLabel()))
            header.setLabel(title);

        }

    }

    public void setPoolGraphic(PoolGraphic pool)
    {
        // Compared by reference. The current label and anchor carry over to the rebuilt parts, or
        // both are null when there is no header.
        if(pool != getPool())
            addSubComponents(getHeader() != null ? getHeader().getLabel() : null,
                           getHeader() != null ? getHeader().getTextAnchor() : null,
                           pool);
    }

    // rebuild the header and pool sub-components
    // for the given title, anchor and pool
    protected abstract void addSubComponents(String title,
                                             Anchor titleAnchor,
                                             SwimlaneGraphic pool);

    protected void setHeader(AbstractHeaderGraphic header)
    {
        _header = header;
        if (_header != null)
        {
            _header.setProperty("ParentSelection",
                                true);
        }
    }

    public AbstractHeaderGraphic getHeader()
    {
        return _header;
    }

    protected void setPool(SwimlaneGraphic pool)
    {
        _pool = pool;
    }

    public SwimlaneGraphic getPool()
    {
        return _pool;
    }

    public IlvSelection makeSelection()
    {
        return new ExtendedSwimlaneSelection(this);
    }

    @Override
    protected void drawImpl(Graphics2D g2d, IlvRect clipRect,
                            IlvTransformer tx)
    {
        boolean isThumbnail =
            Boolean.TRUE.equals(g2d.getRenderingHint(ThumbnailConstants.THUMBNAIL_RENDERING_HINT));
        boolean isPublish =
            Boolean.TRUE.equals(g2d.getRenderingHint(DiagramRenderingHints.PUBLISH_RENDERING_HINT));

        SubSelectionManager ssm = SubSelectionManager.getInstance();

        SwimlaneGraphic topSwimlane = getTopSwimlane();

        // The selection state is checked against the top swimlane, so nested lanes are tested
        // within their outermost lane.
        boolean isSelected = ssm.isSelected(topSwimlane, this);

        Color fillColor = getShapeFillColor();
        Color fontColor = getShapeFontColor();
        Color headerFillColor = null;
        Color headerFontColor = null;

        // Thumbnail and publish rendering keep the normal colours so exported images never show
        // the selection.
        if (isSelected && !isThumbnail && !isPublish)
        {
            setShapeFillColor(SELECTION_BACKGROUND_COLOR);
            setShapeFontColor(SELECTION_FOREGROUND_COLOR);

            if (getHeader() != null)
            {
                headerFillColor = getHeader().getShapeFillColor();
                getHeader().setShapeFillColor(SELECTION_BACKGROUND_COLOR);
                headerFontColor = getHeader().getShapeFontColor();
                getHeader().setShapeFontColor(SELECTION_FOREGROUND_COLOR);
            }
        }

        // The colours set above apply only during this paint. They are restored afterwards so the
        // stored colours do not change.
        super.drawImpl(g2d, clipRect, tx);

        setShapeFillColor(fillColor);
        setShapeFontColor(fontColor);
        // The header colours are restored under the same condition that replaced them; otherwise
        // the saved values are still null.
        if (getHeader() != null && isSelected && !isThumbnail && !isPublish)
        {
            getHeader().setShapeFillColor(headerFillColor);
            getHeader().setShapeFontColor(headerFontColor);
        }

    }

    @Override
    protected void fixDoLayoutImpl()
    {
        // The header's type does not guarantee a composite graphic, so the instanceof check guards
        // the cast.
        if (getHeader() != null)
            if (getHeader() instanceof IlvCompositeGraphic)
            {
                doLayoutCompositeGraphic((IlvCompositeGraphic)getHeader());

            }
    }

    private static void doLayoutCompositeGraphic(IlvCompositeGraphic cg)
    {
        IlvGraphic[] children = cg.getChildren();

        for(IlvGraphic child : children)
        {
            // Each nested composite is laid out before its own children, so outer placement is
            // settled before inner layout runs. The starting graphic itself is not laid out here.
            if (child instanceof IlvCompositeGraphic)
            {
                ((IlvCompositeGraphic)child).doLayout();
                doLayoutCompositeGraphic((IlvCompositeGraphic)child);
            }
        }
      }


    protected int getSwimlaneGraphicConstraintsImpl(LinkedList<SwimlaneGraphicConstraint> constraints,
                                                    int startIndex)
    {
        int nextIndex = startIndex;
        SwimlaneGraphic pool = getPool();
        if (pool != null)
        {
            // The pool's constraints are added first, and the next free index it returns is where
            // this lane's own constraints begin.
            nextIndex =
                    pool.getSwimlaneGraphicConstraintsImpl(constraints,
                                                          nextIndex);
        }

        return super.getSwimlaneGraphicConstraintsImpl(constraints, nextIndex);
    }

    protected IlvRect computeContentsBBox()
    {
        SwimlanesContentsProvider provider = getContentsProvider();

        if (provider != null)
        {
            float border =
                (getOutline().isBorderOn() ? getShapeLineThickness() : 0f);
            // The box starts at this lane's top-left corner with the border as its width and
            // height.
            IlvRect r = new IlvRect(boundingBox(null));
            r.width = border;
            r.height = border;


            Collection<IlvGraphic> graphics =
                provider.getGraphicsInSwimlane(this);

            if (graphics != null && !graphics.isEmpty())
            {
                Iterator<IlvGraphic> iter = graphics.iterator();

                while (iter.hasNext())
                {
                    IlvGraphic g = iter.next();
                    // Each graphic's box is merged in. For example, a lane at (100,50) with border
                    // 2 and one graphic at (110,60,30,20) grows to 40 by 30, then 42 by 32 once
                    // the border is added again.
                    r.add(g.boundingBox(null));
                }

                r.width += border;
                r.height += border;
            }


            // With no graphics, the result is only a border-sized box at the lane's origin; with
            // no provider, the result is null.
            return r;
        }
        return null;
    }

    static private IlvRect getSelectionBoundingBox(ExtendedSwimlaneGraphic sg,
                                                   IlvTransformer tx)
    {
        // With both a pool and a header, the selection covers just the header, so the pool's lanes
        // stay free to be selected.
        return (sg.getPool() != null && sg.getHeader() != null ? sg.getHeader() : sg).boundingBox(tx);
    }

    private static class ExtendedSwimlaneSelection extends IlvSelection
    {
        public ExtendedSwimlaneSelection(IlvGraphic object)
        {
            super(object);
        }

        public boolean isOptimizedDrawingEnabled()
        {
            return false;
        }

        @Override
        public void draw(Graphics graphics,
                         IlvTransformer ilvTransformer)
        {
        }

        public IlvRect boundingBox(IlvTransformer ilvTransformer)
        {
            // makeSelection is the only place that creates this type, and it passes the lane
            // itself, so the cast holds.
            ExtendedSwimlaneGraphic sg =
                (ExtendedSwimlaneGraphic)getObject();

            return getSelectionBoundingBox(sg, ilvTransformer);
        }
    }
}
