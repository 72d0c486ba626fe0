package oracle.diagram.core.undo;

import oracle.ide.Ide;
import oracle.ide.controller.Command;

/**
 * A command whose first time execution has already been performed by a third
 * party (most probably at the UI side) and hence needs only to register its
 * opposite action (i.e. redo for an undo-able command) and an undo facility.
 * <br /><br /> This class is intended to be used as a convenience class to
 * simplify the development of commands designed to register a single
 * undo-able edit.
 */
public abstract class EditAppliedCommand extends Command {

  /** IDE dispatchable command ID. */
  private static final int ID =
    Ide.findOrCreateCmdID(EditAppliedCommand.class.getName());

  /** Is this the first time we are being called? */
  private boolean _initial = true;

  /** 
   * Creates a command declared with ID {@link #ID} and type 0.
   */
  public EditAppliedCommand(String label) {
    // Uses the shared class-wide dispatch ID and command type 0.
    this(0, label);
  }

  /** Creates a command declared with ID {@link #ID} and the specified type. */
  public EditAppliedCommand(int id, String label) {
    // Every subclass shares one dispatch ID, derived from this class's name.
    this(ID, id, label);
  }

  public EditAppliedCommand(int dispatchCommandId, int id, String label) {
    super(dispatchCommandId, id, label);
  }    
    
  /** 
   * On first execution does nothing, otherwise behaves like {@link #redo()}.
   */
  public final int doit() throws Exception {
    // The edit is already in place on the first call, so it only flips the flag and reports 0.
    // Every later call re-applies the edit through redo().
    if (_initial) {
      _initial = false;
      return 0;
    }    
    return redo();
  }

  public abstract int undo() throws Exception;
  public abstract int redo() throws Exception;
}
