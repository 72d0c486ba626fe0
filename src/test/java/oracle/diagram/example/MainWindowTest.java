package oracle.diagram.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ilog.views.IlvManagerView;

import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;

import oracle.diagram.framework.Dialogs;
import oracle.diagram.framework.ViewEvents;
import oracle.diagram.framework.action.Actions;
import oracle.diagram.framework.editor.IdeDiagramEditor;
import oracle.ide.Ide;
import oracle.ide.editor.EditorManager;
import oracle.ide.palette2.PaletteManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The example's main window as a user works it: the menu bar's Diagram menu and the palette's
 * buttons.
 */
class MainWindowTest
{
  private IdeDiagramEditor _editor;

  @AfterEach
  void close() throws Exception
  {
    ViewEvents.edt(() -> {
        PaletteManager.getPaletteManager().getPaletteWindow().unselectItem();
        EditorManager.getEditorManager().closeEditors(Arrays.asList(_editor));
      });
  }

  @Test
  void diagramMenuZoomsAndPaletteButtonCreatesANode(@TempDir Path dir) throws Exception
  {
    _editor = ViewEvents.open(dir, "sample.xml");
    IlvManagerView view = _editor.getActiveManagerView();
    double zoom = view.getTransformer().zoomFactor();

    // The Diagram menu gets its items from the add-in as it opens.
    JMenu diagram = Dialogs.find(Ide.getMainWindow().getJMenuBar(), JMenu.class, m -> "Diagram".equals(m.getText()));
    ViewEvents.edt(() -> diagram.doClick(0));
    JMenu zoomMenu = Dialogs.find(diagram.getPopupMenu(), JMenu.class);
    JMenuItem zoomIn = Dialogs.find(zoomMenu.getPopupMenu(), JMenuItem.class, i -> i.getAction() == Actions.ZOOM_IN);
    ViewEvents.edt(() -> {
        zoomIn.doClick(0);
        MenuSelectionManager.defaultManager().clearSelectedPath();
      });
    ViewEvents.idle();
    assertTrue(view.getTransformer().zoomFactor() > zoom);

    // The palette's button picks its item; a click in the view creates the node and lets the
    // button go.
    AbstractButton button = Dialogs.button(Ide.getMainWindow(), "Class");
    int count = view.getManager().getCardinal();
    ViewEvents.edt(button::doClick);
    ViewEvents.pointAndClick(view, 300, 450);
    JTextField label = Dialogs.waitFor(Ide.getMainWindow(), JTextField.class);
    ViewEvents.edt(label::postActionEvent);
    ViewEvents.idle();
    assertEquals(count + 1, view.getManager().getCardinal());
    assertFalse(button.isSelected());
  }
}
