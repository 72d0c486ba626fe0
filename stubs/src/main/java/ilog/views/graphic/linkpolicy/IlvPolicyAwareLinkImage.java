/* Stand-in for the graphics library's IlvPolicyAwareLinkImage: a link that has a shape policy (plain
   replacement, see README). */
package ilog.views.graphic.linkpolicy;

public interface IlvPolicyAwareLinkImage
{
  IlvLinkShapePolicy getLinkShapePolicy();

  void setLinkShapePolicy(IlvLinkShapePolicy policy);
}
