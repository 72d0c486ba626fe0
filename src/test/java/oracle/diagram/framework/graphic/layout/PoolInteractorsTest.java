package oracle.diagram.framework.graphic.layout;

import ilog.views.IlvManager;
import ilog.views.IlvManagerView;

import java.util.Arrays;
import java.util.List;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.context.IdeContextPlugin;
import oracle.diagram.core.interaction.CompositeObjectInteractor;
import oracle.diagram.core.interaction.SelectionChangeNotificationPlugin;
import oracle.diagram.framework.ViewEvents;
import oracle.diagram.framework.interaction.SelectInteractor;
import oracle.diagram.framework.swimlanes.DefaultSwimlanesPlugin;
import oracle.diagram.framework.swimlanes.graphic.PoolGraphic;
import oracle.diagram.framework.swimlanes.graphic.SwimlaneGraphic;
import oracle.diagram.framework.undo.UndoableStepManager;

import oracle.ide.Context;
import oracle.ide.model.Node;

import org.junit.jupiter.api.BeforeEach;

/**
 * A pool of two lanes A and B at the top of a view whose SelectInteractor hands presses on the
 * pool to the pool's resize and reorder interactors; their steps go to the host's context.
 */
public abstract class PoolInteractorsTest
{
  protected final Context _context = new Context(new Node());
  protected final UndoableStepManager _usm = new UndoableStepManager()
  {
    @Override
    public Context getIdeContext()
    {
      return _context;
    }
  };
  protected IlvManagerView _view;
  protected PoolGraphic _pool;
  protected SwimlaneGraphic _a, _b;
  /** Kept as a Diagram keeps its context: the view leads to it only weakly. */
  private DiagramContext _dc;

  /** A lane of the pool's kind at its preferred size. */
  protected abstract SwimlaneGraphic lane(String title);

  /** The pool of the lanes at 10, 10. */
  protected abstract PoolGraphic pool(List<SwimlaneGraphic> lanes);

  /** The pool's resize and reorder interactors, with their steps on _usm. */
  protected abstract CompositeObjectInteractor interactors();

  @BeforeEach
  public void setUp()
  {
    IlvManager manager = new IlvManager();
    _view = new IlvManagerView(manager);
    _view.setBounds(0, 0, 600, 400);
    _dc = new DiagramContext(this);
    _dc.setManagerView(_view);
    _dc.addPlugin(IdeContextPlugin.class, ViewEvents.ideContext(_context));
    _dc.addPlugin(SelectionChangeNotificationPlugin.class, ViewEvents.noNotifications());
    _view.setInteractor(new SelectInteractor());

    _a = lane("A");
    _b = lane("B");
    _pool = pool(Arrays.<SwimlaneGraphic>asList(_a, _b));
    _pool.setObjectInteractor(interactors());
    manager.addObject(_pool, false);
    new DefaultSwimlanesPlugin().setTopSwimlane(manager, _pool);
    _pool.doLayout();
  }

  protected void drag(int x0, int y0, int x1, int y1, int keys) throws Exception
  {
    ViewEvents.drag(_view, x0, y0, x1, y1, keys);
  }
}
