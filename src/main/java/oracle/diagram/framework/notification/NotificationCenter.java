package oracle.diagram.framework.notification;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import oracle.diagram.core.plugin.Plugin;
import oracle.diagram.core.plugin.PluginManager;
import oracle.ide.ExtensionRegistry;

/**
 * The NotificationCenter provides a publish/subscribe service to plugin objects.
 *
 * User subscribe to notification though the public method 
 * <code>addNotificationObserver()</code>.
 *
 * User unsubscribe to notification though the public method
 * <code>removeObserver()</code>.
 *
 * Those who send notification use the <code>sendNotification()</code> method
 * 
 * NotificationCenter is a plugin, it is accessible through the DiagramContext, like this:
 *    diagrameContext.getPlugin(NotificationCenter.class) 
 */
public class NotificationCenter
  implements Plugin
{ 
  /**
   * Keys compare by NotificationType name, so two type instances with the same name share one
   * observer set. Sets are HashSets, so registering an observer twice for a type keeps one entry.
   * Sets emptied by removal stay in the map.
   */
  private Map<NotificationType, Set<NotificationObserver>> _notificationMap = 
    new HashMap<NotificationType, Set<NotificationObserver>>();

  /**
   * {@inheritDoc}
   */
  public void attach(PluginManager pluginManager,
                     Class<? extends Plugin> pluginType)
  {
    //nothing
  }

  /**
   * {@inheritDoc}
   */
  public void detach(PluginManager pluginManager,
                     Class<? extends Plugin> pluginType)
  {
    // Detaching drops every subscription; observers must subscribe again after a later attach.
    _notificationMap.clear();
  }
  
  /**
   * Add a notification observer for the specific <code>NotificationType</code>
   * A <code>NotificationObserver</code> object can register itself several time
   * to the notification center, for different <code>NotificationType</code>s.
   * 
   * It is up to the notification observer to filter out the notification 
   * which does not concern him.
   * 
   * A <code>NotificationObserver</code> may be subscribe once for a given
   * <code>NotificationType</code>
   * @param notificationType notification type the given observer is interested in
   * @param observer the observer of the notification type
   */
  public void addNotificationObserver(NotificationType notificationType,
                                      NotificationObserver observer)
  {
    if(notificationType == null)
    {
      throw new IllegalArgumentException(
        "notificationtype  is null");
    } 
    if(observer == null)
    {
      throw new IllegalArgumentException(
        "observer is null");
    }  
    _addNotificationObserver(notificationType, observer);
  }
  
  /**
   * Method that used for subscribing to notification.
   * A <code>NotificationObserver</code> object can register
   * itself several time to the notification center, for different
   * <code>NotificationType</code>s.
   * 
   * It is up to the notification observer to filter out the notification
   * which does not concern him.
   * 
   * A <code>NotificationObserver</code> may be subscribe at most once
   * for a given <code>NotificationType</code>.
   * 
   * @param notificationTypes a collection of notification types of
   * interest, it must not be null.
   * 
   * @param observer the observer of the notification type, it must not
   * be null.
   */
  public void addNotificationObserver(
                             Collection<NotificationType> notificationTypes,
                             NotificationObserver observer)
  {
    if(notificationTypes == null)
    {
      throw new IllegalArgumentException(
        "notification Type set is null");
    } 
    if(observer == null)
    {
      throw new IllegalArgumentException(
        "observer is null");
    }   
    
    // Null entries in the collection are skipped rather than rejected.
    for(NotificationType notificationType : notificationTypes)
    {
      if(notificationType == null)
      {
        continue;
      }
      _addNotificationObserver(notificationType, observer);
    }
  }

  /**
   * Internal method that allows to subscribe to the 
   * NotificationCenter.
   * 
   * @param notificationType the type of notification the caller is
   * interested in.
   * 
   * @param observer notification observer to add, must not be null
   */
  private void _addNotificationObserver(NotificationType notificationType,
                                        NotificationObserver observer)
  {
    Set<NotificationObserver> observers = 
      _notificationMap.get(notificationType);
    // A type's set is created on its first subscription.
    if(observers == null)
    {
      observers = new HashSet<NotificationObserver>();
      _notificationMap.put(notificationType, observers);
    }
    //by contract, a given observer adds itself only once
    observers.add(observer);
  }
  
  /**
   * Remove a notification observer.
   * @param observer observer to remove 
   */
  public void removeObserver(NotificationObserver observer)
  {
    // With no subscriptions at all this returns quietly, even for a null observer; otherwise a
    // null observer is rejected.
    Collection<NotificationType> notificationTypes = _notificationMap.keySet();
    if(!notificationTypes.isEmpty())
    {
      removeObserver(notificationTypes, observer);
    }
  }
  
  /**
   * Removes a notification observer for a specific 
   * <code>NotificationType</code>. 
   * The <code>NotificationType</code> must not be null 
   * (use the removeObserver() without
   * the notification type parameter if you want to remove a 
   * notification observer from all <code>NotificationType</code>s 
   * it is subscribed).
   *
   * @param notificationType notification type the notification observer
   * does not want notifications anymore
   * @param observer observer to remove
   */
  public void removeObserver(NotificationType notificationType,
                             NotificationObserver observer)
  {
    if(notificationType == null)
    {
      throw new IllegalArgumentException(
        "notification Type  is null");
    } 
    // A single type is wrapped in a set so the collection variant does all the removal work.
    Collection<NotificationType> notificationTypes = new HashSet<NotificationType>();
    notificationTypes.add(notificationType);
    removeObserver(notificationTypes, observer);
  }
  
  /**
   * Removes a notification observer for the specified notification types.
   * @param notificationTypes notification types the observer does not want 
   * notifications any longer - must not be null  
   * @param observer observer to remove - must not be null
   */
  public void removeObserver(Collection<NotificationType> notificationTypes,
                             NotificationObserver observer)
  {
    if(notificationTypes == null)
    {
      throw new IllegalArgumentException(
        "notification Type set is null");
    } 
    if(observer == null)
    {
      throw new IllegalArgumentException(
        "observer is null");
    }  
    for(NotificationType notificationType : notificationTypes)
    {
      if(notificationType == null)
      {
        continue;
      }
      Set<NotificationObserver> observers = 
        _notificationMap.get(notificationType);
      // A type that has never been subscribed is ignored.
      if(observers != null)
      {
        observers.remove(observer);
      }
    }
  }
  
  /**
   * Sends a notification through the notification center.
   * @param notification a notification to send, must not be null.
   */
  public void sendNotification(Notification notification)
  {
    if(notification == null)
    {
      throw new IllegalArgumentException(
        "notification is null");
    } 
    NotificationType type = notification.getType();
    // A type with no observers is delivered to nobody, and no error is raised.
    Set<NotificationObserver> observers = _notificationMap.get(type);
    if(observers != null)
    {
      // Delivery follows HashSet order, not subscription order. Delivery iterates over a copy,
      // so subscribing or unsubscribing inside receiveNotification takes effect from the next
      // notification.
      for(NotificationObserver observer : new HashSet<NotificationObserver>(observers))
      {
        try
        {
          observer.receiveNotification(notification);
        }
        catch(Exception e)
        {
          // Many Exceptions may be thrown during  receiveNotification, 
          // this would prevent the notifications for subsequent listeners
          // from being sent - it means to have to wrap Notify observers
          // in a try/catch to reach correct behavior.
          ExtensionRegistry.getExtensionRegistry().getLogger().log(Level.SEVERE, 
                                               "Error sending notification", e);
        }
      }
    }     
  }
}
