package oracle.diagram.framework.graphic.layout.column;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvRect;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.context.IdeContextPlugin;
import oracle.diagram.core.interaction.CompositeObjectInteractor;
import oracle.diagram.core.interaction.SelectionChangeNotificationPlugin;
import oracle.diagram.core.plugin.AbstractPlugin;
import oracle.diagram.framework.geom.DimensionFloat;
import oracle.diagram.framework.graphic.layout.Anchor;
import oracle.diagram.framework.interaction.SelectInteractor;
import oracle.diagram.framework.selection.SubSelectionManager;
import oracle.diagram.framework.swimlanes.DefaultSwimlanesPlugin;
import oracle.diagram.framework.swimlanes.graphic.SwimlaneGraphic;
import oracle.diagram.framework.swimlanes.graphic.VerticalPoolGraphic;
import oracle.diagram.framework.swimlanes.graphic.VerticalSwimlaneGraphic;
import oracle.diagram.framework.undo.UndoableStepManager;

import oracle.ide.Context;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.model.Node;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The columns of a vertical pool are resized by dragging a divider and reordered by dragging a
 * sub-selected lane with shift held, through the pool's object interactors under the view's
 * SelectInteractor.
 */
public class ColumnInteractorsTest
{
  private final Context _context = new Context(new Node());
  private final UndoableStepManager _usm = new UndoableStepManager()
  {
    @Override
    public Context getIdeContext()
    {
      return _context;
    }
  };
  private IlvManagerView _view;
  private VerticalPoolGraphic _pool;
  private SwimlaneGraphic _a, _b;

  @BeforeEach
  public void setUp()
  {
    IlvManager manager = new IlvManager();
    _view = new IlvManagerView(manager);
    _view.setBounds(0, 0, 600, 400);
    DiagramContext dc = new DiagramContext(this);
    dc.setManagerView(_view);
    dc.addPlugin(IdeContextPlugin.class, new IdeContext());
    dc.addPlugin(SelectionChangeNotificationPlugin.class, new Notifications());
    _view.setInteractor(new SelectInteractor());

    _a = new VerticalSwimlaneGraphic(new IlvRect(0, 0, 100, 200), "A", Anchor.CENTER, null);
    _b = new VerticalSwimlaneGraphic(new IlvRect(0, 0, 100, 200), "B", Anchor.CENTER, null);
    _a.setPreferedSize(new DimensionFloat(100, 200));
    _b.setPreferedSize(new DimensionFloat(100, 200));
    _pool = new VerticalPoolGraphic(new IlvRect(10, 10, 202, 200), Arrays.<SwimlaneGraphic>asList(_a, _b));
    _pool.setObjectInteractor(new CompositeObjectInteractor(new ResizeColumnInteractor()
      {
        protected UndoableStepManager getUndoableStepManager(IlvGraphic g)
        {
          return _usm;
        }
      }, new ReorderColumnInteractor()
      {
        protected UndoableStepManager getUndoableStepManager(IlvGraphic g)
        {
          return _usm;
        }
      }));
    manager.addObject(_pool, false);
    new DefaultSwimlanesPlugin().setTopSwimlane(manager, _pool);
    _pool.doLayout();
  }

  @Test
  public void dragOnADividerResizesTheColumnAndIsUndone() throws Exception
  {
    assertEquals(new IlvRect(10, 10, 100, 200), _a.boundingBox(null));
    // the divider line at x 110 has a box from 109.5, so the press sits 0.5 into it
    drag(110, 100, 160, 100, 0);
    assertEquals(149, _a.boundingBox(null).width, 0.01);
    assertEquals(160, _b.boundingBox(null).x, 0.01);
    assertTrue(_context.getNode().isDirty());

    CommandProcessor.getInstance().undo(_context);
    assertEquals(100, _a.boundingBox(null).width, 0.01);
    assertEquals(111, _b.boundingBox(null).x, 0.01);
  }

  @Test
  public void dragOnASelectedLaneMovesTheColumnAndIsUndone() throws Exception
  {
    // lane A is sub-selected; a shift-drag takes it past the middle of lane B
    SubSelectionManager.getInstance().select(_pool, _a, true, false);
    drag(50, 100, 190, 100, InputEvent.SHIFT_DOWN_MASK);
    assertEquals(Arrays.asList(_b, _a), new ArrayList<SwimlaneGraphic>(_pool.getLanes()));
    assertEquals(10, _b.boundingBox(null).x, 0.01);

    CommandProcessor.getInstance().undo(_context);
    assertEquals(Arrays.asList(_a, _b), new ArrayList<SwimlaneGraphic>(_pool.getLanes()));
    assertEquals(10, _a.boundingBox(null).x, 0.01);
  }

  private void drag(int x0, int y0, int x1, int y1, int keys)
  {
    mouse(MouseEvent.MOUSE_PRESSED, x0, y0, keys);
    mouse(MouseEvent.MOUSE_DRAGGED, (x0 + x1) / 2, (y0 + y1) / 2, keys);
    mouse(MouseEvent.MOUSE_DRAGGED, x1, y1, keys);
    mouse(MouseEvent.MOUSE_RELEASED, x1, y1, keys);
  }

  private void mouse(int id, int x, int y, int keys)
  {
    boolean drag = id == MouseEvent.MOUSE_DRAGGED;
    int mods = keys | (id == MouseEvent.MOUSE_RELEASED ? 0 : InputEvent.BUTTON1_DOWN_MASK);
    _view.dispatchEvent(new MouseEvent(_view, id, System.currentTimeMillis(), mods, x, y, 1, false,
                                       drag ? MouseEvent.NOBUTTON : MouseEvent.BUTTON1));
  }

  private class IdeContext
    extends AbstractPlugin
    implements IdeContextPlugin
  {
    public Context getContext()
    {
      return _context;
    }
  }

  private static class Notifications
    extends AbstractPlugin
    implements SelectionChangeNotificationPlugin
  {
    public void selectionChanged(DiagramContext dc)
    {
    }

    public void setEnabled(boolean flag)
    {
    }

    public boolean isEnabled()
    {
      return true;
    }
  }
}
