/*
 * Wraps one JViews graphic as a node of the testability component tree and answers name,
 * visibility, bounds and coordinate questions from the live graphic on each call. Parents and
 * children come from the graphic-bag containment tree and are wrapped anew on each call. Because
 * equals is not overridden, two wrappers of the same graphic compare by identity only. Visibility,
 * bounds and point conversion pick a transformer the same way: the enclosing manager's drawing
 * transformer for the view when there is one, otherwise the view's own transformer.
 */
package oracle.diagram.framework.testability;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvLabelInterface;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

import oracle.bm.util.DebugUtils;
import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.plugin.PluginUtil;
import oracle.diagram.core.util.CoreGraphicUtils;
import oracle.diagram.framework.accessibility.PresentableGraphicPlugin;
import oracle.diagram.framework.graphic.GraphicDescriptor;
import oracle.diagram.framework.manager.ManagerUtil;
import oracle.diagram.framework.view.ViewUtil;

/**
 * Implementation of {@code JViewsComponent} for {@code IlvGraphic}.
 *
 * <p>
 * The parent relationship between graphics and components is directly taken from
 * graphic bag/sub-object <u>logical</u> tree. Children are similarly also computed
 * as the logical tree sub-objects.
 *
 * @depends public-implementation JViewsComponent
 */

public final class IlvGraphicComponent implements JViewsComponent
{
    /**
     * Constructor.
     *
     * @param graphic graphic
     */
    public IlvGraphicComponent(IlvGraphic graphic)
    {
        super();
        // After construction the wrapped graphic is never null, and every other method
        // dereferences it without a check.
        if ( graphic == null )
            throw new IllegalArgumentException("Argument graphic must not be null"); //NOTHING TO DO: Precondition //$NON-NLS-1$
        _graphic = graphic;
    };

    public String getName()
    {
        return _graphic.getName();
    }

    public String getTestName()
    {
        return CoreGraphicUtils.getTestName(_graphic);
    }

    public String getPresentableName(DiagramContext diagramContext)
    {
        // Without a diagram context no plugin can be looked up, so the presentable name is absent.
        if ( diagramContext == null )
            return null;
        // The name comes from the presentable-graphic plugin for this graphic; a missing plugin or
        // a missing descriptor both give null, with no fallback to getName.
        PresentableGraphicPlugin plugin = PluginUtil.getPlugin(diagramContext,
                                                                                         _graphic,
                                                                                         PresentableGraphicPlugin.class);
        if ( plugin != null )
        {
            GraphicDescriptor gd = plugin.getGraphicDescriptor(_graphic);
            if ( gd != null )
            {
                return gd.getName();
            }
        }
        return null;
    }

    public boolean isVisible(IlvManagerView view)
    {
        // Reads live Swing and manager state, so callers must be on the event dispatch thread.
        assert SwingUtilities.isEventDispatchThread();
        
        if ( _graphic == null )
            return false;
        // With no view, only the graphic's own visibility flag is consulted, and enclosing
        // managers, scrolling and clipping are ignored.
        if ( view == null )
            return _graphic.isVisible();
        
        // check _graphic bags to see if hidden or collapsed
        if ( !_graphic.isVisible() )
            return false;
        // A graphic inside a hidden or collapsed manager is not drawn even when its own flag is
        // set, so each manager among the enclosing bags must be visible and expanded.
        for ( IlvGraphicBag bag : CoreGraphicUtils.getReverseGraphicBagIterator(_graphic.getGraphicBag()) )
        {
            if ( bag instanceof IlvManager )
            {
                IlvManager manager = (IlvManager)bag;
                if ( !manager.isVisible() || manager.isCollapsed() )
                    return false;
            }
        }
        
        // check if items is view is either hidden or scrolled away
        if ( !view.isShowing() )
            return false;
        // The view's own manager counts as visible once the view is showing, which skips the
        // bounds test for it.
        if ( _graphic == view.getManager() )
            return true;
        
        final IlvRect r = _graphic.boundingBox();
        // Bounds are in the coordinates of the enclosing manager, so that manager's drawing
        // transformer for this view is needed to reach view pixels; the view transformer is the
        // fallback when the bag is absent or is not a manager.
        if ( _graphic.getGraphicBag() != null && _graphic.getGraphicBag() instanceof IlvManager )
        {
            IlvTransformer dt = ((IlvManager)_graphic.getGraphicBag()).getDrawingTransformer(view);
            assert dt != null;
            dt.apply(r);
        }
        else
        {
            view.getTransformer().apply(r);
        }
        
        // Rectangle.setRect rounds outward to whole pixels, so bounds (10.5, 20.2, 30, 40) become
        // (10, 20, 31, 41).
        Rectangle rect = new Rectangle();
        rect.setRect(r);
        // The graphic counts as visible only when its whole box lies inside the viewport, so a
        // graphic partly scrolled off returns false.
        if ( !view.visibleRect().contains(rect) )
            return false;
        
        return true;
    }

    public JViewsComponent getParent()
    {
        // Only bags that are themselves graphics, such as nested managers, form a parent; a
        // top-level bag gives null, which ends an upward walk.
        final IlvGraphicBag bag = _graphic.getGraphicBag();
        if ( bag instanceof IlvGraphic )
            return new IlvGraphicComponent((IlvGraphic)bag);
        else
            return null;
    }

    public List<JViewsComponent> getChildren()
    {
        // Children are the bag's direct objects in enumeration order, each wrapped in a new
        // component; a graphic that is not a bag gets an immutable empty list.
        if ( _graphic instanceof IlvGraphicBag )
        {
            List<JViewsComponent> tn = new ArrayList<>();
            IlvGraphicBag bag = (IlvGraphicBag)_graphic;
            for ( IlvGraphicEnumeration ge = bag.getObjects(); ge.hasMoreElements(); )
            {
                tn.add(new IlvGraphicComponent(ge.nextElement()));
            }
            return tn;
        }
        else
            return Collections.emptyList();
    }

    public Class getComponentClass()
    {
        return _graphic.getClass();
    }

    // BEGIN: IlvGraphic specific
    public IlvRect getBounds()
    {
        return _graphic.boundingBox();
    }

    public IlvRect getBounds(IlvManagerView view)
    {
        if ( view == null )
            throw new IllegalArgumentException("Argument view must not be null"); //NOTHING TO DO: Precondition //$NON-NLS-1$
        // The bounding box is transformed in place, so the returned rectangle is in view
        // coordinates.
        IlvRect r = getBounds();
        assert r != null;
        IlvManager manager = getManager();
        IlvTransformer transformer = (manager != null) ? manager.getDrawingTransformer(view) : view.getTransformer();
        assert transformer != null;
        transformer.apply(r);
        return r;
    }

    public IlvManager getManager()
    {
        return ManagerUtil.getManager(_graphic);
    }
    
    public void ensureVisible(IlvManagerView view)
    {
        ViewUtil.ensureVisible(view, _graphic, true);
    }
    
    public String getToolTipText()
    {
        return _graphic.getToolTipText();
    }
    
    public String getLabel()
    {
        // A label exists only for graphics that implement the label interface; others give null.
        if ( _graphic instanceof IlvLabelInterface )
            return ((IlvLabelInterface)_graphic).getLabel();
        else
            return null;
    }

    /**
     * Returns the graphic.
     *
     * @return IlvGraphic
     */
    public final IlvGraphic getGraphic()
    {
        return _graphic;
    }
    // END: IlvGraphic specific

    public IlvPoint toLocalPoint(IlvPoint viewPoint, IlvManagerView view)
    {
        if ( viewPoint == null )
            throw new IllegalArgumentException("Argument screenPoint must not be null"); //NOTHING TO DO: Precondition //$NON-NLS-1$
        if ( view == null )
            throw new IllegalArgumentException("Argument view must not be null"); //NOTHING TO DO: Precondition //$NON-NLS-1$
        IlvManager owningManager = getManager();

        // collapsed manager, component is not visible
        if ( owningManager != null && owningManager.isCollapsed() )
            return null;

        // The owning manager's drawing transformer is used for nested content, the graphic's own
        // drawing transformer when it is a manager with no owner, and the plain view transformer
        // otherwise.
        IlvTransformer transformer = null;
        if ( owningManager != null )
            transformer = owningManager.getDrawingTransformer(view);
        else if ( getGraphic() instanceof IlvManager )
            transformer = ((IlvManager)getGraphic()).getDrawingTransformer(view);
        else
            transformer = view.getTransformer();
        assert transformer != null;
        // A transformer that cannot be inverted cannot map view points back, so null is returned,
        // the same result as for a collapsed manager.
        if ( transformer.isBad() )
        {
            assert DebugUtils.warning("Transformation is not inversible"); //$NON-NLS-1$
            return null;
        }
        // Works on a copy so the inverse transform leaves the caller's point unchanged.
        IlvPoint p = new IlvPoint(viewPoint.x, viewPoint.y);

        // Transform in Manager coordinates:
        transformer.inverse(p);

        // Transform in component coordinates, relative to the bounding box origin
        IlvPoint localPoint = null;
        // Owned graphics get coordinates relative to their bounding-box origin. With scale 2 and
        // box origin (10, 15), view point (120, 80) maps back to (60, 40) and then to local (50,
        // 25). Unowned graphics keep manager coordinates.
        if ( owningManager != null )
            localPoint = new IlvPoint((float)(p.getX() - getBounds().getX()), 
                                      (float)(p.getY() - getBounds().getY()));
        else
            localPoint = p;

        return localPoint;
    }

    public IlvPoint toViewPoint(IlvPoint localPoint, IlvManagerView view)
    {
        if ( localPoint == null )
            throw new IllegalArgumentException("Argument localPoint must not be null"); //NOTHING TO DO: Precondition //$NON-NLS-1$
        if ( view == null )
            throw new IllegalArgumentException("Argument view must not be null"); //NOTHING TO DO: Precondition //$NON-NLS-1$
        // Mirrors toLocalPoint, including the null result for a collapsed owning manager.
        IlvManager owningManager = getManager();

        // collapsed manager, component is not visible
        if ( owningManager != null && owningManager.isCollapsed() )
            return null;

        IlvTransformer transformer = null;
        if ( owningManager != null )
            transformer = owningManager.getDrawingTransformer(view);
        else if ( getGraphic() instanceof IlvManager )
            transformer = ((IlvManager)getGraphic()).getDrawingTransformer(view);
        else
            transformer = view.getTransformer();
        assert transformer != null;

        // Transform from component coordinates, relative to the bounding box origin,
        // into View coordinate system:
        IlvPoint viewPoint = null;
        // Adds the bounding-box origin back before transforming: local (50, 25) with origin (10,
        // 15) and scale 2 gives view (120, 80). The copy in the else branch keeps the caller's
        // point unchanged, and since only the forward transform is used, no invertibility check is
        // made.
        if ( owningManager != null )
            viewPoint = new IlvPoint((float)(localPoint.getX() + getBounds().getX()), 
                                     (float)(localPoint.getY() + getBounds().getY()));
        else
            viewPoint = new IlvPoint(localPoint);
        transformer.apply(viewPoint);
        return viewPoint;
    }

    /** Graphic. */
    private final IlvGraphic _graphic;
}
