/*
 * Checks that once the framework addin is initialized, a style sheet whose SDM rule names
 * SizePersisted, PolyPointsPersisted, ExpandCollapse and HelpTopic gives the engine the addin's
 * renderer classes under those names. The HelpTopic string becomes the engine's default help
 * topic.
 */
package oracle.diagram.sdm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ilog.views.sdm.IlvSDMEngine;
import ilog.views.sdm.model.IlvDefaultSDMModel;
import ilog.views.sdm.renderer.IlvRendererUtil;

import java.nio.file.Files;
import java.nio.file.Path;

import oracle.diagram.core.manager.CoreGrapher;
import oracle.diagram.sdm.graphic.PolyPointsPersistedRenderer;
import oracle.diagram.sdm.graphic.SizePersistedRenderer;
import oracle.diagram.sdm.renderer.HelpTagRenderer;
import oracle.diagram.sdm.renderer.SubGraphRenderer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SDMDiagramFrameworkAddinTest
{
  @Test
  void styleSheetNamingTheRegisteredAliasesGetsTheirRenderers(@TempDir Path dir) throws Exception
  {
    // Initialization comes first because the renderers are looked up by these names when
    // setStyleSheets applies the sheet.
    new SDMDiagramFrameworkAddin().initialize();
    Path css = dir.resolve("diagram.css");
    Files.writeString(css, "SDM { SizePersisted: true; PolyPointsPersisted: true; ExpandCollapse: true;"
                           + " HelpTopic: \"topic.default\"; }");
    IlvSDMEngine engine = new IlvSDMEngine(new CoreGrapher(), new IlvDefaultSDMModel());

    // The sheet is passed as a file URI string, the same form the other tests use for resource
    // URLs.
    engine.setStyleSheets(new String[] { css.toUri().toString() }, true, true);

    assertTrue(IlvRendererUtil.getRenderer(engine, "SizePersisted") instanceof SizePersistedRenderer);
    assertTrue(IlvRendererUtil.getRenderer(engine, "PolyPointsPersisted") instanceof PolyPointsPersistedRenderer);
    assertTrue(IlvRendererUtil.getRenderer(engine, "ExpandCollapse") instanceof SubGraphRenderer);
    assertEquals("topic.default", HelpTagRenderer.getDefaultTopic(engine));
  }
}
