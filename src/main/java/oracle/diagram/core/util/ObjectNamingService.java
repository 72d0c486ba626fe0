package oracle.diagram.core.util;

import ilog.views.IlvGraphic;
import ilog.views.event.ManagerContentChangedEvent;
import ilog.views.event.ManagerContentChangedListener;
import ilog.views.event.ObjectInsertedEvent;

/**
 * A service for assigning the names of objects. Current only objects
 * added to a Manager are assigned names.
 * Objects that are not explicitly added to a Manager remain anonymous.
 */
public final class ObjectNamingService
  implements ManagerContentChangedListener
{
  private final IObjectNamingPolicy namingPolicy;
  
  public ObjectNamingService(
    IObjectNamingPolicy namingPolicy
    )
  {
    // Fails at construction rather than on the first inserted object.
    if (namingPolicy == null)
      throw new IllegalArgumentException(
        "Argument namingPolicy must not be null");
    this.namingPolicy = namingPolicy;
  }
  
  public void contentsChanged(
    ManagerContentChangedEvent evt
    )
  {
    // type 1: an object was inserted into the manager
    if (evt.getType() == 1)
    {
      // Type 1 events are ObjectInsertedEvent instances. All other change events are ignored and
      // name nothing.
      ObjectInsertedEvent e = (ObjectInsertedEvent)evt;
      IlvGraphic g = e.getGraphicObject();
      assert g != null;
      namingPolicy.setObjectName(g);
    }
  }
}
