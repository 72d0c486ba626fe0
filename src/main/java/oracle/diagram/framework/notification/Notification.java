package oracle.diagram.framework.notification;

/**
 * This class represents a notification. It is composed of a <code>NotificationType</code> and 
 * a <code>source</code> object, which can be any type.
 *
 * By convention, the source object should be the object who sends the notification.
 * It should be able to carry detailed information through: 
 * e.g., the source could be the <code>PaletteItem</code> which is selected, 
 * (in <code>PaletteItemSelected</code> notification), or the <code>PalettePage</code>,
 * (in <code>PaletteSelectionChanged</code> notification), etc.
 * 
 * A useful pattern to use with notifications is to create a dedicated class to send notified objects,
 * This class contains static methods to generate those notifications, e.g., PaletteNotification.
 * By using this pattern, client who want to send or receive notification can use a consistent method ton 
 * create notification, and can also filter easily notification-types of notification.
 */
public class Notification
{
  /**
   * Both fields are set only in the constructor and are never null.
   */
  private NotificationType _type;
  private Object           _source;

  /**
   * Constructs a notification with the associated notification type and source.
   * @param notificationType notification type - must not be null.
   * @param source  source object for this notification, by convention, it should be
   * the object that fires the notification - must not be null
   */
  public Notification(NotificationType notificationType,
                      Object source)
  {
    super();
    // A null type or source is rejected here, so getType and getSource never return null.
    if(notificationType == null)
    {
      throw new IllegalArgumentException(
        "notification type is null");
    }
    if(source == null)
    {
      throw new IllegalArgumentException(
        "notification source type is null");
    }
    _type = notificationType;
    _source = source;    
  }
    
  /**
   * Get the notification source. May return the original object 
   * associated with the notification
   * @return the source of the notification
   */
  public final Object getSource()
  {
    return _source;
  } 

  /**
   * Get the notification type
   * @return the notification type
   */
  public final NotificationType getType()
  {
    return _type;
  }
}
