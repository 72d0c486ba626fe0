/* Stand-in for the graphics library's IlvAttachable: what a layout manager places (plain replacement,
   see README). */
package ilog.views.graphic.composite.layout;

import ilog.views.IlvPoint;
import ilog.views.IlvRect;

public interface IlvAttachable
{
  /** The attachables of the children. */
  IlvAttachable[] getAttachables();

  /** The constraints of the children, by index. */
  Object[] getConstraints();

  IlvRect getAttachmentBounds();

  void move(float x, float y);

  /** Resizes to the width x and height y of size. */
  void resize(IlvPoint size);
}
