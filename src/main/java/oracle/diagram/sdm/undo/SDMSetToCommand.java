/*
 * Undoably sets the target end of a link, using the shared end command with origin set to false.
 */
package oracle.diagram.sdm.undo;

import ilog.views.sdm.IlvSDMModel;

/**
 * Wrapper for IlvSDMModel.setTo().
 */
public class SDMSetToCommand 
  extends SDMSetEndCommand 
{
  public SDMSetToCommand(IlvSDMModel model, Object link, 
    Object oldValue, Object newValue)
  {
    super(model, link, oldValue, newValue, false);
  }
}
