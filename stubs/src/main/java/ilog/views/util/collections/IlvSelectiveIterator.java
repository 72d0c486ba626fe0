/* Stand-in for the graphics library's IlvSelectiveIterator: the elements of an iterator that a predicate
   accepts (plain replacement, see README). */
package ilog.views.util.collections;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class IlvSelectiveIterator<T> implements Iterator<T>
{
  private final Iterator<? extends T> source;
  private final IlvUnaryPredicate<? super T> predicate;
  private T next;
  private boolean ready;

  public IlvSelectiveIterator(Iterator<? extends T> source, IlvUnaryPredicate<? super T> predicate)
  {
    this.source = source;
    this.predicate = predicate;
  }

  public boolean hasNext()
  {
    while (!ready && source.hasNext())
    {
      T o = source.next();
      if (predicate.evaluate(o))
      {
        next = o;
        ready = true;
      }
    }
    return ready;
  }

  public T next()
  {
    if (!hasNext())
      throw new NoSuchElementException();
    ready = false;
    return next;
  }
}
