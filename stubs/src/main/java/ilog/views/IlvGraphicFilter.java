/* Stand-in for the graphics library's IlvGraphicFilter (plain replacement, see README). */
package ilog.views;

public interface IlvGraphicFilter
{
  boolean accept(IlvGraphic g);
}
