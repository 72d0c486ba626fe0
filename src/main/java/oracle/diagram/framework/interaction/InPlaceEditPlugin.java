package oracle.diagram.framework.interaction;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;

import oracle.diagram.core.plugin.Plugin;

/**
 * Defines plugin that can be used to perform in-place edition on specific diagram
 * object.
 */
public interface InPlaceEditPlugin extends Plugin
{

  /**
   * Start the in-place editing process for a given object.
   * @param manager the manager containing the object
   * @param object the object to edit
   * @param deepestSubObject the deepest sub object to edit
   * @return true if the edition occurred, false otherwise.
  **/
  public boolean performInPlaceEdit(IlvManager manager,
                                    IlvGraphic object,
                                    IlvGraphic deepestSubObject);

}
