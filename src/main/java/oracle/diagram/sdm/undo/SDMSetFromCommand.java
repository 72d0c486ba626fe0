/*
 * Undoably sets the source end of a link, using the shared end command with origin set to true.
 */
package oracle.diagram.sdm.undo;

import ilog.views.sdm.IlvSDMModel;

/**
 * Wrapper for setFrom command.
 */
public class SDMSetFromCommand 
  extends SDMSetEndCommand 
{
  public SDMSetFromCommand(IlvSDMModel model, Object link, 
    Object oldValue, Object newValue)
  {
    super(model, link, oldValue, newValue, true);
  }
}
