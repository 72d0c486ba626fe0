/* Stand-in for the graphics library's IlvCrossingAwareLinkImage (plain replacement, see README; crossings
   are not drawn, only the flag is kept). */
package ilog.views.graphic.linkpolicy;

public interface IlvCrossingAwareLinkImage
{
  void setCrossingEnabled(boolean enabled);
}
