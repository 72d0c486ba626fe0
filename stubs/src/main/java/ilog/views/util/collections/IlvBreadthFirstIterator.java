/* Stand-in for the graphics library's IlvBreadthFirstIterator: the root, then its children, then theirs
   (plain replacement, see README). */
package ilog.views.util.collections;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class IlvBreadthFirstIterator<T> implements Iterator<T>
{
  private final Deque<T> queue = new ArrayDeque<>();

  public IlvBreadthFirstIterator(T root) { queue.add(root); }

  protected abstract Iterator<T> getChildren(T parent);

  public boolean hasNext() { return !queue.isEmpty(); }

  public T next()
  {
    if (queue.isEmpty())
      throw new NoSuchElementException();
    T o = queue.poll();
    for (Iterator<T> it = getChildren(o); it.hasNext();)
    {
      T c = it.next();
      if (c != null)
        queue.add(c);
    }
    return o;
  }
}
