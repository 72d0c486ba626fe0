/*
 * Checks that resizing a node and moving a link's bends through the grapher write sdm:nodeWidth,
 * sdm:nodeHeight and sdm:polyPoints into the model. Those values must survive writing the model as
 * XML and reading it into a fresh engine. engine() initializes the addin and applies persist.css
 * each time, so the original and the reopened engine use the same renderers.
 */
package oracle.diagram.sdm.graphic;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.sdm.IlvSDMEngine;
import ilog.views.sdm.IlvSDMModel;
import ilog.views.sdm.model.IlvDefaultSDMModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import oracle.diagram.core.manager.CoreGrapher;
import oracle.diagram.sdm.SDMDiagramFrameworkAddin;

import org.junit.jupiter.api.Test;

class PersistedPointsAndSizesTest
{
  /**
   * Called once per engine; initialize runs before setStyleSheets, which is where the persisted
   * renderers are created from the sheet.
   */
  private static IlvSDMEngine engine() throws Exception
  {
    new SDMDiagramFrameworkAddin().initialize();
    IlvSDMEngine engine = new IlvSDMEngine(new CoreGrapher(), new IlvDefaultSDMModel());
    engine.setStyleSheets(new String[] {
        PersistedPointsAndSizesTest.class.getResource("/oracle/diagram/sdm/persist.css").toString() }, true, true);
    return engine;
  }

  /**
   * Places a note at the given x with y fixed at 100, setting both before the object is added.
   */
  private static Object note(IlvSDMModel model, String id, float x)
  {
    Object n = model.createNode("note");
    model.setID(n, id);
    model.setObjectProperty(n, "x", x);
    model.setObjectProperty(n, "y", 100f);
    model.addObject(n, null, null);
    return n;
  }

  @Test
  void resizedNodeAndMovedBendsAreKeptInTheModelAndReopened() throws Exception
  {
    IlvSDMEngine engine = engine();
    IlvSDMModel model = engine.getModel();
    Object n1 = note(model, "N1", 100f);
    Object n2 = note(model, "N2", 400f);
    Object link = model.createLink("link");
    model.setFrom(link, n1);
    model.setTo(link, n2);
    model.addObject(link, null, null);

    IlvGraphic g1 = engine.getGraphic(n1, false);
    IlvRect r = g1.boundingBox();
    // Keeps the top-left corner and sets the size to 150 by 120, the values expected back in the
    // model.
    engine.getGrapher().reshapeObject(g1, new IlvRect(r.x, r.y, 150, 120), true);
    final IlvLinkImage l = (IlvLinkImage)engine.getGraphic(link, false);
    final IlvPoint[] bends = { new IlvPoint(250, 60), new IlvPoint(300, 60) };
    // The bends are changed inside applyToObject, the grapher's route for changing an object, and
    // the two points replace the intermediate points starting at index 0.
    engine.getGrapher().applyToObject(l, (g, arg) -> l.setIntermediateLinkPoints(bends, 0, 2), null, true);

    assertEquals(150f, ((Number)model.getObjectProperty(n1, "sdm:nodeWidth")).floatValue());
    assertEquals(120f, ((Number)model.getObjectProperty(n1, "sdm:nodeHeight")).floatValue());
    // Only presence is checked here; the stored points are compared after the reread below.
    assertNotNull(model.getObjectProperty(link, "sdm:polyPoints"));

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    engine.getXMLConnector().writeXML(model, out, null, null);
    IlvSDMEngine reopened = engine();
    reopened.readXML(new ByteArrayInputStream(out.toByteArray()), false);

    IlvSDMModel model2 = reopened.getModel();
    IlvRect r2 = reopened.getGraphic(model2.getObject("N1"), false).boundingBox();
    assertEquals(150f, r2.width);
    assertEquals(120f, r2.height);
    // The link was never given an id in the test, so its id is read from the first model to find
    // it in the reopened one.
    IlvLinkImage l2 = (IlvLinkImage)reopened.getGraphic(model2.getObject(model.getID(link)), false);
    assertArrayEquals(bends, l2.getIntermediateLinkPoints());
  }
}
