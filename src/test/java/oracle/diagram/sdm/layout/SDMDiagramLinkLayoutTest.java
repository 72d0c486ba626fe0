/*
 * Connects a link from N3 onto the middle of the link N1 to N2 through a GraphicConnector, which
 * makes the new link end on a FakeNode attached to the target link. SDMDiagramLinkLayout then
 * routes that link orthogonally to the pin point. The target link keeps its straight route, and
 * the fake node keeps its box.
 */
package oracle.diagram.sdm.layout;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import ilog.views.IlvLinkImage;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.sdm.IlvSDMEngine;
import ilog.views.sdm.IlvSDMModel;
import ilog.views.sdm.model.IlvDefaultSDMModel;

import oracle.diagram.core.manager.CoreGrapher;
import oracle.diagram.framework.graphic.FakeNode;
import oracle.diagram.framework.graphic.GraphicConnector;
import oracle.diagram.sdm.SDMDiagramFrameworkAddin;

import org.junit.jupiter.api.Test;

/**
 * The SDM link layout on a diagram where one link ends on another.
 */
public class SDMDiagramLinkLayoutTest
{
  private static Object note(IlvSDMModel model, String id, float x, float y)
  {
    Object n = model.createNode("note");
    model.setID(n, id);
    model.setObjectProperty(n, "x", x);
    model.setObjectProperty(n, "y", y);
    model.addObject(n, null, null);
    return n;
  }

  /**
   * Either end may be a link as well as a node; l2 below ends on l1.
   */
  private static Object link(IlvSDMModel model, Object from, Object to)
  {
    Object l = model.createLink("link");
    model.setFrom(l, from);
    model.setTo(l, to);
    model.addObject(l, null, null);
    return l;
  }

  @Test
  public void aLinkEndingOnALinkIsLaidOutOntoItsPin() throws Exception
  {
    new SDMDiagramFrameworkAddin().initialize();
    IlvSDMEngine engine = new IlvSDMEngine(new CoreGrapher(), new IlvDefaultSDMModel());
    engine.setStyleSheets(new String[] {
        SDMDiagramLinkLayoutTest.class.getResource("/oracle/diagram/sdm/layout/edge2edge.css").toString() }, true, true);
    IlvSDMModel model = engine.getModel();
    Object n1 = note(model, "N1", 100, 100);
    Object n2 = note(model, "N2", 400, 100);
    Object n3 = note(model, "N3", 200, 300);
    Object l1 = link(model, n1, n2);
    Object l2 = link(model, n3, l1);
    IlvLinkImage target = (IlvLinkImage)engine.getGraphic(l1, false);
    IlvLinkImage link = (IlvLinkImage)engine.getGraphic(l2, false);
    // the link end is dropped on the middle of the target, as the reconnect interactor does
    GraphicConnector.findOrCreateConnector(target).connectLink(link, new IlvPoint(300, 100), false, null);
    // The fake node's box is copied before layout so the last assertion compares against its value
    // as it was then.
    FakeNode fake = FakeNode.find(target, false);
    IlvRect fakeBox = new IlvRect(fake.boundingBox());
    // After connecting, the link's destination is the fake node, not the target link.
    assertSame(fake, link.getTo());

    engine.setLinkLayout(new SDMDiagramLinkLayout());
    engine.performLinkLayout();
    // routed from the top of N3 onto the pin point, with the bends half way between
    assertArrayEquals(new IlvPoint[] { new IlvPoint(200, 260), new IlvPoint(200, 200), new IlvPoint(300, 200),
                                       new IlvPoint(300, 100) }, link.getLinkPoints(null));
    // The target stays straight at y 100 from 150 to 350, and the pin at 300 lies on it.
    assertArrayEquals(new IlvPoint[] { new IlvPoint(150, 100), new IlvPoint(350, 100) }, target.getLinkPoints(null));
    // Layout moved the link's points but not the fake node.
    assertEquals(fakeBox, fake.boundingBox());
  }
}
