/* Stand-in for the graphics library's IlvApplyObject: a change applied to a graphic (plain replacement, see README). */
package ilog.views;

public interface IlvApplyObject
{
  void apply(IlvGraphic g, Object arg);
}
