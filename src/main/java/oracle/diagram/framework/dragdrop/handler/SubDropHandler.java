package oracle.diagram.framework.dragdrop.handler;

import oracle.diagram.framework.dragdrop.event.DiagramDropTargetDropEvent;
import oracle.ide.Context;
import oracle.ide.model.TechId;

/**
 * This interface describes the Sub Drop handler. It is a basic Api for handling
 * the drop on the drop target. By defining those sub drop handler,
 * the ModularDropHandler group multiple sub handlers to make a more complicated
 * drop handling.
 *
 */
public interface SubDropHandler
{

  /**
   * Get the id associated with the sub handler.
   * 
   * @return id under which this sub handler is registered.
   */
  public String getId();

  /**
   * Get the user friendly name associated to this handler
   * 
   * @return an i18n capable name.
   */
  public String getName();
 
  /**
   * Returns an i18n capable string, describing the drop handler.
   *
   * May return null, if not necessary.
   *
   * @return String (may be null)
   */
  public String getDescription();

  /**
    * Check if the class of object instance passed can be handled.
    *
    * Must be very quick, this is called when dragging objects over the diagram.
    * In particular, the object passed in should (attempt to) be the same as
    * would be passed to dropObjects()  If the subhandler would have a problem
    * retrieving the class associated with an object then return false.
    * 
    * @param transData The object to verify
    * @return True if interested in the transfer data (also means the drop is allow)
    */
  public boolean interested(Object transData);

  /**
    * Returns the list of types of Technology Ids this handler detects as
    * potential drops on to an existing element in the Diagram.
    *
    * @return TechId[] list (may be zero length)
    */
  public TechId[] getFilterTechIds();

  /**
    * This method allows implementers of this interface to specify a
    * selection preference.
    *
    * @param context the context
    * @return a selection preference -- must not be null
    */
  public SelectionPreference getSelectionPreference(Context context);

  /**
    * Handle the objects dropped onto this Diagram subclass.
    *
    * @param e the DropTargetDropEvent
    * @param technologyScopeIds Object[]
    *
    * @exception Exception  If problems occur when inserting the node(s) into the diagram.
    */
  public void dropObjects (DiagramDropTargetDropEvent e, 
                           Object[] technologyScopeIds) throws Exception;

  /**
    * Returns the list of new Technology Ids this handler wishes to create
    * a New... on the Diagram's Tech Scope when the drop occurs.
    *
    * Generally this list should match the list specified in the
    * resources bundle's toolbox properties, which are used for actual New...
    * actions, for items mapping to this handler.
    *
    * getFilterTechIds() should almost always be identical to this.
    *
    * @return TechId[] list (may be zero length)
    */
  public TechId[] getNewTechIds();
}
