/*
 * Keeps in-place edit state as a map of properties. The manager, main object, sub-object and
 * local-undo flag are ordinary entries under fixed keys, so extra properties set by callers live
 * in the same map and travel with any copy.
 */
package oracle.diagram.framework.interaction;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;

import java.util.HashMap;

/**
 * State information used when doing in place editing on a particular selection.
 */
public class InPlaceEditContext
{
   /**
    * The manager key is the IlvManager class object and the others are strings. A caller property
    * using an equal key would overwrite these entries.
    */
   private static final Object MANAGER_KEY = IlvManager.class;
   private static final Object MAIN_OBJECT_KEY = "__mainObject";
   private static final Object SUB_OBJECT_KEY = "__subObject";
   private static final Object UNDO_TRANS_KEY = "__undoTrans";
   
   private final HashMap<Object, Object> _properties;
   
   public InPlaceEditContext(IlvManager manager,
                             IlvGraphic mainObject)
   {
      // Stores an explicit null sub-object, so hasProperty for that key still returns true.
      this(manager, mainObject, null);
   }

   public InPlaceEditContext(IlvManager manager,
                             IlvGraphic mainObject, 
                             IlvGraphic subObject)
   {
      super();
      _properties = new HashMap<Object, Object>();
      setManager(manager);
      setMainObject(mainObject);
      setSubObject(subObject);
      // Local undo defaults to true. This guarantees the entry exists before
      // hasLocalUndoTransactions unboxes it.
      setLocalUndoTransactions(true);
   }

   public InPlaceEditContext(InPlaceEditContext source)
   {
      super();
      // HashMap.clone is shallow. The two contexts share the stored values, but later puts on one
      // do not change the other.
      _properties = (HashMap<Object, Object>) source._properties.clone();
   }
   
   public final void setProperty(Object property, Object value)
   {
      _properties.put(property, value);
   }
   
   public final Object getProperty(Object property)
   {
      return _properties.get(property);
   }
   
   public final boolean hasProperty(Object property)
   {
      // Tells a key stored with a null value apart from an absent key, which getProperty cannot
      // do.
      return _properties.containsKey(property);
   }
   
   public final void setManager(IlvManager manager)
   {
      setProperty(MANAGER_KEY, manager);
   }
   
   public final IlvManager getManager()
   {
      return (IlvManager) getProperty(MANAGER_KEY);
   }
  
   public final void setMainObject(IlvGraphic mainObject)
   {
      setProperty(MAIN_OBJECT_KEY, mainObject);
   }
   
   public final IlvGraphic getMainObject()
   {
      return (IlvGraphic) getProperty(MAIN_OBJECT_KEY);
   }
   
   public final void setSubObject(IlvGraphic subObject)
   {
      setProperty(SUB_OBJECT_KEY, subObject);
   }
   
   public final IlvGraphic getSubObject()
   {
      return (IlvGraphic) getProperty(SUB_OBJECT_KEY);
   }
   
   public final void setLocalUndoTransactions(boolean enabled)
   {
      setProperty(UNDO_TRANS_KEY, enabled);
   }
   
   public final boolean hasLocalUndoTransactions()
   {
      // Unboxing throws NullPointerException if this entry is missing or null, as it would be in a
      // copy of a context that lacked it.
      return (Boolean) getProperty(UNDO_TRANS_KEY);
   }
   
}
