package oracle.diagram.framework.graphic;

import ilog.views.IlvApplyObject;
import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.IlvManagerLayer;
import ilog.views.IlvPoint;
import ilog.views.IlvTransformer;
import ilog.views.graphic.IlvRectangle;
import ilog.views.graphic.linkpolicy.IlvLinkShapePolicy;
import ilog.views.graphic.linkpolicy.IlvPolicyAwareLinkImage;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvReadFileException;
import ilog.views.linkconnector.IlvFreeLinkConnector;

/**
 * A kind of placeholder object
 * referenced by each link pin. A link can be disconnected
 * from its real from/to node but still refer to a "fake"
 * node.
 */
public class FakeNode extends IlvRectangle
{

  private static final String FAKE_NODE = FakeNode.class.getName();
  private static final String FAKE_NODE_LAYER_NAME = FakeNode.class.getName() +
    ".layer";

  private FakeNode()
  {
  }

  public FakeNode(IlvInputStream inputStream) throws
    IlvReadFileException
  {
    super(inputStream);
  }

  /**
   * A grapher passed in is searched directly; otherwise the search starts at the graphic's bag and
   * climbs until it finds a grapher, returning null if the chain of bags ends first. With create
   * false, only a node already stored on the grapher is returned.
   */
  public static FakeNode find(IlvGraphic g, boolean create)
  {
    IlvGraphicBag bag = (g instanceof IlvGrapher) ? (IlvGraphicBag) g :
      g.getGraphicBag();
    IlvGrapher grapher = null;

    while (!((grapher = (bag instanceof IlvGrapher) ? (IlvGrapher) bag : null) !=
             null))
    {

      bag = bag.getGraphicBag();
      if (bag == null)
      {
        return null;
      }
    }

    FakeNode fn = (FakeNode) grapher.getProperty(FAKE_NODE);
    if (fn == null && create)
    {
      fn = new FakeNode();
      fn.setVisible(false);
      // The connector is built on the node and not kept here; it is found later through
      // IlvLinkConnector.GetAttached on the node.
      new FakeNodeConnector(fn);
      grapher.setProperty(FAKE_NODE, fn);
    }

    // Keep the fake node in a dedicated invisible layer
    if (fn != null && !grapher.isNode(fn))
    {
      // This also runs for a node that was already stored, so a stored node that is no longer in
      // the grapher is added back, without a redraw.
      grapher.addNode(fn, findOrCreateFakeNodeLayer(grapher), false);
    }

    return fn;
  }

  /**
   * The first time, a layer is appended above the existing ones, named and hidden without a
   * redraw. For example, a grapher with layers 0 to 2 gets layer 3. Later calls find that layer by
   * its name.
   */
  private static int findOrCreateFakeNodeLayer(IlvGrapher grapher)
  {
    IlvManagerLayer layer = grapher.getManagerLayer(FAKE_NODE_LAYER_NAME);
    if (layer == null)
    {
      int layers = grapher.getLayersCount();
      grapher.addLayer(layers);
      grapher.setLayerName(layers, FAKE_NODE_LAYER_NAME);

      final int index = grapher.getLayer(
        FakeNode.FAKE_NODE_LAYER_NAME);
      grapher.setVisible(index, false, false);
      return index;
    }
    else
    {
      return layer.getIndex();
    }
  }

  public boolean zoomable()
  {
    return true;
  }

  // Connector of the fake node; refreshes the link shape policy after connecting
  public static class FakeNodeConnector extends IlvFreeLinkConnector
  {
    public FakeNodeConnector(IlvInputStream is) throws
      IlvReadFileException
    {
      super(is);
    }

    private FakeNodeConnector(FakeNode fn)
    {
      super(fn);
    }

    public IlvPoint getConnectionPoint(IlvLinkImage link,
                                       boolean origin,
                                       IlvTransformer transformer)
    {
      return super.getConnectionPoint(link, origin, transformer);
    }

    /**
     * Only a link that has a shape policy and sits in a manager gets the callbacks; origin picks
     * which end is reported as moved, and afterAny follows either one.
     */
    public void connectLink(final IlvLinkImage link,
                            IlvPoint p,
                            final boolean origin,
                            IlvTransformer t)
    {
      super.connectLink(link, p, origin, t);

      if (link instanceof IlvPolicyAwareLinkImage)
      {
        final IlvLinkShapePolicy policy = ((IlvPolicyAwareLinkImage) link).getLinkShapePolicy();
        if (policy != null)
        {
          IlvManager manager = (IlvManager) link.getGraphicBag();
          if (manager != null)
          {
            // Apply the policy update through the manager so the bounding box is refreshed
            manager.applyToObject(link,
                                  new IlvApplyObject()
            {
              public void apply(IlvGraphic ilvGraphic, Object object)
              {
                if (origin)
                {
                  policy.afterFromNodeMoved(link);
                }
                else
                {
                  policy.afterToNodeMoved(link);
                }
                policy.afterAny(link);
              }
            }, null, true);
          }
        }
      }
    }
  }

}
