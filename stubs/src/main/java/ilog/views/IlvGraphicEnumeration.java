/* Stand-in for the graphics library's IlvGraphicEnumeration (plain replacement, see README). */
package ilog.views;

public interface IlvGraphicEnumeration
{
  boolean hasMoreElements();

  IlvGraphic nextElement();
}
