/*
 * Notification carrying a palette item, and for task completion the finished task. It is fired for
 * the six palette event types declared here. Each type is built from a fixed name string, and all
 * six are gathered in PALETTE_NOTIFICATION_SET. The private constructor is reached only through
 * the static factories.
 */
package oracle.diagram.framework.palette;

import java.util.HashSet;
import java.util.Set;

import oracle.diagram.framework.notification.Notification;
import oracle.diagram.framework.notification.NotificationType;
import oracle.ide.palette2.PaletteItem;

/**
 * A PaletteNotification is the object that is fired in association with a palette NotificationType.
 * There are various factory methods for each type of event (PALETTE_ITEM_SELECTED, etc).
 */
public class PaletteNotification extends Notification {

    public static final NotificationType PALETTE_ITEM_SELECTED =  new NotificationType("oracle.diagram.framework.palette.paletteItemSelected");
    public static final NotificationType PALETTE_ITEM_UNSELECTED =  new NotificationType("oracle.diagram.framework.palette.paletteItemUnselected");
    public static final NotificationType PALETTE_ITEM_DRAG_ENTER =  new NotificationType("oracle.diagram.framework.palette.paletteItemDragEnter");
    public static final NotificationType PALETTE_ITEM_DRAG_EXIT =  new NotificationType("oracle.diagram.framework.palette.paletteItemDragExit");
    public static final NotificationType PALETTE_ITEM_DROP =  new NotificationType("oracle.diagram.framework.palette.paletteItemDrop");
    public static final NotificationType PALETTE_TASK_FINISHED =  new NotificationType("oracle.diagram.framework.palette.paletteTaskFinished");

    /**
     * Filled by the static block below with all six palette types, so callers can test or register
     * against the whole palette group at once.
     */
    public static final Set<NotificationType> PALETTE_NOTIFICATION_SET = new HashSet<NotificationType>();

    static {
        PALETTE_NOTIFICATION_SET.add(PALETTE_ITEM_SELECTED);
        PALETTE_NOTIFICATION_SET.add(PALETTE_ITEM_UNSELECTED);
        PALETTE_NOTIFICATION_SET.add(PALETTE_ITEM_DRAG_ENTER);
        PALETTE_NOTIFICATION_SET.add(PALETTE_ITEM_DRAG_EXIT);
        PALETTE_NOTIFICATION_SET.add(PALETTE_ITEM_DROP);
        PALETTE_NOTIFICATION_SET.add(PALETTE_TASK_FINISHED);
    }

    /**
     * The item the event concerns. It is taken from the task for task-finished notifications.
     */
    private PaletteItem _item;
    /**
     * Non-null only for task-finished notifications. Every other factory passes null.
     */
    private PaletteTask _task;

    public static PaletteNotification createPaletteItemSelectedNotification(Object source, PaletteItem item) {
        return new PaletteNotification(PALETTE_ITEM_SELECTED,source,item, null);
    }

    public static PaletteNotification createPaletteItemUnselectedNotification(Object source, PaletteItem item) {
        return new PaletteNotification(PALETTE_ITEM_UNSELECTED,source,item, null);
    }

    public static PaletteNotification createPaletteItemDragEnterNotification(Object source, PaletteItem item) {
        return new PaletteNotification(PALETTE_ITEM_DRAG_ENTER,source,item, null);
    }

    public static PaletteNotification createPaletteItemDragExitNotification(Object source, PaletteItem item) {
        return new PaletteNotification(PALETTE_ITEM_DRAG_EXIT,source,item, null);
    }

    public static PaletteNotification createPaletteItemDropNotification(Object source, PaletteItem item) {
        return new PaletteNotification(PALETTE_ITEM_DROP,source,item, null);
    }

    public static PaletteNotification createPaletteTaskFinishedNotification(Object source, PaletteTask task) {
        // The item is read from the task, so task must not be null.
        return new PaletteNotification(PALETTE_TASK_FINISHED,source,task.getPaletteItem(), task);
    }

    private PaletteNotification(NotificationType type, Object source, PaletteItem item, PaletteTask task) {
        super(type,source);
        _item = item;
        _task = task;
    }

    public final PaletteItem getPaletteItem() {
        return _item;
    }

    public final PaletteTask getPaletteTask() {
        // Returns null for every type except PALETTE_TASK_FINISHED.
        return _task;
    }
}
