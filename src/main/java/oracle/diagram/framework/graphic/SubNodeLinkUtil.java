package oracle.diagram.framework.graphic;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvLinkImage;
import ilog.views.graphic.linkpolicy.IlvLinkShapePolicy;
import ilog.views.graphic.linkpolicy.IlvPolicyAwareLinkImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility to update all links attached to subnodes after they have moved. Policy-aware links will be notified of
 * node move so they can update their path accordingly.
 */
public final class SubNodeLinkUtil
{
  private SubNodeLinkUtil()
  {
  }

  /**
   * Update the links attached to a subnode after the subnode has moved so that the links can be moved accordingly.
   * 
   * @param source the subnode (used to test the ancestor)
   */
  public static final void updateSubNodeLinks(IlvGraphic source)
  {
    // Links are attached to the managed parent node in the grapher, not to the subnode. Without
    // such a parent nothing is updated.
    IlvGraphic managedParent = GraphicUtils.getManagedParentNode(source);
    if (managedParent != null) {

      // The managed parent node is assumed to live directly in an IlvGrapher.
      IlvGrapher grapher = (IlvGrapher) managedParent.getGraphicBag();
      // The total link count is an upper bound for each list.
      List<IlvLinkImage> linksFrom =
        new ArrayList<IlvLinkImage>(grapher.getLinksCount(managedParent));
      List<IlvLinkImage> linksTo =
        new ArrayList<IlvLinkImage>(grapher.getLinksCount(managedParent));

      // All links are collected before any policy is notified, so the enumerations are finished
      // before policies run.
      IlvGraphicEnumeration fromEnum = grapher.getLinksFrom(managedParent);
      while (fromEnum.hasMoreElements()) {
        IlvLinkImage link = (IlvLinkImage) fromEnum.nextElement();
        // Links without a GraphicPin at this end are ignored.
        GraphicPin pin = GraphicPin.findPin(link, true);
        if (pin != null) {
          // Only links whose pin graphic has source as an ancestor are kept; links on sibling
          // subnodes are left alone.
          if (GraphicUtils.isAncestorOf(source, pin.getGraphic())) {            
            linksFrom.add(link);
          }
        }
      }

      IlvGraphicEnumeration toEnum = grapher.getLinksTo(managedParent);
      while (toEnum.hasMoreElements()) {
        IlvLinkImage link = (IlvLinkImage) toEnum.nextElement();
        GraphicPin pin = GraphicPin.findPin(link, false);
        if (pin != null) {
          if (GraphicUtils.isAncestorOf(source, pin.getGraphic())) {            
            linksTo.add(link);
          }
        }
      }

      for (IlvLinkImage link : linksFrom) {
        // Links that are not policy-aware, or have no policy, are not notified.
        if (link instanceof IlvPolicyAwareLinkImage) {
          IlvLinkShapePolicy policy =
            ((IlvPolicyAwareLinkImage) link).getLinkShapePolicy();
          if (policy != null) {
            policy.afterFromNodeMoved(link);
          }
        }
      }

      // A link whose both ends lie under source is in both lists and is notified once for each
      // end.
      for (IlvLinkImage link : linksTo) {
        if (link instanceof IlvPolicyAwareLinkImage) {
          IlvLinkShapePolicy policy =
            ((IlvPolicyAwareLinkImage) link).getLinkShapePolicy();
          if (policy != null) {
            policy.afterToNodeMoved(link);
          }
        }
      }
    }
  }
}
