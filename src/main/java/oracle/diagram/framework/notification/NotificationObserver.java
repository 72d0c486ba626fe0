package oracle.diagram.framework.notification;

/**
 * The NotificationObserver interface defines the minimal contract to implement for any observers
 * who wish to subscribe to notification
 */
public interface NotificationObserver
{  
  /**
   * Entry point for notification.
   * Subclass of <code>NotificationObserver</code> may implement this method
   * and filter the notification. However, it is preferable to create a <code>NotificationObserver</code>
   * for each type of notification instead.
   * @param notification
   */
  public void receiveNotification(Notification notification);
}
