/* Common part of the stand-in layouts (plain replacement, see README). */
package ilog.views.graphic.composite.layout;

import ilog.views.io.IlvOutputStream;

import java.util.HashMap;
import java.util.Map;

abstract class IlvBaseLayout implements IlvLayoutManager
{
  final Map<IlvAttachable, Object> constraints = new HashMap<>();

  public void attach(IlvAttachable parent)
  {
    IlvAttachable[] children = parent.getAttachables();
    Object[] c = parent.getConstraints();
    for (int i = 0; c != null && i < children.length && i < c.length; i++)
      if (children[i] != null && c[i] != null)
        constraints.put(children[i], c[i]);
  }

  public void reset() { constraints.clear(); }

  public void setConstraints(IlvAttachable child, Object c) { constraints.put(child, c); }

  public void removeConstraints(IlvAttachable child) { constraints.remove(child); }

  public boolean resizeFirstChildOnly() { return true; }

  public void write(IlvOutputStream stream) { }

  public Object clone()
  {
    try
    {
      return super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      throw new IllegalStateException(e);
    }
  }
}
