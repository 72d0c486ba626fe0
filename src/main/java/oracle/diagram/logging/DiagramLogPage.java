/*
 * Diagram log page in the IDE log window. The first makeDiagramLogPage call creates it and
 * registers it with the log manager, and later calls return that same page. It writes thread stack
 * traces and lists of points, and marks headers with emphasized messages.
 */
package oracle.diagram.logging;

import ilog.views.IlvPoint;

import java.util.Map;
import java.util.Set;

import oracle.ide.layout.ViewId;
import oracle.ide.log.LogManager;
import oracle.ide.log.MessagePage;

public class DiagramLogPage extends MessagePage
{
  private static final String DIAGRAM_LOG_ID = "DiagramLog";
  private static final String DIAGRAM_LOG_NAME = "Diagram Log";

  protected DiagramLogPage()
  {
    super(new ViewId(DIAGRAM_LOG_ID, DIAGRAM_LOG_NAME), null, false, true);
  }

  public static DiagramLogPage makeDiagramLogPage()
  {
    if (LOG_PAGE == null)
    {
      LOG_PAGE = new DiagramLogPage();
      LogManager.getLogManager().addPage(LOG_PAGE);
    }
    return LOG_PAGE;
  }

  public void logThreadStackTrace(Thread thread)
  {
    logMsg(new EmphasizedMessage("Thread: " + thread.getName() + "\n"));
    StackTraceElement[] stackTrace = thread.getStackTrace();
    // For the current thread, skip the first frame (the getStackTrace call itself)
    boolean myTrace=Thread.currentThread().equals(thread);
    for (StackTraceElement e : stackTrace)
    {
      if (!myTrace)
        logMsg("    " + e.toString() + "\n");
      else
        myTrace=false;
    }
    logMsg("\n");
  }

  public void logStackTrace()
  {
    logThreadStackTrace(Thread.currentThread());
  }

  public void logAllStackTraces()
  {
    // Only the set of threads is taken from this snapshot, because each trace is fetched again
    // when it is logged.
    Map<Thread, StackTraceElement[]> stMap = Thread.getAllStackTraces();
    Set<Thread> threads = stMap.keySet();
    for (Thread t : threads)
      logThreadStackTrace(t);
  }

  /**
   * Writes to the shared page, which need not be this instance. A non-null message is printed
   * before and after the points, and each point gets its own [x,y] line.
   */
  public void logPointArray(IlvPoint[] points, String message)
  {
    DiagramLogPage msgPage = makeDiagramLogPage();
    if (message != null)
      msgPage.log(new EmphasizedMessage("--- " + message + " ---\n"));
    for (IlvPoint p : points)
      msgPage.log("[" + p.x + "," + p.y + "]\n");
    if (message != null)
      msgPage.log(new EmphasizedMessage("--- " + message + " ---\n"));
  }

  private static DiagramLogPage LOG_PAGE;


}
