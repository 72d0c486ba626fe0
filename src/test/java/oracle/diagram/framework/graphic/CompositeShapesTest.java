/*
 * Exercises composite graphics. A NoteShape's body text fills the note within its margins and
 * follows a reshape, and an UndoableStep brings back both the bounds and the label. An oval
 * outline and an IconShape are written with IlvOutputStream and read back with IlvInputStream. An
 * icon's label and a centred title in a ContainerGraphic are laid out. The undo test stores the
 * undo state before its changes and the redo state after them.
 */
package oracle.diagram.framework.graphic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvManager;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.graphic.IlvRectangle;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvOutputStream;

import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import oracle.diagram.framework.geom.DimensionFloat;
import oracle.diagram.framework.graphic.layout.Anchor;
import oracle.diagram.framework.graphic.layout.Fill;
import oracle.diagram.framework.graphic.layout.ListConstraint;
import oracle.diagram.framework.undo.UndoableStep;
import oracle.diagram.framework.util.TextUtil;

import org.junit.jupiter.api.Test;

public class CompositeShapesTest
{
  /**
   * A ContainerGraphic whose first content is a 100 by 50 rectangle at (10,10); later content is
   * laid out inside it as the frame.
   */
  private static ContainerGraphic frame()
  {
    ContainerGraphic box = new ContainerGraphic();
    box.addContent(new IlvRectangle(new IlvRect(10, 10, 100, 50)));
    return box;
  }

  @Test
  public void noteBodyFillsTheMarginsAndAnEditIsUndone() throws Exception
  {
    IlvManager manager = new IlvManager();
    NoteShape note = new NoteShape(new IlvRect(0, 0, 200, 100));
    manager.addObject(note, false);
    note.setLabel("Hello world");
    note.doLayout();
    String html = note.getLabel();
    assertTrue(html.contains("Hello world") && html.contains("<html"), html);

    // Child 1 is the body text; in the 200 by 100 note these margins give x 0, y 2, width 200 - 0
    // - 15 = 185 and height 100 - 2 - 0 = 98.
    IlvGraphic body = note.getChildren(1);
    // ListLayout(0, 15, 2, 0): left 0, right 15, top 2, bottom 0
    assertEquals(new IlvRect(0, 2, 185, 98), body.boundingBox(null));
    DimensionFloat pref = note.getPreferedSize(new DimensionFloat());
    DimensionFloat bodyPref = ((BodyTextShape)body).getPreferedSize(new DimensionFloat());
    // The note's preferred width exceeds its body's by a fixed 23, while the body's own size comes
    // from the text.
    assertEquals(bodyPref.width + 23, pref.width, 0.01);
    assertTrue(bodyPref.width > 0 && bodyPref.height > 0);

    // The step records the note's state before the reshape and the new label; storeRedoState after
    // them closes the step.
    UndoableStep step = note.createUndoableStep();
    step.storeUndoState();
    manager.reshapeObject(note, new IlvRect(50, 50, 300, 150), false);
    note.setLabel("Bye");
    step.storeRedoState();
    // Reshaped to 300 by 150 at (50,50), the same margins give x 50, y 50 + 2 = 52, width 300 - 15
    // = 285 and height 150 - 2 = 148.
    assertEquals(new IlvRect(50, 52, 285, 148), body.boundingBox(null));
    // plain text that looks like markup stays text
    note.setLabel("a<b & c");
    // setLabel wraps text in HTML, so converting back must give the original characters, with "<"
    // and "&" kept as text.
    assertEquals("a<b & c", TextUtil.convertHTMLToPlain(note.getLabel()).trim());

    // Undo returns to the state stored before the reshape: the original bounds, the body box and
    // the HTML label of "Hello world" all come back.
    step.undo();
    assertEquals(new IlvRect(0, 0, 200, 100), note.boundingBox(null));
    assertEquals(new IlvRect(0, 2, 185, 98), body.boundingBox(null));
    assertEquals(html, note.getLabel());

    BufferedImage image = new BufferedImage(220, 120, BufferedImage.TYPE_INT_RGB);
    // With an identity transformer, note coordinates equal image pixels, so (100,50) is the middle
    // of the 200 by 100 note; a new TYPE_INT_RGB image reads 0xff000000 where nothing was painted.
    note.draw(image.createGraphics(), new IlvTransformer());
    // the note's fill is painted inside its outline
    assertTrue(image.getRGB(100, 50) != 0xff000000);
  }

  @Test
  public void anOutlineIsReadBackAsWritten() throws Exception
  {
    IlvManager manager = new IlvManager();
    OvalShapeOutline oval = new OvalShapeOutline(new IlvRect(0, 0, 40, 20));
    oval.setThickness(1.5f);
    manager.addObject(oval, false);
    manager.addObject(new IconShape(new IlvRect(0, 40, 32, 32), null, "Name"), false);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new IlvOutputStream(out).write(manager, false);

    IlvManager read = new IlvManager();
    // The casts below rely on the objects coming back in the order they were written: the oval
    // first, then the icon.
    new IlvInputStream(new ByteArrayInputStream(out.toByteArray())).read(read);
    IlvGraphicEnumeration objects = read.getObjects();
    assertEquals(1.5f, ((OvalShapeOutline)objects.nextElement()).getThickness(), 0.001);
    // an icon read back still gives its outline: the boxes of its icon and its label
    IconShape icon = (IconShape)objects.nextElement();
    GeneralPath outline = new GeneralPath();
    outline.append(icon.getShapePath(null), false);
    // The path joins the boxes of the icon image and its label, so its bounds must cover exactly
    // the icon's bounding box.
    assertEquals(icon.boundingBox(null), outline.getBounds2D());
  }

  @Test
  public void iconLabelSitsUnderTheIconAndATitleIsCentredAtItsTextWidth()
  {
    IconShape icon = new IconShape(new IlvRect(0, 0, 32, 32), null, "Name");
    // After layout, child 0 is the image and child 1 the label.
    icon.doLayout();
    IlvRect image = icon.getChildren(0).boundingBox(null);
    IlvRect label = icon.getChildren(1).boundingBox(null);
    assertEquals(image.y + image.height, label.y, 0.01);
    assertEquals(image.getCenterX(), label.getCenterX(), 0.01);

    ContainerGraphic box = frame();
    SingleLineText title = box.addContent(SingleLineText.createEditableSingleLineText("Title", true),
                                          ListConstraint.create(Anchor.CENTER, Fill.NONE));
    box.doLayout();
    // The free width runs from x 10 to 10 + 98 = 108, so its centre is 10 + 98 / 2 = 59, and with
    // Fill.NONE the title keeps its preferred width.
    IlvRect r = title.boundingBox(null);
    // centred between the left margin 0 and the right margin 2 of the 100 wide frame
    assertEquals(10 + 49, r.getCenterX(), 0.01);
    assertEquals(title.getPreferedSize(new DimensionFloat()).width, r.width, 0.01);
    // For this single line text, the label box is the whole bounding box.
    assertEquals(title.getLabelBBox(null), r);
  }
}
