/*
 * Gives PoolInteractorsTest two 200 by 100 horizontal lanes in a pool at (10,10), plus resize and
 * reorder row interactors whose undoable steps go to the shared _usm, which is tied to the test's
 * context. Each test drags vertically through the view and checks the new lane heights or order.
 * It then undoes through the CommandProcessor on that context and checks that the old layout
 * returns.
 */
package oracle.diagram.framework.graphic.layout.row;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ilog.views.IlvGraphic;
import ilog.views.IlvRect;

import java.awt.event.InputEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.diagram.core.interaction.CompositeObjectInteractor;
import oracle.diagram.framework.geom.DimensionFloat;
import oracle.diagram.framework.graphic.layout.Anchor;
import oracle.diagram.framework.graphic.layout.PoolInteractorsTest;
import oracle.diagram.framework.selection.SubSelectionManager;
import oracle.diagram.framework.swimlanes.graphic.HorizontalPoolGraphic;
import oracle.diagram.framework.swimlanes.graphic.HorizontalSwimlaneGraphic;
import oracle.diagram.framework.swimlanes.graphic.PoolGraphic;
import oracle.diagram.framework.swimlanes.graphic.SwimlaneGraphic;
import oracle.diagram.framework.undo.UndoableStepManager;

import oracle.ide.controller.CommandProcessor;

import org.junit.jupiter.api.Test;

/**
 * The rows of a horizontal pool are resized by dragging a divider and reordered by dragging a
 * sub-selected lane with shift held, through the pool's object interactors under the view's
 * SelectInteractor.
 */
public class RowInteractorsTest
  extends PoolInteractorsTest
{
  protected SwimlaneGraphic lane(String title)
  {
    // Lanes are 200 by 100 with the same preferred size, so the pool stacks them: A at y 10 and B
    // at y 111.
    SwimlaneGraphic lane = new HorizontalSwimlaneGraphic(new IlvRect(0, 0, 200, 100), title, Anchor.CENTER, null);
    lane.setPreferedSize(new DimensionFloat(200, 100));
    return lane;
  }

  protected PoolGraphic pool(List<SwimlaneGraphic> lanes)
  {
    return new HorizontalPoolGraphic(new IlvRect(10, 10, 200, 202), lanes);
  }

  protected CompositeObjectInteractor interactors()
  {
    // Both overrides return _usm, so each drag's step is recorded against _context and can be
    // undone there.
    return new CompositeObjectInteractor(new ResizeRowInteractor()
      {
        protected UndoableStepManager getUndoableStepManager(IlvGraphic g)
        {
          return _usm;
        }
      }, new ReorderRowInteractor()
      {
        protected UndoableStepManager getUndoableStepManager(IlvGraphic g)
        {
          return _usm;
        }
      });
  }

  @Test
  public void dragOnADividerResizesTheRowAndIsUndone() throws Exception
  {
    assertEquals(new IlvRect(10, 10, 200, 100), _a.boundingBox(null));
    // the divider line at y 110 has a box from 109.5, so the press sits 0.5 into it
    drag(100, 110, 100, 160, 0);
    // Dragging the divider 50 down puts A's bottom at 159, giving a height of 159 - 10 = 149, with
    // B starting one further at y 160.
    assertEquals(149, _a.boundingBox(null).height, 0.01);
    assertEquals(160, _b.boundingBox(null).y, 0.01);
    // A finished resize marks the context's node dirty.
    assertTrue(_context.getNode().isDirty());

    // Undo through the CommandProcessor for _context restores A's height of 100 and B's y of 111.
    CommandProcessor.getInstance().undo(_context);
    assertEquals(100, _a.boundingBox(null).height, 0.01);
    assertEquals(111, _b.boundingBox(null).y, 0.01);
  }

  @Test
  public void dragOnASelectedLaneMovesTheRowAndIsUndone() throws Exception
  {
    // lane A is sub-selected; a shift-drag takes it past the middle of lane B
    SubSelectionManager.getInstance().select(_pool, _a, true, false);
    // The press at y 50 is inside A, and the release at 190 is past B's middle at 111 + 100 / 2 =
    // 161.
    drag(100, 50, 100, 190, InputEvent.SHIFT_DOWN_MASK);
    assertEquals(Arrays.asList(_b, _a), new ArrayList<SwimlaneGraphic>(_pool.getLanes()));
    // After the swap, B takes the top slot at y 10.
    assertEquals(10, _b.boundingBox(null).y, 0.01);

    CommandProcessor.getInstance().undo(_context);
    assertEquals(Arrays.asList(_a, _b), new ArrayList<SwimlaneGraphic>(_pool.getLanes()));
    // Undo restores both the order and A's place at y 10.
    assertEquals(10, _a.boundingBox(null).y, 0.01);
  }
}
