/*
 * Exercises the read-only checks of ReadOnlyUtil against a DiagramContext that carries
 * DefaultDiagramReadOnlyPlugin. setUp creates two empty files in a per-test temporary directory,
 * marks the model file read-only and points the IDE context at the diagram file. Each test then
 * attaches its own ReadOnlyPlugin or LinkReadOnlyPlugin to a graphic through a PluginManager. It
 * asserts which operations pass, and that a refused check leaves the file's read-only flag as it
 * was.
 */
package oracle.diagram.framework.readonly;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvRect;
import ilog.views.graphic.IlvRectangle;

import java.io.File;
import java.net.URL;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.context.IdeContextPlugin;
import oracle.diagram.core.plugin.AbstractPlugin;
import oracle.diagram.core.plugin.PluginManager;
import oracle.diagram.core.plugin.PluginUtil;
import oracle.diagram.framework.ViewEvents;
import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.net.URLFileSystem;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The checks of DefaultDiagramReadOnlyPlugin beyond the diagram file: operation codes, graphic and
 * link plugins.
 */
public class ReadOnlyRulesTest
{
  @TempDir
  File _dir;
  private URL _diagram;
  private URL _model;
  private DiagramContext _dc;
  /**
   * Only _a ever gets a plugin manager of its own, so checks on _b reach the diagram file alone.
   */
  private final IlvRectangle _a = new IlvRectangle(new IlvRect(0, 0, 10, 10));
  private final IlvRectangle _b = new IlvRectangle(new IlvRect(50, 0, 10, 10));

  @BeforeEach
  void setUp() throws Exception
  {
    _diagram = file("a.diagram");
    _model = file("a.model");
    // Read-only from the start of every test; the graphic test relies on it to refuse edits of _a.
    URLFileSystem.setReadOnly(_model, true);
    _dc = new DiagramContext(this);
    // The context's node is the diagram file, so the plugin's diagram-file check looks at
    // _diagram.
    _dc.addPlugin(IdeContextPlugin.class, ViewEvents.ideContext(new Context(new Node(_diagram))));
    _dc.addPlugin(DiagramReadOnlyPlugin.class, new DefaultDiagramReadOnlyPlugin(_dc));
  }

  private URL file(String name) throws Exception
  {
    File f = new File(_dir, name);
    // Creates an empty file so the returned file URL names a real file that can be marked
    // read-only.
    f.createNewFile();
    return f.toURI().toURL();
  }

  @Test
  public void unknownOrMissingOperationsAreRefused()
  {
    // With no operation named, the check looks only at the diagram file, which is still writable
    // here.
    assertTrue(ReadOnlyUtil.checkWritable(_dc));
    // An operation code the plugin does not know is refused, and so is a missing one on the next
    // line.
    assertFalse(ReadOnlyUtil.checkWritable(_dc, "MoveGraphics", null));
    assertFalse(ReadOnlyUtil.checkWritable(_dc, null, null));
    // Without a plugin even a read-only diagram file is writable.
    _dc.removePlugin(DiagramReadOnlyPlugin.class);
    URLFileSystem.setReadOnly(_diagram, true);
    // Once the plugin is gone, the permanent read-only test also reports false.
    assertTrue(ReadOnlyUtil.checkWritableDelete(_dc, _a) && !ReadOnlyUtil.isPermanentReadOnlyContext(_dc));
  }

  @Test
  public void graphicOfAReadOnlyModelFileIsRefused()
  {
    PluginManager pm = new PluginManager(_a);
    // The plugin maps _a to the read-only model node, so any check that consults _a's plugins
    // meets a file that stays read-only.
    pm.addPlugin(ReadOnlyPlugin.class, new AbstractReadOnlyPlugin()
      {
        protected Element[] getElements(Context cntx, IlvGraphic g)
        {
          return new Element[] { new Node(_model) };
        }
      });
    PluginUtil.setPluginManager(_a, pm);

    // Version control cannot check the model out, so the edits that check the graphic are
    // refused; those that check only the diagram pass.
    assertFalse(ReadOnlyUtil.checkWritableEdit(_dc, _a));
    assertFalse(ReadOnlyUtil.checkWritableCreateLink(_dc, null, null, _b, _a));
    assertTrue(ReadOnlyUtil.checkWritableDelete(_dc, _a));
    // _b has no plugin manager, so its edit check reaches only the writable diagram file.
    assertTrue(ReadOnlyUtil.checkWritableEdit(_dc, _b));
    // The refused checks did not clear the model file's read-only flag.
    assertTrue(URLFileSystem.isReadOnly(_model));
  }

  @Test
  public void linkPluginDecidesReconnectAlone()
  {
    IlvLinkImage link = new IlvLinkImage(_a, _b, false);
    PluginManager pm = new PluginManager(link);
    // FixedLink(false) denies writability and cannot make the link writable, so the reconnect
    // check is refused.
    pm.addPlugin(LinkReadOnlyPlugin.class, new FixedLink(false));
    PluginUtil.setPluginManager(link, pm);
    assertFalse(ReadOnlyUtil.checkWritableReconnectLink(_dc, link, _b, _a, false));

    // The link plugin may make the link writable; the diagram file is then not looked at.
    pm.addPlugin(LinkReadOnlyPlugin.class, new FixedLink(true));
    URLFileSystem.setReadOnly(_diagram, true);
    assertTrue(ReadOnlyUtil.checkWritableReconnectLink(_dc, link, _b, _a, true));
    // The diagram file's flag is untouched, which shows the check never tried to make it writable.
    assertTrue(URLFileSystem.isReadOnly(_diagram));
  }

  /** Never writable until asked; then says whether it could make the link writable. */
  private static class FixedLink extends AbstractPlugin implements LinkReadOnlyPlugin
  {
    /**
     * What setWritable answers for both the reconnect and the create-link operation.
     */
    private final boolean _canMakeWritable;

    FixedLink(boolean canMakeWritable)
    {
      _canMakeWritable = canMakeWritable;
    }

    /**
     * isWritable is always false and isReadOnly always true, so a check can only pass through
     * setWritable, whose answer is _canMakeWritable.
     */
    public boolean isWritable(DiagramContext c, ModificationContext.ReconnectLinkContext l) { return false; }
    public boolean isReadOnly(DiagramContext c, ModificationContext.ReconnectLinkContext l) { return true; }
    public boolean setWritable(DiagramContext c, ModificationContext.ReconnectLinkContext l) { return _canMakeWritable; }
    public boolean isWritable(DiagramContext c, ModificationContext.CreateLinkContext l) { return false; }
    public boolean isReadOnly(DiagramContext c, ModificationContext.CreateLinkContext l) { return true; }
    public boolean setWritable(DiagramContext c, ModificationContext.CreateLinkContext l) { return _canMakeWritable; }
  }
}
