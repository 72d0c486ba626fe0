/*
 * Sends synthetic mouse events to a view whose interactor is SelectInteractor, then checks the
 * selection, the graphics' bounds and the active interactor. Each test gets a fresh manager and a
 * 400 by 300 view. It also gets a DiagramContext with a selection-change plugin that counts
 * notifications and an IDE context plugin, so counts and selection start empty. Rectangles made by
 * add are 40 by 40, and the event coordinates are chosen to fall inside, outside or on the corner
 * of them.
 */
package oracle.diagram.framework.interaction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvRect;
import ilog.views.graphic.IlvRectangle;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.context.IdeContextPlugin;
import oracle.diagram.core.interaction.SelectionChangeNotificationPlugin;
import oracle.diagram.core.plugin.AbstractPlugin;
import oracle.diagram.framework.ViewEvents;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SelectInteractorTest
{
  private IlvManager _manager;
  private IlvManagerView _view;
  private SelectInteractor _interactor;
  /**
   * Incremented by the Notifications plugin on each selection change while the plugin is enabled.
   */
  private int _notifications;
  /** Kept as a Diagram keeps its context: the view leads to it only weakly. */
  private DiagramContext _dc;

  @BeforeEach
  void setUp()
  {
    _manager = new IlvManager();
    _view = new IlvManagerView(_manager);
    // The bounds cover every point the events below use.
    _view.setBounds(0, 0, 400, 300);
    _dc = new DiagramContext(this);
    _dc.setManagerView(_view);
    _dc.addPlugin(SelectionChangeNotificationPlugin.class, new Notifications());
    _dc.addPlugin(IdeContextPlugin.class, ViewEvents.ideContext(null));
    _interactor = new SelectInteractor();
    _view.setInteractor(_interactor);
  }

  @Test
  void pressSelectsTheGraphicUnderTheMouse() throws Exception
  {
    IlvRectangle a = add(20, 20);
    IlvRectangle b = add(200, 20);
    // (40, 40) lies inside a, which spans 20..60. The later (220, 40) lies inside b, which spans
    // 200..240.
    ViewEvents.mouse(_view, MouseEvent.MOUSE_PRESSED, 40, 40);
    ViewEvents.mouse(_view, MouseEvent.MOUSE_RELEASED, 40, 40);
    assertTrue(_manager.isSelected(a));
    assertFalse(_manager.isSelected(b));
    assertSame(_interactor, _view.getInteractor());
    // A press and release that select one graphic are expected to notify exactly once.
    assertEquals(1, _notifications);

    // a press on the other graphic moves the selection to it
    ViewEvents.mouse(_view, MouseEvent.MOUSE_PRESSED, 220, 40);
    ViewEvents.mouse(_view, MouseEvent.MOUSE_RELEASED, 220, 40);
    assertFalse(_manager.isSelected(a));
    assertTrue(_manager.isSelected(b));
  }

  @Test
  void rubberBandSelectsTheGraphicsInside() throws Exception
  {
    IlvRectangle a = add(20, 20);
    IlvRectangle b = add(100, 20);
    IlvRectangle c = add(300, 200);
    // (10, 10) is over no graphic, so the press is expected to hand the view to another interactor
    // for a rubber band.
    ViewEvents.mouse(_view, MouseEvent.MOUSE_PRESSED, 10, 10);
    assertTrue(_view.getInteractor() != _interactor);
    ViewEvents.mouse(_view, MouseEvent.MOUSE_DRAGGED, 80, 40);
    ViewEvents.mouse(_view, MouseEvent.MOUSE_DRAGGED, 160, 80);
    // The band from (10, 10) to (160, 80) encloses a (20..60 by 20..60) and b (100..140 by
    // 20..60), but not c, which starts at (300, 200).
    ViewEvents.mouse(_view, MouseEvent.MOUSE_RELEASED, 160, 80);
    assertTrue(_manager.isSelected(a));
    assertTrue(_manager.isSelected(b));
    assertFalse(_manager.isSelected(c));
    // Once the gesture ends, the view is expected to return to the select interactor.
    assertSame(_interactor, _view.getInteractor());
  }

  @Test
  void dragOnSelectedGraphicMovesIt() throws Exception
  {
    IlvRectangle a = add(20, 20);
    ViewEvents.mouse(_view, MouseEvent.MOUSE_PRESSED, 40, 40);
    // The press selects a, and the drags move it by the total offset (90 - 40, 70 - 40) = (50,
    // 30), from (20, 20) to (70, 50).
    ViewEvents.mouse(_view, MouseEvent.MOUSE_DRAGGED, 60, 50);
    ViewEvents.mouse(_view, MouseEvent.MOUSE_DRAGGED, 90, 70);
    ViewEvents.mouse(_view, MouseEvent.MOUSE_RELEASED, 90, 70);
    assertEquals(new IlvRect(70, 50, 40, 40), a.boundingBox(null));
    assertTrue(_manager.isSelected(a));
    assertSame(_interactor, _view.getInteractor());
  }

  @Test
  void dragOnHandleOfSelectedGraphicResizesIt() throws Exception
  {
    IlvRectangle a = add(20, 20);
    ViewEvents.mouse(_view, MouseEvent.MOUSE_PRESSED, 40, 40);
    ViewEvents.mouse(_view, MouseEvent.MOUSE_RELEASED, 40, 40);
    // bottom-right handle
    ViewEvents.mouse(_view, MouseEvent.MOUSE_PRESSED, 60, 60);
    // Dragging the handle by (20, 30) takes a from 40 to 60 wide and from 40 to 70 high, with its
    // top-left corner fixed at (20, 20).
    ViewEvents.mouse(_view, MouseEvent.MOUSE_DRAGGED, 70, 75);
    ViewEvents.mouse(_view, MouseEvent.MOUSE_DRAGGED, 80, 90);
    ViewEvents.mouse(_view, MouseEvent.MOUSE_RELEASED, 80, 90);
    assertEquals(new IlvRect(20, 20, 60, 70), a.boundingBox(null));
    assertTrue(_manager.isSelected(a));
  }

  @Test
  void modifierPressTogglesSelection() throws Exception
  {
    IlvRectangle a = add(20, 20);
    IlvRectangle b = add(200, 20);
    ViewEvents.mouse(_view, MouseEvent.MOUSE_PRESSED, 40, 40);
    ViewEvents.mouse(_view, MouseEvent.MOUSE_RELEASED, 40, 40);
    // The last two arguments are the modifier mask and the click count. With Control held, a press
    // adds to the selection instead of replacing it.
    ViewEvents.mouse(_view, MouseEvent.MOUSE_PRESSED, 220, 40, InputEvent.CTRL_DOWN_MASK, 1);
    ViewEvents.mouse(_view, MouseEvent.MOUSE_RELEASED, 220, 40, InputEvent.CTRL_DOWN_MASK, 1);
    assertTrue(_manager.isSelected(a));
    assertTrue(_manager.isSelected(b));
    // A Control press on a graphic that is already selected removes just that graphic.
    ViewEvents.mouse(_view, MouseEvent.MOUSE_PRESSED, 40, 40, InputEvent.CTRL_DOWN_MASK, 1);
    ViewEvents.mouse(_view, MouseEvent.MOUSE_RELEASED, 40, 40, InputEvent.CTRL_DOWN_MASK, 1);
    assertFalse(_manager.isSelected(a));
    assertTrue(_manager.isSelected(b));
  }

  private IlvRectangle add(float x, float y)
  {
    IlvRectangle r = new IlvRectangle(new IlvRect(x, y, 40, 40));
    _manager.addObject(r, false);
    return r;
  }

  /**
   * Counts into the outer test's field. setEnabled and isEnabled keep the flag that the counting
   * depends on.
   */
  private class Notifications
    extends AbstractPlugin
    implements SelectionChangeNotificationPlugin
  {
    private boolean _enabled = true;

    public void selectionChanged(DiagramContext dc)
    {
      if (_enabled)
        _notifications++;
    }

    public void setEnabled(boolean flag)
    {
      _enabled = flag;
    }

    public boolean isEnabled()
    {
      return _enabled;
    }
  }
}
