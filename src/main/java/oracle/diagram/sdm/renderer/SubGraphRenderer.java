/*
 * Subgraph renderer whose nested managers are CoreGrapher instances.
 */
package oracle.diagram.sdm.renderer;

import ilog.views.IlvManager;
import ilog.views.sdm.renderer.IlvSDMRenderer;
import ilog.views.sdm.renderer.IlvSubGraphRenderer;

import oracle.diagram.core.manager.CoreGrapher;

public class SubGraphRenderer
  extends IlvSubGraphRenderer 
{
  public static final String ALIAS = "SubGraph";
  
  public SubGraphRenderer() 
  {
    super();
  }
  
  public SubGraphRenderer(IlvSDMRenderer renderer) 
  {
    super(renderer);
  }
  
  protected IlvManager createSubManager() 
  {
    // Builds a new grapher on every call; nothing is cached or shared.
    return (new CoreGrapher());
  }
}
