/*
 * Checks that an SDMUndoFilter capturing under the set-property mask records only property
 * changes: after one undo, the label set in the captured run is gone, while the node added in the
 * same run stays in the model.
 */
package oracle.diagram.sdm.undo;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import ilog.views.sdm.model.IlvDefaultSDMModel;

import oracle.ide.Context;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.model.Node;

import org.junit.jupiter.api.Test;

class SDMUndoFilterTest
{
  @Test
  void onlyChangesOfTheCapturedKindBecomeUndoableCommands() throws Exception
  {
    IlvDefaultSDMModel model = new IlvDefaultSDMModel();
    final SDMUndoFilter filter = new SDMUndoFilter(model);
    final Object a = model.createNode("Class");
    model.setID(a, "A");
    // Only a is in the model before the capture; b is added inside it.
    model.addObject(a, null, null);
    final Object b = model.createNode("Class");
    model.setID(b, "B");
    Context context = new Context(new Node());

    filter.captureUndo(context, SDMUndoFilterConstants.MASK_SET_PROPERTY, new Runnable()
    {
      public void run()
      {
        filter.setObjectProperty(a, "label", "Alpha");
        filter.addObject(b, null, null);
      }
    });

    CommandProcessor.getInstance().undo(context);
    assertNull(model.getObjectProperty(a, "label"));
    // B is still found by its ID, so its addition was not undone.
    assertSame(b, model.getObject("B"));
    assertFalse(CommandProcessor.getInstance().canUndo(context));
  }
}
