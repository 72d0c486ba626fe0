/*
 * Opens a copy of sample.xml in SDMEngineNode and checks that link graphics are connected to their
 * node graphics, that an edit marks the node dirty, that save writes the file and clears the flag,
 * and that revert drops unsaved edits. A truncated file makes open throw an IOException, yet the
 * engine's model still accepts edits and marks the node dirty.
 */
package oracle.diagram.sdm.node;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ilog.views.IlvLinkImage;
import ilog.views.sdm.IlvSDMEngine;
import ilog.views.sdm.IlvSDMModel;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SDMEngineNodeTest
{
  /** Copies a test resource of this package to dir. */
  static Path copy(String resource, Path dir) throws Exception
  {
    // The copy keeps the resource's file name, and Files.copy without options fails if that file
    // already exists in dir.
    Path file = dir.resolve(resource);
    // The resource is read from the absolute path /oracle/diagram/sdm/, not from the node package.
    try (InputStream in = SDMEngineNodeTest.class.getResourceAsStream("/oracle/diagram/sdm/" + resource))
    {
      Files.copy(in, file);
    }
    return file;
  }

  @Test
  void opensSavesRevertsAndMarksItselfDirty(@TempDir Path dir) throws Exception
  {
    Path file = copy("sample.xml", dir);
    SDMEngineNode node = new SDMEngineNode(file.toUri().toURL());

    IlvSDMEngine engine = node.getEngine();
    IlvSDMModel model = engine.getModel();
    Object a = model.getObject("A");
    IlvLinkImage link = (IlvLinkImage)engine.getGraphic(model.getObject("AB"), false);
    assertSame(engine.getGraphic(a, false), link.getFrom());
    assertSame(engine.getGraphic(model.getObject("B"), false), link.getTo());
    // A freshly loaded node is not dirty.
    assertFalse(node.isDirty());

    model.setObjectProperty(a, "label", "Changed");
    assertTrue(node.isDirty());
    node.save();
    assertFalse(node.isDirty());
    assertTrue(Files.readString(file).contains("Changed"));

    model.setObjectProperty(a, "label", "Unsaved");
    // Revert reloads the saved file, so the label goes back to the saved Changed, not the unsaved
    // edit.
    node.revert();
    assertFalse(node.isDirty());
    // The model is fetched again so the assertions see whatever model the engine holds after
    // revert; link ends must again be the node graphics.
    model = engine.getModel();
    assertEquals("Changed", model.getObjectProperty(model.getObject("A"), "label"));
    assertSame(engine.getGraphic(model.getObject("A"), false),
               ((IlvLinkImage)engine.getGraphic(model.getObject("AB"), false)).getFrom());
  }

  @Test
  void unreadableFileFailsTheOpenAndLaterEditsStillMarkDirty(@TempDir Path dir) throws Exception
  {
    Path file = dir.resolve("broken.xml");
    // The XML ends inside an attribute, so it cannot be parsed.
    Files.writeString(file, "<SDM><Class id=");
    SDMEngineNode node = new SDMEngineNode(file.toUri().toURL());

    assertThrows(IOException.class, node::open);

    // The engine is reached through getEngineImpl after the failed open; adding a node to its
    // model still marks the node dirty.
    IlvSDMModel model = node.getEngineImpl().getModel();
    model.addObject(model.createNode("Class"), null, null);
    assertTrue(node.isDirty());
  }
}
