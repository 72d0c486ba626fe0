/* Stand-in for the graphics library's IlvPreorderIterator: depth first, each element before its children
   (plain replacement, see README). */
package ilog.views.util.collections;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public abstract class IlvPreorderIterator<T> implements Iterator<T>
{
  private final Deque<T> stack = new ArrayDeque<>();

  public IlvPreorderIterator(T root) { stack.push(root); }

  protected abstract Iterator<T> getChildren(T parent);

  public boolean hasNext() { return !stack.isEmpty(); }

  public T next()
  {
    if (stack.isEmpty())
      throw new NoSuchElementException();
    T o = stack.pop();
    List<T> children = new ArrayList<>();
    for (Iterator<T> it = getChildren(o); it.hasNext();)
    {
      T c = it.next();
      if (c != null)
        children.add(c);
    }
    for (int i = children.size() - 1; i >= 0; i--)
      stack.push(children.get(i));
    return o;
  }
}
