/*
 * Works like IlvGrapher except that every layer made through createManagerLayer has its quadtree
 * switched off; each constructor only passes its arguments to the matching IlvGrapher constructor.
 */
package oracle.diagram.framework.manager;

import ilog.views.IlvGrapher;
import ilog.views.IlvManagerLayer;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvReadFileException;

import java.io.IOException;

public class ZOrderPreservingGrapher extends IlvGrapher
{
  public ZOrderPreservingGrapher()
  {
  }

  
  public ZOrderPreservingGrapher(IlvInputStream inputStream) throws IlvReadFileException,
                                                                    IOException
  {
    super(inputStream);
  }

  
  public ZOrderPreservingGrapher(ZOrderPreservingGrapher manager)
  {
    super(manager);
  }

  
  public ZOrderPreservingGrapher(int len)
  {
    super(len);
  }

  
  public ZOrderPreservingGrapher(int len, int maxInList)
  {
    super(len, maxInList);
  }

  @Override
  protected IlvManagerLayer createManagerLayer(int idx)
  {
    IlvManagerLayer layer = super.createManagerLayer(idx);
    // The quadtree is turned off before the layer is returned, so no layer this method creates
    // uses it.
    layer.setQuadtreeEnabled(false);

    return layer;
  }

}
