package oracle.diagram.framework.dragdrop;

import java.awt.datatransfer.DataFlavor;
import java.util.List;

import oracle.diagram.core.plugin.AbstractPlugin;
import oracle.diagram.framework.datatransfer.PrioritizedHandlers;
import oracle.diagram.framework.dragdrop.event.DiagramDropTargetCommonEvent;
import oracle.diagram.framework.dragdrop.event.DiagramDropTargetDragEvent;
import oracle.diagram.framework.dragdrop.event.DiagramDropTargetDropEvent;
import oracle.diagram.framework.dragdrop.event.DiagramDropTargetEvent;
import oracle.diagram.framework.dragdrop.handler.DropHandler;

/**
 * Maintains a set of <tt>DropHandler</tt>'s for diagrams and directs
 * any <tt>DiagramDropTargetEvent</tt> to the proper handler.
 *
 */
public class DefaultDropPlugin extends AbstractPlugin
    implements DiagramDropPlugin
{
    /**
     * Default Constructor
     */
    public DefaultDropPlugin()
    {
        super();
    }

    /**
     * Handles a Drag Exit Event by passing it onto the cached
     * <tt>DropHandler</tt>.
     * @see DiagramDropTargetEvent
     */
    public void dragExit(DiagramDropTargetEvent dte)
    {
        // Exit does not recompute the handler. It goes to the one picked by the latest enter,
        // over, drop or action-change event, and nothing is rejected when none was found.
        if (_cachedHandler != null)
        {
            _cachedHandler.dragExit(dte);
        }
    }

    /**
     * Handles a Drag Enter Event by passing it onto the cached
     * <tt>DropHandler</tt>.
     * @see DiagramDropTargetDragEvent
     * @see getPriorityDropHandler
     */
    public void dragEnter(DiagramDropTargetDragEvent ddte)
    {
        // The return value is not needed. The call refreshes _cachedHandler from this event's
        // flavors and may set it to null.
        getPriorityDropHandler(ddte);
        if (_cachedHandler != null)
        {
            _cachedHandler.dragEnter(ddte);
        }
        else
        {
            // No offered flavor has a registered handler, so the drag is refused.
            ddte.reject();
        }
    }

    /**
     * Handles a Drag Over Event by passing it onto the cached
     * <tt>DropHandler</tt>.
     * @see DiagramDropTargetDragEvent
     * @see getPriorityDropHandler
     */
    public void dragOver(DiagramDropTargetDragEvent ddte)
    {
        getPriorityDropHandler(ddte);
        if (_cachedHandler != null)
        {
            _cachedHandler.dragOver(ddte);
        }
        else
        {
            ddte.reject();
        }
    }

    /**
     * Handles a Drop Event by passing it onto the cached <tt>DropHandler</tt>.
     * @see DiagramDropTargetDropEvent
     * @see getPriorityDropHandler
     */
    public void drop(DiagramDropTargetDropEvent ddte)
    {
        getPriorityDropHandler(ddte);
        if (_cachedHandler != null)
        {
            _cachedHandler.drop(ddte);
        }
        else
        {
            ddte.reject();
        }
    }

    /**
     * Handles a Drop Action Change Event by passing it onto the cached
     * <tt>DropHandler</tt>.
     * @see DiagramDropTargetDragEvent
     * @see getPriorityDropHandler
     */
    public void dropActionChanged(DiagramDropTargetDragEvent ddte)
    {
        getPriorityDropHandler(ddte);
        if (_cachedHandler != null)
        {
            _cachedHandler.dropActionChanged(ddte);
        }
        else
        {
            ddte.reject();
        }
    }

    /**
     * Registers the <tt>DropHandler</tt> for its <tt>DataFlavor</tt>
     * with the plugin.  If a handler is already registered for that
     * flavor, no changes are made and <tt>false</tt> is returned.
     * @param handler
     * @param priority
     *
     */
    public boolean registerDropHandler(DropHandler handler, float priority)
    {
        // handler.getDataFlavor() is called twice and must return the same flavor both times. An
        // existing registration and its priority are left untouched.
        if (_handlers.getHandlerForFlavor(handler.getDataFlavor()) != null)
        {
            return false;
        }
        _handlers.addHandler(handler.getDataFlavor(), handler, priority);
        return true;
    }
    /**
     * Registers the <tt>DropHandler</tt> for its <tt>DataFlavor</tt>
     * with the plugin, replacing any previous handler for that flavor.
     * @see getDropHandler  
     * @param handler
     * @param priority
     * 
     */
    public boolean replaceDropHandler(DropHandler handler, float priority)
    {
        // Always returns true; the new priority replaces the old one as well.
        _handlers.removeHandler(handler.getDataFlavor());
        _handlers.addHandler(handler.getDataFlavor(), handler, priority);
        return true;
    }
    /**
     * Gets the handler registered for the <tt>DataFlavor</tt> type.
     *
     * @param flavor
     */
    public DropHandler getDropHandler(DataFlavor flavor)
    {
        return _handlers.getHandlerForFlavor(flavor);
    }

    /**
     * Passes the <tt>DataFlavor</tt>s contained in the event to
     * <tt>getPriorityDropHandler</tt> for processing.
     * @see DiagramDropTargetCommonEvent
     */
    private DropHandler
    getPriorityDropHandler(DiagramDropTargetCommonEvent ddtce)
    {
        return getPriorityDropHandler(ddtce.getCurrentDataFlavorsAsList());
    }

    /**
     * Performs priority processing to determine which <tt>DropHandler</tt>
     * to send the event to.
     */
    private DropHandler getPriorityDropHandler(List<DataFlavor> flavors)
    {
        // Every event path relies on this cache being overwritten, including with null.
        return _cachedHandler = _handlers.getPriorityHandler(flavors);
    }

    /**
     * Priority value meaning that no priority is set.
     */
    public static final float NO_FLAVOR_PRIORITY = -1.0f;

    /**
     * A handler registered with -1, the value of NO_FLAVOR_PRIORITY and of
     * PrioritizedHandlers.NO_PRIORITY, is chosen only when it is the first registered flavor
     * offered and no later offered flavor has a real priority.
     */
    private final PrioritizedHandlers<DropHandler> _handlers =
        new PrioritizedHandlers<DropHandler>();
    /**
     * Null until the first event, and whenever the latest event matched no handler.
     */
    private DropHandler _cachedHandler = null;
}
