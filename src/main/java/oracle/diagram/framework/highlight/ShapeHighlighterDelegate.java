package oracle.diagram.framework.highlight;

import ilog.views.IlvGraphic;

import java.util.Set;

import oracle.diagram.framework.notification.Notification;
import oracle.diagram.framework.notification.NotificationType;

/**
 * A delegate class for used by the ShapeHighlighter plugin.
 */
public interface ShapeHighlighterDelegate {
    /**
     * Return the helper that will display the custom highlighting for this
     * graphic. if null, then the default helper will be used.
     * @param highlighter the highlighter
     * @param graphic the highlighted graphic.
     * @return the HighlightHelper 
     */
    HighlightHelper getDefaultHighlightHelper(ShapeHighlighter highlighter,
                                              IlvGraphic graphic);

    /**
     * Return the helper that will display the custom highlighting for this
     * Notification
     * @param highlighter the highlighter
     * @param notification the notification that will be used to determine the custom highlighting.
     * @return the HighlightHelper or null
     */
    HighlightHelper getHighlightHelper(ShapeHighlighter highlighter,
                                       Notification notification, IlvGraphic graphic);
    
    /**
     * Return true if the highlighter should display a default helper for this
     * graphic. 
     * @param highlighter the highlighter
     * @param graphic the highlighted graphic.
     * @return true to use the default highlighting.
     */
    boolean shouldHighlightDefault(ShapeHighlighter highlighter, IlvGraphic graphic);    
    
    // An enumeration describing the way the ShapeHighlighter will 
    // handle the notification
    public enum HighlightType {
        /**
         * A null graphic from getSingleHighlightingGraphic is ignored. A helper answering false
         * removes one highlight reference.
         */
        HIGHLIGHT_SINGLE, // get the graphic from #getSingleHighlightingGraphic, then call #getHighlightHelper
        /**
         * Only graphics that are visible in the highlighter's view and located on a manager are
         * offered; the manager's objects are walked on each such notification.
         */
        HIGHLIGHT_MULTI, // call #getHighlightHelper on all the visible graphics
        /**
         * The notification changes nothing, including highlights already shown for earlier
         * notifications.
         */
        HIGHLIGHT_NONE // don't call #getHighlightHelper
        };
    
    /**
     * Return the type of highlighting to perform for this notification.
     * @param highLighter the ShapeHighlighter
     * @param notification the notification to determine what action to perform.
     * @return the type of highlighting
     */
    HighlightType getHighlightType(ShapeHighlighter highLighter,
                                   Notification notification);
    
    /**
     * Return the singly selected graphic for this notification
     * @return either it is null or a valid graphic.
     */
    IlvGraphic getSingleHighlightingGraphic(ShapeHighlighter highlighter,
                                       Notification notification);
    
    /**
     * Return the set of notifications used by this shape highlighter.
     * @param highlighter the highlighter.
     * @return the set of notifications used.
     */
    Set<NotificationType> getNotificationSet(ShapeHighlighter highlighter);
}
