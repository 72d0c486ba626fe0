/*
 * Checks sub-selection of a SubSelectableCompositeGraphic made of two 40 by 40 rectangles side by
 * side. The first test opens an editor and drives a real press and release through
 * SelectInteractor. It compares pixels painted before and after. The second calls
 * SubSelectionManager directly on a composite held in a manager nested in another, with an
 * adjusting range on the inner manager. Both collect the SubSelectionChangedEvents that a listener
 * on the top manager receives.
 */
package oracle.diagram.framework.selection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvRect;
import ilog.views.graphic.IlvRectangle;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import oracle.diagram.framework.ViewEvents;
import oracle.diagram.framework.editor.TestDiagram;
import oracle.diagram.framework.interaction.SelectInteractor;
import oracle.diagram.framework.shape.composite.SubSelectableCompositeGraphic;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A press on a sub-shape of a composite selects the sub-shape alone.
 */
public class SubSelectionTest
{
  @Test
  public void pressSelectsAndPaintsTheSubShape(@TempDir File dir) throws Exception
  {
    // Left covers x 20..60 and right x 60..100, both y 20..60, so the press at (80, 40) falls
    // inside right only.
    IlvRectangle left = new IlvRectangle(new IlvRect(20, 20, 40, 40));
    IlvRectangle right = new IlvRectangle(new IlvRect(60, 20, 40, 40));
    SubSelectableCompositeGraphic composite = new SubSelectableCompositeGraphic();
    composite.setChildren(0, left);
    composite.setChildren(1, right);
    IlvGrapher grapher = new IlvGrapher();
    grapher.addNode(composite, false);
    TestDiagram diagram = new TestDiagram(grapher);
    TestDiagram.openEditor(diagram, dir, "subselection");
    IlvManagerView view = diagram.getDiagramContext().getManagerView();
    List<SubSelectionChangedEvent> events = new ArrayList<SubSelectionChangedEvent>();
    // Registered on the grapher that holds the composite; each event received is kept for the
    // assertions.
    SubSelectionManager.getInstance().addSubSelectionListener(grapher, e -> events.add(e));

    // The interactor is installed on the event thread before painting or dispatching, so the press
    // reaches SelectInteractor.
    SwingUtilities.invokeAndWait(() -> view.setInteractor(new SelectInteractor()));
    BufferedImage before = ViewEvents.paint(view, 300, 200);
    SwingUtilities.invokeAndWait(() -> {
        // A press with button 1 down followed by a release with no modifiers, both at (80, 40),
        // makes one click.
        for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
          view.dispatchEvent(new MouseEvent(view, id, System.currentTimeMillis(),
                                            id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0,
                                            80, 40, 1, false, MouseEvent.BUTTON1));
      });

    assertTrue(composite.isSubShapeSelected(right));
    // The press sub-selects without selecting the composite itself in the grapher.
    assertFalse(composite.isSubShapeSelected(left) || grapher.isSelected(composite));
    assertEquals(1, events.size());
    assertSame(right, events.get(0).getGraphic());
    assertEquals(SubSelectionChangedEvent.EventType.OBJECT_SELECTED, events.get(0).getType());
    // The handles of the right sub-shape are drawn; the left one stays as it was.
    BufferedImage after = ViewEvents.paint(view, 300, 200);
    // (63, 21) is just inside right's top-left corner at (60, 20), where its handle is drawn; (23,
    // 21) is the same spot on left, which must not change.
    assertNotEquals(before.getRGB(63, 21), after.getRGB(63, 21));
    assertEquals(before.getRGB(23, 21), after.getRGB(23, 21));
  }

  @Test
  public void adjustingRangeHoldsBackTheLastEventForTheEnclosingManager()
  {
    IlvRectangle left = new IlvRectangle(new IlvRect(20, 20, 40, 40));
    IlvRectangle right = new IlvRectangle(new IlvRect(60, 20, 40, 40));
    SubSelectableCompositeGraphic composite = new SubSelectableCompositeGraphic();
    composite.setChildren(0, left);
    composite.setChildren(1, right);
    IlvManager outer = new IlvManager();
    IlvManager inner = new IlvManager();
    // The composite lives in inner, and inner in outer, yet the listener sits on outer.
    inner.addObject(composite, false);
    outer.addObject(inner, false);
    List<String> events = new ArrayList<String>();
    SubSelectionManager ssm = SubSelectionManager.getInstance();
    ssm.addSubSelectionListener(outer, e -> events.add(
        (e.getGraphic() == left ? "left " : "right ") + e.getType() + " " + e.isAdjusting() + " " + e.isAdjustmentEnd()));

    // While inner is adjusting, events carry isAdjusting true and the latest one is held back
    // until the range ends.
    ssm.setAdjusting(inner, true);
    ssm.select(composite, left, true, false);
    ssm.select(composite, right, true, false);
    // Only the first select was delivered; the second is still held.
    assertEquals(Arrays.asList("left OBJECT_SELECTED true false"), events);
    ssm.setAdjusting(inner, false);
    // Ending the range delivers the held event, now marked as the adjustment end.
    assertEquals("right OBJECT_SELECTED true true", events.get(1));
    // Ending a range that is no longer open throws.
    assertThrows(IllegalStateException.class, () -> ssm.setAdjusting(inner, false));

    // Both sub-shapes remain selected and are found from the outer manager.
    assertEquals(2, count(ssm.getSelectedSubObjects(outer)));

    // Clearing from the enclosing manager is one range of its own.
    ssm.deselectAll(outer, false);
    assertFalse(composite.hasSelectedSubShapes());
    assertEquals(Arrays.asList("left OBJECT_DESELECTED true false", "right OBJECT_DESELECTED true true"),
                 events.subList(2, events.size()));
    assertEquals(0, count(ssm.getSelectedSubObjects(outer)));
  }

  private static int count(IlvGraphicEnumeration e)
  {
    int n = 0;
    // nextElement in the update clause advances the enumeration, so each element is counted once.
    for (; e.hasMoreElements(); e.nextElement())
      n++;
    return n;
  }
}
