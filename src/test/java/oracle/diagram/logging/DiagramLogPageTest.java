/*
 * Checks DiagramLogPage, one page registered with the IDE's log manager. Each test notes the text
 * length before writing and inspects only what was appended, since earlier writes stay on the
 * shared page. A link policy subclass exposes logInfo so the test can log points for a real link.
 */
package oracle.diagram.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ilog.views.IlvGrapher;
import ilog.views.IlvLinkImage;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.graphic.IlvRectangle;

import java.awt.Color;
import java.util.Arrays;

import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import oracle.diagram.framework.link.policy.PartialOrthogonalLinkPolicy;
import oracle.ide.log.LogManager;

import org.junit.jupiter.api.Test;

/**
 * The diagram log page in the IDE's log window, written by a link policy.
 */
public class DiagramLogPageTest
{
  /** A link policy that logs what it is given, as a policy does while debugging. */
  private static class LoggingPolicy extends PartialOrthogonalLinkPolicy
  {
    void log(IlvLinkImage link, IlvPoint[] points)
    {
      // Passes the link, its points and the label that frames the output.
      logInfo(link, points, "test");
    }
  }

  @Test
  public void linkPolicyInfoShowsWithAlertsInRed()
  {
    IlvGrapher grapher = new IlvGrapher();
    // From spans x 0..40 and To spans x 200..240, so (40, 20) lies on From's right edge and (190,
    // 20) lies 10 short of To's left edge.
    IlvRectangle from = new IlvRectangle(new IlvRect(0, 0, 40, 40));
    IlvRectangle to = new IlvRectangle(new IlvRect(200, 0, 40, 40));
    grapher.addNode(from, false);
    grapher.addNode(to, false);
    IlvLinkImage link = new IlvLinkImage(from, to, false);
    grapher.addLink(link, false);

    DiagramLogPage page = DiagramLogPage.makeDiagramLogPage();
    // A second call returns the same page.
    assertSame(page, DiagramLogPage.makeDiagramLogPage());
    assertTrue(Arrays.asList(LogManager.getLogManager().getPages()).contains(page));
    // Offset where this test's output starts.
    int start = page.getText().length();
    // The source point is on the edge of its box; the destination point is outside its box.
    new LoggingPolicy().log(link, new IlvPoint[] { new IlvPoint(40, 20), new IlvPoint(190, 20) });

    String text = page.getText().substring(start);
    assertTrue(text.startsWith("--- Starting Info: test ---\n"), text);
    assertTrue(text.contains("[40.0,20.0]\n[190.0,20.0]\n"), text);
    assertFalse(text.contains("source point is out"), text);
    // Only the destination point raises an alert; its index also locates the red text checked
    // below.
    int alert = text.indexOf("ALERT ---- destination point is out of To Box ---- delta=[-10.0,20.0]");
    assertTrue(alert > 0, text);
    assertTrue(text.endsWith("--- Ending Info: test ---\n"), text);
    StyledDocument doc = page.getGUI().getStyledDocument();
    // The alert's first character is styled red in the page's document.
    assertEquals(Color.RED, StyleConstants.getForeground(doc.getCharacterElement(start + alert).getAttributes()));
  }

  @Test
  public void stackTraceOfTheCallerLeavesOutTheTraceCall()
  {
    DiagramLogPage page = DiagramLogPage.makeDiagramLogPage();
    int start = page.getText().length();
    page.logStackTrace();
    // Splits what the call appended into lines.
    String[] lines = page.getText().substring(start).split("\n");
    assertEquals("Thread: " + Thread.currentThread().getName(), lines[0]);
    // The first frame listed is logThreadStackTrace, so the logStackTrace call itself does not
    // appear.
    assertTrue(lines[1].startsWith("    oracle.diagram.logging.DiagramLogPage.logThreadStackTrace("), lines[1]);

    start = page.getText().length();
    // With a null second argument only the point line is written.
    page.logPointArray(new IlvPoint[] { new IlvPoint(1, 2) }, null);
    assertEquals("[1.0,2.0]\n", page.getText().substring(start));
  }
}
