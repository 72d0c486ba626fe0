/* Stand-in for the graphics library's IlvCollections (plain replacement, see README). */
package ilog.views.util.collections;

import java.util.Collections;
import java.util.Iterator;
import java.util.ListIterator;

public final class IlvCollections
{
  private IlvCollections() { }

  public static <T> Iterator<T> emptyIterator() { return Collections.<T>emptyIterator(); }

  public static <T> ListIterator<T> oneElementListIterator(T o)
  {
    return Collections.singletonList(o).listIterator();
  }
}
