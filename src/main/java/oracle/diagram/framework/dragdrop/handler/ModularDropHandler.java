package oracle.diagram.framework.dragdrop.handler;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;

import oracle.ide.ExtensionRegistry;

/**
 * A DropHandler base class designed to be extended with SubHandlers. These
 * SubHandler has the same api as a DropHandler but specifically handled the
 * drop on specific type of object.
 */
public abstract class ModularDropHandler extends CommonDropHandler
{

  /**
   * Use an LinkHashMap so we have both the efficiency of the Map and
   * the stability of List order.
   */
  protected   Map<String,SubDropHandler>  _subHandlers = new LinkedHashMap<String,SubDropHandler>();

  public ModularDropHandler()
  {
    super();
  }

  /**
   * Adds a new SubDropHandler specifically to handle one kind of object.
   * Sub handlers are kept in registration order; a handler whose id is
   * already registered is ignored with a warning.
   * 
   * @param handler SubDropHandler to register
   * @throws IllegalStateException Id of SubDropHandler is null or empty
   */
  public void registerSubHandler(SubDropHandler handler) {

    // A null handler fails here with a NullPointerException before anything is stored.
    String id = handler.getId();
    if( null == id || id.isEmpty() ){
      throw new IllegalStateException("SubDropHandler id is null or empty");
    }

    // The first registration of an id wins. A later handler with the same id is dropped and only
    // logged, so registration order decides which one is used.
    if( !_subHandlers.containsKey(id) ){
        _subHandlers.put(id, handler);
    }else{

      ExtensionRegistry.getExtensionRegistry().getLogger().
        log(Level.WARNING,"SubDropHandler " + id + " is already registered");
    }

  }

  /**
   * Returns null when no handler has this id. A null or empty id throws IllegalArgumentException,
   * unlike registerSubHandler.
   */
  public SubDropHandler getRegisteredHandler( String id) {
    if( null == id || id.isEmpty() ){
      throw new IllegalArgumentException("SubDropHandler id is null or empty");
    }else{
      return _subHandlers.get(id);
    }
  }

}
