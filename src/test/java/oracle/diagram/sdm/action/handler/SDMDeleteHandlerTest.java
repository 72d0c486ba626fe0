/*
 * Runs the SDM delete handler inside a host context and checks that the selected node disappears
 * from the model and the grapher together with every link touching it. Links not touching it
 * survive, including a self-link. Undo through the command processor brings back the same node and
 * link objects reconnected in the grapher, and redo removes them again. With nothing selected, the
 * handler still claims the action but leaves nothing to undo.
 */
package oracle.diagram.sdm.action.handler;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManagerView;
import ilog.views.sdm.IlvSDMEngine;
import ilog.views.sdm.IlvSDMModel;
import ilog.views.sdm.model.IlvDefaultSDMModel;

import java.awt.Component;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.context.DiagramView;
import oracle.diagram.core.manager.CoreGrapher;
import oracle.ide.Context;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Node;
import oracle.ide.view.View;

import org.junit.jupiter.api.Test;

class SDMDeleteHandlerTest
{
  /** Kept as a Diagram keeps its context: the view leads to it only weakly. */
  private final DiagramContext _dc = new DiagramContext(this);

  /** A host view showing one manager view. */
  private static class TestView extends View implements DiagramView
  {
    private final IlvManagerView _view;

    TestView(IlvManagerView view)
    {
      _view = view;
    }

    public Component getGUI()
    {
      return _view;
    }

    public IlvManagerView getActiveManagerView()
    {
      return _view;
    }
  }

  /**
   * The id is set before the object is added, so model.getObject(id) finds it; links get their
   * ends before this call.
   */
  private static Object add(IlvSDMModel model, Object obj, String id)
  {
    model.setID(obj, id);
    model.addObject(obj, null, null);
    return obj;
  }

  @Test
  void deleteRemovesSelectionWithItsLinksAndUndoRedoFollow() throws Exception
  {
    IlvSDMEngine engine = new IlvSDMEngine(new CoreGrapher(), new IlvDefaultSDMModel());
    IlvSDMModel model = engine.getModel();
    Object a = add(model, model.createNode("Class"), "A");
    Object b = add(model, model.createNode("Class"), "B");
    Object c = add(model, model.createNode("Class"), "C");
    // Three links: AB touches A, BC does not, and CC is a self-link on C, so only AB has to go
    // with A.
    Object ab = model.createLink("Association");
    model.setFrom(ab, a);
    model.setTo(ab, b);
    add(model, ab, "AB");
    Object bc = model.createLink("Association");
    model.setFrom(bc, b);
    model.setTo(bc, c);
    add(model, bc, "BC");
    Object cc = model.createLink("Association");
    model.setFrom(cc, c);
    model.setTo(cc, c);
    add(model, cc, "CC");

    IlvManagerView view = new IlvManagerView(engine.getGrapher());
    // The diagram context is given the manager view shown by TestView; the context built on the
    // next line leads the handler to that view.
    _dc.setManagerView(view);
    Context context = Context.newIdeContext(new TestView(view));
    context.setNode(new Node());
    engine.setSelected(a, true);
    // Taken before deleting so the test can check that the node's graphic was removed from the
    // grapher, shown by a null graphic bag.
    IlvGraphic shownA = engine.getGraphic(a, false);

    // handleEvent returns true when the handler claims the action.
    assertTrue(new SDMDeleteHandler().handleEvent(IdeAction.get(20), context));
    assertNull(model.getObject("A"));
    assertNull(model.getObject("AB"));
    // Only links touching A go: the link graphic is removed as well as the model object, while BC
    // and CC stay.
    assertNull(engine.getGraphic(ab, false));
    assertNull(shownA.getGraphicBag());
    assertNotNull(model.getObject("BC"));
    assertNotNull(model.getObject("CC"));

    CommandProcessor.getInstance().undo(context);
    // Undo restores the very object that was deleted, not an equal copy.
    assertSame(a, model.getObject("A"));
    IlvLinkImage link = (IlvLinkImage)engine.getGraphic(ab, false);
    // The restored link is attached to the restored node's graphic and is back in the grapher.
    assertSame(engine.getGraphic(a, false), link.getFrom());
    assertSame(engine.getGrapher(), link.getGraphicBag());

    CommandProcessor.getInstance().redo(context);
    assertNull(model.getObject("A"));
    assertNull(engine.getGraphic(ab, false));
  }

  @Test
  void deleteWithNothingSelectedIsClaimedButRecordsNothing() throws Exception
  {
    IlvSDMEngine engine = new IlvSDMEngine(new CoreGrapher(), new IlvDefaultSDMModel());
    IlvSDMModel model = engine.getModel();
    add(model, model.createNode("Class"), "A");
    IlvManagerView view = new IlvManagerView(engine.getGrapher());
    _dc.setManagerView(view);
    Context context = Context.newIdeContext(new TestView(view));
    context.setNode(new Node());

    assertTrue(new SDMDeleteHandler().handleEvent(IdeAction.get(20), context));
    assertNotNull(model.getObject("A"));
    assertFalse(CommandProcessor.getInstance().canUndo(context));
  }
}
