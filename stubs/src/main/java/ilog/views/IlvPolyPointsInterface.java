/* Stand-in for the graphics library's IlvPolyPointsInterface: a graphic made of points that can be moved, inserted and removed (plain replacement, see README). */
package ilog.views;

public interface IlvPolyPointsInterface
{
  int getPointsCardinal();

  IlvPoint getPointAt(int index, IlvTransformer t);

  boolean allowsPointMove(int index);

  boolean allowsPointInsertion();

  boolean allowsPointRemoval();

  void movePoint(int index, float x, float y, IlvTransformer t);

  void insertPoint(int index, float x, float y, IlvTransformer t);

  void removePoint(int index, IlvTransformer t);
}
