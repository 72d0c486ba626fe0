package oracle.diagram.framework.testability;

import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;

import java.util.List;

import oracle.diagram.core.context.DiagramContext;

/**
 * A JViews component that can be used as node of an accessiblity tree.
 *
 * <p>Component names are user or programmatically assigned names to underlying
 * JViews components (i.e. graphics). Their only scope is within their parent
 * container in the JViews components hierarchy.</p>
 *
 * <p>Visually, JViews graphics are represented in a hierarchical containment
 * relationship through get graphic bag. Thus, the {@code getParent} method
 * returns whatever graphic bag holds this component.</p>
 *
 * <p>When JViews components are represented by a wrapper delegating to a peer JViews
 * component, its containment in the hierarchy is the one of the peer component
 * and the returned component name, parent, bounds information are the one of
 * the underlying peer component.</p>
 *
 * @support public-facade
 * @depends public-implementation IlvGraphicComponent
 */
public interface JViewsComponent extends ITreeNode<JViewsComponent>
{
    //@HOOK
    public String getName();

    /**
     * Name used to address this component from tests.
     */
    public String getTestName();

    /**
     * Display name for the given diagram context. It may be null.
     */
    public String getPresentableName(DiagramContext diagramContext);

    //@HOOK
    public boolean isVisible(IlvManagerView view);

    /**
     * The component wrapping the bag that holds this one, or null at the root.
     */
    public JViewsComponent getParent();

    /**
     * Children in the logical containment tree. The list is empty, not null, for leaves.
     */
    public List<JViewsComponent> getChildren();

    /**
     * Runtime class of the underlying JViews object.
     */
    public Class<?> getComponentClass();

    //@HOOK
    public IlvRect getBounds();

    //@HOOK
    public IlvRect getBounds(IlvManagerView view);

    //@HOOK
    // @return may return null
    public IlvManager getManager();
    
    //@HOOK
    public void ensureVisible(IlvManagerView view);
    
    //@HOOK
    public String getToolTipText();
    
    //@HOOK
    public String getLabel();

    //@HOOK
    public IlvPoint toLocalPoint(IlvPoint viewPoint, IlvManagerView view);

    //@HOOK
    // may return null when the component is not visible
    public IlvPoint toViewPoint(IlvPoint localPoint, IlvManagerView view);
}
