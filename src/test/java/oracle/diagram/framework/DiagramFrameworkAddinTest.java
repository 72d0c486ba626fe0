/*
 * Starts the framework add-in under the host with a temporary system folder, then checks that the
 * zoom action is registered, that print area actions are turned off outside a diagram view, that
 * the main window gathers Diagram menu actions for an open diagram view, and that exiting writes
 * the diagram settings cache under that folder.
 */
package oracle.diagram.framework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ilog.views.IlvGrapher;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import oracle.diagram.core.util.DiagramDTCache;
import oracle.diagram.framework.action.Actions;
import oracle.diagram.framework.editor.IdeDiagramView;
import oracle.diagram.framework.editor.TestDiagram;
import oracle.ide.Context;
import oracle.ide.ExtensionRegistry;
import oracle.ide.Ide;
import oracle.ide.cmd.ExitCommand;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Node;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The framework add-in's start under the host, and the host's exit.
 */
public class DiagramFrameworkAddinTest
{
  @Test
  public void startRegistersActionsMenuAndExitHook(@TempDir File system) throws Exception
  {
    // Set before the add-ins load, so the settings written at exit land in the temporary folder
    // checked at the end.
    System.setProperty(ExtensionRegistry.SYSTEM_DIR_PROPERTY, system.getPath());

    Ide.loadAddins(new DiagramFrameworkAddin());

    assertSame(Actions.ZOOM_IN, IdeAction.find(Actions.CMD_ZOOM_IN));
    // Outside a diagram view the print area actions are disabled by the add-in's controller.
    Actions.PRINT_SET_PRINT_AREA.setEnabled(true);
    // Forcing the action on first means the false result below can only come from updateAction.
    Actions.PRINT_SET_PRINT_AREA.updateAction(new Context());
    assertFalse(Actions.PRINT_SET_PRINT_AREA.isEnabled());

    // The main window asks the add-in for the Diagram menu of a diagram view.
    IdeDiagramView view = new IdeDiagramView(new TestDiagram(new IlvGrapher()));
    // The view gets its context and opens on the event thread, and invokeAndWait returns only once
    // it is open.
    SwingUtilities.invokeAndWait(() -> {
        view.setContext(new Context(null, null, null, new Node()));
        view.open();
      });
    assertFalse(Ide.getMainWindow().gatherDynamicActions(view.getContext(null)).isEmpty());

    // A property stored for this URL gives the exit something to write, and its file name is what
    // the last check looks for.
    DiagramDTCache.getInstance().get(new File(system, "exit.diagram").toURI().toURL()).setProperty("zoom", "2");
    // A successful exit writes the cache to dt-settings.xml in the oracle.diagram folder under the
    // system folder.
    assertEquals(ExitCommand.OK, new ExitCommand().doit());
    File saved = new File(new File(system, "oracle.diagram"), "dt-settings.xml");
    assertTrue(saved.isFile());
    assertTrue(new String(Files.readAllBytes(saved.toPath()), "UTF-8").contains("exit.diagram"));
  }
}
