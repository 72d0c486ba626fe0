/*
 * Base for undoable commands bound to one IlvSDMEngine. Its state helpers are those registered for
 * the engine's model.
 */
package oracle.diagram.sdm.undo;

import ilog.views.sdm.IlvSDMEngine;

import java.util.Collection;

/**
 * Undo/Redo-enabled Command based on an IlvSDMEngine.
 */
public abstract class SDMEngineCommand 
  extends StatefulCommand 
{
  private final IlvSDMEngine _engine;

  public SDMEngineCommand(int cmdId, int type, String description, 
    IlvSDMEngine engine)
  {
    super(cmdId, type, description);
    _engine = engine;
  }

  protected final IlvSDMEngine getEngine() {
    return _engine;
  }

  protected Collection<StateHelper> getStateHelpers() {
    // Looked up on each call through the engine's current model.
    return SDMUndoUtil.getStateHelpers(getEngine().getModel());
  }
}
