/*
 * Filter renderer that holds a default help topic, set through its string parameter, and offers
 * static lookups. The default topic is found by walking the engine's chain of filter renderers
 * down to the first HelpTagRenderer. A per-object topic is read as the graphic property named by
 * ALIAS.
 */
package oracle.diagram.sdm.renderer;

import ilog.views.sdm.IlvSDMEngine;
import ilog.views.sdm.renderer.IlvFilterSDMRenderer;
import ilog.views.sdm.renderer.IlvRendererUtil;
import ilog.views.sdm.renderer.IlvSDMRenderer;

import oracle.bm.util.LoggerUtils;

/**
 * Filter renderer which carries a default help topic and gives access to
 * the help topic graphic property of SDM objects.
 * @hide
 */
public class HelpTagRenderer
  extends IlvFilterSDMRenderer 
{
  /**
   * Name of the graphic property read for per-object help topics.
   */
  public static final String ALIAS = "HelpTopic";

  private String _helpId;
  
  public HelpTagRenderer() 
  {
    LoggerUtils.
        getLoggerForClass(HelpTagRenderer.class).
        fine("SDM Filter Renderer: " +
          getClass().getName() + " installed");
  }
  
  /**
   * Recurses through filtered renderers until it meets a HelpTagRenderer, for example filter A
   * wrapping HelpTagRenderer B returns B's topic. It returns null when the chain ends in a
   * non-filter renderer or in null.
   */
  private static String getDefaultTopic(IlvFilterSDMRenderer r) 
  {
    if (r instanceof HelpTagRenderer)
      return ((HelpTagRenderer)r).getHelpTopic();
    if (r != null) {
      IlvSDMRenderer next = r.getFilteredRenderer();
      if (next instanceof IlvFilterSDMRenderer)
        return getDefaultTopic((IlvFilterSDMRenderer)next);
    }
    return null;
  }
  
  public static String getDefaultTopic(IlvSDMEngine engine)
  {
    // Only a filter renderer at the top of the engine is searched; any other kind of renderer
    // yields null.
    IlvSDMRenderer r = engine.getRenderer();
    if (r instanceof IlvFilterSDMRenderer)
      return getDefaultTopic((IlvFilterSDMRenderer)r);
    return null;
  }
  
  public static String getHelpTopic(IlvSDMEngine engine, Object sdmObject)
  {
    // Passes null as the pseudo-class list.
    return getHelpTopic(engine, sdmObject, null);
  }

  public static String getHelpTopic(IlvSDMEngine engine, 
    Object sdmObject, String... pseudoClasses) 
  {
    return IlvRendererUtil.
        getGraphicPropertyAsString(engine, sdmObject,
          ALIAS, pseudoClasses, null);
  }
  
  /**
   * The renderer's configured parameter string becomes its default help topic.
   */
  public String getParameter() 
  {
    return getHelpTopic();
  }

  public void setParameter(String s) 
  {
    setHelpTopic(s);
  }

  private String getHelpTopic() 
  {
    return _helpId;
  }

  private void setHelpTopic(String id) 
  {
    _helpId = id;
  }
}
