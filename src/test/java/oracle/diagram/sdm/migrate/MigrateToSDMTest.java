/*
 * Runs the migration's main on a copy of demo.xml and opens the demo_migrated.xml it writes beside
 * the input through SDMEngineNode. The test checks node A's tag and position, and that link AB
 * joins A's graphic to B's.
 */
package oracle.diagram.sdm.migrate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import ilog.views.IlvLinkImage;
import ilog.views.sdm.IlvSDMEngine;
import ilog.views.sdm.IlvSDMModel;

import java.nio.file.Path;

import oracle.diagram.sdm.node.SDMEngineNode;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MigrateToSDMTest
{
  @Test
  void mainWritesAMigratedFileThatAnEngineNodeOpens(@TempDir Path dir) throws Exception
  {
    Path opp = dir.resolve("demo.xml");
    // Copied into the temporary directory so the migrated file is written there, next to its
    // input.
    java.nio.file.Files.copy(MigrateToSDMTest.class.getResourceAsStream("/oracle/diagram/sdm/demo.xml"), opp);

    MigrateToSDM.main(new String[] { opp.toString() });

    SDMEngineNode node = new SDMEngineNode(dir.resolve("demo_migrated.xml").toUri().toURL());
    IlvSDMEngine engine = node.getEngine();
    IlvSDMModel model = engine.getModel();
    Object a = model.getObject("A");
    assertEquals("Class", model.getTag(a));
    // The migrated x position is read back as the string 10.0, not as a number.
    assertEquals("10.0", model.getObjectProperty(a, "sdm:x"));
    IlvLinkImage link = (IlvLinkImage)engine.getGraphic(model.getObject("AB"), false);
    assertNotNull(link);
    assertSame(engine.getGraphic(a, false), link.getFrom());
    assertSame(engine.getGraphic(model.getObject("B"), false), link.getTo());
  }
}
