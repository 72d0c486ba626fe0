/*
 * Tests that a DiagramContext can be found from the manager view it is attached to, and that
 * plugin requests for a graphic are answered by the graphic's own plugin manager before the
 * context. The first test moves one context between two views and checks that only the current
 * view maps to it. The second registers one plugin under two kinds, then overrides one kind on the
 * graphic.
 */
package oracle.diagram.core.context;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.graphic.IlvRectangle;

import oracle.diagram.core.plugin.AbstractPlugin;
import oracle.diagram.core.plugin.Plugin;
import oracle.diagram.core.plugin.PluginManager;
import oracle.diagram.core.plugin.PluginUtil;

import org.junit.jupiter.api.Test;

/**
 * The diagram context found from its manager view, and per-graphic plugin requests.
 */
public class DiagramContextTest
{
  public interface Shape extends Plugin { }

  public interface Label extends Plugin { }

  /**
   * It implements both kinds, so one instance can be registered under each.
   */
  static class ShapePlugin extends AbstractPlugin implements Shape, Label { }

  @Test
  public void followsItsManagerView()
  {
    DiagramContext dc = new DiagramContext(this);
    IlvManagerView first = new IlvManagerView(new IlvManager());
    IlvManagerView second = new IlvManagerView(new IlvManager());

    assertNull(DiagramContext.getDiagramContext(null));
    dc.setManagerView(first);
    assertSame(dc, DiagramContext.getDiagramContext(first));
    dc.setManagerView(second);
    // Moving the context to another view drops the link from the previous one.
    assertNull(DiagramContext.getDiagramContext(first));
    assertSame(dc, PluginUtil.getPluginManager(second));
    dc.setManagerView(null);
    assertNull(DiagramContext.getDiagramContext(second));
  }

  @Test
  public void answersGraphicRequestsFromTheGraphicFirst()
  {
    DiagramContext dc = new DiagramContext(this);
    ShapePlugin common = new ShapePlugin();
    dc.addPlugin(Shape.class, common);
    dc.addPlugin(Label.class, common);
    IlvGraphic g = new IlvRectangle();

    // With no plugin manager on the graphic, the request falls through to the context.
    assertSame(common, PluginUtil.getPlugin(dc, g, Shape.class));

    PluginManager own = new PluginManager(g);
    ShapePlugin special = new ShapePlugin();
    own.addPlugin(Shape.class, special);
    PluginUtil.setPluginManager(g, own);
    assertSame(special, PluginUtil.getPlugin(dc, g, Shape.class));
    // A kind the graphic's manager lacks comes from the context.
    assertSame(common, PluginUtil.getPlugin(dc, g, Label.class));
  }
}
