/*
 * Declares one method that returns an object's editable subshapes as an IlvGraphic array.
 */
package oracle.diagram.core.interaction;

import ilog.views.IlvGraphic;

public interface SubShapeEditable 
{

  public IlvGraphic[] getAllEditableSubshapes();

}
