package oracle.diagram.framework.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Maintains a map of multiple possible handlers associated with different
 * DataFlavors with a priority for each handler.
 *
 */
public class PrioritizedHandlers<H>
{

    /**
     * Default Constructor
     */
    public PrioritizedHandlers()
    {
    }

    /**
     * Adds a handler for the supplied <tt>flavor</tt>
     * @param flavor
     * @param handler
     * @param priority The handler for the highest priority (lowest number)
     * will be returned by <tt>getPriorityHandler</tt>.  If multiple
     * DataFlavor's share the same priority number, the one offered first
     * takes precedence.  A priority of <tt>NO_PRIORITY</tt> means the
     * flavor does not take part in priority comparisons.
     */
    public void addHandler(DataFlavor flavor, H handler, float priority)
    {
        // Both maps share one key set; re-adding a flavor replaces its handler and its priority
        // together.
        _handlers.put(flavor, handler);
        _priorities.put(flavor, priority);
    }

    /**
     * Removes the handler associated with <tt>flavor</tt>
     * @param flavor
     */
    public void removeHandler(DataFlavor flavor)
    {
        _handlers.remove(flavor);
        _priorities.remove(flavor);
    }

    /**
     * Gets the handler associated with the highest priority <tt>DataFlavor</tt>
     * from <tt>flavors</tt>
     * @param flavors
     */
    public H getPriorityHandler(List<DataFlavor> flavors)
    {
        H currentHandler = null;
        DataFlavor currentFlavor = null;
        // Lower numbers win, NO_PRIORITY never displaces a handler, and a tie keeps the earlier
        // flavor. Example: [A registered with NO_PRIORITY, B 2, C 1, D 1] gives C. An empty list
        // returns null.
        float currentPriority = NO_PRIORITY;
        Iterator<DataFlavor> i = flavors.iterator();
        while (i.hasNext())
        {
            currentFlavor = i.next();
            // The first flavor with a registered handler is taken whatever its priority;
            // unregistered flavors before it are passed over because the handler stays null.
            if (currentHandler == null)
            {
                currentHandler = getHandlerForFlavor(currentFlavor);
                currentPriority = getPriorityForFlavor(currentFlavor);
            }
            else
            {
                float p = getPriorityForFlavor(currentFlavor);
                // A real priority also replaces a held NO_PRIORITY one. Only -1 means NO_PRIORITY;
                // other negative values compete and beat every positive one.
                if (p != NO_PRIORITY &&
                    (p < currentPriority || currentPriority == NO_PRIORITY))
                {
                    currentHandler = getHandlerForFlavor(currentFlavor);
                    currentPriority = p;
                }
            }
        }
        return currentHandler;
    }

    /**
     * Gets the handler associated with <tt>DataFlavor</tt>
     * @param flavor
     */
    public H getHandlerForFlavor(DataFlavor flavor)
    {
        return _handlers.get(flavor);
    }

    /*
     * gets the priority for <tt>flavor</tt>, or <tt>NO_PRIORITY</tt> if
     * no priority has been set.
     */
    private float getPriorityForFlavor(DataFlavor flavor)
    {
        // Null and unregistered flavors both count as NO_PRIORITY.
        if (flavor == null)
        {
            return NO_PRIORITY;
        }
        Float p = _priorities.get(flavor);
        if (p == null)
        {
            return NO_PRIORITY;
        }
        return p;
    }

    public static final float NO_PRIORITY = -1;

    private Map<DataFlavor, H> _handlers = new HashMap<DataFlavor, H>();
    private Map<DataFlavor, Float> _priorities =
        new HashMap<DataFlavor, Float>();
}
