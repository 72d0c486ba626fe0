/*
 * Tests UndoableStepManager against the shared CommandProcessor, with getIdeContext fixed to a
 * context on one node so commands and the dirty flag can be read back. Each step only logs its
 * undo and redo, so the log shows the order in which the processor replays steps.
 */
package oracle.diagram.framework.undo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.model.Node;

import org.junit.jupiter.api.Test;

class UndoableStepManagerTest
{
  private final Node node = new Node();
  private final Context context = new Context(node);
  private final CommandProcessor cp = CommandProcessor.getInstance();
  private final List<String> log = new ArrayList<String>();

  /**
   * getIdeContext is overridden so every command is submitted for the test's context.
   */
  private final UndoableStepManager manager = new UndoableStepManager()
  {
    @Override
    public Context getIdeContext()
    {
      return context;
    }
  };

  /** A step that records its undo and redo in the log. */
  private UndoableStep step(final String name)
  {
    return new AbstractUndoableStep()
    {
      @Override
      public void undo()
      {
        log.add("undo " + name);
      }

      @Override
      public void redo()
      {
        log.add("redo " + name);
      }
    };
  }

  @Test
  void stepIsUndoneAndRedoneThroughTheCommandProcessor() throws Exception
  {
    // Outside a transaction the step is submitted at once as a command named Move.
    manager.addUndoableStep(step("a"), "Move");

    // The first doit() only marks the node dirty; the step was already applied.
    assertTrue(log.isEmpty());
    assertTrue(node.isDirty());
    assertEquals("Move", cp.getCommand(context).getName());

    // Undo runs the step's undo and clears the dirty flag; redo below sets it again.
    cp.undo(context);
    assertEquals(List.of("undo a"), log);
    assertFalse(node.isDirty());

    cp.redo(context);
    assertEquals(List.of("undo a", "redo a"), log);
    assertTrue(node.isDirty());
  }

  @Test
  void nestedTransactionsSubmitOneCommandAtTheOutermostEnd() throws Exception
  {
    manager.beginTransaction("outer");
    manager.addUndoableStep(step("a"));
    manager.beginTransaction("inner");
    manager.addUndoableStep(step("b"));
    // Ending the inner transaction submits nothing while the outer one is still open.
    manager.endTransaction();
    assertNull(cp.getCommand(context));

    manager.endTransaction();
    assertEquals("outer", cp.getCommand(context).getName());

    // Undo replays the steps of the single command from last to first.
    cp.undo(context);
    assertEquals(List.of("undo b", "undo a"), log);
    assertNull(cp.getCommand(context));
  }

  @Test
  void emptyOrAbortedTransactionSubmitsNothing()
  {
    // A transaction with no steps submits no command, here with a null name.
    manager.beginTransaction(null);
    manager.endTransaction();

    manager.beginTransaction("aborted");
    manager.addUndoableStep(step("a"));
    // Abort drops step a without submitting it or dirtying the node.
    manager.abortTransaction();

    assertNull(cp.getCommand(context));
    assertFalse(node.isDirty());
    assertFalse(manager.hasTransaction());
  }

  @Test
  void nonUndoableStepIsRefusedInsideATransactionAndDirtiesOnlyWhenAsked()
  {
    manager.beginTransaction("t");
    // Steps that cannot be undone are refused while a transaction is open.
    assertThrows(IllegalStateException.class, manager::nonUndoableStepPerformed);
    manager.abortTransaction();

    // With false the node stays clean; the no-argument form below marks it dirty.
    manager.nonUndoableStepPerformed(false);
    assertFalse(node.isDirty());
    manager.nonUndoableStepPerformed();
    assertTrue(node.isDirty());
  }

  @Test
  void submittedCommandTakesNoMoreSteps() throws Exception
  {
    manager.beginTransaction("t");
    manager.addUndoableStep(step("a"));
    // The command obtained while the transaction is open is the very one submitted at its end.
    UndoableStepCommand cmd = manager.getTransactionCommand();
    manager.endTransaction();

    assertSame(cmd, cp.getCommand(context));
    // Once submitted, the command refuses further steps.
    assertThrows(IllegalStateException.class, () -> cmd.addUndoableStep(step("b")));
  }
}
