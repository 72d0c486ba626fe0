package oracle.diagram.framework.notification;

/**
 * This class represents a type of notification.
 * a notification type is an immutable value of type String
 * notification type's names are made unique class loader wise 
 * within a NotificationCenter.
 * 
 * usage: use NotificationType to generate a type of notification. between two instances of
 * NotificationType have the same name, they will generate the same type of notification.
 * 
 * several notification object sharing the same NotificationType object: they should just differ
 * by their source object.
 */
public final class NotificationType
{
  /**
   * The name is final, so equals and hashCode stay stable while the type is used as a map key.
   */
  private final String _name;
  
  /**
   * Constructs a NotificationType with the given name. 
   * name comparison is case sensitive.
   * @param name name of the notification immutable type.
   */
  public NotificationType(String name)
  {
    // Empty names are rejected as well as null, so every type has a non-empty name.
    if(name == null || name.isEmpty())
    {
      throw new IllegalArgumentException(
        "Notification name must be not null and not empty");
    }
    _name = name;
  }
  
  /**
   * Get the notification name
   * @return a String, object name, must not be null or empty
   */
  public String getName()
  {
    return _name;
  }
  
  /**
   * Tests equality between two NotificationTypes.
   * @param anObject an object  to compare.
   * @return true if this NotificationType is the same that the parameter, false otherwise.
   */
  public boolean equals(Object anObject)
  {
    if(anObject instanceof NotificationType)
    {
      // Equality is by exact name only, case sensitive: "Foo" and "foo" are different types.
      return((NotificationType)anObject)._name.equals(_name);
    }
    return false;
  }
  
  /**
   * Compute the hascode value. 
   * The developer must honor the contract that, for two NotificationType
   * objects n1 and n2, then if n1.equals(n2) then n1.hashCode()==n2.hashCode
   * hashCode() must be coherent with the comparison method equals.
   * @return hascode of this NotificationType
   */
  public int hashCode()
  {
    // Equal names give equal hash codes, matching equals.
    return _name.hashCode();
  }

  
  /**
   * Return a String reprenting this NotificationType.
   * @return a string, never empty nor null, representing that NotificationType.
   */
  public String toString()
  {
    return _name;
  }  
}
