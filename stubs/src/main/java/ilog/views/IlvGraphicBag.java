/* Stand-in for the graphics library's IlvGraphicBag: a container of graphics (plain replacement, see README). */
package ilog.views;

public interface IlvGraphicBag
{
  void addObject(IlvGraphic g, boolean redraw);

  void removeObject(IlvGraphic g, boolean redraw);

  IlvGraphicEnumeration getObjects();

  void applyToObject(IlvGraphic g, IlvApplyObject f, Object arg, boolean redraw);

  void moveObject(IlvGraphic g, float x, float y, boolean redraw);

  void reDrawObj(IlvGraphic g);

  IlvGraphicBag getGraphicBag();
}
