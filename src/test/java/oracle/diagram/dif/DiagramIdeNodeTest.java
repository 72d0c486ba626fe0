/*
 * Tests how DiagramIdeNode reads and writes diagram files, using a sample resource copied into a
 * temporary directory. One test checks the tree read from the sample: the diagram's name, zoom and
 * viewport, and two nodes and an edge with their positions, sizes, visibility, properties,
 * waypoints and connectors. Others check that saving and rereading gives the same text dump, that
 * a missing file yields an empty diagram typed by its suffix, that broken content is reported as
 * errors, and that a node orders the edges at its connector by XMI id.
 */
package oracle.diagram.dif;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class DiagramIdeNodeTest
{
  /**
   * JUnit gives each test a fresh directory, so copySample and the written files never meet a file
   * left by another test.
   */
  @TempDir
  Path dir;

  @Test
  void opensDifFileIntoDiagram() throws Exception
  {
    DiagramIdeNode node = new DiagramIdeNode(copySample());
    Diagram diagram = node.getDiagram();
    assertFalse(node.hasErrors());
    assertEquals("Sample", diagram.getName());
    assertEquals(1.5, diagram.getZoom());
    assertEquals(-10.0, diagram.getViewport().getY());
    List<DiagramElement> contained = list(diagram.getContained());
    // Contained elements come back in order: the two nodes, then the edge.
    assertEquals(3, contained.size());
    GraphNode source = (GraphNode)contained.get(0);
    GraphNode target = (GraphNode)contained.get(1);
    GraphEdge edge = (GraphEdge)contained.get(2);
    assertEquals("10.0,20.0 100.0x40.0", point(source.getPosition()) + " " + size(source));
    assertEquals("200.0,20.0 80.0x40.0", point(target.getPosition()) + " " + size(target));
    assertEquals("pkg.Target", ((CoreSemanticModelBridge)target.getSemanticModel()).getElement());
    assertFalse(target.isVisible());
    assertEquals("red", source.getProperty("color").getValue());
    List<String> waypoints = new ArrayList<String>();
    for (Point p : list(edge.waypoints()))
    {
      waypoints.add(point(p));
    }
    assertEquals(Arrays.asList("110.0,40.0", "150.0,60.0", "200.0,40.0"), waypoints);
    // The first connector of each node is where the edge starts or ends. The edge's anchors array
    // is exactly these two, start first, and each connector lists the edge back.
    GraphConnector start = source.anchorages().next();
    GraphConnector end = target.anchorages().next();
    assertArrayEquals(new GraphConnector[] { start, end }, edge.anchors());
    assertEquals("100.0,20.0", point(start.getPosition()));
    assertSame(source, start.getGraphElement());
    assertEquals(Arrays.asList(edge), list(start.getGraphEdges()));
    assertEquals(Arrays.asList(edge), list(end.getGraphEdges()));
  }

  @Test
  void savedDiagramReadsAgainIntoSameTree() throws Exception
  {
    URL url = copySample();
    DiagramIdeNode node = new DiagramIdeNode(url);
    // The dump is taken before save, so the comparison covers what was read, written and then read
    // again from the same URL.
    String tree = dump(node.getDiagram());
    node.save();
    DiagramIdeNode reread = new DiagramIdeNode(url);
    assertEquals(tree, dump(reread.getDiagram()));
    assertFalse(reread.hasErrors());
  }

  @Test
  void newNodeGetsEmptyDiagramOfItsSuffix() throws Exception
  {
    // No file exists at this URL, and the node builds a new diagram instead of failing.
    URL url = dir.resolve("new.uml").toUri().toURL();
    DiagramIdeNode node = new DiagramIdeNode(url);
    Diagram diagram = node.getDiagram();
    assertFalse(diagram.getContained().hasNext());
    assertEquals("uml", ((SimpleSemanticModelBridge)diagram.getSemanticModel()).getTypeInfo());
    // A new diagram has no XMI version or ids yet; saving still gives a readable file.
    node.save();
    assertEquals(dump(diagram), dump(new DiagramIdeNode(url).getDiagram()));
  }

  /**
   * Each value is placed inside an XMI root: empty content, a Diagram element that is never
   * closed, a GraphNode with no Diagram around it, and a zoom that is not a number.
   */
  @ParameterizedTest
  @ValueSource(strings = {
    "",
    "<DI:Diagram>",
    "<DI:GraphNode/>",
    "<DI:Diagram zoom='NaN'/>" })
  void loadErrorsAreCollectedAndGiveNoDiagram(String content) throws Exception
  {
    Path file = dir.resolve("bad.dif");
    Files.write(file, ("<xmi:XMI xmlns:xmi='http://schema.omg.org/spec/XMI/2.1'"
      + " xmlns:DI='http://xmlns.omg.org/DI/2.0'>" + content + "</xmi:XMI>")
      .getBytes(StandardCharsets.UTF_8));
    DiagramIdeNode node = new DiagramIdeNode(file.toUri().toURL());
    assertTrue(node.hasErrors());
    assertFalse(node.getErrorMessages().isEmpty());
    // A node with load errors gives no partial diagram; getDiagram throws IOException.
    assertThrows(IOException.class, node::getDiagram);
  }

  @Test
  void updateOrdersConnectorEdgesByXmiId()
  {
    GraphEdge a = new GraphEdge();
    a.setXMIId("a");
    GraphEdge b = new GraphEdge();
    b.setXMIId("b");
    GraphEdge unnamed = new GraphEdge();
    GraphNode node = new GraphNode();
    // The bridge adds unnamed, b and a to the connector in that order, and the assertion expects
    // a, b, then unnamed. So ids sort ascending and the edge without an id goes last.
    node.update(new EdgesBridge(unnamed, b, a));
    assertEquals(Arrays.asList(a, b, unnamed), list(node.anchorages().next().getGraphEdges()));
  }

  /**
   * Files.copy without options throws if sample.dif already exists, so each test calls this at
   * most once.
   */
  private URL copySample() throws IOException
  {
    Path file = dir.resolve("sample.dif");
    try (InputStream in = getClass().getResourceAsStream("sample.dif"))
    {
      Files.copy(in, file);
    }
    return file.toUri().toURL();
  }

  private static <T> List<T> list(Iterator<T> i)
  {
    List<T> list = new ArrayList<T>();
    i.forEachRemaining(list::add);
    return list;
  }

  private static String point(Point p)
  {
    // The doubles are joined as text, so coordinates 10 and 20 read 10.0,20.0.
    return p.getX() + "," + p.getY();
  }

  private static String size(GraphNode node)
  {
    return node.getSize().getWidth() + "x" + node.getSize().getHeight();
  }

  /** The tree as text: types, ids, values, and references by id. */
  private static String dump(DiagramElement de)
  {
    // Writes one line per element with its type, XMI id and visibility, followed by its properties
    // in iteration order.
    StringBuilder sb = new StringBuilder(de.getClass().getSimpleName() + " " + de.getXMIId()
      + " visible=" + de.isVisible());
    for (Property p : list(de.properties()))
    {
      sb.append(" ").append(p.getKey()).append("=").append(p.getValue());
    }
    if (de instanceof Diagram)
    {
      Diagram d = (Diagram)de;
      sb.append(" ").append(d.getName()).append(" zoom=").append(d.getZoom())
        .append(" viewport=").append(d.getViewport() == null ? null : point(d.getViewport()));
    }
    if (de instanceof GraphNode && ((GraphNode)de).getSize() != null)
    {
      sb.append(" size=").append(size((GraphNode)de));
    }
    // Every element dumped must be a GraphElement; any other DiagramElement fails this cast.
    GraphElement ge = (GraphElement)de;
    sb.append(" at=").append(ge.getPosition() == null ? null : point(ge.getPosition()));
    SemanticModelBridge sm = ge.getSemanticModel();
    if (sm != null)
    {
      // A CoreSemanticModelBridge prints its element and any other bridge prints its type info, so
      // only these two bridge types can be dumped.
      sb.append(" bridge=").append(sm.getClass().getSimpleName()).append(":").append(
        sm instanceof CoreSemanticModelBridge ? ((CoreSemanticModelBridge)sm).getElement() :
        ((SimpleSemanticModelBridge)sm).getTypeInfo());
    }
    for (GraphConnector gc : list(ge.anchorages()))
    {
      sb.append(" [connector ").append(gc.getXMIId()).append(" at=")
        .append(gc.getPosition() == null ? null : point(gc.getPosition()));
      for (GraphEdge e : list(gc.getGraphEdges()))
      {
        sb.append(" edge=").append(e.getXMIId());
      }
      sb.append("]");
    }
    if (ge instanceof GraphEdge)
    {
      for (Point p : list(((GraphEdge)ge).waypoints()))
      {
        sb.append(" waypoint=").append(point(p));
      }
      for (GraphConnector gc : ((GraphEdge)ge).anchors())
      {
        // Anchors left unset print as null, which keeps the anchor count visible in the dump.
        sb.append(" anchor=").append(gc == null ? null : gc.getXMIId());
      }
    }
    for (DiagramElement child : list(ge.getContained()))
    {
      // Indents each child's lines by two more spaces, so a grandchild sits four spaces in.
      sb.append("\n  ").append(dump(child).replace("\n", "\n  "));
    }
    return sb.toString();
  }

  /** Reports the given edges, in the given order, for every connector. */
  private static final class EdgesBridge
    implements GraphicBridge<Object>
  {
    /**
     * The varargs array is kept as passed, and its order is the order in which edges are added.
     */
    private final GraphEdge[] m_edges;

    EdgesBridge(GraphEdge... edges)
    {
      m_edges = edges;
    }

    public void updateConnector(GraphConnector connector)
    {
      for (GraphEdge edge : m_edges)
      {
        connector.addGraphEdge(edge);
      }
    }

    public void createEdgeGraphic(GraphEdge edge, Object parentGraphic) {}
    public void updateEdge(GraphEdge edge) {}
    public void createNodeGraphic(GraphNode node, Object parentGraphic) {}
    public void updateNode(GraphNode node) {}
    public void createDiagramGraphic(Diagram diagram, Object parentGraphic) {}
    public void updateDiagram(Diagram diagram) {}
    public void connectGraphics(GraphEdge edge) {}
  }
}
