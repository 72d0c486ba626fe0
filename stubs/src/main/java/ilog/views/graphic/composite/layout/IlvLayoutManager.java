/* Stand-in for the graphics library's IlvLayoutManager: places the children of a composite graphic
   (plain replacement, see README). */
package ilog.views.graphic.composite.layout;

import ilog.views.io.IlvOutputStream;

import java.io.IOException;

public interface IlvLayoutManager extends Cloneable
{
  /** Takes the constraints of parent's children. */
  void attach(IlvAttachable parent);

  void layoutGroup(IlvAttachable parent);

  void reset();

  void setConstraints(IlvAttachable child, Object constraints);

  void removeConstraints(IlvAttachable child);

  boolean resizeFirstChildOnly();

  void write(IlvOutputStream stream) throws IOException;

  Object clone();
}
