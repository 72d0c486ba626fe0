/*
 * Drives swimlane layout in a horizontal pool placed at (10, 10), 400 wide and 202 high, holding
 * two lanes of 400 by 100. A 40 by 30 node at (100, 40) sits in lane A, and lane B starts at y
 * 111. setUp wires a DiagramContext to the view with an IDE context, silent selection
 * notifications and a DefaultSwimlanesPlugin that knows the pool as top swimlane. It adds a
 * DefaultMoveGraphicsPlugin whose swimlanes helper changes membership through that same plugin.
 * Tests either drag with the mouse through SelectInteractor or call pool methods directly, then
 * compare lane and node bounding boxes.
 */
package oracle.diagram.framework.swimlanes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvManagerView;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.graphic.IlvRectangle;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.image.BufferedImage;

import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.context.IdeContextPlugin;
import oracle.diagram.core.interaction.SelectionChangeNotificationPlugin;
import oracle.diagram.framework.Dialogs;
import oracle.diagram.framework.ViewEvents;
import oracle.diagram.framework.geom.DimensionFloat;
import oracle.diagram.framework.graphic.layout.Anchor;
import oracle.diagram.framework.graphic.features.AlignFormat;
import oracle.diagram.framework.interaction.DefaultMoveGraphicsPlugin;
import oracle.diagram.framework.interaction.DefaultReshapeSelectionPlugin;
import oracle.diagram.framework.interaction.MoveGraphicsPlugin;
import oracle.diagram.framework.interaction.ReshapeSelectionPlugin;
import oracle.diagram.framework.interaction.SelectInteractor;
import oracle.diagram.framework.swimlanes.features.SwimlanesAlignPlugin;
import oracle.diagram.framework.swimlanes.features.SwimlanesDistributePlugin;
import oracle.diagram.framework.swimlanes.graphic.ExtendedSwimlaneGraphic;
import oracle.diagram.framework.swimlanes.graphic.HorizontalPoolGraphic;
import oracle.diagram.framework.swimlanes.graphic.HorizontalSwimlaneGraphic;
import oracle.diagram.framework.swimlanes.graphic.SwimlaneGraphic;
import oracle.diagram.framework.swimlanes.graphic.VerticalPoolGraphic;
import oracle.diagram.framework.swimlanes.graphic.VerticalSwimlaneGraphic;
import oracle.diagram.framework.swimlanes.interaction.SwimlanesMoveGraphicsHelperProvider;
import oracle.diagram.framework.swimlanes.interaction.SwimlanesReshapeSelectionHelper;
import oracle.diagram.framework.undo.UndoableStep;

import oracle.ide.Context;
import oracle.ide.model.Node;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * A horizontal pool of two lanes set up as a diagram does: the swimlanes plugin knows the top
 * swimlane, the move plugin asks the swimlanes helper provider, and nodes are dragged with the
 * mouse.
 */
public class SwimlanesTest
{
  private IlvGrapher _grapher;
  private IlvManagerView _view;
  private DefaultSwimlanesPlugin _plugin;
  private HorizontalPoolGraphic _pool;
  private SwimlaneGraphic _a, _b;
  private IlvRectangle _node;
  /** Kept as a Diagram keeps its context: the view leads to it only weakly. */
  private DiagramContext _dc;

  @BeforeEach
  public void setUp() throws Exception
  {
    _grapher = new IlvGrapher();
    _view = new IlvManagerView(_grapher);
    // Gives the view a size so mouse events at the test's coordinates fall inside it.
    _view.setBounds(0, 0, 600, 500);
    _dc = new DiagramContext(this);
    _dc.setManagerView(_view);
    _dc.addPlugin(IdeContextPlugin.class, ViewEvents.ideContext(new Context(new Node())));
    // Selection changes during drags go to a plugin that sends no notifications.
    _dc.addPlugin(SelectionChangeNotificationPlugin.class, ViewEvents.noNotifications());
    _plugin = new DefaultSwimlanesPlugin();
    _dc.addPlugin(SwimlanesPlugin.class, _plugin);
    DefaultMoveGraphicsPlugin move = new DefaultMoveGraphicsPlugin(_dc);
    // The helper provider's membership changes are routed to _plugin, the same plugin the
    // assertions query, so a drop changes what getSwimlaneForGraphic reports.
    move.addMoveGraphicsHelperProvider(new SwimlanesMoveGraphicsHelperProvider(_dc)
      {
        protected void removeGraphicFromSwimlane(IlvGraphic g, SwimlaneGraphic sg)
        {
          _plugin.removeGraphicFromSwimlane(g, sg);
        }

        protected void addGraphicToSwimlane(IlvGraphic g, SwimlaneGraphic sg)
        {
          _plugin.addGraphicToSwimlane(g, sg);
        }
      });
    _dc.addPlugin(MoveGraphicsPlugin.class, move);
    _view.setInteractor(new SelectInteractor());

    _a = lane("A");
    _b = lane("B");
    // The list order makes A the upper lane and B the lower one.
    _pool = new HorizontalPoolGraphic(new IlvRect(10, 10, 400, 202), Arrays.<SwimlaneGraphic>asList(_a, _b));
    _grapher.addObject(_pool, false);
    // Registers the pool as the grapher's top swimlane; doLayout then places the lanes inside it.
    _plugin.setTopSwimlane(_grapher, _pool);
    _pool.doLayout();
    // An empty task run and waited for on the event thread, so events already queued there have
    // run before setup goes on.
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });

    _node = new IlvRectangle(new IlvRect(100, 40, 40, 30));
    _grapher.addNode(_node, false);
    // The node joins lane A; its bottom at 70 lies inside A.
    _plugin.addGraphicToSwimlane(_node, _a);
  }

  private static SwimlaneGraphic lane(String title)
  {
    SwimlaneGraphic lane = new HorizontalSwimlaneGraphic(new IlvRect(0, 0, 400, 100), title, Anchor.CENTER, null);
    // Every lane prefers 400 by 100, matching the pool's 400 width.
    lane.setPreferedSize(new DimensionFloat(400, 100));
    return lane;
  }

  @Test
  public void aLaneHeaderKeepsItsFillWhenPainted()
  {
    // The header's fill is read before drawing so the assertion catches any change made by
    // painting the pool.
    Color fill = ((ExtendedSwimlaneGraphic)_a).getHeader().getShapeFillColor();
    // Paints the whole pool into an off-screen image with an identity transformer.
    _pool.draw(new BufferedImage(420, 220, BufferedImage.TYPE_INT_RGB).createGraphics(), new IlvTransformer());
    assertEquals(fill, ((ExtendedSwimlaneGraphic)_a).getHeader().getShapeFillColor());
  }

  @Test
  public void aNodeDroppedOnTheOtherLaneJoinsItAndStaysInside() throws Exception
  {
    // shift makes the drag a MOVE into another container; dropped low in lane B, the node is
    // pulled back up inside the lane's interior
    ViewEvents.drag(_view, 120, 55, 120, 205, InputEvent.SHIFT_DOWN_MASK);
    // The drop moved the node's membership from A to B.
    assertSame(_b, _plugin.getSwimlaneForGraphic(_node));
    IlvRect inside = _b.getInteriorBoundingBox(null);
    // Dragged from y 55 to 205, the node's top would reach 190 and its bottom 220, below lane B's
    // interior; it ends with its bottom one pixel above the interior's bottom edge.
    assertEquals(new IlvRect(100, inside.y + inside.height - 1 - 30, 40, 30), _node.boundingBox(null));
    assertTrue(_plugin.getGraphicsInSwimlane(_a).isEmpty());
  }

  @Test
  public void aNodeMovesWithItsLaneWhenTheLaneAboveIsResizedAndUndone() throws Exception
  {
    // Moves the node from lane A into lane B at y 140, 29 below B's top at 111.
    _plugin.removeGraphicFromSwimlane(_node, _a);
    _grapher.moveObject(_node, 100, 140, false);
    _plugin.addGraphicToSwimlane(_node, _b);

    // The step records lane 0's state before and after the resize so undo can restore it.
    UndoableStep step = _pool.createLaneIndexUndoableStep(0);
    step.storeUndoState();
    // Lane 0 goes from 100 to 150 high: the pool grows by 50 to 252, lane B moves from 111 to 161
    // and the node inside it from 140 to 190, keeping its 29 offset.
    _pool.resizeRow(0, 150);
    step.storeRedoState();
    assertEquals(new IlvRect(10, 10, 400, 252), _pool.boundingBox(null));
    assertEquals(161, _b.boundingBox(null).y, 0.01);
    assertEquals(190, _node.boundingBox(null).y, 0.01);

    // Undo returns lane B and its node to 111 and 140.
    step.undo();
    assertEquals(111, _b.boundingBox(null).y, 0.01);
    assertEquals(140, _node.boundingBox(null).y, 0.01);
  }

  @Test
  public void anAutoExpandLaneGrowsWhenANodePassesItsEdge() throws Exception
  {
    // With auto-expand on, a node crossing the lane edge grows the lane, as the test name states.
    _pool.setAutoExpand(true);
    // the node's bottom goes from 70 to 110, the lane's bottom edge
    ViewEvents.drag(_view, 120, 55, 120, 95, 0);
    // Without shift the drag keeps the node in lane A; it moves down 40, from 40 to 80.
    assertSame(_a, _plugin.getSwimlaneForGraphic(_node));
    assertEquals(80, _node.boundingBox(null).y, 0.01);
    // the lane's far edge goes 1 plus its line thickness 4 past the node's bottom
    IlvRect a = _a.boundingBox(null);
    assertEquals(110 + 1 + 4, a.y + a.height, 0.01);
    // Lane B moves down from 111 to 116 to make room for A's growth.
    assertEquals(116, _b.boundingBox(null).y, 0.01);
  }

  @Test
  public void aVerticalAutoExpandLaneGrowsToTheRight() throws Exception
  {
    // The horizontal pool is replaced by a vertical pool at (10, 10), 202 wide, of two 100 by 300
    // lanes.
    _grapher.removeObject(_pool, false);
    SwimlaneGraphic a = new VerticalSwimlaneGraphic(new IlvRect(0, 0, 100, 300), "A", Anchor.CENTER, null);
    SwimlaneGraphic b = new VerticalSwimlaneGraphic(new IlvRect(0, 0, 100, 300), "B", Anchor.CENTER, null);
    a.setPreferedSize(new DimensionFloat(100, 300));
    b.setPreferedSize(new DimensionFloat(100, 300));
    VerticalPoolGraphic pool = new VerticalPoolGraphic(new IlvRect(10, 10, 202, 300), Arrays.<SwimlaneGraphic>asList(a, b));
    _grapher.addObject(pool, false);
    _plugin.setTopSwimlane(_grapher, pool);
    pool.doLayout();
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    // the node goes back on top of the new pool, into lane A
    _plugin.removeGraphicFromSwimlane(_node, _a);
    _grapher.removeObject(_node, false);
    // The node's top-left goes to (40, 100), so its right edge is at 80, inside lane a.
    _node.move(40, 100);
    _grapher.addNode(_node, false);
    _plugin.addGraphicToSwimlane(_node, a);
    pool.setAutoExpand(true);

    // the node's right edge goes from 80 to 110, the lane's right edge
    ViewEvents.drag(_view, 60, 115, 90, 115, 0);
    // The drag moves the node right by 30, from x 40 to 70, and it stays in lane a.
    assertSame(a, _plugin.getSwimlaneForGraphic(_node));
    assertEquals(70, _node.boundingBox(null).x, 0.01);
    IlvRect r = a.boundingBox(null);
    assertEquals(110 + 1 + 4, r.x + r.width, 0.01);
    // Lane b shifts right to x 116, as B did downward in the horizontal case.
    assertEquals(116, b.boundingBox(null).x, 0.01);
  }

  @Test
  public void anInsertedLaneShiftsTheLanesBelowWithTheirContents()
  {
    _plugin.removeGraphicFromSwimlane(_node, _a);
    _grapher.moveObject(_node, 100, 140, false);
    _plugin.addGraphicToSwimlane(_node, _b);

    // Inserting C at index 1 puts it between A and B: the pool grows from 202 to 302, and B and
    // its node both move down by 101, from 111 to 212 and from 140 to 241.
    _pool.insertLane(lane("C"), 1);
    assertEquals(Arrays.asList(_a, _b), Arrays.asList(_pool.getLanes().get(0), _pool.getLanes().get(2)));
    assertEquals(302, _pool.boundingBox(null).height, 0.01);
    assertEquals(212, _b.boundingBox(null).y, 0.01);
    assertEquals(241, _node.boundingBox(null).y, 0.01);
  }

  @Test
  public void alignWithEqualHeightsGrowsTheAutoExpandLaneThroughTheReshapeHelper()
  {
    _pool.setAutoExpand(true);
    DiagramContext dc = DiagramContext.getDiagramContext(_view);
    DefaultReshapeSelectionPlugin reshape = new DefaultReshapeSelectionPlugin();
    // Registers a reshape plugin carrying the swimlanes helper, through which the align below
    // resizes the nodes.
    reshape.addReshapeSelectionHelper(new SwimlanesReshapeSelectionHelper(dc));
    dc.addPlugin(ReshapeSelectionPlugin.class, reshape);
    // tall spans y 50 to 106 in lane A; _node spans y 40 to 70.
    IlvRectangle tall = new IlvRectangle(new IlvRect(200, 50, 40, 56));
    _grapher.addNode(tall, false);
    _plugin.addGraphicToSwimlane(tall, _a);
    _grapher.setSelected(_node, true, false);
    _grapher.setSelected(tall, true, false);

    SwimlanesAlignPlugin align = new SwimlanesAlignPlugin(dc);
    // Aligns the selected nodes' bottoms with the BOTTOM mode and no vertical-axis mode.
    align.setAlignFormat(new AlignFormat(AlignFormat.VerticalMode.NONE, AlignFormat.HorizontalMode.BOTTOM, true, false));
    align.align();
    // the helper treats each change as a bottom-right reshape: tops stay, bottoms go to 106, the
    // interior's bottom edge, which makes the lane grow
    assertEquals(new IlvRect(200, 50, 40, 56), tall.boundingBox(null));
    // The node's height grows from 30 to 66 so that it spans y 40 to 106.
    assertEquals(new IlvRect(100, 40, 40, 66), _node.boundingBox(null));
    assertEquals(106 + 1 + 4, _a.boundingBox(null).y + _a.boundingBox(null).height, 0.01);
    // Lane B moves from 111 to 112, right below A's new far edge.
    assertEquals(112, _b.boundingBox(null).y, 0.01);
  }

  @Test
  public void distributeAcrossLanesOffersOnlyTheAxisAlongTheLanes() throws Exception
  {
    // other sits at y 140 in lane B, so the selection spans both lanes.
    IlvRectangle other = new IlvRectangle(new IlvRect(300, 140, 40, 30));
    _grapher.addNode(other, false);
    _plugin.addGraphicToSwimlane(other, _b);
    _grapher.setSelected(_node, true, false);
    _grapher.setSelected(other, true, false);

    // Written by the dialog callback and read after configureDistribute returns.
    final boolean[] enabled = new boolean[2];
    // Registers a handler for the dialog named DistributeDialog: it records whether the
    // vertical-top and horizontal-left choices are enabled, picks horizontal-left and hides the
    // dialog.
    Dialogs.answer("DistributeDialog", w -> {
        enabled[0] = Dialogs.find(w, AbstractButton.class, "DistributeVerticalTop").isEnabled();
        AbstractButton left = Dialogs.find(w, AbstractButton.class, "DistributeHorizontalLeft");
        enabled[1] = left.isEnabled();
        left.doClick();
        ((JDialog)w).setVisible(false);
      });
    SwimlanesDistributePlugin distribute = new SwimlanesDistributePlugin(DiagramContext.getDiagramContext(_view));
    // configureDistribute reports true once a choice was made in the dialog.
    assertTrue(distribute.configureDistribute());
    // the nodes sit in two lanes of a horizontal pool: only the horizontal choices stay open
    assertFalse(enabled[0]);
    assertTrue(enabled[1]);
  }
}
