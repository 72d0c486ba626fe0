/*
 * Undoable command that switches the SDM engine's adjusting flag. Doing it sets the given value,
 * and undoing it sets the opposite. Its begin and end descriptions are loaded once from the
 * resource bundle when the class initializes.
 */
package oracle.diagram.sdm.undo;

import ilog.views.sdm.IlvSDMEngine;

import java.util.ResourceBundle;

import oracle.diagram.res.UndoResource;
import oracle.ide.Ide;

/**
 * IlvSDMEngine Adjustment Command which wraps IlvSDMEngine.setAdjusting().
 */
public class SDMEngineAdjustingCommand 
  extends SDMEngineCommand 
{
  private static final String BEGIN_ADJUSTMENT;
  private static final String END_ADJUSTMENT;

  static {
    // A missing key makes getString throw MissingResourceException, which fails class
    // initialization.
    final ResourceBundle rb = UndoResource.getBundle();
    BEGIN_ADJUSTMENT = rb.getString("beginAdjustment.text");
    END_ADJUSTMENT = rb.getString("endAdjustment.text");
  }
  
  private static final int ID =
    Ide.findOrCreateCmdID(SDMEngineAdjustingCommand.class.getName());

  private final boolean _adjusting;

  public SDMEngineAdjustingCommand(IlvSDMEngine engine, boolean adjusting) 
  {
    super(ID, 0, adjusting ? BEGIN_ADJUSTMENT : END_ADJUSTMENT, engine);
    _adjusting = adjusting;
  }

  protected int doitImpl() throws Exception 
  {
    getEngine().setAdjusting(_adjusting);
    return 0;
  }

  protected int undoImpl() throws Exception 
  {
    // Undo assumes the flag held the opposite value before doit; it restores no value captured
    // earlier.
    getEngine().setAdjusting(!_adjusting);
    return 0;
  }
}
