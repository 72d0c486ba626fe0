/*
 * Works like IlvManager except that every layer made through createManagerLayer has its quadtree
 * switched off; each constructor only passes its arguments to the matching IlvManager constructor.
 */
package oracle.diagram.framework.manager;

import ilog.views.IlvManager;
import ilog.views.IlvManagerLayer;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvReadFileException;

import java.io.IOException;

public class ZOrderPreservingManager extends IlvManager
{
  public ZOrderPreservingManager()
  {
  }

  
  public ZOrderPreservingManager(IlvInputStream inputStream) throws IlvReadFileException,
                                                                    IOException
  {
    super(inputStream);
  }

  
  public ZOrderPreservingManager(ZOrderPreservingManager manager)
  {
    super(manager);
  }
  

  
  public ZOrderPreservingManager(int len)
  {
    super(len);
  }

  
  public ZOrderPreservingManager(int len, int maxInList)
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
