/* Stand-in for the graphics library's IlvGraphicVector: a list of graphics (plain replacement, see README). */
package ilog.views;

import java.util.ArrayList;
import java.util.List;

public class IlvGraphicVector
{
  private final List<IlvGraphic> list = new ArrayList<>();

  public IlvGraphicVector() { }

  public IlvGraphicVector(int capacity) { }

  public void addElement(IlvGraphic g) { list.add(g); }

  public int size() { return list.size(); }

  public boolean isEmpty() { return list.isEmpty(); }

  public IlvGraphicEnumeration elements() { return IlvGraphicUtil.enumeration(new ArrayList<>(list)); }
}
