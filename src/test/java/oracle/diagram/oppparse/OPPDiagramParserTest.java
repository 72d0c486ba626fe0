/*
 * Tests how the parser reads the sample OPP diagram into shapes, edge routes, shape states and
 * artifacts, how deleting a shape carries its children and edges with it, and how a written
 * document parses back the same. The static helpers find the sample resource, turn shape
 * collections into sorted DrUID lists, and look up a top-level shape by DrUID. write() saves an
 * edited copy of the sample in the per-test temporary directory, so the last two tests can check
 * that a bad edge end or an unknown value element makes the parse fail.
 */
package oracle.diagram.oppparse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Parses, edits and writes back the sample OPP diagram: nodes A, B and the expanded C holding D;
 * edges AB (A to B) and DB (D to B).
 */
class OPPDiagramParserTest
{
  /**
   * JUnit injects a fresh directory for each test, so files written by write() or by the writer
   * test never carry over between tests.
   */
  @TempDir
  Path dir;

  private static URL sample()
  {
    return OPPDiagramParserTest.class.getResource("sample.xml");
  }

  /**
   * Sorting with a null comparator uses the natural order of Long, so assertions compare against a
   * fixed ascending list whatever order the collection iterates in.
   */
  private static List<Long> druids(Collection<? extends OPPDiagramElement> shapes)
  {
    List<Long> ids = new ArrayList<Long>();
    for (OPPDiagramElement s : shapes)
      ids.add(s.getDrUID());
    ids.sort(null);
    return ids;
  }

  /**
   * Searches only what getShapes returns; an unknown DrUID fails the test with an AssertionError
   * naming the id rather than returning null.
   */
  private static OPPTopLevelShape shape(OPPDiagram d, long druid)
  {
    for (OPPTopLevelShape s : d.getShapes())
      if (s.getDrUID() == druid)
        return s;
    throw new AssertionError("no shape " + druid);
  }

  /**
   * Always writes to the same name, d.xml, so a second call in one test replaces the first file;
   * the returned file URL is what parseDiagram takes.
   */
  private URL write(String xml) throws Exception
  {
    File f = dir.resolve("d.xml").toFile();
    Files.write(f.toPath(), xml.getBytes(StandardCharsets.UTF_8));
    return f.toURI().toURL();
  }

  @Test
  void mainPrintsDiagramNodesAndEdges() throws Exception
  {
    // System.out is swapped to capture what main prints; the finally block restores it even when
    // main throws, so later tests print normally.
    PrintStream old = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    // Autoflush is on and the encoding matches the UTF-8 decoding used in the assertion below.
    System.setOut(new PrintStream(buf, true, "UTF-8"));
    try
    {
      OPPDiagramParser.main(new String[] { new File(sample().toURI()).getPath() });
    }
    finally
    {
      System.setOut(old);
    }
    // All nodes, the nested D included, come before any edge.
    assertEquals(List.of("Diagram", "Node", "Node", "Node", "Node", "Edge", "Edge"),
                 buf.toString("UTF-8").lines().toList());
  }

  @Test
  void parseReadsShapesRoutesAndStates() throws Exception
  {
    OPPDiagram d = OPPDiagramParser.parseDiagram(sample());
    assertEquals(800f, d.getDiagramSize().getWidth());
    // DrUID 3 is the edge AB, so the cast holds; its route runs from A (1) to B (2) with two
    // points.
    OPPDiagramEdge ab = (OPPDiagramEdge)shape(d, 3);
    assertEquals(1L, ab.getCurrentRoute().getSource().getDrUID());
    assertEquals(2L, ab.getCurrentRoute().getDestination().getDrUID());
    assertEquals(2, ab.getCurrentRoute().getPoints().size());
    OPPTopLevelShape c = shape(d, 4);
    assertEquals(OPPShapeState.EXPANDED, c.getState());
    // The expanded container C (4) has D (5) as its only current child.
    assertEquals(List.of(5L), druids(c.getCurrentChildShapes()));
    assertEquals(300f, c.getCurrentSize().getWidth());
    assertEquals(100f, shape(d, 1).getExtent(OPPShapeState.NORMAL).getWidth());
  }

  @Test
  void artifactsKeepNameOwnerAndChildren() throws Exception
  {
    OPPDiagram d = OPPDiagramParser.parseDiagram(sample());
    OPPArtifact a = d.getArtifact(new OPPCID("g1::other::Class"));
    assertEquals("A", a.getProperty("NAME").getValue());
    // The ampersand and quotes come back unescaped, so the parser decodes XML entities in property
    // values.
    assertEquals("Class & \"doc\"", a.getProperty("doc").getValue());
    // The expected value boxes to Integer 3, so the size property must be read as an integer, not
    // as a string.
    assertEquals(3, a.getProperty("size").getValue());
    // Owned artifacts are keyed by the qualified name Class.attributes; asking with the bare
    // attributes key returns an empty collection.
    Collection<OPPArtifact> owned = a.getOwnedArtifacts("Class.attributes");
    assertEquals(1, owned.size());
    OPPArtifact x = owned.iterator().next();
    assertEquals(a, x.getOwner());
    // The owned artifact's attributes property holds its owner's CID, which matches the getOwner
    // link checked just before.
    assertEquals(a.getCID(), x.getProperty("attributes").getValue());
    assertTrue(a.getOwnedArtifacts("attributes").isEmpty());
  }

  @Test
  void deleteRemovesShapeDanglingEdgesAndStructureRecords() throws Exception
  {
    OPPDiagram d = OPPDiagramParser.parseDiagram(sample());
    // Deleting A returns A and its edge AB (3); DB (6) survives because neither of its ends is A.
    assertEquals(List.of(1L, 3L), druids(shape(d, 1).delete()));
    assertEquals(List.of(2L, 4L, 6L), druids(d.getShapes()));
    // The XML structure records shrink with the model: four shape elements are left after two of
    // the six were removed.
    assertEquals(4, d.getXMLSource().getElementsByTagName("shape").getLength());
  }

  @Test
  void deleteContainerTakesChildrenAndTheirEdges() throws Exception
  {
    OPPDiagram d = OPPDiagramParser.parseDiagram(sample());
    OPPTopLevelShape c = shape(d, 4);
    // Deleting C takes its child D (5) and the edge DB (6) that starts at D, and the result
    // includes C itself.
    assertEquals(List.of(4L, 5L, 6L), druids(c.delete()));
    assertEquals(List.of(1L, 2L, 3L), druids(d.getShapes()));
    // A second delete of the same shape returns an empty collection.
    assertTrue(c.delete().isEmpty());
  }

  @Test
  void writtenDocumentParsesAgain() throws Exception
  {
    OPPDiagram d = OPPDiagramParser.parseDiagram(sample());
    shape(d, 1).delete();
    // Nothing in the test creates the out subdirectory before the writer is called.
    URL out = dir.resolve("out/written.xml").toUri().toURL();
    OPPDiagramWriter.writeDiagramXML(out, d.getXMLDocument());

    OPPDiagram again = OPPDiagramParser.parseDiagram(out);
    assertEquals(List.of(2L, 4L, 6L), druids(again.getShapes()));
    assertEquals(List.of(5L), druids(shape(again, 4).getCurrentChildShapes()));
    // The artifact is looked up under a CID with a slash path, and the escaped doc text must
    // survive the write and reread.
    assertEquals("Class & \"doc\"",
                 again.getArtifact(new OPPCID("g1::pkg/A::Class")).getProperty("doc").getValue());
  }

  @Test
  void edgeToUnknownDrUIDFailsTheParse() throws Exception
  {
    // The replacement is exact text; if the sample's wording differed, nothing would change and
    // the expected exception would not be thrown.
    String xml = new String(Files.readAllBytes(new File(sample().toURI()).toPath()), StandardCharsets.UTF_8)
      .replace("<long name=\"destinationShapeDrUID\" value=\"2\"/>",
               "<long name=\"destinationShapeDrUID\" value=\"99\"/>");
    assertThrows(IllegalStateException.class, () -> OPPDiagramParser.parseDiagram(write(xml)));
  }

  @Test
  void unknownValueTypeFailsTheParse() throws Exception
  {
    // An element named shade is inserted before the pageTL point, giving the parser a value type
    // it does not know.
    String xml = new String(Files.readAllBytes(new File(sample().toURI()).toPath()), StandardCharsets.UTF_8)
      .replace("<point name=\"pageTL\"", "<shade name=\"grid\"/><point name=\"pageTL\"");
    assertThrows(IllegalArgumentException.class, () -> OPPDiagramParser.parseDiagram(write(xml)));
  }
}
