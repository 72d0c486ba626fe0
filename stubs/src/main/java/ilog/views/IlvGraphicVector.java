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

  public void insertElementAt(IlvGraphic g, int index) { list.add(index, g); }

  public boolean removeElement(IlvGraphic g) { return list.remove(g); }

  public void removeElementAt(int index) { list.remove(index); }

  public void removeAllElements() { list.clear(); }

  public IlvGraphic elementAt(int index) { return list.get(index); }

  public int indexOf(IlvGraphic g) { return list.indexOf(g); }

  public boolean contains(IlvGraphic g) { return list.contains(g); }

  public int size() { return list.size(); }

  public boolean isEmpty() { return list.isEmpty(); }

  public void copyInto(IlvGraphic[] array) { list.toArray(array); }

  public IlvGraphic[] toArray() { return list.toArray(new IlvGraphic[0]); }

  public IlvGraphicEnumeration elements() { return IlvGraphicUtil.enumeration(new ArrayList<>(list)); }
}
